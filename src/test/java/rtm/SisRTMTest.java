/*
 * Tests SisRTM search and export against the data file under src/main/webapp/config, and the
 * refusal of a malformed document given as lines. The first test's steps must stay in order,
 * because its export shows up in the search that follows.
 */
package rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import rtm.roteiro.web.ElementoRoteiroResultadoDeBusca;

/**
 * The SisRTM stand-in over the shipped data file.
 */
public class SisRTMTest {

	/**
	 * Reduces search results to their ids, in result order, so assertions compare plain lists.
	 */
	private static List<Integer> ids(List<ElementoRoteiroResultadoDeBusca> found) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ElementoRoteiroResultadoDeBusca element : found) {
			ids.add(element.getId());
		}
		return ids;
	}

	@Test
	public void searchTakesTypeOriginAndAPartOfTheNameIgnoringCase() throws Exception {
		// load must run before getInstance, which returns the instance built from this file.
		SisRTM.load(new File("src/main/webapp/config/sisrtm.txt"));
		SisRTM sisRTM = SisRTM.getInstance();
		assertEquals(Arrays.asList(1), ids(sisRTM.buscar("PGM_OP", "", "NORTE")));
		assertEquals(Arrays.asList(1), ids(sisRTM.buscar("PGM_OP", "ALIMENTADOR", "NORTE")));
		// The same type and an empty name part with another origin find nothing.
		assertEquals(Arrays.asList(), ids(sisRTM.buscar("PGM_OP", "", "SUL")));
		// The name part that matches under PGM_OP finds nothing under RTM_OP.
		assertEquals(Arrays.asList(), ids(sisRTM.buscar("RTM_OP", "alimentador", "NORTE")));
		// An export with no procedures returns a key whose last part is the new document's id, 4
		// here.
		assertEquals("sisrtm/4", sisRTM.exportar("PGM_PRE", "Novo", "NORTE", Collections.<Map.Entry<String, List<String>>> emptyList()));
		// The exported document is found at once by a lower-case part of its name.
		assertEquals(Arrays.asList(4), ids(sisRTM.buscar("PGM_PRE", "novo", "NORTE")));
	}

	@Test
	public void aStepOutOfAProcedureIsRefusedWithItsLine() {
		try {
			new SisRTM(Arrays.asList("# comentário", "DOCUMENTO;PGM_OP;X;NORTE;04/03/2024 08:30", "PASSO;Abrir A"));
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().startsWith("sisrtm.txt:3: "));
		}
	}
}
