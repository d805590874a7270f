/*
 * Builds the user fields from the device owner's profile contact: names, phone and email, plus a
 * fixed "Metric" preference and the default time zone ID, such as "Europe/Berlin".
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import android.content.Context;

import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.Contact;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactUtils;

import java.util.TimeZone;

@SuppressWarnings("unused")
public class UserTO {

    public String phone;
    static final transient String DEFAULT_MEASURE_TYPE = "Metric";
    /**
     * This constructor does not set applicationRegistrationId, creationTime or modifiedTime, so
     * they stay null unless other code in the package assigns them.
     */
    String applicationRegistrationId;
    String firstName;
    String lastName;
    String email;
    String measurementPreference;
    String timeZone;
    String creationTime;
    String modifiedTime;

    public UserTO(Context context) {
        initParameters(context);
    }

    private void initParameters(Context context) {
        Contact contact = ContactUtils.createUserProfile(context);
        this.firstName = contact.getGivenName();
        this.lastName = contact.getFamilyName();
        this.phone = contact.getPhoneNumber();
        this.email = contact.getEmail();
        this.measurementPreference = DEFAULT_MEASURE_TYPE;
        this.timeZone = TimeZone.getDefault().getID();
    }
}
