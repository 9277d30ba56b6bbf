/*
 * Toolbar with two buttons that start disabled: one opens the error log and one configures
 * non-supervised equipment. Subclasses supply what each click does. As a navigator listener it
 * enables only the log button whenever navigation changes. As an execution-mode listener it shows
 * both buttons in three edition or training modes and hides them in every other mode. Enabled and
 * visible state are set separately, so a button can be enabled while hidden.
 */
package smart.viewer.client.ui.unifilar.error;

import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbar;
import smart.viewer.client.ui.unifilar.execution.ExecutionModeToolbarListener;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarElement;
import smart.viewer.client.ui.unifilar.realtime.NavigatorToolbarListener;

public abstract class ErrorToolbar extends HorizontalPanel implements NavigatorToolbarListener, ExecutionModeToolbarListener {

    private TextButton logErrorsButton;
    private TextButton notSupervisedEquipmentsButton;

    public ErrorToolbar() {
        this.logErrorsButton = new TextButton();
        this.logErrorsButton.setToolTip("Log de erros");
        this.logErrorsButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                openErrorDialog();
            }
        });

        this.notSupervisedEquipmentsButton = new TextButton();
        this.notSupervisedEquipmentsButton.setToolTip("Configurar equipamentos não supervisionados");
        this.notSupervisedEquipmentsButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                openSupervisedEquipmentDialog();
            }
        });
        // Both stay disabled until navigationChanged or setEnabledButtons runs; visibility is left
        // to executionModeHasChanged.
        this.notSupervisedEquipmentsButton.setEnabled(false);
        this.logErrorsButton.setEnabled(false);

        // Added in this order, so the equipment button precedes the log button in the panel.
        this.add(notSupervisedEquipmentsButton);
        this.add(logErrorsButton);
    }

    public abstract void openSupervisedEquipmentDialog();

    public abstract void openErrorDialog();

    @Override
    public void navigationChanged(NavigatorToolbarElement elem) {
        // Only the log button is enabled here; the equipment button still needs setEnabledButtons.
        this.logErrorsButton.setEnabled(true);
    }

    @Override
    public void executionModeHasChanged(ExecutionModeToolbar.Mode mode) {
        // For example, TREINAMENT_EDITION_MODE shows both buttons, while any other mode, including
        // null, hides them.
        if (mode == ExecutionModeToolbar.Mode.CURRENT_STATES_EDITION_MODE
                || mode == ExecutionModeToolbar.Mode.TREINAMENT_EDITION_MODE
                || mode == ExecutionModeToolbar.Mode.CURRENT_SESSION_TREINAMENT_MODE) {
            this.notSupervisedEquipmentsButton.setVisible(true);
            this.logErrorsButton.setVisible(true);
        } else {
            this.notSupervisedEquipmentsButton.setVisible(false);
            this.logErrorsButton.setVisible(false);
        }
    }

    public void setEnabledButtons() {
        this.notSupervisedEquipmentsButton.setEnabled(true);
        this.logErrorsButton.setEnabled(true);
    }

}
