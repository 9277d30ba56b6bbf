/*
 * Tests the error finder over files written for each test: a topology, an empty SCADA file and two
 * diagrams under folder N. Diagram errors are diagram elements whose names are missing from the
 * topology. Model errors are topology findings, such as a switch in no diagram or a bay without a
 * breaker. Both kinds can be narrowed by location, and model errors also by subtype and voltage
 * level. The last test points the finder at the shipped diagrams instead.
 */
package smart.smartswitch;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smart.identifier.VoltageLevel;
import smart.smartswitch.ErrorFinder.FoundError;
import smart.smartswitch.ErrorFinder.Type;
import smart.smartswitch.util.SmartSwitchProperties;

/**
 * The error rules over a topology with bay V1 (S1, D1), the breakerless bay V2 (S2, TR) and the
 * switch S3 of no diagram, and the diagrams A (with X, not in the topology) and B.
 */
public class ErrorFinderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ErrorFinder finder;

	/**
	 * Creates parent folders, so paths such as N/A.sig can be written.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void createFacade() throws Exception {
		SmartSwitchProperties.getInstance("src/main/webapp/config/smartswitch.properties");
		write("topologia.txt", "S1;SECCIONADORA;FECHADO;S;SE1;KV138;V1\nD1;DISJUNTOR;FECHADO;S;SE1;KV138;V1\nS2;SECCIONADORA;FECHADO;S;SE1;KV13_8;V2\nTR;TRAFO;FECHADO;N;SE1;KV13_8;V2\nS3;CHAVE;ABERTO;N;SE2;KV69\n");
		write("scada.txt", "");
		// Diagram A names S1, the unknown X, a measurement M and a double switch with an empty
		// name whose two children are D1 and S2.
		write("N/A.sig", "TIPO=SE\nCENTRO=0,0\nSECCIONADORA;e1;S1;#FFFFFF;0,0 1,1\nDISJUNTOR;e2;X;#FFFFFF;0,0 1,1\nMEDIDA;e3;M;#FFFFFF;0,0 1,1\nCHAVE_DUPLA;e4;;#FFFFFF;0,0\n+CHAVE;e5;D1;#FFFFFF;0,0\n+CHAVE;e6;S2;#FFFFFF;1,1\n");
		write("N/B.sig", "TIPO=SE\nCENTRO=0,0\nTRAFO;e1;TR;#FFFFFF;0,0 1,1\n");
		finder = SmartSwitchFacadeTest.facadeAt(folder.getRoot().getPath()).getErrorFinder();
	}

	private List<String> messages(Type type, List<String> locations, String subType, VoltageLevel voltageLevel) throws Exception {
		List<String> messages = new ArrayList<String>();
		for (FoundError error : finder.getErrors(type, locations, subType, voltageLevel)) {
			messages.add(error.getMessage());
		}
		return messages;
	}

	@Test
	public void diagramErrorsAreTheElementsOutOfTheTopology() throws Exception {
		// Only X is reported; M and the unnamed double switch raise nothing.
		assertEquals(Arrays.asList("Equipamento 'X' do unifilar 'A' não existe na topologia"), messages(Type.DIAGRAM, null, null, null));
		// Location B holds only TR, so limiting to it leaves no error.
		assertEquals(Arrays.asList(), messages(Type.DIAGRAM, Arrays.asList("B"), null, null));
		// Diagram locations are the diagram names.
		assertEquals(Arrays.asList("A", "B"), finder.getLocations(Type.DIAGRAM));
	}

	@Test
	public void modelErrorsAreFoundAndFiltered() throws Exception {
		// S3 appears in no diagram, and bay V2 has only S2 and TR.
		assertEquals(Arrays.asList("Chave 'S3' não está em nenhum unifilar", "Vão 'V2' sem disjuntor"), messages(Type.MODEL, null, null, null));
		// The location filters by substation, which drops S3 of SE2.
		assertEquals(Arrays.asList("Vão 'V2' sem disjuntor"), messages(Type.MODEL, Arrays.asList("SE1"), null, null));
		// Subtype and voltage level together keep V2 at KV13_8; at KV69 the same subtype finds
		// nothing.
		assertEquals(Arrays.asList("Vão 'V2' sem disjuntor"), messages(Type.MODEL, null, "VAO_SEM_DISJUNTOR", VoltageLevel.KV13_8));
		assertEquals(Arrays.asList(), messages(Type.MODEL, null, "VAO_SEM_DISJUNTOR", VoltageLevel.KV69));
		assertEquals(Arrays.asList("SE1", "SE2"), finder.getLocations(Type.MODEL));
		// Each voltage level of the topology is listed once.
		assertEquals(Arrays.asList(VoltageLevel.KV138, VoltageLevel.KV13_8, VoltageLevel.KV69), finder.getVoltageLevels());
	}

	@Test
	public void shippedDiagramsHaveOneWithErrorsAndOneWithout() throws Exception {
		// Rebuilds over the shipped folder, where exactly one diagram error is expected.
		finder = SmartSwitchFacadeTest.facadeAt("src/main/webapp/unifilares").getErrorFinder();
		assertEquals(Arrays.asList("Equipamento 'ALF52-99' do unifilar 'SE_ALFA' não existe na topologia"), messages(Type.DIAGRAM, null, null, null));
	}
}
