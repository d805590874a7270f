/*
 * Checks three settings helpers against fixed inputs: the BMI band label picked for a value, the
 * number read from a field's text, and the birth-year spinner position for a year.
 */
package com.lge.lifetracker.ui.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingUtilsTest {

    @Test
    public void bmiBandsTakeTheirLowerBound() {
        Context context = RuntimeEnvironment.getApplication();
        // 18.4 sits just under the first bound, while 18.5, 25.0 and 30.0 each land in the band
        // they open, so every bound belongs to the higher band.
        assertEquals(context.getString(R.string.lt_bmi_underweight), SettingUtils.makeBMIString(context, 18.4));
        assertEquals(context.getString(R.string.lt_bmi_normalweight), SettingUtils.makeBMIString(context, 18.5));
        assertEquals(context.getString(R.string.lt_bmi_overweight), SettingUtils.makeBMIString(context, 25.0));
        assertEquals(context.getString(R.string.lt_bmi_obesity), SettingUtils.makeBMIString(context, 30.0));
    }

    @Test
    public void emptyOrLoneDotFieldReadsAsZero() {
        assertEquals(0.0, SettingUtils.getEditTextValue(""), 0.0);
        // A lone dot would not parse as a double, yet it must read as 0 just like an empty field.
        assertEquals(0.0, SettingUtils.getEditTextValue("."), 0.0);
        assertEquals(165.5, SettingUtils.getEditTextValue("165.5"), 0.0);
    }

    @Test
    public void birthYearSpinnerPositionCountsFromTheFirstYear() {
        // The helper returns an observable, so its single position is taken by blocking.
        int position = SettingUtils.positionOfBirthYear(1990).toBlocking().first();
        assertEquals(1990 - ProfileData.BirthYear.MIN, position);
        // A year before the first one has no position and comes back as -1.
        assertEquals(-1, (int) SettingUtils.positionOfBirthYear(ProfileData.BirthYear.MIN - 1).toBlocking().first());
    }
}
