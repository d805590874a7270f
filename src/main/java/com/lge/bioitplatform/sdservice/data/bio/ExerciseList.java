package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for an ExerciseData array plus a count that is held separately.
 */
public class ExerciseList implements Parcelable {
	private int num = 0;
	private ExerciseData[] exerciseList = null;
	
	/**
	 * Default constructor
	 */
	public ExerciseList() {
		// default constructor
	}
	
	/**
	 * Getter method returning list size
	 * 
	 * @return list size
	 */
	public int getSize() {
		return num;
	}
	
	/**
	 * Getter method returning exercise list
	 * 
	 * @return exercise list
	 */
	public ExerciseData[] getExerciseList() {
		return exerciseList;
	}
	
	/**
	 * Setter method for exercise list size
	 * 
	 * @param num
	 *            int
	 */
	public void setSize(int num) {
		this.num = num;
	}
	
	/**
	 * Setter method for exercise list
	 * 
	 * @param list
	 *            ExerciseData[]
	 */
	public void setExerciseList(ExerciseData[] list) {
		exerciseList = list;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The count is written first and independently of the array. getSize can therefore differ
		// from the array length when the two setters disagree.
		dest.writeInt(num);
		dest.writeParcelableArray(exerciseList, 0);
	}
	
	public static final Parcelable.Creator<ExerciseList> CREATOR =
			new Parcelable.Creator<ExerciseList>() {
				
				public ExerciseList createFromParcel(Parcel in) {
					ExerciseList r = new ExerciseList();
					r.num = in.readInt();
					// The ExerciseData class loader lets the parcel locate the CREATOR for each
					// element.
					Parcelable[] arr = in
							.readParcelableArray(ExerciseData.class
									.getClassLoader());
					// Each element is cast separately because the returned Parcelable[] is not an
					// ExerciseData[].
					if (arr != null) {
						r.exerciseList = new ExerciseData[arr.length];
						for ( int i = 0; i < arr.length; i++ ) {
							r.exerciseList[i] = (ExerciseData) arr[i];
						}
					}
					return r;
				}
				
				public ExerciseList[] newArray(int size) {
					return new ExerciseList[size];
				}
			};
}
