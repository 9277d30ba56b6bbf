// Stand-in for the core library's SigMedida (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigMedida extends SigElemento {

	String texto;

	String tipoMedida;

	boolean onlyText;

	public String getTexto() {
		return texto;
	}

	public String getTipoMedida() {
		return tipoMedida;
	}

	public boolean containsOnlyText() {
		return onlyText;
	}
}
