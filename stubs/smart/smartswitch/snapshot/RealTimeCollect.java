// Stand-in for the core library's RealTimeCollect (not served by any registry): only the members SmartViewer calls.
package smart.smartswitch.snapshot;

import java.util.Map;

import smart.smartswitch.property.EquipmentPropertyEnum;

public class RealTimeCollect {

	private Map<String, String> measurementsValues;

	private Map<String, Map<EquipmentPropertyEnum, Boolean>> equipProperties;

	private boolean success;

	public RealTimeCollect(Map<String, String> measurementsValues, Map<String, Map<EquipmentPropertyEnum, Boolean>> equipProperties, boolean success) {
		this.measurementsValues = measurementsValues;
		this.equipProperties = equipProperties;
		this.success = success;
	}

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
