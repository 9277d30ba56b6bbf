package smart.viewer.client.ui.util;

import com.google.gwt.user.client.Window;

/**
 * Classe de utilidades de URL.
 */
public class URLUtil {

    /**
     * Baixa um arquivo do servidor.
     */
    public static void download(String filePath) {
        Window.open(URLUtil.getPath() + "/" + filePath, "blank", "");
    }

    /**
     * Gera uma URL, evitando URLs quebradas (por causa do '/' faltando ou
     * mais de um).
     *
     * @param paths Caminhos, na ordem em que o mesmo devem ser colocados.
     */
    public static String generateUrl(String... paths) {
        String url = "";
        String delimiter = "";

        // The first part is appended as is; later parts get a '/' only if url does not already end
        // with one. Example: ("/Viewer/", "files", "a.txt") gives "/Viewer/files/a.txt".
        for (String path : paths) {
            if (!url.endsWith(delimiter)) {
                url += delimiter;
            }

            url += path;

            delimiter = "/";
        }

        return url;
    }

    /**
     * Pega o path do browser atual. Ele irá itentificar se este é valido e irá
     * retornar a URL correta.
     * <p/>
     * G. e.: Suponhamos que o path do client seja '/Viewer/client/Viewer.html'.
     * Então esta função irá retornar '/Viewer/client', removendo o último
     * segmento do path.
     *
     * @return o path do browser.
     */
    public static String getPath() {
        String path = Window.Location.getPath();

        if (path.endsWith("/")) {
            return path;
        }

        // Drops the last segment; for "/Viewer.html" this yields an empty string. A path with no
        // '/' is returned unchanged.
        int lastIndex = path.lastIndexOf('/');

        if (lastIndex != -1) {
            String newPath = path.substring(0, lastIndex);

            if (!newPath.equals("http://")) {
                return newPath;
            }
        }

        return path;
    }
}
