/*
 * Converts user profiles between the platform Person and ProfileData. On the platform side height
 * is in centimetres and weight in kilograms, and gender is handled by GenderConverter.
 */
package com.lge.lifetracker.converter;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import org.joda.time.DateTime;

public class ProfileConverter {

    public static ProfileData convert(Person origin) {
        // An unrecognised gender index becomes the DEFAULT gender, and any field not set here
        // keeps ProfileData.DEFAULT's value.
        return ProfileData.DEFAULT.cloneBuilder()
                .gender(GenderConverter.convert(origin.getGender()))
                .birthYear(origin.getBirthYear())
                .height(Data.length(origin.getHeight(), LengthUnit.CM))
                .weight(Data.mass(origin.getWeight(), MassUnit.KG))
                .build();
    }

    public static Person convert(ProfileData data) {
        Person person = new Person();
        person.setGender(GenderConverter.convert(data.gender()));
        person.setBirthYear(data.birthYear());
        // Values are narrowed to float. The timestamp below is the time of conversion, not a value
        // taken from the profile.
        person.setHeight((float) data.height().convert(LengthUnit.CM).value());
        person.setWeight((float) data.weight().convert(MassUnit.KG).value());
        person.setTimestamp(DateTime.now().getMillis());
        return person;
    }
}
