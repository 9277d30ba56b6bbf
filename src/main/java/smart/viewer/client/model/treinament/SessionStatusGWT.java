/*
 * Lists training session states, each with a fixed display label returned by getDescription.
 */
package smart.viewer.client.model.treinament;

public enum SessionStatusGWT {
	FINALIZADA("FINALIZADA"),
	CANCELADA("CANCELADA"),
	EM_EXECUCAO("EM EXECUÇÃO");
	
	private String description;
	
	private SessionStatusGWT(String description) {
	 this.description = description;	
	}

	public String getDescription() {
		return description;
	}
}
