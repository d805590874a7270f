/*
 * Extends the device-user fields gathered by UserTO with gender, birth year, height and weight,
 * taken either from a Person or from explicit values.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.common.Person;

@SuppressWarnings("unused")
public class ProfileTO extends UserTO {
    String gender;
    int birthYear;
    double height;
    double weight;

    public ProfileTO(Context context, Person person) {
        super(context);
        // Gender code 0 maps to "male"; every other code, such as 1 or 2, maps to "female".
        gender = (person.getGender() == 0) ? "male" : "female";
        birthYear = person.getBirthYear();
        height = person.getHeight();
        weight = person.getWeight();
    }

    public ProfileTO(Context context, int birthYear, String gender, double weight, double height) {
        super(context);

        this.gender = gender;
        this.birthYear = birthYear;
        this.weight = weight;
        this.height = height;
    }
}
