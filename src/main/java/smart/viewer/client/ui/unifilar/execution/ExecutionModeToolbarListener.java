/*
 * Receives the new mode each time ExecutionModeToolbar accepts a change.
 */
package smart.viewer.client.ui.unifilar.execution;

public interface ExecutionModeToolbarListener {
	public void executionModeHasChanged(ExecutionModeToolbar.Mode mode);
}
