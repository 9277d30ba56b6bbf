// Stand-in base for the core library's Sig* drawing elements (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.ArrayList;
import java.util.List;

public class SigElemento implements SigElementoIF {

	String id;

	String name;

	List<String> rgbColors = new ArrayList<String>();

	boolean drawable = true;

	SigPointList points;

	double[] centroid;

	boolean debugMode;

	int rotation;

	double dashedSize;

	String link;

	SigType type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<String> getRGBColors() {
		return rgbColors;
	}

	public boolean isDrawable() {
		return drawable;
	}

	public SigPointList getPoints() {
		return points;
	}

	public double[] getCentroid() {
		return centroid;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public int getRotation() {
		return rotation;
	}

	public double getDashedSize() {
		return dashedSize;
	}

	public String getLink() {
		return link;
	}

	public SigType getType() {
		return type;
	}
}
