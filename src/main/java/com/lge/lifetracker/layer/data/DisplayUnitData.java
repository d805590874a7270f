/*
 * Wraps a platform DisplayUnit's integer unit value. Instances come only from from(), and a null
 * source leaves the value at UNIT_UNKNOWN (-1).
 */
package com.lge.lifetracker.layer.data;

import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;

public class DisplayUnitData {
	public static final int UNIT_UNKNOWN = -1;

	private int mUnitValue = UNIT_UNKNOWN;

	/**
	 * Private, so from() is the only way to build an instance.
	 */
	private DisplayUnitData() {}

	public int getUnitValue() {
		return mUnitValue;
	}

	private void setUnitValue(int unitValue) {
		this.mUnitValue = unitValue;
	}

	//unit value is come from DisplayUnit.getDisplayUnitValue()
	public static DisplayUnitData from(DisplayUnit displayUnit) {
		DisplayUnitData data = new DisplayUnitData();

		if (displayUnit != null) {
			data.setUnitValue(displayUnit.getDisplayUnitValue());
		}
		
		return data;
	}
	
}
