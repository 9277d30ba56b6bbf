// Stand-in for the core library's SigChaveDupla (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigChaveDupla extends SigElemento {

	SigChaveSimples chaveEsquerda;

	SigChaveSimples chaveDireita;

	boolean horizontal;

	public SigChaveSimples getChaveEsquerda() {
		return chaveEsquerda;
	}

	public SigChaveSimples getChaveDireita() {
		return chaveDireita;
	}

	public boolean isHorizontal() {
		return horizontal;
	}
}
