package smart.viewer.client.ui.error;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor.Path;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.io.Serializable;

/**
 * One grid row holding a single error description. The empty constructor lets serialization create
 * instances without arguments.
 */
public class GridError implements Serializable{

	private static final long serialVersionUID = 1L;
	private String description;

	public GridError() {
		
	}
	
	public GridError(String description) {
		this.description = description;
		this.setDescription(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Generated through GWT.create; getDescription must keep matching the bean getter so the grid
	 * can read the column. The key is the description, the only property.
	 */
	public interface GridErrorAccessGWT extends PropertyAccess<GridError> {
		GridErrorAccessGWT INSTANCE = GWT.create(GridErrorAccessGWT.class);

		@Path("description")
		ModelKeyProvider<GridError> getId();

		ValueProvider<GridError, String> getDescription();
	}	
}
