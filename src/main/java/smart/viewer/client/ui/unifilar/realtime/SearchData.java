package smart.viewer.client.ui.unifilar.realtime;

/**
 * A searchable equipment of the drawn diagram: its name and the centroid to zoom on.
 */
public class SearchData {

	private String name;

	private double[] centroidCoordinates;

	public SearchData(String name, double[] centroidCoordinates) {
		this.name = name;
		this.centroidCoordinates = centroidCoordinates;
	}

	public String getName() {
		return name;
	}

	public double[] getCentroidCoordinates() {
		return centroidCoordinates;
	}
}
