// Stand-in for the core library's SigElementoIF (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.List;

public interface SigElementoIF {

	String getId();

	String getName();

	List<String> getRGBColors();

	boolean isDrawable();

	SigPointList getPoints();

	double[] getCentroid();

	boolean isDebugMode();

	int getRotation();

	double getDashedSize();

	String getLink();

	SigType getType();
}
