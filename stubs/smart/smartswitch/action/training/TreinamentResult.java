// Stand-in for the core library's TreinamentResult (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.training;

public class TreinamentResult extends Treinament {

	int numberOfSessionsCanceled;

	int numberOfSessionsFinished;

	int numberOfSessionsRunning;

	public int getNumberOfSessionsCanceled() {
		return numberOfSessionsCanceled;
	}

	public int getNumberOfSessionsFinished() {
		return numberOfSessionsFinished;
	}

	public int getNumberOfSessionsRunning() {
		return numberOfSessionsRunning;
	}
}
