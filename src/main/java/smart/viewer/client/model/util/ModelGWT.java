/*
 * Contract for objects that expose a String label and an Integer id.
 */
package smart.viewer.client.model.util;

public interface ModelGWT {

	String getLabel();
	
	Integer getId();
}
