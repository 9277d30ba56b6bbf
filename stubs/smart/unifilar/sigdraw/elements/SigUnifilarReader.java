// Stand-in for the core library's reader of diagram files (not served by any registry): reads the text format described at the top of each shipped .sig file.
package smart.unifilar.sigdraw.elements;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import smart.unifilar.SmartUnifilarException;
import smart.unifilar.properties.SmartUnifilarProperties;

public class SigUnifilarReader {

	private static final String EXTENSION = ".sig";

	/**
	 * Each folder of UNIFILAR_PATH is a regional and each .sig file in it a diagram, both in name
	 * order.
	 */
	public static SigEmpresa readEmpresa() throws SmartUnifilarException {
		SigEmpresa empresa = new SigEmpresa();
		File[] folders = root().listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		if (folders == null) {
			throw new SmartUnifilarException("Pasta de unifilares '" + root() + "' não encontrada!");
		}
		Arrays.sort(folders);
		for (File folder : folders) {
			SigRegional regional = new SigRegional(folder.getName());
			File[] files = folder.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(EXTENSION);
				}
			});
			Arrays.sort(files);
			for (File file : files) {
				String path = folder.getName() + "/" + file.getName();
				String name = file.getName().substring(0, file.getName().length() - EXTENSION.length());
				regional.getSigFiles().add(new SigFile(folder.getName(), name, path, read(path).type));
			}
			empresa.getSigRegionais().add(regional);
		}
		return empresa;
	}

	/**
	 * Reads the diagram at unifilarPath, relative to UNIFILAR_PATH.
	 */
	public static SigUnifilar read(String unifilarPath) throws SmartUnifilarException {
		File file = new File(root(), unifilarPath);
		if (!unifilarPath.endsWith(EXTENSION) || !file.isFile()) {
			throw new SmartUnifilarException("Unifilar '" + unifilarPath + "' não encontrado!");
		}
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), Charset.forName(SmartUnifilarProperties.getInstance().getProperty("CHARSET")));
		} catch (IOException e) {
			throw new SmartUnifilarException("Falha ao ler o unifilar '" + unifilarPath + "': " + e.getMessage());
		}
		SigUnifilar unifilar = new SigUnifilar();
		SigElemento owner = null;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			try {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				} else if (line.startsWith("+")) {
					addPart(owner, element(line.substring(1).split(";", -1)));
				} else if (line.contains(";")) {
					owner = element(line.split(";", -1));
					unifilar.elements.add(owner);
				} else {
					header(unifilar, line);
				}
			} catch (IllegalArgumentException e) {
				throw new SmartUnifilarException("Unifilar '" + unifilarPath + "' inválido na linha " + (i + 1) + ": " + e.getMessage() + "!");
			}
		}
		if (unifilar.type == null || unifilar.centroid == null) {
			throw new SmartUnifilarException("Unifilar '" + unifilarPath + "' inválido: TIPO e CENTRO são obrigatórios!");
		}
		for (SigElementoIF element : unifilar.getElementsByType(SigType.CHAVE_DUPLA)) {
			if (((SigChaveDupla) element).chaveDireita == null) {
				throw new SmartUnifilarException("Unifilar '" + unifilarPath + "' inválido: a CHAVE_DUPLA '" + element.getId() + "' precisa de duas linhas +CHAVE!");
			}
		}
		return unifilar;
	}

	private static File root() throws SmartUnifilarException {
		String path = SmartUnifilarProperties.getInstance().getProperty("UNIFILAR_PATH");
		if (path == null) {
			throw new SmartUnifilarException("Propriedade UNIFILAR_PATH não definida!");
		}
		return new File(path);
	}

	private static void header(SigUnifilar unifilar, String line) {
		String[] keyValue = line.split("=", 2);
		String value = (keyValue.length < 2) ? null : keyValue[1].trim();
		switch ((value == null) ? "" : keyValue[0].trim()) {
		case "NOME":
			unifilar.nome = value;
			break;
		case "TIPO":
			unifilar.type = valueOf(SigFileType.class, value, "tipo de unifilar");
			break;
		case "FUNDO":
			unifilar.backgroundColor = value;
			break;
		case "SUBESTACOES":
			for (String code : value.split(",")) {
				unifilar.substationCode.add(code.trim());
			}
			break;
		case "CENTRO":
			unifilar.centroid = point(value);
			break;
		default:
			throw new IllegalArgumentException("esperado NOME, TIPO, FUNDO, SUBESTACOES ou CENTRO=valor, ou TIPO;id;nome;cores;pontos");
		}
	}

	/**
	 * TIPO;id;nome;cores;pontos[;atributo...]
	 */
	private static SigElemento element(String[] fields) {
		if (fields.length < 5) {
			throw new IllegalArgumentException("esperado TIPO;id;nome;cores;pontos[;atributos]");
		}
		SigType type = valueOf(SigType.class, fields[0].trim(), "tipo de elemento");
		SigElemento element = create(type);
		element.type = type;
		element.id = fields[1].trim();
		element.name = fields[2].trim().isEmpty() ? null : fields[2].trim();
		element.rgbColors.addAll(Arrays.asList(fields[3].trim().split("\\s+")));
		if (!fields[4].trim().isEmpty()) {
			element.points = new SigPointList();
			for (String text : fields[4].trim().split("\\s+")) {
				double[] xy = point(text);
				element.points.add(new SigPoint(xy[0], xy[1]));
			}
		} else if (type != SigType.LT_CONFIG) {
			throw new IllegalArgumentException("pontos ausentes");
		}
		for (int i = 5; i < fields.length; i++) {
			attribute(element, fields[i].trim().split("=", 2));
		}
		if (element.centroid == null && element.points != null) {
			double[] box = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
			for (SigPoint point : element.points) {
				box[0] = Math.min(box[0], point.getX());
				box[1] = Math.min(box[1], point.getY());
				box[2] = Math.max(box[2], point.getX());
				box[3] = Math.max(box[3], point.getY());
			}
			element.centroid = new double[] { (box[0] + box[2]) / 2, (box[1] + box[3]) / 2 };
		}
		return element;
	}

	private static SigElemento create(SigType type) {
		switch (type) {
		case TRAFO:
			return new SigTrafo();
		case ENROLAMENTO:
			return new SigEnrolamento();
		case CHAVE_DUPLA:
			return new SigChaveDupla();
		case CHAVE:
			return new SigChaveSimples();
		case GERADOR:
			return new SigGerador();
		case TEXTO:
			return new SigTexto();
		case MEDIDA:
			return new SigMedida();
		case LT_CONFIG:
			return new SigLTConfig();
		case TRANSFORMADOR_CORRENTE:
			return new SigTransformadorCorrente();
		default:
			return new SigElemento();
		}
	}

	private static void attribute(SigElemento element, String[] keyValue) {
		String value = (keyValue.length < 2) ? null : keyValue[1].trim();
		try {
			switch (keyValue[0]) {
			case "rot":
				element.rotation = (int) number(value);
				break;
			case "tracejado":
				element.dashedSize = number(value);
				break;
			case "centro":
				element.centroid = point(value);
				break;
			case "link":
				element.link = value;
				break;
			case "texto":
				if (element instanceof SigTexto) {
					((SigTexto) element).texto = value;
				} else {
					((SigMedida) element).texto = value;
				}
				break;
			case "medida":
				((SigMedida) element).tipoMedida = value;
				break;
			case "sotexto":
				((SigMedida) element).onlyText = true;
				break;
			case "horizontal":
				((SigChaveDupla) element).horizontal = true;
				break;
			case "debug":
				element.debugMode = true;
				break;
			case "oculto":
				element.drawable = false;
				break;
			default:
				throw new IllegalArgumentException("atributo '" + keyValue[0] + "' desconhecido");
			}
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("atributo '" + keyValue[0] + "' não se aplica a " + element.type);
		}
	}

	/**
	 * A winding line after a TRAFO, or the left then the right switch line after a CHAVE_DUPLA.
	 */
	private static void addPart(SigElemento owner, SigElemento part) {
		if (owner instanceof SigTrafo && part instanceof SigEnrolamento) {
			((SigTrafo) owner).enrolamentos.add((SigEnrolamento) part);
		} else if (owner instanceof SigChaveDupla && part instanceof SigChaveSimples && ((SigChaveDupla) owner).chaveDireita == null) {
			SigChaveDupla doubleSwitch = (SigChaveDupla) owner;
			if (doubleSwitch.chaveEsquerda == null) {
				doubleSwitch.chaveEsquerda = (SigChaveSimples) part;
			} else {
				doubleSwitch.chaveDireita = (SigChaveSimples) part;
			}
		} else {
			throw new IllegalArgumentException("'+' só vale para +ENROLAMENTO após TRAFO ou duas +CHAVE após CHAVE_DUPLA");
		}
	}

	private static double[] point(String text) {
		String[] xy = (text == null) ? new String[0] : text.split(",");
		if (xy.length != 2) {
			throw new IllegalArgumentException("ponto '" + text + "' inválido, esperado x,y");
		}
		return new double[] { number(xy[0]), number(xy[1]) };
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("número '" + text + "' inválido");
		}
	}

	private static <E extends Enum<E>> E valueOf(Class<E> type, String name, String what) {
		try {
			return Enum.valueOf(type, name);
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(what + " '" + name + "' desconhecido");
		}
	}
}
