/*
 * Converts the user profile between the SDK Person and the app's ProfileData. On the SDK side
 * height is in centimetres and weight in kilograms, and gender is translated through SettingUtils
 * in each direction.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.settings.SettingUtils;

import org.joda.time.DateTime;

public class ProfileConverter {


    public static ProfileData convert(Person profile) {
        // Starts from ProfileData.DEFAULT, so fields not set here keep their default values.
        return ProfileData.DEFAULT.cloneBuilder()
                .gender(SettingUtils.genderOfPosition(profile.getGender()))
                .birthYear(profile.getBirthYear())
                .height(Data.length(profile.getHeight(), LengthUnit.CM))
                .weight(Data.mass(profile.getWeight(), MassUnit.KG))
                .build();
    }

    public static Person convert(ProfileData profile) {
        Person newProfile = new Person();

        newProfile.setGender(SettingUtils.positionOfGender(profile.gender()));
        newProfile.setBirthYear(profile.birthYear());
        // Height and weight are converted to the SDK units first and then narrowed from double to
        // float.
        newProfile.setHeight((float) profile.height().convert(LengthUnit.CM).value());
        newProfile.setWeight((float) profile.weight().convert(MassUnit.KG).value());
        // Stamped with the current time at the moment of conversion.
        newProfile.setTimestamp(DateTime.now().getMillis());

        return newProfile;
    }

}
