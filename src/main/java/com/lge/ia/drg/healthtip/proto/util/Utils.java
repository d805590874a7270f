/*
 * Helpers for the tip engine: a comparator that orders tips by category priority, a reflective
 * system-property lookup, a size-capped append logger, an expression checker for tip conditions,
 * and an event broadcast. inspector is the core. It splits a field of the selected tip on commas
 * and fills each [name] reference from the current tip. It turns H:MM times into milliseconds and
 * evaluates a left-to-right + - * / expression. It then either compares the result with the
 * current tip's field of the same key or writes the collected values back into the selected tip.
 */
package com.lge.ia.drg.healthtip.proto.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lge.ia.drg.healthtip.proto.tip.Tip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static final String TAG = "Utils";
    /**
     * Compares category_priority strings lexicographically, so "10" sorts before "9". If either
     * side is null or empty, the pair counts as equal.
     */
    public static final Comparator<Tip> CATEGORY_PRIORITY_ORDER = new Comparator<Tip>() {
        @Override
        public int compare(Tip lhs, Tip rhs) {
            if (lhs.getField("category_priority") != null && lhs.getField("category_priority").length() > 0
                    && rhs.getField("category_priority") != null && rhs.getField("category_priority").length() > 0) {
                return lhs.getField("category_priority").compareTo(rhs.getField("category_priority"));
            }
            return 0;
        }
    };

    /**
     * Calls android.os.SystemProperties.get(key, default) through reflection. Any failure to load
     * or invoke it leaves defaultValue, except IllegalArgumentException, which is rethrown.
     */
    public static String systemPropertyGet(Context context, String key, String defaultValue)
            throws IllegalArgumentException {
        String value = defaultValue;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class klass = classLoader.loadClass("android.os.SystemProperties");
            Method m = klass.getMethod("get", new Class[]{String.class, String.class});

            value = (String) m.invoke(klass, new Object[]{key, defaultValue});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            // fall back to the default value
        }
        return value;
    }

    /**
     * Being static synchronized, calls lock on the Utils class, so concurrent writers in one
     * process don't interleave their lines.
     */
    public synchronized static void logOnFile(String data, File file) {

        if (file == null) return;

        // recreate the log file once it grows past the size limit
        if (file.length() > 256 * 1024) {
            if (file.delete() && !file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        BufferedWriter bw = null;
        OutputStreamWriter os = null;

        try {
            // Opens in append mode with UTF-8; each call writes data followed by the platform line
            // separator.
            os = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            bw = new BufferedWriter(os);
            bw.append(data);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closing bw flushes the buffered text and also closes the os it wraps.
        if (bw != null) {
            try {
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean inspector(String key, Tip selectedTip, Tip currentTip) {   //parsing method

        // VALID_ARG1 allows only letters, digits, '_', ',', ' ', '(', ')' and '|', meaning no
        // operators. VALID_ARG2 allows digits, '*' and the range '+' to '/', which covers + , - .
        // /. VALID_ARG3 only requires a leading digit or '-'.
        final String VALID_ARG1 = "^[(a-zA-Z_,)|(0-9, ]*$";
        final String VALID_ARG2 = "^[0-9.+-\\/\\*]*$";
        final String VALID_ARG3 = "^[0-9-].*]*$";

        // Parses in the default time zone, so a time becomes its millisecond offset on the epoch
        // day. Both sides of a time comparison use this same formatter.
        SimpleDateFormat originalSdf = new SimpleDateFormat("HH:mm");

        ArrayList<String> dataList = new ArrayList<String>();
        String[] arguments = selectedTip.getField(key).split(",");
        boolean success = true;
        // '@' means no sign. The variable lives outside the loop, so an argument without a sign
        // reuses the sign of an earlier argument.
        char inequalitySign = '@';

        for (String eachArgument : arguments) {
            boolean timeFound = false;
            eachArgument = eachArgument.trim();

            // Counts '[' and ']' by comparing lengths after removing each. Unequal counts reject
            // the whole condition.
            int fieldCount = eachArgument.length() - eachArgument.replace("[", "").length();
            int endCount = eachArgument.length() - eachArgument.replace("]", "").length();
            if (fieldCount != endCount) return false;

            // Each pass takes the first [name] pair and requires the current tip to hold a value
            // for name that is non-empty and not "null". The reference is then replaced with that
            // value; for example, ">[steps]*2" with steps 4000 becomes ">4000*2".
            while (fieldCount > 0) {
                String fieldPointer = eachArgument.substring(eachArgument.indexOf("[") + 1, eachArgument.indexOf("]"));

                if (currentTip.getField(fieldPointer) == null
                        || currentTip.getField(fieldPointer).equals("")
                        || currentTip.getField(fieldPointer).equals("null")) {
                    return false;
                }

                eachArgument = eachArgument.replace("[" + fieldPointer + "]", currentTip.getField(fieldPointer));
                fieldCount--;
            }

            // For tip_arguments, a plain-word argument is collected as it stands. For any other
            // key it must equal the current tip's value, ignoring case, otherwise success turns
            // false while the remaining arguments are still processed.
            if (eachArgument.matches(VALID_ARG1)) {
                if (key.equals("tip_arguments")) {
                    dataList.add(eachArgument);

                } else {
                    if (eachArgument.equalsIgnoreCase(currentTip.getField(key))) {
                        dataList.add(eachArgument);
                    } else {
                        success = false;
                    }
                }

            } else {
                //  Time to millisecond  ----- start  --------------------
                if (eachArgument.contains(":")) {
                    // Each H:MM or HH:MM match is padded to HH:mm and replaced with its parsed
                    // milliseconds, so "<7:30" becomes "<" followed by the value of 07:30. A parse
                    // failure leaves the text as it was but still sets timeFound.
                    Pattern p = Pattern.compile("(\\d\\d|\\d):\\d\\d");
                    Matcher m = p.matcher(eachArgument);

                    while (m.find()) {
                        String timeString = m.group();
                        String timeString2 = "";
                        if (timeString.length() == 4) {
                            timeString2 = "0" + timeString;
                        }

                        try {
                            if (timeString2.equals("")) {
                                eachArgument = eachArgument.replace(timeString
                                        , Long.toString(originalSdf.parse(timeString).getTime()));
                            } else {
                                eachArgument = eachArgument.replace(timeString
                                        , Long.toString(originalSdf.parse(timeString2).getTime()));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        timeFound = true;
                    }
                }
                //  Time to millisecond  ----- end  --------------------

                switch (eachArgument.charAt(0)) {
                    case ('>'):
                    case ('='):
                    case ('<'):
                    case ('≤'):
                    case ('≥'):
                        inequalitySign = eachArgument.charAt(0);
                        eachArgument = eachArgument.substring(1);
                        break;
                }

                // Evaluates strictly left to right with no precedence, rounding each operand
                // half-up to two decimals. "2+3*4" gives (2+3)*4 = 20, not 14.
                if (eachArgument.matches(VALID_ARG2)) {
                    // parse eachArgument.
                    double sumOfCurrentStringValue = 0;
                    int currentOperator = 0;
                    double currentNumericValue = 0;
                    int m;
                    boolean negativeSign = false;

                    // A sign with nothing after it leaves an empty expression, which rejects the
                    // condition.
                    if (eachArgument.length() > 0) {
                        m = 0;
                    } else {
                        return false;
                    }

                    StringBuilder sb = new StringBuilder();

                    while (eachArgument.length() > m) {
                        char curChar = eachArgument.charAt(m);

                        // A '-' before any digit of the current operand marks it negative; a '-'
                        // after digits is subtraction. So "5--3" gives 5 - (-3) = 8.
                        if (curChar == '-' && sb.length() == 0) {
                            negativeSign = true;
                        }

                        if ((curChar >= '0' && curChar <= '9') || curChar == '.') {
                            sb.append(curChar);
                        }

                        // An operand is closed on an operator or on the last character, which was
                        // appended just above, so "12" closes with sb holding "12".
                        if ((curChar == '+') || (curChar == '-' && sb.length() != 0)
                                || curChar == '*' || curChar == '/'
                                || m == eachArgument.length() - 1) {
                            currentNumericValue = Double.parseDouble(sb.toString());
                            if (negativeSign == true) currentNumericValue *= -1;
                            BigDecimal bigDecimal = new BigDecimal(currentNumericValue);
                            currentNumericValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            // currentOperator is the operator seen before this operand: 0 add, 1
                            // subtract, 2 multiply, 3 divide. The first operand is added to 0.
                            switch (currentOperator) {
                                case 0:
                                    sumOfCurrentStringValue += currentNumericValue;
                                    break;
                                case 1:
                                    sumOfCurrentStringValue -= currentNumericValue;
                                    break;
                                case 2:
                                    sumOfCurrentStringValue *= currentNumericValue;
                                    break;
                                case 3:
                                    // Division by zero rejects the whole condition.
                                    if (currentNumericValue == 0) {
                                        return false;
                                    }
                                    sumOfCurrentStringValue /= currentNumericValue;
                                    break;
                            }

                            sb.delete(0, sb.length());
                            negativeSign = false;

                            switch (curChar) {
                                case '+':
                                    currentOperator = 0;
                                    break;
                                case '-':
                                    currentOperator = 1;
                                    break;
                                case '*':
                                    currentOperator = 2;
                                    break;
                                case '/':
                                    currentOperator = 3;
                                    break;
                                // no default;
                            }
                        }
                        m++;
                    }

                    // tip_arguments and goal_value only compute values. Every other key compares
                    // the sum against the current tip's field of the same name.
                    if (key.equals("tip_arguments") || key.equals("goal_value")) {

                    } else {
                        double targetValue;
                        if (currentTip.getField(key).matches(VALID_ARG3)) {
                            // When that field contains ':' and this argument held a time, it is
                            // parsed as HH:mm so both sides are in milliseconds; otherwise it is
                            // read as a number.
                            if (currentTip.getField(key).contains(":") && timeFound) {
                                try {
                                    targetValue = originalSdf.parse(currentTip.getField(key)).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            } else {
                                targetValue = Double.parseDouble(currentTip.getField(key));
                            }
                        } else {
                            return false;
                        }
                        boolean compareResult = true;
                        if (inequalitySign == '>') compareResult = (targetValue > sumOfCurrentStringValue);
                        else if (inequalitySign == '=')
                            compareResult = ((int) targetValue == (int) sumOfCurrentStringValue);
                        else if (inequalitySign == '<') compareResult = (targetValue < sumOfCurrentStringValue);
                        else if (inequalitySign == '≤') compareResult = (targetValue <= sumOfCurrentStringValue);
                        else if (inequalitySign == '≥') compareResult = (targetValue >= sumOfCurrentStringValue);

                        // A failed comparison marks the condition false and skips collecting this
                        // argument, but the loop moves on to the next one.
                        if (!compareResult) {
                            success = false;
                            continue;
                        }
                    }
                    // A tip_arguments value whose integer part is zero or below rejects the tip;
                    // for example, 0.4 truncates to 0.
                    if (key.equals("tip_arguments") && (int) (sumOfCurrentStringValue) <= 0) return false;


                    // Times are collected as whole milliseconds and other values as truncated
                    // ints. The "ahh:mm" text serves only the empty check.
                    if (timeFound) {
                        SimpleDateFormat timeformat = new SimpleDateFormat("ahh:mm", Locale.getDefault());
                        String tipHours = timeformat.format((long) sumOfCurrentStringValue);
                        if (tipHours == null || tipHours.equals("")) return false;
                        dataList.add(Long.toString((long) sumOfCurrentStringValue));

                    } else {
                        dataList.add(Integer.toString((int) sumOfCurrentStringValue));
                    }

                } else {
                    return false;
                }
            }
        }

        // Only the listed keys let a false success veto the result. For any other key, one
        // collected entry is enough to return true.
        String parsedArgument = "";
        if (dataList.size() > 0) {
            switch (key) {
                case "tip_arguments":
                case "tip_issuepoint_hour_minute":
                case "compare_today_total_steps_and_goal_steps":
                case "the_number_of_steps_yesterday_recent_seven_days_average_steps":
                case "ratio_of_steps_weeks":
                case "compare_today_total_calorie_and_goal":
                case "the_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent":
                case "ratio_of_calorie_weeks":
                case "compare_today_total_distance_and_goal_distance":
                case "the_number_of_distance_yesterday_recent_seven_days_average_distance":
                case "ratio_of_distance_weeks":
                case "goal_value":
                case ("last_time_physical_activity_over_time"):
                case ("sum_physical_activity_time"):
                    if (success == false) return false;
                    switch (key) {
                        case "tip_arguments":
                            // Every argument must have produced a value. The values are joined
                            // with '/', so ["3","20"] becomes "3/20" and replaces the selected
                            // tip's tip_arguments.
                            if (dataList.size() == arguments.length) {
                                for (String data : dataList) {
                                    parsedArgument = parsedArgument.concat(data).concat("/");
                                }
                                selectedTip.setField("tip_arguments", parsedArgument.substring(0, parsedArgument.length() - 1));

                            } else {
                                return false;
                            }
                            break;
                        case "goal_value":
                            // goal_value keeps only the first collected value.
                            selectedTip.setField(key, dataList.get(0));
                            break;
                        // no default;
                    }
                    break;
                // no default;
            }
            return true;

        } else {
            // No collected value at all means the condition fails.
            return false;
        }
    }

    /**
     * The event goes out as an ordinary broadcast. getFirebaseIntent limits delivery to a single
     * package with setPackage.
     */
    public static void loggingFirebase(Context context, String eventName, int value) {
        Intent intent = getFirebaseIntent(eventName, value);
        context.sendBroadcast(intent);
    }

    public static Intent getFirebaseIntent(String eventName, int value) {
        final String LIFE_TRACKER_PACKAGE_NAME = "com.lge.lifetracker";
        final String LIFETRACKER_EVENT_ACTION = "com.lge.lifetracker.action.EVENT_LOG";

        final String FIREBASE_EVENT_NAME = "event_name";
        final String FIREBASE_EVENT_DATA = "event_data";
        final String FIREBASE_EVENT_TYPE = "event_type";

        Intent intent = new Intent(LIFETRACKER_EVENT_ACTION);
        intent.setPackage(LIFE_TRACKER_PACKAGE_NAME);

        Bundle data = new Bundle();
        data.putString(FIREBASE_EVENT_NAME, eventName);
        data.putInt(FIREBASE_EVENT_DATA, value);
        // The event type is fixed at 2. The name and value travel in a Bundle stored under the
        // "event_bundle" extra.
        data.putInt(FIREBASE_EVENT_TYPE, 2);

        intent.putExtra("event_bundle", data);
        return intent;
    }


}
