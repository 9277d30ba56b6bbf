/*
 * Carries one batch of real-time data as a serializable value: measurement values keyed by string,
 * a per-key map of boolean equipment properties, and a success flag. Every field starts null and
 * is filled only through setters, and the getters hand back the held maps themselves.
 */
package smart.viewer.client.model.snapshot;

import java.io.Serializable;
import java.util.Map;

import smart.viewer.client.model.equipment.EquipmentPropertyEnumGWT;

public class RealTimeCollectGWT implements Serializable {

	private static final long serialVersionUID = 1L;
	private Map<String, String> measurementsValues;
	private Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> equipProperties;
	/**
	 * Boxed, so it stays null until setSuccess is called, and unboxing it before then throws.
	 */
	private Boolean success;

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public Map<String, String> getMeasurementsValues()
	{
		return measurementsValues;
	}

	public void setMeasurementsValues(Map<String, String> measurementsValues)
	{
		this.measurementsValues = measurementsValues;
	}

	public Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> getEquipProperties()	{
		return equipProperties;
	}

	public void setEquipProperties(Map<String, Map<EquipmentPropertyEnumGWT, Boolean>> equipProperties)
	{
		this.equipProperties = equipProperties;
	}
}
