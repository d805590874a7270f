/*
 * Reads and updates the stored user profile through HealthDataProvider. getInstance returns a new
 * object on each call because the constructor is private and nothing is cached. Each getter calls
 * getUserInfo anew, so reading several fields queries the provider several times.
 */
package com.lge.lifetracker.layer.proxy.providers;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.layer.data.PersonData;

public class ProfileProvider {
    private final HealthDataProvider mHealthDataProvider;

    private ProfileProvider(Context context) {
        mHealthDataProvider = HealthDataProvider.getInstance(context.getApplicationContext());
    }

    public static ProfileProvider getInstance(Context context) {
        return new ProfileProvider(context);
    }

    /**
     * A null person gives a PersonData with default id and default flag.
     */
    private PersonData convertToPersonData(Person person) {
        PersonData result = new PersonData();
        if (person != null) {
            result.setId(person.getID());
            result.setDefault(person.isDefault());
        }
        return result;
    }

    public boolean isExistPersonInfo(){
        return mHealthDataProvider.isExistUserInfo();
    }

    //UserInfo Getter
    public int getGender() {
        // Calls getGender on the result of getUserInfo directly, with no null check of its own.
        return mHealthDataProvider.getUserInfo().getGender();
    }

    public float getHeight() {
        return mHealthDataProvider.getUserInfo().getHeight();
    }

    public float getWeight() {
        return mHealthDataProvider.getUserInfo().getWeight();
    }

    public float getTargetWeight() {
        return mHealthDataProvider.getUserInfo().getTargetWeight();
    }

    public PersonData getPerson() {
        return convertToPersonData(mHealthDataProvider.getUserInfo());
    }

    //Update
    public void updateUserWeight(final long time, final double weight) {
        try {
            mHealthDataProvider.updateUserWeight(time, (float)weight);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
    }

    public void updateUserTargetWeight(final long id, final double targetWeight) {
        try {
            mHealthDataProvider.updateUserTargetWeight(id, (float)targetWeight);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
    }

}
