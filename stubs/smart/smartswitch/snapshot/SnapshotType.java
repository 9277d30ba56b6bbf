// Stand-in for the core library's SnapshotType (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.snapshot;

public enum SnapshotType {
	USER, TREINAMENT, SYSTEMIC
}
