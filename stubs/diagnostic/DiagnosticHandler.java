// Stand-in for the diagnostic servers, one per regional: the Atmosphere endpoints <regional>/atmosphere/<group> of the servlet it is given to.
package diagnostic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.atmosphere.cpr.AtmosphereResource;
import org.atmosphere.cpr.Broadcaster;
import org.atmosphere.handler.AbstractReflectorAtmosphereHandler;

/**
 * A subscription (GET) gets the regional's LIST_DIAGNOSTICS; a message (from a subscriber, or an
 * HTTP POST that feeds a DIAGNOSTIC_CONSUMED) is answered to every subscriber of the regional,
 * whatever its group. A regional starts with the diagnostics of its file beside this class
 * (REGIONAL.txt), if any.
 */
public class DiagnosticHandler extends AbstractReflectorAtmosphereHandler {

	private final Map<String, DiagnosticServer> servers = new ConcurrentHashMap<String, DiagnosticServer>();

	@Override
	public void onRequest(AtmosphereResource resource) throws IOException {
		String regional = resource.getRequest().getPathInfo().split("/")[1];
		DiagnosticServer server;
		synchronized (servers) {
			server = servers.get(regional);
			if (server == null) {
				server = seeded(regional);
				servers.put(regional, server);
			}
		}
		Broadcaster broadcaster = resource.getAtmosphereConfig().getBroadcasterFactory().lookup(regional, true);
		if (resource.getRequest().getMethod().equals("GET")) {
			resource.getResponse().setCharacterEncoding("UTF-8");
			resource.setBroadcaster(broadcaster).suspend();
			broadcaster.broadcast(server.list(), resource);
		} else {
			String answer = server.receive(resource.getRequest().getReader().lines().collect(Collectors.joining("\n")));
			if (answer != null) {
				broadcaster.broadcast(answer);
			}
		}
	}

	private static DiagnosticServer seeded(String regional) {
		DiagnosticServer server = new DiagnosticServer();
		InputStream seed = DiagnosticHandler.class.getResourceAsStream(regional + ".txt");
		if (seed != null) {
			try (Scanner scanner = new Scanner(seed, "UTF-8")) {
				scanner.nextLine();
				server.receive(scanner.useDelimiter("\\A").next());
			}
		}
		return server;
	}
}
