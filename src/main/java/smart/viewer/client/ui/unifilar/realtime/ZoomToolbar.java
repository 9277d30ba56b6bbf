/*
 * Turns button clicks and search input into calls on every registered ZoomToolbarListener: zoom
 * out, zoom in, reset zoom and panning, and search for an equipment. setNamesToSearch fills the
 * suggestion box from a unifilar model. Picking a suggestion, pressing Enter in the box or
 * clicking the search button sends a SearchData to the listeners. All controls start hidden until
 * setEnableZoomTextButtons(true) is called. The protected fields and on* methods are open to
 * subclasses.
 */
package smart.viewer.client.ui.unifilar.realtime;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.HasAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.smartiks.voldemort.view.client.ui.util.LabelledComboBox;
import com.smartiks.voldemort.view.client.ui.util.WidgetUtils;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.model.equipment.UnifilarGWT;
import smart.viewer.client.ui.util.resources.ViewerIcons;

/**
 * Implementação da barra padrão de manipulação de zoom para os unifilares que permite alterar o zoom e buscar pelo
 * nome de um elemento em uma lista com sugestões.
 *
 */
public class ZoomToolbar extends HorizontalPanel {
    /**
     * searchTextButton has no initializer and stays null until the constructor creates it.
     */
    protected TextButton cleanZoomTextButton = new TextButton(), zoomOutTextButton = new TextButton(),
            zoomInTextButton = new TextButton(), searchTextButton;
    /**
     * An editable combo used as a type-ahead list of the searchable elements of the current
     * unifilar.
     */
    protected LabelledComboBox<SearchData> suggestBox;

    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    protected List<ZoomToolbarListener> listeners = new LinkedList<ZoomToolbarListener>();

    /**
     * Cria nova barra de gerenciamento de zoom configurada sem ligação com modelo de unifilar algum.
     */
    public ZoomToolbar() {
        setSpacing(5);
        setVerticalAlignment(HasAlignment.ALIGN_MIDDLE);
        setHorizontalAlignment(HasAlignment.ALIGN_LEFT);

        this.cleanZoomTextButton = new TextButton();
        this.cleanZoomTextButton.setToolTip("Retornar ao zoom inicial");
        this.cleanZoomTextButton.setIcon(ViewerIcons.INSTANCE.clearZoom());
        this.cleanZoomTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onCleanZoomAndPanning();
            }
        });

        this.zoomOutTextButton = new TextButton();
        this.zoomOutTextButton.setToolTip("Diminuir o zoom");
        this.zoomOutTextButton.setIcon(ViewerIcons.INSTANCE.zoomOut());
        this.zoomOutTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onZoomOut();
            }
        });

        this.zoomInTextButton = new TextButton();
        this.zoomInTextButton.setToolTip("Aumentar o zoom");
        this.zoomInTextButton.setIcon(ViewerIcons.INSTANCE.zoomIn());
        this.zoomInTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onZoomIn();
            }
        });

        // The store identifies each item by its name alone.
        this.suggestBox = new LabelledComboBox<SearchData>(new ListStore<SearchData>(new ModelKeyProvider<SearchData>() {
            @Override
            public String getKey(SearchData item) {
                return item.getName();
            }
        }));
        suggestBox.setWidth(120);
        suggestBox.setEditable(true);
        // With the trigger arrow hidden, the box works as a text field with suggestions rather
        // than a drop-down picker.
        suggestBox.setHideTrigger(true);
        suggestBox.addSelectionHandler(new SelectionHandler<SearchData>() {
            @Override
            public void onSelection(SelectionEvent<SearchData> event) {
                onSearch(event.getSelectedItem());
            }
        });
        // Enter runs the same path as the search button. Choosing an item from the list goes
        // through the selection handler above instead.
        suggestBox.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    onSearch();
                }
            }
        });

        this.searchTextButton = new TextButton();
        this.searchTextButton.setToolTip("Buscar");
        this.searchTextButton.setIcon(ViewerIcons.INSTANCE.textSearch());
        this.searchTextButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                onSearch();
            }
        });

        add(zoomOutTextButton);
        add(zoomInTextButton);
        add(cleanZoomTextButton);
        add(suggestBox);
        add(searchTextButton);

        // All five controls start hidden, since both search widgets already exist at this point.
        setEnableZoomTextButtons(false);
    }

    /**
     * Adiciona um handler para alteracoes no zoom.
     *
     * @param l
     *            o listener
     */
    public void addZoomToolbarListener(ZoomToolbarListener l) {
        this.listeners.add(l);
    }

    /**
     * Define qual modelo de unifilar será manipulado por essa barra e preenche lista de elementos possíveis para serem
     * buscados.
     *
     * @param unifilarGWT
     *            o modelo de unifilar.
     */
    public void setNamesToSearch(UnifilarGWT unifilarGWT) {
        // Clearing first drops the previous unifilar's suggestions. Elements with a null name or
        // that are not selectable are skipped: three elements, one unnamed and one not selectable,
        // give one suggestion.
        suggestBox.getStore().clear();
        for (UnifilarElementGWT ue : unifilarGWT.getElements()) {
            String name = ue.getName();
            if (name != null && ue.isSelectable())
                suggestBox.getStore().add(new SearchData(name, ue.getCentroid()));
        }
    }

    /**
     * Ativa ou desativa os botões de zoom, da caixa com a lista sugestão e do botão procurar.
     *
     * @param enabled
     *            true para ativar ou false para desativar.
     */
    public void setEnableZoomTextButtons(boolean enabled) {
        this.zoomInTextButton.setVisible(enabled);
        this.cleanZoomTextButton.setVisible(enabled);
        this.zoomOutTextButton.setVisible(enabled);
        // The null check lets the zoom buttons toggle even when the search widgets are absent.
        // When both exist, all five controls get the same visibility.
        if (this.suggestBox != null && this.searchTextButton != null) {
            this.suggestBox.setVisible(enabled);
            this.searchTextButton.setVisible(enabled);
        }
    }

    /**
     * The chosen item is passed unchanged to each listener, which locates the equipment from its
     * name and centroid.
     */
    protected void onSearch(SearchData item) {
        for (ZoomToolbarListener l : listeners) {
            l.searchEquipment(item);
        }
    }

    protected void onSearch() {
        // When no SearchData is found in the box, an alert is shown and no listener is called.
        SearchData selectedValue = WidgetUtils.getCurrentFieldValue(suggestBox);

        if (selectedValue != null) {
            onSearch(selectedValue);
        } else {
            new AlertMessageBox("Atenção", "Equipamento não selecionado!").show();
        }
    }

    /**
     * Each listener decides its own zoom step; the toolbar only relays the click.
     */
    protected void onZoomIn() {
        for (ZoomToolbarListener l : listeners) {
            l.zoomIn();
        }
    }

    protected void onZoomOut() {
        for (ZoomToolbarListener l : listeners) {
            l.zoomOut();
        }
    }

    /**
     * Asks every listener to return to the initial zoom and undo any panning.
     */
    protected void onCleanZoomAndPanning() {
        for (ZoomToolbarListener l : listeners) {
            l.cleanZoomAndPanning();
        }
    }

}
