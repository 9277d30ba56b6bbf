// Stand-in for SisRTM's Origem (not served by any registry): only the members SmartViewer calls.
package rtm.origem;

public class Origem {

	private String nome;

	public String getNome() {
		return nome;
	}
}
