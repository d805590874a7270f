package com.lge.lifetracker.ui.ad.eula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.SharedPrefUtils;
import com.lge.lifetracker.ui.ad.eula.subject.FirebaseItem;
import com.lge.lifetracker.ui.ad.eula.subject.SubjectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppConsentTest {

    /** AdEulaActivity (consent type) opens the consent screen; it answers as its items are checked. */
    private InAppConsentActivity openConsent() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AdEulaActivity.class)
                .putExtra("type", 1).putExtra("subject", 0).putExtra("category", 0);
        AdEulaActivity eula = Robolectric.buildActivity(AdEulaActivity.class, in).setup().get();
        Intent next = shadowOf(eula).getNextStartedActivity();
        assertEquals(InAppConsentActivity.class.getName(), next.getComponent().getClassName());
        InAppConsentActivity consent = Robolectric.buildActivity(InAppConsentActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return consent;
    }

    private FirebaseItem firebaseItem(InAppConsentActivity a) {
        LinearLayout items = a.findViewById(R.id.item_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof FirebaseItem) return (FirebaseItem) items.getChildAt(i);
        }
        throw new AssertionError("no Firebase item");
    }

    @Test
    public void storedAgreementIsReadBackAndAnswered() {
        SharedPrefUtils.setFirebaseAgree(RuntimeEnvironment.getApplication(), true);
        InAppConsentActivity a = openConsent();
        assertFalse(a.findViewById(R.id.ok_btn).isEnabled());
        a.findViewById(R.id.over_age).performClick();
        // Over age enables the items, and the Firebase item is checked from the stored agreement.
        assertTrue(firebaseItem(a).isChecked());
        a.findViewById(R.id.ok_btn).performClick();
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void uncheckedFirebaseClearsStoredAgreement() {
        SharedPrefUtils.setFirebaseAgree(RuntimeEnvironment.getApplication(), true);
        InAppConsentActivity a = openConsent();
        a.findViewById(R.id.over_age).performClick();
        ((CheckBox) firebaseItem(a).findViewById(R.id.agree_ckbox)).setChecked(false);
        a.findViewById(R.id.ok_btn).performClick();
        assertEquals(0, shadowOf(a).getResultCode());
        assertFalse(SharedPrefUtils.getFirebaseAgree(RuntimeEnvironment.getApplication()));
    }
}
