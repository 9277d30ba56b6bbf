/*
 * Holds one error report as a serializable value: a message, an ErrorTypeGWT category, a free-text
 * sub-type and a voltage level. Message and type are fixed by the four-argument constructor, while
 * sub-type and voltage level can change later through setters.
 */
package smart.viewer.client.model.error;

import java.io.Serializable;

public class ErrorGWT implements Serializable {
    private static final long serialVersionUID = 1L;
	private String message;
	private ErrorTypeGWT type;
	private String subType;
	private VoltageLevelGWT voltageLevel;
	
	public ErrorGWT(String message, ErrorTypeGWT type,String subType,VoltageLevelGWT voltageLevel) {
		this.message = message;
		this.type = type;
		this.subType = subType;
		this.voltageLevel = voltageLevel;
	}
	
	/**
	 * Leaves every field null; GWT RPC serialization needs a no-argument constructor.
	 */
	public ErrorGWT() {

	}

	public String getMessage() {
		return message;
	}

	public ErrorTypeGWT getType() {
		return type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public VoltageLevelGWT getVoltageLevel() {
		return voltageLevel;
	}

	public void setVoltageLevel(VoltageLevelGWT voltageLevel)
	{
		this.voltageLevel = voltageLevel;
	}
}
