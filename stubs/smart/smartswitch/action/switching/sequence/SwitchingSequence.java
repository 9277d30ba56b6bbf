// Stand-in for the core library's SwitchingSequence (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.action.switching.sequence;

public class SwitchingSequence {

	private String generationLog;

	public SwitchingSequence(String generationLog) {
		this.generationLog = generationLog;
	}

	public String getGenerationLog() {
		return generationLog;
	}
}
