/*
 * Lists the error categories and, for each, which detail fields apply: location, type, sub-type
 * and voltage level. STATE and MODEL use all four flags; DIAGRAM uses only location and type.
 */
package smart.viewer.client.model.error;

public enum ErrorTypeGWT {
	STATE(true,true,true,true),
	DIAGRAM(true,true,false,false),
	MODEL(true,true,true,true);
	
	private boolean hasLocation;
	private boolean hasType;
	private boolean hasSubType;
	private boolean hasVoltageLevel;
	
	/**
	 * Sets each flag through its public setter, so the flags stay mutable, and a setter call
	 * changes that constant for every user of the enum.
	 */
	ErrorTypeGWT(boolean hasLocation, boolean hasType, boolean hasSubType, boolean hasVoltageLevel) {
		setHasLocation(hasLocation);
		setHasType(hasType);
		setHasSubType(hasSubType);
		setHasVoltageLevel(hasVoltageLevel);
	}

	public boolean hasLocation() {
		return hasLocation;
	}

	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
	}

	public boolean hasType() {
		return hasType;
	}

	public void setHasType(boolean hasType) {
		this.hasType = hasType;
	}

	public boolean hasSubType() {
		return hasSubType;
	}

	public void setHasSubType(boolean hasSubType) {
		this.hasSubType = hasSubType;
	}

	public boolean hasVoltageLevel() {
		return hasVoltageLevel;
	}

	public void setHasVoltageLevel(boolean hasVoltageLevel) {
		this.hasVoltageLevel = hasVoltageLevel;
	}

}
