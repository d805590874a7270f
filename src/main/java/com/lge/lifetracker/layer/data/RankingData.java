/*
 * Holds one entry of a ranking list in the app's own form: rank, calories, steps, distance,
 * comment and the person's contact and display details. fromProviderRankingData copies a platform
 * RankingData into it and scales calories and distance by 0.001 on the way. The rest is accessors
 * plus value equality over every instance field. hashCode mixes the same fourteen fields, so equal
 * objects hash alike.
 */
package com.lge.lifetracker.layer.data;

public class RankingData {
	private final static String TAG = RankingData.class.getSimpleName();

	private String mBuddyId;
	/**
	 * Starts at 1 rather than 0, so an instance built from a null provider record reports rank 1.
	 */
	private int mRank = 1;
	private String mMeasurementTime;
	private double mCalories;
	private int mStep;
	private double mDistance;
	private String mComment;
	private int mIsMyRank;

	private String mFirstName;
	private String mLastName;
	private String mEmail;
	private String mPhone;
	private String mPhotoURI;
	private String mDisplayName;


	/**
	 * A null source still yields a new instance holding only defaults (rank 1, zero numbers and
	 * null strings), so the method never returns null.
	 */
	public static RankingData fromProviderRankingData(com.lge.bioitplatform.sdservice.data.bio.RankingData data){
		
		RankingData rankingData = new RankingData();
		if(data == null){
			return rankingData;
		}

		rankingData.setRank(data.getRank());
		// Both values are scaled by 0.001 as they are copied: a provider calorie value of 2500
		// becomes 2.5, and a distance of 1234 becomes 1.234.
		rankingData.setCalories(data.getCalories() * 0.001);
		rankingData.setDistance(data.getDistance() * 0.001);
		rankingData.setStep(data.getStep());
		rankingData.setIsMyRank(data.getIsmyrank());

		rankingData.setComment(data.getComment());
		rankingData.setEmail(data.getEmail());
		rankingData.setPhone(data.getPhone());
		rankingData.setFirstName(data.getFirstName());
		rankingData.setLastName(data.getLastName());
		rankingData.setMeasurementTime(data.getMeasurement_time());
		rankingData.setPhotoURI(data.getPhotoUri());
		rankingData.setDisplayName(data.getDisplayName());


		// mBuddyId is never copied from the provider record, so it stays null until setBuddyId is
		// called, and two converted entries match on that field.
		return rankingData;
	}

	public String getBuddyId() {
		return mBuddyId;
	}

	public void setBuddyId(String buddyId) {
		this.mBuddyId = buddyId;
	}

	public int getRank() {
		return mRank;
	}

	public void setRank(int rank) {
		this.mRank = rank;
	}

	public String getMeasurementTime() {
		return mMeasurementTime;
	}

	public void setMeasurementTime(String measurementTime) {
		this.mMeasurementTime = measurementTime;
	}

	public double getCalories() {
		return mCalories;
	}

	public void setCalories(double calories) {
		this.mCalories = calories;
	}

	public int getStep() {
		return mStep;
	}

	public void setStep(int step) {
		this.mStep = step;
	}

	public double getDistance() {
		return mDistance;
	}

	public void setDistance(double distance) {
		this.mDistance = distance;
	}

	public String getComment() {
		return mComment;
	}

	public void setComment(String comment) {
		this.mComment = comment;
	}
	
	public int getIsMyRank() {
		return mIsMyRank;
	}

	public void setIsMyRank(int isMyRank) {
		this.mIsMyRank = isMyRank;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		this.mEmail = email;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public void setPhotoURI(String photoURI) {
		this.mPhotoURI = photoURI;
	}

	public String getPhotoURI() {
		return mPhotoURI;
	}

	public void setDisplayName(String displayName) {
		this.mDisplayName = displayName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Unlike the exact class check in HealthData, instanceof lets a subclass instance compare
		// equal to a RankingData.
		if (!(o instanceof RankingData)) return false;

		RankingData that = (RankingData) o;

		// Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, which
		// agrees with the doubleToLongBits hashing below.
		if (Double.compare(that.mCalories, mCalories) != 0) return false;
		if (Double.compare(that.mDistance, mDistance) != 0) return false;
		if (mIsMyRank != that.mIsMyRank) return false;
		if (mRank != that.mRank) return false;
		if (mStep != that.mStep) return false;
		// Each string pair matches when both are null or when String.equals says they are equal.
		if (mBuddyId != null ? !mBuddyId.equals(that.mBuddyId) : that.mBuddyId != null)
			return false;
		if (mComment != null ? !mComment.equals(that.mComment) : that.mComment != null) return false;


		if(mDisplayName != null ? !mDisplayName.equals(that.mDisplayName) : that.mDisplayName != null)
			return false;
		if(mEmail != null ? !mEmail.equals(that.mEmail) : that.mEmail != null)
			return false;
		if(mFirstName != null ? !mFirstName.equals(that.mFirstName) : that.mFirstName != null)
			return false;
		if(mLastName != null ? !mLastName.equals(that.mLastName) : that.mLastName != null)
			return false;
		if(mMeasurementTime != null ? !mMeasurementTime.equals(that.mMeasurementTime) : that.mMeasurementTime != null)
			return false;
		if(mPhone != null ? !mPhone.equals(that.mPhone) : that.mPhone != null)
			return false;
		// The last field check decides the result directly through its if/else instead of falling
		// through to a final return.
		if(mPhotoURI != null ? !mPhotoURI.equals(that.mPhotoURI) : that.mPhotoURI != null)
			return false;
		else
			return true;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		// Null strings count as 0 in the mix.
		result = (mBuddyId != null ? mBuddyId.hashCode() : 0);
		result = 31 * result + mRank;
		result = 31 * result + (mMeasurementTime != null ? mMeasurementTime.hashCode() : 0);
		// Each double goes in through its raw bit pattern, folded from 64 to 32 bits by XORing the
		// high half onto the low half.
		temp = Double.doubleToLongBits(mCalories);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + mStep;
		temp = Double.doubleToLongBits(mDistance);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (mComment != null ? mComment.hashCode() : 0);
		result = 31 * result + mIsMyRank;
		result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
		result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
		result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
		result = 31 * result + (mPhone != null ? mPhone.hashCode() : 0);
		result = 31 * result + (mPhotoURI != null ? mPhotoURI.hashCode() : 0);
		result = 31 * result + (mDisplayName != null ? mDisplayName.hashCode() : 0);
		return result;
	}
}
