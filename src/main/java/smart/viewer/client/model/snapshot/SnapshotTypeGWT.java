/*
 * Lists snapshot categories, each with a fixed display label returned by getDescription.
 */
package smart.viewer.client.model.snapshot;

public enum SnapshotTypeGWT {
	USER("Meus Snapshots"),
	TREINAMENT("Treinamento"),
	SYSTEMIC("Sistêmico");
	
	private String description;
	
	private SnapshotTypeGWT(String description) {
	 this.description = description;	
	}

	public String getDescription() {
		return description;
	}
}
