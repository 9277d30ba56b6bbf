/*
 * Tests the facade built from a folder of diagram, topology and SCADA files: the diagram
 * catalogue, diagram parsing and its errors, topology parsing, equipment states and the real-time
 * collect. The facade helper writes a topology of bar B1, breaker 52-1 and switch 89-1, then the
 * given SCADA text and diagram path/body pairs, and builds over the folder. Every build goes
 * through the shared Facade instance, so each call replaces what earlier calls built. The
 * properties file is loaded once before all tests.
 */
package smart.smartswitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import smart.model.topology.Switch;
import smart.smartswitch.property.EquipmentPropertyEnum;
import smart.smartswitch.snapshot.RealTimeCollect;
import smart.smartswitch.util.SmartSwitchProperties;
import smart.smartswitch.util.topology.TopologyUtil;
import smart.unifilar.SmartUnifilarException;
import smart.unifilar.sigdraw.elements.SigChaveDupla;
import smart.unifilar.sigdraw.elements.SigElementoIF;
import smart.unifilar.sigdraw.elements.SigEmpresa;
import smart.unifilar.sigdraw.elements.SigFile;
import smart.unifilar.sigdraw.elements.SigFileType;
import smart.unifilar.sigdraw.elements.SigRegional;
import smart.unifilar.sigdraw.elements.SigTrafo;
import smart.unifilar.sigdraw.elements.SigType;
import smart.unifilar.sigdraw.elements.SigUnifilar;
import smart.viewer.server.Facade;
import smart.viewer.server.util.ConvertGWT;

/**
 * The core stand-in over diagram, topology and SCADA files written in a temporary folder, and over
 * the shipped ones.
 */
