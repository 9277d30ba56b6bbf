// Stand-in for the core library's SigTexto (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigTexto extends SigElemento {

	String texto;

	public String getTexto() {
		return texto;
	}
}
