/*
 * Shows when the unifilar was last refreshed and recolors itself to match the execution mode.
 * reload writes the current client time into a Status widget held inside a ToolBar.
 * executionModeHasChanged, received through ExecutionModeToolbarListener, paints the panel, the
 * toolbar and the status with the mode's color.
 */
package smart.viewer.client.ui.unifilar.realtime;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.DateWrapper;
import com.sencha.gxt.widget.core.client.Status;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.Date;

import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;

/**
 * Painel simples para exibição do status de atualização do unifilar e reação à alteração no modo de execução.
 *
 */
public class StatusToolbar extends HorizontalPanel implements ExecutionModeToolbarListener {

    private Status statusUpdateUnifilar;
    private ToolBar toolBar;

    public StatusToolbar() {
        statusUpdateUnifilar = new Status();
        toolBar = new ToolBar();

        statusUpdateUnifilar.setWidth(250);
        // The status stays blank until the first call to reload.
        statusUpdateUnifilar.setText("");

        toolBar.add(statusUpdateUnifilar);

        add(toolBar);
    }

    public void reload() {
        statusUpdateUnifilar.setText(getCurrentTime());
    }

    private String getCurrentTime() {
        DateWrapper timeCurrent = new DateWrapper();
        return getFormattedTime(timeCurrent.getTime());
    }

    private String getFormattedTime(long time) {
        // The pattern gives two-digit day and month, a four-digit year and 24-hour time with
        // seconds, in the client's local time zone.
        DateTimeFormat dt = DateTimeFormat.getFormat("dd/MM/yyyy HH:mm:ss");
        return dt.format(new Date(time));
    }

    @Override
    public void executionModeHasChanged(ExecutionModeToolbar.Mode mode) {
        // All three nested elements get the same color, so no inner widget shows its own
        // background over the panel's.
        getElement().getStyle().setBackgroundColor(mode.getColor().value());
        toolBar.getElement().getStyle().setBackgroundColor(mode.getColor().value());
        statusUpdateUnifilar.getElement().getStyle().setBackgroundColor(mode.getColor().value());
    }

}
