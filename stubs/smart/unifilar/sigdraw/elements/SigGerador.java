// Stand-in for the core library's SigGerador (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigGerador extends SigElemento {
}
