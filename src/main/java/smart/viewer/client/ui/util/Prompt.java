/*
 * Base for modal, non-resizable 350x160 windows with centered OK and Cancelar buttons. Subclasses
 * supply mountLayout to build the content and onOk for confirmation. Cancelar only hides the
 * window unless onCancel is overridden. On first load the buttons are created, then mountLayout
 * runs, then addButtons.
 */
package smart.viewer.client.ui.util;

import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public abstract class Prompt extends Window {

    protected TextButton okButton;
    protected TextButton cancelButton;

    public Prompt() {
        super();
        this.setModal(true);
        this.setResizable(false);
        this.setMaximizable(false);
        this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.CENTER);

        this.setPixelSize(350, 160);
    }

    /**
     * Buttons are created on the first load, not in the constructor, so okButton and cancelButton
     * are null until the window is attached; a later load (shown again) keeps what it laid out.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        if (okButton != null) {
            return;
        }

        okButton = new TextButton("OK");
        okButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent selectEvent) {
                onOk();
            }
        });

        cancelButton = new TextButton("Cancelar");
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent selectEvent) {
                onCancel();
            }
        });

        // The layout is mounted before the buttons are added; both buttons already exist at this
        // point, so mountLayout may use them.
        this.mountLayout();

        this.addButtons();
    }

    /**
     * A subclass may override this to add a different set or order of buttons.
     */
    protected void addButtons() {
        this.addButton(okButton);
        this.addButton(cancelButton);
    }

    protected abstract void onOk();

    /**
     * Hides the window only; nothing else about it changes.
     */
    protected void onCancel() {
        hide();
    }

    protected abstract void mountLayout();
}
