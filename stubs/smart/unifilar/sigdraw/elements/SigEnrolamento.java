// Stand-in for the core library's SigEnrolamento (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigEnrolamento extends SigElemento {
}
