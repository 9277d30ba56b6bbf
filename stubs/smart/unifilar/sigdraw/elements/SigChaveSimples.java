// Stand-in for the core library's SigChaveSimples (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigChaveSimples extends SigElemento {
}
