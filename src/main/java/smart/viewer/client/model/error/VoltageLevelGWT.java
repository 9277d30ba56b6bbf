/*
 * Enumerates voltage levels and maps a string to one of them by name.
 */
package smart.viewer.client.model.error;

import java.io.Serializable;

public enum VoltageLevelGWT implements Serializable {
	KV138,
	KV13_8,
	KV230,
	KV500,
	KV6,
	KV69,
	KV9;
	
	/**
	 * Compares names case-insensitively, so "kv69" finds KV69; null or unmatched input yields
	 * null.
	 */
	public static VoltageLevelGWT getVoltageLevel(String selectedVoltage)
	{
		if(selectedVoltage == null){
			return null;
		}
		for (VoltageLevelGWT vt : values()) {
			if(vt.name().toUpperCase().equals(selectedVoltage.toUpperCase()))
				return vt;
		}
		return null;
	}
}
