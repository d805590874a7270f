/*
 * Plain holder for a start and end offset, both long, and an int extra value; it is not
 * Parcelable, and every field stays zero until a setter runs.
 */
package com.lge.bioitplatform.data;

public class TimeRange {
	private long startTmOffset;
	private long endTmOffset;
	private int extraVal;

	public long getStartTmOffset() {
		return startTmOffset;
	}

	public long getEndTmOffset() {
		return endTmOffset;
	}

	public int getExtraVal() {
		return extraVal;
	}

	public void setStartTmOffset(long startTmOffset) {
		this.startTmOffset = startTmOffset;
	}

	public void setEndTmOffset(long endTmOffset) {
		this.endTmOffset = endTmOffset;
	}

	public void setExtraVal(int extraVal) {
		this.extraVal = extraVal;
	}

}
