/*
 * Holds one block of activity values, a long time offset followed by fourteen int totals and
 * durations, and moves them across an Android Parcel. The constructor zeroes every field, and
 * createFromParcel builds through it before overwriting each field from the parcel. writeToParcel
 * and createFromParcel must list the fields in the same order with the same types; tmOffset is the
 * only long, and reading it with readInt would shift every later value.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AmData implements Parcelable {
	/**
	 * The only long field; it is written and read first.
	 */
	private long tmOffset;
	private int cal;
	private int step;
	private int distance;
	private int typeCnt;
	private int walkDur;
	private int runDur;
	private int adlDur;
	private int climbUp;
	private int climbDown;
	private int cycling;
	private int hiking;
	private int inlineskate;
	private int skiing;
	private int exerciseStep;
	
	/**
	 * Sets the same zeros Java would give by default, so a fresh instance reads as all zeros.
	 */
	public AmData() {
		tmOffset = 0;
		cal = 0;
		step = 0;
		distance = 0;
		typeCnt = 0;
		walkDur = 0;
		runDur = 0;
		adlDur = 0;
		climbUp = 0;
		climbDown = 0;
		cycling = 0;
		hiking = 0;
		inlineskate = 0;
		skiing = 0;
		exerciseStep = 0;
	}
	
	public long getTmOffset() {
		return tmOffset;
	}
	
	public int getCalorie() {
		return cal;
	}
	
	public int getStep() {
		return step;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public int getTypeCnt() {
		return typeCnt;
	}
	
	public int getWalkDur() {
		return walkDur;
	}
	
	public int getRunDur() {
		return runDur;
	}
	
	public int getAdlDur() {
		return adlDur;
	}

	public int getClimbUp() {
		return climbUp;
	}

	public int getClimbDown() {
		return climbDown;
	}

	public int getCycling() {
		return cycling;
	}

	public int getHiking() {
		return hiking;
	}

	public int getInlineskate() {
		return inlineskate;
	}

	/**
	 * Returns the skiing field, which setSking assigns.
	 */
	public int getSking() {
		return skiing;
	}
	
	public int getExerciseStep() {
		return exerciseStep;
	}
	
	public void setTmOffset(long tmOffset) {
		this.tmOffset = tmOffset;
	}
	
	public void setCalorie(int cal) {
		this.cal = cal;
	}
	
	public void setStep(int step) {
		this.step = step;
	}
	
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	public void setTypeCnt(int typeCnt) {
		this.typeCnt = typeCnt;
	}
	
	public void setWalkDur(int walkDur) {
		this.walkDur = walkDur;
	}
	
	public void setRunDur(int runDur) {
		this.runDur = runDur;
	}
	
	public void setAdlDur(int adlDur) {
		this.adlDur = adlDur;
	}
	
	public void setClimbUp(int climbUp) {
		this.climbUp = climbUp;
	}

	public void setClimbDown(int climbDown) {
		this.climbDown = climbDown;
	}

	public void setCycling(int cycling) {
		this.cycling = cycling;
	}

	public void setHiking(int hiking) {
		this.hiking = hiking;
	}

	public void setInlineskate(int inlineskate) {
		this.inlineskate = inlineskate;
	}
	
	public void setSking(int skiing) {
		this.skiing = skiing;
	}
	
	public void setExerciseStep(int exerciseStep) {
		this.exerciseStep = exerciseStep;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeLong(tmOffset);
		data.writeInt(cal);
		data.writeInt(step);
		data.writeInt(distance);
		data.writeInt(typeCnt);
		
		data.writeInt(walkDur);
		data.writeInt(runDur);
		data.writeInt(adlDur);
		data.writeInt(climbUp);
		data.writeInt(climbDown);
		
		data.writeInt(cycling);
		data.writeInt(hiking);
		data.writeInt(inlineskate);
		data.writeInt(skiing);
		data.writeInt(exerciseStep);
	}
	
	public static final Parcelable.Creator<AmData> CREATOR = new Creator<AmData>() {

		@Override
		public AmData createFromParcel(Parcel source) {
			// Fields are private, but the anonymous CREATOR is nested in AmData, so it may assign
			// them directly.
			AmData amData = new AmData();
			amData.tmOffset 	=  source.readLong();
			amData.cal 			=  source.readInt();
			amData.step 		=  source.readInt();
			amData.distance 	=  source.readInt();
			amData.typeCnt 		=  source.readInt();
			
			amData.walkDur 		=  source.readInt();
			amData.runDur 		=  source.readInt();
			amData.adlDur 		=  source.readInt();
			amData.climbUp 		=  source.readInt();
			amData.climbDown 	=  source.readInt();
			
			amData.cycling 		=  source.readInt();
			amData.hiking 		=  source.readInt();
			amData.inlineskate 	=  source.readInt();
			amData.skiing 		=  source.readInt();
			amData.exerciseStep =  source.readInt();
			
			return amData;
		}

		@Override
		public AmData[] newArray(int size) {
			return new AmData[size];
		}
	};
}
