// Stand-in for the core library's SigLTConfig (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigLTConfig extends SigElemento {
}
