/*
 * Holds one grid row of the non-supervised equipment dialog: an equipment name and its state
 * label. The nested PropertyAccess interface lets GXT reach these fields by property path, so the
 * store key and the name column both read through getName, while the state column reads getState
 * and writes edits through setState.
 */
package smart.viewer.client.ui.unifilar.notsupervised;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor.Path;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;

public class NotSupervisedEquipmentGrid implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * GWT.create generates this accessor, and its providers are resolved from the bean's property
	 * names, given by their paths.
	 */
	public interface NotSupervisedEquipmentGridAccessGWT extends
			PropertyAccess<NotSupervisedEquipmentGrid> {
		static final NotSupervisedEquipmentGridAccessGWT INSTANCE = GWT.create(NotSupervisedEquipmentGridAccessGWT.class);

		/**
		 * Key and name column share the path, so a row's key is its equipment name.
		 */
		@Path("name")
		ModelKeyProvider<NotSupervisedEquipmentGrid> getId();

		@Path("name")
		ValueProvider<NotSupervisedEquipmentGrid, String> getEquipmentName();
		
		@Path("state")
		ValueProvider<NotSupervisedEquipmentGrid, String> getState();
	}
	

	private String equipmentName;
	private String state;
	
	public NotSupervisedEquipmentGrid() {
	}
	
	public NotSupervisedEquipmentGrid(String equipmentName, String state){
		setEquipmentName(equipmentName);
		setState(state);
	}

	public void setEquipmentName(String name) {
		equipmentName = name;
	}

	public String getName() {
		return equipmentName;
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}	
}
