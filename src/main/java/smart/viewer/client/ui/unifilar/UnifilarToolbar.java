/*
 * Horizontal toolbar row whose background follows the execution mode. As an
 * ExecutionModeToolbarListener it is told of each mode change and repaints its own element with
 * that mode's colour.
 */
package smart.viewer.client.ui.unifilar;

import com.google.gwt.user.client.ui.HasAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;

import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;

public class UnifilarToolbar extends HorizontalPanel implements ExecutionModeToolbarListener
{
	public UnifilarToolbar() 
	{
		setVerticalAlignment(HasAlignment.ALIGN_MIDDLE);
		setHorizontalAlignment(HasAlignment.ALIGN_LEFT);
		setSpacing(4);
	}

	@Override
	public void executionModeHasChanged(ExecutionModeToolbar.Mode mode) 
	{
		setMode(mode);
	}

	public void setMode(ExecutionModeToolbar.Mode mode) 
	{
		// Writes the mode colour's value straight into the element's CSS background, replacing any
		// earlier mode colour.
		this.getElement().getStyle().setBackgroundColor(mode.getColor().value());
	}
}
