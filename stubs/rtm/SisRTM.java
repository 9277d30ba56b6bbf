// Stand-in for SisRTM, the outside system of switching documents: its users and documents, kept in memory, seeded from config/sisrtm.txt.
package rtm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rtm.login.Usuario;
import rtm.origem.Origem;
import rtm.roteiro.web.ElementoRoteiroResultadoDeBusca;

/**
 * Documents are numbered from 1 in the order they are read or exported; exported ones are not
 * written back to the file.
 */
public class SisRTM {

	/**
	 * The address of a document's page (SisRTMServlet) relative to this web app, before its id.
	 */
	public static final String PAGE = "sisrtm/";

	private static SisRTM instance;

	/**
	 * A document: its procedures in order, each a name and the texts of its steps.
	 */
	public static class Documento extends ElementoRoteiroResultadoDeBusca {

		private final String tipo;

		private final List<Map.Entry<String, List<String>>> procedimentos;

		Documento(Integer id, String tipo, String nome, String origem, Date data, List<Map.Entry<String, List<String>>> procedimentos) {
			super(id, nome, origem, data);
			this.tipo = tipo;
			this.procedimentos = procedimentos;
		}

		public String getTipo() {
			return tipo;
		}

		public List<Map.Entry<String, List<String>>> getProcedimentos() {
			return procedimentos;
		}
	}

	private final Map<String, Usuario> usuarios = new HashMap<String, Usuario>();

	private final List<Documento> documentos = new ArrayList<Documento>();

	/**
	 * Reads the lines of a data file in the format of config/sisrtm.txt.
	 */
	public SisRTM(List<String> lines) throws IOException {
		List<Map.Entry<String, List<String>>> procedimentos = null;
		List<String> passos = null;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split(";");
			try {
				switch (fields[0]) {
				case "USUARIO":
					Usuario usuario = new Usuario(fields[1], fields[2]);
					for (String origem : fields[3].split(",")) {
						usuario.getOrigens().add(new Origem(origem.trim()));
					}
					usuarios.put(usuario.getLogin(), usuario);
					break;
				case "DOCUMENTO":
					procedimentos = new ArrayList<Map.Entry<String, List<String>>>();
					passos = null;
					add(fields[1], fields[2], fields[3], new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(fields[4]), procedimentos);
					break;
				case "PROCEDIMENTO":
					passos = new ArrayList<String>();
					procedimentos.add(new AbstractMap.SimpleEntry<String, List<String>>(fields[1], passos));
					break;
				case "PASSO":
					passos.add(fields[1]);
					break;
				default:
					throw new IllegalArgumentException();
				}
			} catch (RuntimeException | ParseException e) {
				throw new IOException("sisrtm.txt:" + (i + 1) + ": esperado USUARIO;login;senha;origens, DOCUMENTO;tipo;nome;origem;dd/MM/yyyy HH:mm, PROCEDIMENTO;nome (após um DOCUMENTO) ou PASSO;texto (após um PROCEDIMENTO)");
			}
		}
	}

	public static synchronized void load(File file) throws IOException {
		instance = new SisRTM(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
	}

	public static synchronized SisRTM getInstance() {
		return instance;
	}

	private Documento add(String tipo, String nome, String origem, Date data, List<Map.Entry<String, List<String>>> procedimentos) {
		Documento documento = new Documento(documentos.size() + 1, tipo, nome, origem, data, procedimentos);
		documentos.add(documento);
		return documento;
	}

	/**
	 * The user with these credentials, or null.
	 */
	public synchronized Usuario login(String login, String senha) {
		Usuario usuario = usuarios.get(login);
		return (usuario != null && usuario.getSenha().equals(senha)) ? usuario : null;
	}

	/**
	 * The documents of the type and origin whose name contains nome, ignoring case ("": any).
	 */
	public synchronized List<ElementoRoteiroResultadoDeBusca> buscar(String tipo, String nome, String origem) {
		List<ElementoRoteiroResultadoDeBusca> found = new ArrayList<ElementoRoteiroResultadoDeBusca>();
		for (Documento documento : documentos) {
			if (documento.tipo.equals(tipo) && documento.getOrigem().equals(origem) && documento.getNome().toLowerCase().contains(nome.toLowerCase())) {
				found.add(documento);
			}
		}
		return found;
	}

	/**
	 * The document, or null.
	 */
	public synchronized Documento getDocumento(Integer id) {
		return (id == null || id < 1 || id > documentos.size()) ? null : documentos.get(id - 1);
	}

	/**
	 * Saves a new document, dated now; returns the address of its page.
	 */
	public synchronized String exportar(String tipo, String nome, String origem, List<Map.Entry<String, List<String>>> procedimentos) {
		return PAGE + add(tipo, nome, origem, new Date(), procedimentos).getId();
	}
}