public class SmartSwitchFacadeTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void loadProperties() throws Exception {
		SmartSwitchProperties.getInstance("src/main/webapp/config/smartswitch.properties");
	}

	private void write(String path, String text) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		// .sig files are written in ISO-8859-1 and the rest in UTF-8; the diagram test expects
		// "Subestação" to read back unchanged from a .sig file.
		Files.write(file.toPath(), text.getBytes(path.endsWith(".sig") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8));
	}

	/**
	 * Package-private, so the other tests in this package build their facade the same way. init
	 * takes the folder with a trailing separator, and the facade returned is whichever one the
	 * latest init built.
	 */
	static SmartSwitchFacade facadeAt(String unifilarPath) throws Exception {
		Facade.INSTANCE.init(unifilarPath + File.separator);
		return Facade.INSTANCE.getFacade();
	}

	private SmartSwitchFacade facade(String scada, String... diagrams) throws Exception {
		write("topologia.txt", "# comentário\nB1;BARRA;FECHADO;N;SE1;KV138\n52-1;DISJUNTOR;FECHADO;S;SE1;KV13_8\n89-1;SECCIONADORA;ABERTO;S;SE1;KV13_8\n");
		write("scada.txt", scada);
		// The arguments after scada come in path/body pairs; an odd count would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < diagrams.length; i += 2) {
			write(diagrams[i], "# diagrama\nTIPO=SE\nCENTRO=0,0\n" + diagrams[i + 1]);
		}
		return facadeAt(folder.getRoot().getPath());
	}

	@Test
	public void catalogueListsFoldersAndDiagramsInNameOrder() throws Exception {
		// leia.txt is not a .sig file and is left out, so NORTE holds only A and Z. NORTE sorts
		// before SUL even though SUL/B.sig is written first.
		SmartSwitchFacade facade = facade("", "SUL/B.sig", "TIPO=LT\n", "NORTE/Z.sig", "", "NORTE/A.sig", "TIPO=SIMPLIFICADO\n", "NORTE/leia.txt", "");
		SigEmpresa empresa = facade.getEmpresa();
		assertEquals(2, empresa.getSigRegionais().size());
		SigRegional norte = empresa.getSigRegionais().get(0);
		assertEquals("NORTE", norte.getName());
		assertEquals(2, norte.getSigFiles().size());
		SigFile a = norte.getSigFiles().get(0);
		// Regional, name without the extension, relative path, and the body's type.
		assertEquals(Arrays.asList("NORTE", "A", "NORTE/A.sig", SigFileType.SIMPLIFICADO), Arrays.asList(a.getRegional(), a.getName(), a.getUnifilarPath(), a.getType()));
		assertEquals("Z", norte.getSigFiles().get(1).getName());
		assertEquals(SigFileType.LT, facade.getSigFile("SUL/B.sig").getType());
		// An unknown path gives null rather than an exception.
		assertNull(facade.getSigFile("SUL/C.sig"));
	}

	@Test
	public void diagramElementsTakeTheirPartsAndAttributes() throws Exception {
		// Covers an element with two colours and two points, a transformer with explicit centre
		// and rotation, + lines attached to the element before them, and a double switch with a
		// horizontal flag.
		SigUnifilar unifilar = facade("", "NORTE/A.sig", "NOME=Subestação 1\nSUBESTACOES=SE1, SE2\n"
				+ "LINHA;e1;B1;#FFFFFF rgb(0,0,0);0,0 100,20\n"
				+ "TRAFO;e2;;#FFFFFF;0,0 10,10;centro=4,5;rot=90\n+ENROLAMENTO;e3;T1;#FFFFFF;1,1\n+ENROLAMENTO;e4;T1;#FFFFFF;2,2\n"
				+ "CHAVE_DUPLA;e5;;#FFFFFF;0,0;horizontal\n+CHAVE;e6;29-1;#FFFFFF;0,0\n+CHAVE;e7;29-2;#FFFFFF;1,1\n").getUnifilar("NORTE/A.sig");
		assertEquals("Subestação 1", unifilar.getNome());
		assertEquals(Arrays.asList("SE1", "SE2"), unifilar.getSubstationCode());
		SigElementoIF line = unifilar.getElementsByType(SigType.LINHA).get(0);
		assertEquals(Arrays.asList("#FFFFFF", "rgb(0,0,0)"), line.getRGBColors());
		// With no centre attribute, the centroid is the middle of the points: (0+100)/2 = 50 and
		// (0+20)/2 = 10.
		assertArrayEquals(new double[] { 50, 10 }, line.getCentroid(), 0);
		assertTrue(line.isDrawable());
		SigTrafo trafo = (SigTrafo) unifilar.getElementsByType(SigType.TRAFO).get(0);
		// The centro attribute wins, giving 4,5 rather than the middle of the points, 5,5.
		assertArrayEquals(new double[] { 4, 5 }, trafo.getCentroid(), 0);
		assertEquals(90, trafo.getRotation());
		// + lines attach in order, so the second winding is e4.
		assertEquals("e4", trafo.getEnrolamentos().get(1).getId());
		SigChaveDupla doubleSwitch = (SigChaveDupla) unifilar.getElementsByType(SigType.CHAVE_DUPLA).get(0);
		// The first child is the left switch and the second the right.
		assertEquals(Arrays.asList("29-1", "29-2", true), Arrays.asList(doubleSwitch.getChaveEsquerda().getName(), doubleSwitch.getChaveDireita().getName(), doubleSwitch.isHorizontal()));
	}

	@Test
	public void badDiagramFailsWithItsLine() throws Exception {
		SmartSwitchFacade facade = facade("", "NORTE/A.sig", "BARRA;e1;;#FFFFFF;0,0 1,1\nDISJUNTO;e2;;#FFFFFF;0,0 1,1\n", "NORTE/B.sig", "MEDIDA;e1;;#FFFFFF;0,0;horizontal\n");
		// Building the facade succeeds; each error surfaces only when getUnifilar reads that
		// diagram.
		for (String[] expected : new String[][] { { "NORTE/A.sig", "Unifilar 'NORTE/A.sig' inválido na linha 5: tipo de elemento 'DISJUNTO' desconhecido!" },
				{ "NORTE/B.sig", "Unifilar 'NORTE/B.sig' inválido na linha 4: atributo 'horizontal' não se aplica a MEDIDA!" },
				{ "NORTE/C.sig", "Unifilar 'NORTE/C.sig' não encontrado!" } }) {
			try {
				facade.getUnifilar(expected[0]);
				fail(expected[0]);
			} catch (SmartUnifilarException e) {
				assertEquals(expected[1], e.getMessage());
			}
		}
	}

	@Test
	public void badTopologyLineFails() throws Exception {
		write("topologia.txt", "52-1;DISJUNTOR;FECHADO;S;SE1;KV1\n");
		try {
			facadeAt(folder.getRoot().getPath());
			fail();
		} catch (SmartSwitchCoreException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("topologia.txt:1: esperado nome;tipo;ABERTO|FECHADO;S|N;subestação;nível de tensão"));
		}
	}

	@Test
	public void shippedDiagramsConvertUseEveryTypeAndLinkToEachOther() throws Exception {
		SmartSwitchFacade facade = facadeAt("src/main/webapp/unifilares");
		Set<SigType> types = EnumSet.noneOf(SigType.class);
		for (SigRegional regional : facade.getEmpresa().getSigRegionais()) {
			for (SigFile file : regional.getSigFiles()) {
				SigUnifilar unifilar = facade.getUnifilar(file.getUnifilarPath());
				// Every shipped diagram must also convert without throwing.
				ConvertGWT.convertUnifilar(unifilar);
				for (SigType type : SigType.values()) {
					for (SigElementoIF element : unifilar.getElementsByType(type)) {
						types.add(type);
						// A link, when present, must name a catalogued diagram.
						assertTrue(element.getLink(), element.getLink() == null || facade.getSigFile(element.getLink()) != null);
					}
				}
			}
		}
		// Together, the shipped diagrams use every SigType at least once.
		assertEquals(EnumSet.allOf(SigType.class), types);
		// The shipped SCADA file must also collect successfully.
		assertTrue(facade.getRealTimeCollect().isSuccess());
	}

	@Test
	public void statesComeFromScadaOrTheNormalState() throws Exception {
		// Each SCADA line gives a name, a state and optional flags; X is not in the topology.
		SmartSwitchFacade facade = facade("52-1;ABERTO;IMPEDIDO;LIBERADO\nX;FECHADO\n");
		Map<String, Map<EquipmentPropertyEnum, Boolean>> properties = facade.getEquipmentProperties(Arrays.asList("52-1", "89-1", "X"), null);
		// 52-1 is FECHADO in the topology but ABERTO in SCADA, and SCADA wins; IMPEDIDO and
		// LIBERADO set BLOCKED and RELEASED.
		assertEquals(EnumSet.of(EquipmentPropertyEnum.OPEN, EquipmentPropertyEnum.BLOCKED, EquipmentPropertyEnum.RELEASED, EquipmentPropertyEnum.SUPERVISED, EquipmentPropertyEnum.IS_IN_THE_TOPOLOGY), trueOnes(properties.get("52-1")));
		// 89-1 has no SCADA line, so its ABERTO state from the topology applies.
		assertEquals(EnumSet.of(EquipmentPropertyEnum.OPEN, EquipmentPropertyEnum.SUPERVISED, EquipmentPropertyEnum.IS_IN_THE_TOPOLOGY), trueOnes(properties.get("89-1")));
		// X still gets all six properties, each false.
		assertEquals(EnumSet.noneOf(EquipmentPropertyEnum.class), trueOnes(properties.get("X")));
		assertEquals(6, properties.get("X").size());
		// TopologyUtil reads the topology loaded by the latest build.
		assertTrue(TopologyUtil.getEquipment("52-1") instanceof Switch);
		assertFalse(TopologyUtil.getEquipment("B1") instanceof Switch);
		try {
			// An unknown states id throws rather than falling back to the real-time states.
			facade.getEquipmentProperties(Arrays.asList("52-1"), "s1");
			fail();
		} catch (SmartSwitchCoreException e) {
			assertEquals("Estados 's1' não encontrados!", e.getMessage());
		}
	}

	/**
	 * A null value would throw on unboxing.
	 */
	private static Set<EquipmentPropertyEnum> trueOnes(Map<EquipmentPropertyEnum, Boolean> properties) {
		Set<EquipmentPropertyEnum> trueOnes = EnumSet.noneOf(EquipmentPropertyEnum.class);
		for (Map.Entry<EquipmentPropertyEnum, Boolean> entry : properties.entrySet()) {
			if (entry.getValue()) {
				trueOnes.add(entry.getKey());
			}
		}
		return trueOnes;
	}

	@Test
	public void sameEquipmentPropertyLeavesOutTheValuesThatDiffer() throws Exception {
		Map<String, String> same = facade("").getSameEquipmentProperty(Arrays.asList("52-1", "89-1", "X"), null);
		// 52-1 is closed and 89-1 open, so the open state differs and is left out; the remaining
		// values appear under display labels.
		assertEquals("{Impedido=Não, Liberado=Não, Supervisionado=Sim, Subestação=SE1, Nível de tensão=13,8 kV}", same.toString());
	}

	@Test
	public void collectReadsScadaNowAndFailsWhenItCannot() throws Exception {
		// "M1 = 12.5" is read as a measurement, with spaces around the equals sign.
		SmartSwitchFacade facade = facade("52-1;ABERTO\nM1 = 12.5\n");
		RealTimeCollect collect = facade.getRealTimeCollect();
		assertTrue(collect.isSuccess());
		assertEquals("{M1=12.5}", collect.getMeasurementsValues().toString());
		// Three entries, although SCADA names only 52-1.
		assertEquals(3, collect.getEquipProperties().size());
		assertTrue(collect.getEquipProperties().get("52-1").get(EquipmentPropertyEnum.OPEN));

		// The file is rewritten between calls, and each collect reads it again; MEIO is not a
		// state the collect accepts.
		write("scada.txt", "52-1;MEIO\n");
		collect = facade.getRealTimeCollect();
		assertFalse(collect.isSuccess());
		// A failed collect returns empty maps.
		assertTrue(collect.getMeasurementsValues().isEmpty() && collect.getEquipProperties().isEmpty());
		// The properties keep the last states read.
		assertTrue(facade.getEquipmentProperties(Arrays.asList("52-1"), null).get("52-1").get(EquipmentPropertyEnum.OPEN));
	}
}
