// Stand-in for the core library's SigTransformadorCorrente (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigTransformadorCorrente extends SigElemento {
}
