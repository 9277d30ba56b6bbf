// Stand-in for SisRTM's web pages: at start it seeds the SisRTM stand-in from config/sisrtm.txt, then shows each document as a plain HTML page at sisrtm/<id>.
package rtm;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SisRTMServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public void init() throws ServletException {
		try {
			SisRTM.load(new File(getServletContext().getRealPath("config/sisrtm.txt")));
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getPathInfo();
		SisRTM.Documento documento = (path == null || !path.matches("/\\d{1,9}")) ? null : SisRTM.getInstance().getDocumento(Integer.valueOf(path.substring(1)));
		if (documento == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>").append(escape(documento.getNome())).append("</title></head><body><h1>")
				.append(documento.getTipo()).append(" ").append(escape(documento.getNome())).append("</h1><p>Origem: ").append(escape(documento.getOrigem())).append(" - ")
				.append(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(documento.getDataUltimaModificacao())).append("</p>");
		int number = 0;
		for (Map.Entry<String, List<String>> procedimento : documento.getProcedimentos()) {
			html.append("<h2>").append(++number).append("-").append(escape(procedimento.getKey())).append("</h2><ol>");
			for (String passo : procedimento.getValue()) {
				html.append("<li>").append(escape(passo)).append("</li>");
			}
			html.append("</ol>");
		}
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().write(html.append("</body></html>").toString());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
