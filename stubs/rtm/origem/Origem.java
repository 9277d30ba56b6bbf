// Stand-in for SisRTM's Origem (not served by any registry): only the members SmartViewer and the SisRTM stand-in (rtm.SisRTM) call.
package rtm.origem;

public class Origem {

	private String nome;

	public Origem(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
}
