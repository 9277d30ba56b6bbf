// Stand-in for SisRTM's Usuario (not served by any registry): only the members SmartViewer and the SisRTM stand-in (rtm.SisRTM) call.
package rtm.login;

import java.util.ArrayList;
import java.util.List;

import rtm.origem.Origem;

public class Usuario {

	private String login;

	private String senha;

	private List<Origem> origens = new ArrayList<Origem>();

	public Usuario(String login, String senha) {
		this.login = login;
		this.senha = senha;
	}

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
