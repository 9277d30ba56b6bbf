// Stand-in for SisRTM's Usuario (not served by any registry): only the members SmartViewer calls.
package rtm.login;

import java.util.ArrayList;
import java.util.List;

import rtm.origem.Origem;

public class Usuario {

	private String login;

	private String senha;

	private List<Origem> origens = new ArrayList<Origem>();

	public String getLogin() {
		return login;
	}

	public String getSenha() {
		return senha;
	}

	public List<Origem> getOrigens() {
		return origens;
	}
}
