package smart.viewer.rebind;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.dev.resource.Resource;
import com.sencha.gxt.core.rebind.XTemplatesGenerator;

import java.io.IOException;
import java.io.InputStream;

/**
 * GXT's XTemplates generator for GWT 2.8, which no longer has the resource map GXT reads: the
 * template file is looked up beside the interface, then on the class path.
 */
public class XTemplatesResourceGenerator extends XTemplatesGenerator {

	@Override
	protected InputStream getTemplateResource(GeneratorContext context, JClassType toGenerate, TreeLogger logger, String markerPath) throws UnableToCompleteException {
		String path = toGenerate.getPackage().getName().replace('.', '/') + "/" + markerPath;
		Resource resource = context.getResourcesOracle().getResource(path);
		try {
			if (resource != null) {
				return resource.openContents();
			}
		} catch (IOException e) {
			logger.log(TreeLogger.ERROR, "Falha ao ler " + path, e);
			throw new UnableToCompleteException();
		}
		return Thread.currentThread().getContextClassLoader().getResourceAsStream(markerPath);
	}
}
