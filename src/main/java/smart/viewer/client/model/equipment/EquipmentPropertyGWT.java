/*
 * Serializable name/value pair for one equipment property. The nested GXT PropertyAccess interface
 * lets GXT stores and grids read its fields, and it uses the name as each record's key.
 */
package smart.viewer.client.model.equipment;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor.Path;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;

public class EquipmentPropertyGWT implements Serializable {
	
	private static final long serialVersionUID = 3175101411706741826L;
	private String value;
	private String name;
	
	public interface EquipmentPropertyAccessGWT extends PropertyAccess<EquipmentPropertyGWT>{
	    /**
	     * GWT.create generates the implementation during GWT compilation. getName and getValue
	     * bind to the getters of the same names.
	     */
	    public static final EquipmentPropertyAccessGWT INSTANCE = GWT.create(EquipmentPropertyAccessGWT.class);

	    @Path("name")
	    public ModelKeyProvider<EquipmentPropertyGWT> getId();
	    public ValueProvider<EquipmentPropertyGWT, String> getName();
	    public ValueProvider<EquipmentPropertyGWT, String> getValue();
	}
	
	public EquipmentPropertyGWT() { }
	
	/**
	 * The value is left null.
	 */
	public EquipmentPropertyGWT(String statusName){
		this.setName(statusName);
	}
	
	public EquipmentPropertyGWT(String statusName, String statusValue){
		this.setName(statusName);
		this.setValue(statusValue);
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
