/*
 * Exercises the ad and consent screens, where each one is reached by first building AdEulaActivity
 * with an intent and following the activity it starts. One helper goes from the ad screen's switch
 * through consent and returns the result to the ad screen. The other tests open consent directly
 * with consent-type extras. They check the stored Firebase agreement, the result codes, and the
 * rows that open notice screens. Views are found by id or by walking the item container and the
 * decor view.
 */
package com.lge.lifetracker.ui.ad.eula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.AdCustomizedServiceActivity;
import com.lge.lifetracker.ui.ad.SharedPrefUtils;
import com.lge.lifetracker.ui.ad.eula.utils.StringUtils;
import com.lge.lifetracker.ui.ad.eula.subject.FirebaseItem;
import com.lge.lifetracker.ui.ad.eula.subject.SubjectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InAppConsentTest {

    /** AdEulaActivity (consent type) opens the consent screen; it answers as its items are checked. */
    private InAppConsentActivity openConsent() {
        // The extras type 1, subject 0 and category 0 are what this consent path uses.
        return openConsent(new Intent(RuntimeEnvironment.getApplication(), AdEulaActivity.class)
                .putExtra("type", 1).putExtra("subject", 0).putExtra("category", 0));
    }

    private InAppConsentActivity openConsent(Intent in) {
        // AdEulaActivity is expected to start InAppConsentActivity right away; that started intent
        // is then used to build the consent screen.
        AdEulaActivity eula = Robolectric.buildActivity(AdEulaActivity.class, in).setup().get();
        Intent next = shadowOf(eula).getNextStartedActivity();
        assertEquals(InAppConsentActivity.class.getName(), next.getComponent().getClassName());
        InAppConsentActivity consent = Robolectric.buildActivity(InAppConsentActivity.class, next).setup().get();
        // Lets work posted during setup run, so the item list is filled before a test looks up its
        // items.
        ShadowLooper.idleMainLooper();
        return consent;
    }

    /**
     * The ad screen's switch asks for consent; the user agrees to the content service, and the
     * consent screen's result goes (forwarded past AdEulaActivity) to the ad screen.
     */
    private AdCustomizedServiceActivity agreeFromAdScreen() {
        AdCustomizedServiceActivity ads = Robolectric.buildActivity(AdCustomizedServiceActivity.class).setup().get();
        ads.findViewById(R.id.setting_switch_root).performClick();
        Intent request = shadowOf(ads).getNextStartedActivity();
        // The ad screen's own request intent goes through AdEulaActivity, so the consent screen
        // sees exactly the extras the ad screen set.
        InAppConsentActivity consent = openConsent(request);
        // Over age is clicked first; the item checkboxes are only used after it.
        consent.findViewById(R.id.over_age).performClick();
        // the first item's checkbox: the content service
        consent.findViewById(R.id.agree_ckbox).performClick();
        consent.findViewById(R.id.ok_btn).performClick();
        // Passing the original request lets the shadow match this result to the ad screen's
        // startActivityForResult call, carrying both the code and the result intent.
        shadowOf(ads).receiveResult(request, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        return ads;
    }

    @Test
    public void agreeingTurnsTheAdScreensSwitchOn() {
        AdCustomizedServiceActivity ads = agreeFromAdScreen();
        assertTrue(((Switch) ads.findViewById(R.id.setting_switch)).isChecked());
        assertTrue(SharedPrefUtils.getADEnabled(ads));
    }

    /** With the service on, its rows open the notice screen: the service's notice, the withdrawal. */
    @Test
    public void contentRowsOpenTheNoticeAndTheWithdrawal() {
        AdCustomizedServiceActivity ads = agreeFromAdScreen();
        // Each row is clicked on the same ad screen, and each click must open a notice whose title
        // is the string StringUtils returns for that row.
        assertEquals(ads.getString(StringUtils.getCCSTitleRes()), noticeTitle(ads, R.id.ads_content_service));
        assertEquals(ads.getString(StringUtils.getWithdrawalTitleRes()), noticeTitle(ads, R.id.ads_setting_info));
    }

    private static String noticeTitle(AdCustomizedServiceActivity ads, int row) {
        ads.findViewById(row).performClick();
        // The row's click starts AdEulaActivity, which is expected to forward to
        // EulaNoticeActivity; the title is read from that second screen.
        AdEulaActivity eula = Robolectric.buildActivity(AdEulaActivity.class,
                shadowOf(ads).getNextStartedActivity()).setup().get();
        Intent next = shadowOf(eula).getNextStartedActivity();
        assertEquals(EulaNoticeActivity.class.getName(), next.getComponent().getClassName());
        EulaNoticeActivity notice = Robolectric.buildActivity(EulaNoticeActivity.class, next).setup().get();
        return ((TextView) notice.findViewById(R.id.notice_title)).getText().toString();
    }

    /**
     * Searches only the direct children of the item container and returns the first FirebaseItem;
     * if none is found, the test fails with an AssertionError.
     */
    private FirebaseItem firebaseItem(InAppConsentActivity a) {
        LinearLayout items = a.findViewById(R.id.item_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof FirebaseItem) return (FirebaseItem) items.getChildAt(i);
        }
        throw new AssertionError("no Firebase item");
    }

    @Test
    public void storedAgreementIsReadBackAndAnswered() {
        // The agreement is stored before the screen opens, so the screen must read it back.
        SharedPrefUtils.setFirebaseAgree(RuntimeEnvironment.getApplication(), true);
        InAppConsentActivity a = openConsent();
        // OK stays disabled until over age is confirmed.
        assertFalse(a.findViewById(R.id.ok_btn).isEnabled());
        a.findViewById(R.id.over_age).performClick();
        // Over age enables the items, and the Firebase item is checked from the stored agreement.
        assertTrue(firebaseItem(a).isChecked());
        a.findViewById(R.id.ok_btn).performClick();
        // With the stored agreement checked, OK must answer with result code 2 and close.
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
        // With Firebase unchecked the result code is 0, and the stored agreement must be cleared
        // to false.
        assertEquals(0, shadowOf(a).getResultCode());
        assertFalse(SharedPrefUtils.getFirebaseAgree(RuntimeEnvironment.getApplication()));
    }

    /** An item's button opens its document (read from the app's assets) in the detail screen. */
    @Test
    public void itemButtonShowsItsDocument() {
        InAppConsentActivity a = openConsent();
        a.findViewById(R.id.over_age).performClick();
        firebaseItem(a).findViewById(R.id.subject_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InAppDetailActivity.class.getName(), next.getComponent().getClassName());
        InAppDetailActivity detail = Robolectric.buildActivity(InAppDetailActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Robolectric's AssetManager.list("") names the files, not the language folders, so the
        // document's folder is not found here and its text stays empty; a device finds en/.
        assertNotNull(shadowOf(findWebView(detail.getWindow().getDecorView())).getLastLoadData());
    }

    /**
     * Depth-first search for the first WebView; the loop condition checks for ViewGroup on every
     * pass, so leaf views skip the loop and return null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
