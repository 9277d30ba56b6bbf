// Stand-in for the maker's framework (not served by any registry): only the members SmartViewer calls.
package com.smartiks.voldemort.core.util.file;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class XMLUtils {

	/**
	 * The object that java.beans.XMLEncoder wrote to the file.
	 */
	public static Object readFile(String filename) throws IOException {
		try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)))) {
			return decoder.readObject();
		}
	}
}
