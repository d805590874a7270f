/*
 * Normalises a stored phone number to E.164 form, and keeps the stored number and SIM serial in
 * SyncMetaDataUtils in step with the inserted SIM. Conversion parses with libphonenumber using a
 * region taken from the SIM, the network or Feature.getCountry(). When that yields no valid
 * number, it falls back to prefixing a calling code read from the R.xml.icc resource.
 * checkPhoneNumber and setPhoneNumber read the SIM line number, which must pass checkValidNumber
 * before it is stored. getUniqueClientId derives a Base64 SHA-1 identifier from the signed-in
 * account's user ID.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lge.lifetracker.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.scribe.services.Base64Encoder;
import org.xmlpull.v1.XmlPullParser;

public class PhoneNumberUtils {

    private static final String TAG = PhoneNumberUtils.class.getSimpleName() +"::";
    /**
     * Used only by convertToBrazilNumber: a result of exactly 13 characters gets a "9" inserted
     * after its first 5.
     */
    private static final int NUMBER_LENGTH = 13;
    private static final int NUMBER_SUBSTRING_LENGTH = 5;

    /**
     * Whitespace-only strings count as empty, so "  " is treated like null.
     */
    public static boolean isEmpty(String str){
        return (str == null ||str.trim().length() == 0)? true : false;
    }

    /**
     * Returns "" for empty input. Other paths return the input unchanged, stripped, or rebuilt
     * with a calling code.
     */
    public static String convertE164PhoneNumber(Context context, String phoneNumber) {
        if (isEmpty(phoneNumber)) return "";

        // A leading "+" is taken as already international, so the number is stripped but never
        // validated. For example, "+12 (34) 56" becomes "+123456".
        if (!isEmpty(phoneNumber) && phoneNumber.startsWith("+")){
            return removeCharFromPhoneNumber(phoneNumber);
        }

        String iso =  getCurrentCountryISO(context);

        // Without a region, the raw input comes back unstripped.
        if (isEmpty(iso)) return phoneNumber;

        String convertedNumber = formatNumberToE164(phoneNumber, iso);

        // An empty result means libphonenumber could not parse the number or judged it invalid.
        // The fallback then builds "+" plus the calling code from the resource.
        if (isEmpty(convertedNumber)){
            if (!isEmpty(phoneNumber)) {
                String ccc = convertCountryISOtoLocaleNumber(context, iso);
                if (!isEmpty(ccc)){
                    phoneNumber = removeCharFromPhoneNumber(phoneNumber);
                    String newPhoneNumber = "+" + ccc;
                    // A leading 0 is dropped before the code is added. With code "12", the input
                    // "0 34-56" strips to "03456" and becomes "+123456". A lone "0" is kept and
                    // gives "+120".
                    if (phoneNumber.startsWith("0") && phoneNumber.length() > 1)
                    {
                        newPhoneNumber += phoneNumber.substring(1);
                    }
                    else
                    {
                        newPhoneNumber += phoneNumber;
                    }
                    return newPhoneNumber;
                }
                // If the resource has no code for the region, the original unstripped input is
                // returned.
                return phoneNumber;
            }else {
                return "";
            }
        }else {
            return convertedNumber;
        }
    }

    /**
     * Parses with iso as the default region. Returns "" both when parsing throws and when the
     * parsed number is not valid, so callers only ever see a formatted string for a valid number.
     */
    public static String formatNumberToE164(String phoneNumber, String iso){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String formatNumber = "";
        try
        {
            Phonenumber.PhoneNumber swissNumberProto = phoneUtil.parse(phoneNumber, iso);
            boolean checked = phoneUtil.isValidNumber(swissNumberProto);
            if (checked) {
                formatNumber = phoneUtil.format(swissNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        } catch (NumberParseException e) {
            // The raw number and region are logged only when Config.SECURITY is set; the exception
            // text is logged regardless.
            if(Config.SECURITY) {
                DataLogger.debug(TAG + "[formatNumberToE164] exception with phoneNumber: " + phoneNumber + ", iso: " + iso);
            }
            DataLogger.error(TAG + "[formatNumberToE164] "+  e.toString());
        }
        return formatNumber;
    }

    /**
     * Keeps only ASCII digits, "+", "*" and "#", wherever they appear, so a "+" in the middle
     * survives.
     */
    private static String removeCharFromPhoneNumber(String str){
        char ch;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            ch = str.charAt(i);
            if ( ((ch>='0') && (ch<='9')) || (ch == '+') || (ch == '*') || (ch == '#')) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Tries the SIM, then the network, then Feature.getCountry(), and uppercases the first
     * non-empty result. Returns null when all three are empty, which convertE164PhoneNumber treats
     * as having no region.
     */
    public static String getCurrentCountryISO(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String countryISO = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(countryISO)) {
            countryISO = telephonyManager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(countryISO)){
            countryISO = Feature.getCountry();
        }
        if (TextUtils.isEmpty(countryISO)) return null;
        return countryISO.toUpperCase();
    }

    /**
     * Scans R.xml.icc for an element whose name matches tag, ignoring case, and returns the first
     * non-blank text after it. Returns "" when no match is found or parsing throws. The parser is
     * closed on every path.
     */
    private static String convertCountryISOtoLocaleNumber(Context context, String tag){
        String CCC = "";
        XmlResourceParser parser = context.getResources().getXml(R.xml.icc);

        if (parser == null) {
            return "";
        }

        try{
            int eventType = parser.getEventType();
            boolean bTag = false;

            while(eventType != XmlPullParser.END_DOCUMENT)
            {
                if(parser.getEventType() == XmlPullParser.START_TAG){
                    if(parser.getName().equalsIgnoreCase(tag))
                        bTag = true;
                }else if(parser.getEventType() == XmlPullParser.TEXT){
                    if(bTag){
                        String data = parser.getText().trim();
                        if(!isEmpty(data)){
                            CCC = data;
                            break;
                        }
                    }
                }
                eventType = parser.next();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            parser.close();
        }
        return CCC;
    }

    /**
     * Reads the stored number and converts it with convertE164PhoneNumber. Only results beginning
     * "+5511" go through convertToBrazilNumber.
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumber = SyncMetaDataUtils.getPhoneNumber(context);
        String convertedNumber = convertE164PhoneNumber(context, phoneNumber);
        if (!isEmpty(convertedNumber) && convertedNumber.startsWith("+5511")){
            return convertToBrazilNumber(convertedNumber);
        }
        return convertedNumber;
    }

    /**
     * Only a string of exactly NUMBER_LENGTH characters changes. For example, "+551112345678" (13
     * characters) becomes "+5511" + "9" + "12345678" = "+5511912345678". That 14-character result
     * would pass through unchanged, so the insertion never repeats.
     */
    public static String convertToBrazilNumber(String phoneNumber){
        StringBuffer strBuffer = new StringBuffer();
        if (phoneNumber.length() == NUMBER_LENGTH) {
            strBuffer.append(phoneNumber.substring(0, NUMBER_SUBSTRING_LENGTH));
            strBuffer.append("9");
            strBuffer.append(phoneNumber.substring(NUMBER_SUBSTRING_LENGTH));
        } else {
            strBuffer.append(phoneNumber);
        }
        return strBuffer.toString();
    }

    /**
     * Returns the Base64 of the SHA-1 digest of the user ID's bytes in the platform default
     * charset, so the same ID always yields the same string. Returns "" when no account is signed
     * in, the ID is null or empty, or SHA1 is unavailable.
     */
    public static String getUniqueClientId(Context context) {
        String hashedString = "";
        String lgUserID = "";
        if (LGAccountInterface.isLGAccountSignedIn(context, LGAccountInterface.getLGAccountType(context))) {
            lgUserID = LGAccountInterface.getLGAccountUserID(context, LGAccountInterface.getLGAccountType(context));
        }

        if (lgUserID != null && lgUserID.length() > 0) {
            //LGUserID Hashing
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (messageDigest != null) {
                hashedString = Base64Encoder.getInstance().encode(messageDigest.digest(lgUserID.getBytes()));
            }
        }
        return hashedString;
    }

    /**
     * In fake mode, fakeNumber replaces the line number even when it is null. A null number, or
     * one that fails checkValidNumber, yields "".
     */
    public static String getPhoneNumberInSimCard(Context context, boolean fakeSimTestMode, String fakeNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String serialNumber = telephonyManager.getLine1Number();

        if (fakeSimTestMode) {
            DataLogger.debug(TAG + "[getPhoneNumberInSimCard] FAKE_SIM_TEST_MODE : "+ fakeSimTestMode +", FAKE_NUMBER: " + fakeNumber);
            serialNumber = fakeNumber;
        }

        String returnNumber = "";
        if(serialNumber == null) {
            DataLogger.debug(TAG + "[getPhoneNumberInSimCard] returns null!");
        } else {
            if(checkValidNumber(context, serialNumber)) {
                returnNumber = serialNumber;
            }
        }
        return returnNumber;
    }

    public static String getSerialNumberInSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String serialNumber;
        // From API level Q on, the serial is read back from SyncMetaDataUtils rather than from
        // TelephonyManager. On those versions it equals the stored serial that checkPhoneNumber
        // compares it with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             serialNumber = SyncMetaDataUtils.getSerialNumber(context);
        } else {
            serialNumber = telephonyManager.getSimSerialNumber();
        }

        return serialNumber;
    }

    /**
     * Returns true only when libphonenumber parses the number against the current region and
     * judges it valid; a parse failure yields false. The region can be null when none is known.
     */
    public static boolean checkValidNumber(Context context, String phoneNumber){
        String iso = getCurrentCountryISO(context);
        DataLogger.debug("countryISO: " + iso);
        boolean returnValue = false;
        PhoneNumberUtil phoneTool = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumberObjForSpc = phoneTool.parse(phoneNumber, iso);
            boolean checked = phoneTool.isValidNumber(phoneNumberObjForSpc);
            if(checked) {
                returnValue = true;
                if(Config.SECURITY) {
                    DataLogger.debug(TAG+ "[checkValidNumber] PhoneNumberFormat.E164: " + phoneTool.format(phoneNumberObjForSpc, PhoneNumberUtil.PhoneNumberFormat.E164 ));
                }
            } else {
                if (Config.SECURITY) {
                    DataLogger.debug(TAG + "[checkValidNumber] isValidNumber returns false with: " + phoneNumberObjForSpc);
                }
            }
        } catch(NumberParseException e) {
            if (Config.SECURITY) {
                DataLogger.debug("[NumberParseException] with phoneNumber: " + phoneNumber + ", iso: " + iso);
            }
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns true when a usable number is already stored or the SIM supplies a valid one. As a
     * side effect, it writes to SyncMetaDataUtils.
     */
    public static boolean checkPhoneNumber(Context context, boolean fakeSimTestMode, String fakeNumber) {
        String phoneNumberInSim = getPhoneNumberInSimCard(context, fakeSimTestMode, fakeNumber);
        String phoneNumber = SyncMetaDataUtils.getPhoneNumber(context);
        String serialNumberInSim = getSerialNumberInSimCard(context);
        String serialNumber = SyncMetaDataUtils.getSerialNumber(context);

        // Seeds the stored serial from the SIM the first time one is available; an existing stored
        // serial is not replaced at this step.
        if(isEmpty(serialNumber) && !isEmpty(serialNumberInSim)) {
            SyncMetaDataUtils.setSerialNumber(context, serialNumberInSim);
        }

        // With no stored number, the SIM number is adopted if it is valid; otherwise the check
        // fails.
        if(isEmpty(phoneNumber)) {
            if (isEmpty(phoneNumberInSim) || !checkValidNumber(context, phoneNumberInSim)) {
                return false;
            }
            SyncMetaDataUtils.setPhoneNumber(context, phoneNumberInSim);
            return true;
        } else {
            // A SIM serial equal to the stored one keeps the stored number without rechecking it.
            // On API level Q and later both serials come from the same store, so any non-empty
            // stored serial matches.
            if (!isEmpty(serialNumberInSim) && serialNumberInSim.equalsIgnoreCase(serialNumber)) {
                return true;
            } else {
                // For a different or missing SIM serial, a valid SIM number replaces both stored
                // values, even when the SIM serial is empty. Otherwise the check fails and the
                // stored values stay.
                if (isEmpty(phoneNumberInSim) || !checkValidNumber(context, phoneNumberInSim)) {
                    return false;
                } else {
                    SyncMetaDataUtils.setSerialNumber(context, serialNumberInSim);
                    SyncMetaDataUtils.setPhoneNumber(context, phoneNumberInSim);
                    return true;
                }
            }
        }
    }

    /**
     * Overwrites the stored number whenever the SIM or fake number passes validation. The stored
     * serial is untouched, and an empty result leaves the stored number as it is.
     */
    public static void setPhoneNumber(Context context, boolean fakeSimTestMode, String fakeNumber) {
        String phoneNumberInSim = getPhoneNumberInSimCard(context, fakeSimTestMode, fakeNumber);
        if(!isEmpty(phoneNumberInSim)) {
            SyncMetaDataUtils.setPhoneNumber(context, phoneNumberInSim);
        }
    }
}
