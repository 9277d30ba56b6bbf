// Stand-in for the core library's RealTimeCollect (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.snapshot;

import java.util.HashMap;
import java.util.Map;

import smart.smartswitch.property.EquipmentPropertyEnum;

public class RealTimeCollect {

	private Map<String, String> measurementsValues = new HashMap<String, String>();

	private Map<String, Map<EquipmentPropertyEnum, Boolean>> equipProperties = new HashMap<String, Map<EquipmentPropertyEnum, Boolean>>();

	private boolean success;

	public Map<String, String> getMeasurementsValues() {
		return measurementsValues;
	}

	public Map<String, Map<EquipmentPropertyEnum, Boolean>> getEquipProperties() {
		return equipProperties;
	}

	public boolean isSuccess() {
		return success;
	}
}
