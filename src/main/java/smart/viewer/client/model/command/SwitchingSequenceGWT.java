/*
 * Serializable holder for the text log of a switching sequence generation; the no-argument
 * constructor leaves the log null.
 */
package smart.viewer.client.model.command;

import java.io.Serializable;

public class SwitchingSequenceGWT implements Serializable{
	
	private static final long serialVersionUID = 6660089533579506801L;
	
	/**
	 * Public as well as returned by getGenerationLog, so other code can also assign it directly.
	 */
	public String generationLog;
	
	public SwitchingSequenceGWT() {
	}
	
	public SwitchingSequenceGWT(String generationlog) {
		this.generationLog = generationlog;
	}
	
	public String getGenerationLog() {
		return generationLog;
	}
}
