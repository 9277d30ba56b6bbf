/*
 * Shows, in a two-column grid headed "Propriedades", the state name and value pairs the server
 * returns for a list of equipment names and a states id. reloadPropertiesTable makes the
 * asynchronous request, and its success callback refills the stores. The grid built in buildLayout
 * reads from storeStatus, so each reload replaces the grid's rows in place. The grid and its store
 * are built in the constructor, so they exist before any reload.
 */
package smart.viewer.client.ui.unifilar.realtime;

import com.google.gwt.core.client.GWT;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.smartiks.voldemort.view.client.util.ApplicationCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import smart.viewer.client.model.equipment.EquipmentPropertyGWT;
import smart.viewer.client.services.ViewerServices;

public class PropertiesGrid extends ContentPanel {

    /**
     * Generated property access: its id provider keys both stores, and its name and value
     * providers feed the two grid columns.
     */
    private static final EquipmentPropertyGWT.EquipmentPropertyAccessGWT props = GWT.create(EquipmentPropertyGWT.EquipmentPropertyAccessGWT.class);

    private ListStore<EquipmentPropertyGWT> storeStatus;
    private ListStore<EquipmentPropertyGWT> storeEquipProperty = new ListStore<EquipmentPropertyGWT>(props.getId());

    public PropertiesGrid() {
        // INITIALIZING STORE

        storeStatus = new ListStore<EquipmentPropertyGWT>(props.getId());
        storeEquipProperty = new ListStore<EquipmentPropertyGWT>(props.getId());

        buildLayout();
    }

    private void buildLayout() {

        setHeaderVisible(true);
        setHeadingText("Propriedades");
        setBodyBorder(false);
        setBorders(false);

        storeEquipProperty = new ListStore<EquipmentPropertyGWT>(props.getId());

        // CREATING STATUS GRID
        List<ColumnConfig<EquipmentPropertyGWT, ?>> configStatus = new ArrayList<ColumnConfig<EquipmentPropertyGWT, ?>>();

        // First column shows each property's name under the header "Estado"; the second shows its
        // value under "Valor".
        ColumnConfig<EquipmentPropertyGWT, String> statusNameColumn = new ColumnConfig<EquipmentPropertyGWT, String>(props.getName());
        statusNameColumn.setHeader("Estado");
        TextField statusNameText = new TextField();
        statusNameText.setAllowBlank(false);
        configStatus.add(statusNameColumn);

        ColumnConfig<EquipmentPropertyGWT, String> statusValueColumn = new ColumnConfig<EquipmentPropertyGWT, String>(props.getValue());
        statusValueColumn.setHeader("Valor");
        TextField statusValueText = new TextField();
        statusValueText.setAllowBlank(false);
        configStatus.add(statusValueColumn);

        // This is the store the grid below is bound to and the one updateStatusEquip fills, so
        // reassigning storeStatus later would leave the grid showing stale rows.
        storeStatus = new ListStore<EquipmentPropertyGWT>(props.getId());

        Grid<EquipmentPropertyGWT> gridStatus = new Grid<EquipmentPropertyGWT>(storeStatus, new ColumnModel<EquipmentPropertyGWT>(configStatus));
        // Force-fit stretches the two columns to the grid's width; the height is fixed at 125
        // pixels.
        gridStatus.getView().setForceFit(true);
        gridStatus.setHeight(125);

        ContentPanel panelStatus = new ContentPanel();
        panelStatus.setHeaderVisible(false);
        panelStatus.setBodyBorder(false);
        panelStatus.setBorders(false);
        panelStatus.add(gridStatus);

        // MONTAR O PAINEL RAIZ
        add(panelStatus);
    }

    /**
     * Only onSuccess touches the stores, so a failed call leaves the previous rows on screen. The
     * equipNames list is kept by the callback and read once the reply arrives.
     */
    public void reloadPropertiesTable(final List<String> equipNames, String statesId) {
         ViewerServices.getInstance().getService().getSameEquipmentProperty(equipNames, statesId,
                 new ApplicationCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        updateEquipPanel(equipNames);
                        updateStatusEquip(result);
                    }
                });
    }

    private void updateEquipPanel(List<String> equipNames) {
        storeEquipProperty.clear();
        for (String equipName : equipNames) {
            // Each name is inserted at index 0, which reverses the order: names A, B, C end up
            // stored as C, B, A.
            storeEquipProperty.add(0, new EquipmentPropertyGWT(equipName));
        }
    }

    private void updateStatusEquip(Map<String, String> status) {
        storeStatus.clear();
        for (String statusName : status.keySet()) {
            // One row per map entry. Inserting at index 0 puts the last key iterated at the top,
            // and the key order is whatever the returned Map yields.
            storeStatus.add(0, new EquipmentPropertyGWT(statusName, status.get(statusName)));
        }
    }
}
