// Stand-in for the core library's SigPoint (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public class SigPoint {

	private double x;

	private double y;

	public SigPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
