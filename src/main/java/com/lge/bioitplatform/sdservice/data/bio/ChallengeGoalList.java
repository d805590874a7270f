package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to get list for ChallengeGoalData
 *
 * @see ChallengeGoalData
 */
public class ChallengeGoalList implements Parcelable {
    /**
     * Parceled as its own int. It is never derived from or compared with the array length, so
     * callers should not assume the two match.
     */
    private int num = 0;
    private ChallengeGoalData[] challengeGoalList = null;

    /**
     * Get size fo list
     *
     * @return Size of list
     */
    public int getSize() {return num;}

    /**
     * Get list for ChallengeGoalData
     *
     * @return Array for ChallengeGoalData
     */
    public ChallengeGoalData[] getChallengeGoalList() {
        return challengeGoalList;
    }

    /**
     * Set size for list
     *
     * @param num size for list
     */
    public void setSize(int num) {
        this.num = num;
    }

    /**
     * Set list for ChallengeGoalData
     *
     * @param challengeGoalList list for ChallengeGoalData
     */
    public void setChallengeGoalList(ChallengeGoalData[] challengeGoalList) {
        this.challengeGoalList = challengeGoalList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        // Elements are written with their class names and a flags value of 0, whatever flags this
        // method receives.
        dest.writeParcelableArray(challengeGoalList, 0);
    }

    /**
     * Constructor for parcel interface
     */
    public static final Parcelable.Creator<ChallengeGoalList> CREATOR = new Creator<ChallengeGoalList>() {
        public ChallengeGoalList createFromParcel(Parcel source) {
            ChallengeGoalList instance = new ChallengeGoalList();
            instance.num = source.readInt();

            Parcelable[] rawDataArray = source.readParcelableArray(ChallengeGoalData.class.getClassLoader());
            // The read yields Parcelable[], which cannot be cast to ChallengeGoalData[] as a
            // whole, so each element is cast and copied into a new typed array.
            if (rawDataArray != null) {
                instance.challengeGoalList = new ChallengeGoalData[rawDataArray.length];
                for(int i=0;i<rawDataArray.length;i++)
                    instance.challengeGoalList[i]=(ChallengeGoalData)rawDataArray[i];
            }

            return instance;
        }

        public ChallengeGoalList[] newArray(int size) {
            return new ChallengeGoalList[size];
        }
    };
}
