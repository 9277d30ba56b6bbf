/*
 * Joins two SimpleSwitchGWT instances, a left one and a right one, into a single switch whose
 * state is read from or written to both halves. Name, id and coordinates come from the left
 * switch. isOpen and isExistsInTheTopology report true only when both halves report true, and the
 * matching setters write the same value to each half. Both halves must be set before any of these
 * calls, because each of them dereferences both.
 */
package smart.viewer.client.model.equipment;

import smart.viewer.client.ui.jsni.DoubleSimpleSwitchJSNI;
import smart.viewer.client.ui.jsni.UnifilarElementWidget;
import smart.viewer.client.ui.unifilar.UnifilarWidget;

public class DoubleSimpleSwitchGWT  extends SwitchGWT {
	private static final long serialVersionUID = 1L;
	private SimpleSwitchGWT switchLeft;
	private SimpleSwitchGWT switchRight;
	private boolean isHorizontal;
	
	public DoubleSimpleSwitchGWT() { }
	
	/**
	 * The left switch must be non-null here, since its name and id become this switch's name and
	 * id.
	 */
	public DoubleSimpleSwitchGWT(SimpleSwitchGWT simpleSwitchLeft, SimpleSwitchGWT simpleSwitchRight, boolean isHorizontal)
	{
		this.switchLeft = simpleSwitchLeft;
		this.switchRight = simpleSwitchRight;
		this.isHorizontal = isHorizontal;
		this.setName(switchLeft.getName());
		this.setId(simpleSwitchLeft.getId());
	}
	
	/**
	 * Only the left switch's coordinates are returned; the right switch's position is never
	 * consulted.
	 */
	@Override
	public double[] getCoordinates() { return getSwitchLeft().getCoordinates(); }
	
	public SimpleSwitchGWT getSwitchLeft() { return switchLeft; }
	public void setSwitchLeft(SimpleSwitchGWT switchLeft) { this.switchLeft = switchLeft; }
	public SimpleSwitchGWT getSwitchRight() { return switchRight; }
	public void setSwitchRight(SimpleSwitchGWT switchRight) { this.switchRight = switchRight; }
	
	@Override
	public boolean isOpen() {
		// For example, left open and right closed gives false; only both open gives true.
		if(switchLeft.isOpen() && switchRight.isOpen()) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getName() {
		return this.switchLeft.getName();
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof DoubleSimpleSwitchGWT)) {
			return false;
		}
		DoubleSimpleSwitchGWT doubleSimpleSwitch = (DoubleSimpleSwitchGWT)o;
		// Equality compares the halves pairwise, left to left and right to right, through
		// SimpleSwitchGWT.equals, which compares names. The horizontal flag plays no part.
		if(doubleSimpleSwitch.getSwitchRight().equals(switchRight) && doubleSimpleSwitch.getSwitchLeft().equals(switchLeft)) {
			return true;
		}
		return false;
	}
	
	public boolean isHorizontal() {
		return isHorizontal;
	}

	public void setHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}
	
	@Override
	public void setExistsInTheTopology(boolean existsInTheTopology) {
		// Stores nothing on this object; the flag lives only in the two halves, and the getter
		// below reads it back from them.
		getSwitchLeft().setExistsInTheTopology(existsInTheTopology);
		getSwitchRight().setExistsInTheTopology(existsInTheTopology);
	}
	
	@Override
	public boolean isExistsInTheTopology() {
		if(switchLeft.isExistsInTheTopology() && switchRight.isExistsInTheTopology()) {
			return true;
		}
		return false;
	}

	@Override
	public void setOpen(boolean isOpen) {
		getSwitchLeft().setOpen(isOpen);
		getSwitchRight().setOpen(isOpen);
	}

	@Override
	public UnifilarElementWidget<?> createJSNI(UnifilarWidget container) {
		return new  DoubleSimpleSwitchJSNI(container, this);
	}
	
}
