/*
 * Keeps a two-way lookup between sub-type codes and their descriptions, with both maps filled
 * together by addSubType so either side can be translated into the other.
 */
package smart.viewer.client.model.error;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubTypesGWT implements Serializable {
    private static final long serialVersionUID = -4136405051578849469L;
	private Map<String, String> mapCodeDescription = new HashMap<String,String>();
	private Map<String, String> mapDescriptionCode = new HashMap<String,String>();
	
	/**
	 * With a repeated description the maps diverge: adding (A, x) then (B, x) makes getCode(x)
	 * return B while getDescription(A) still returns x.
	 */
	public void addSubType(String code, String description) {
		mapCodeDescription.put(code, description);
		mapDescriptionCode.put(description, code);
	}
	
	/**
	 * Returns null for a code never added.
	 */
	public String getDescription(String code) {
		return mapCodeDescription.get(code);
	}
	
	public String getCode(String description) {
		return mapDescriptionCode.get(description);
	}

	/**
	 * The descriptions in alphabetical order.
	 */
	public List<String> getDescriptions() {
		// Sorts a copy of the description keys, so the map itself is untouched.
		List<String> descriptions = new ArrayList<String>(mapDescriptionCode.keySet());
		Collections.sort(descriptions);
		return descriptions;
	}
}
