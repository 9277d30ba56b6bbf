// Stand-in for the core library's SigPointList (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

import java.util.ArrayList;

public class SigPointList extends ArrayList<SigPoint> {

	public double[] parseArrayDouble() {
		double[] coordinates = new double[2 * size()];
		for (int i = 0; i < size(); i++) {
			coordinates[2 * i] = get(i).getX();
			coordinates[2 * i + 1] = get(i).getY();
		}
		return coordinates;
	}
}
