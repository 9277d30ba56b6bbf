/*
 * Serializable holder of a regional's name and its diagram files, filled through setName and
 * addFile. The file list starts empty, and getFiles returns that same list rather than a copy.
 */
package smart.viewer.client.model.unifilar;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A regional and its diagram files.
 */
public class RegionalGWT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private List<SigFileGWT> files = new LinkedList<SigFileGWT>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SigFileGWT> getFiles() {
		return files;
	}

	public void addFile(SigFileGWT file) {
		files.add(file);
	}
}
