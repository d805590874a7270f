/*
 * Sends messages to logcat under one tag and, while enabled, appends them as timestamped lines to
 * a private challenge.log file. Essential always writes to logcat, even with a null context. Debug
 * and Error write to logcat and the file only when enabled and given a context. The file is
 * emptied once it reaches the size limit and then grows again from empty.
 */
package com.lge.cic.challenge;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.util.Calendar;

public class ChallengeLog {
    static final String TAG = "H1";

    /**
     * File-logging flag, false by default, so until Enable(true) only Essential reaches logcat.
     */
    private static boolean ON_DISPLAY = false;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static int MAX_LENGTH = 10 * 1024 * 1024;

    /**
     * Empties challenge.log by truncating it to zero length; openFileOutput creates the file if it
     * is absent.
     */
    private static void Truncate(Context context) {
        if (context == null) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput("challenge.log", Context.MODE_PRIVATE | Context.MODE_APPEND);
            fileOutputStream.getChannel().truncate(0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try { fileOutputStream.close();
                } catch (Exception ise) {
                    ise.printStackTrace();
        }   }   }
    }

    public static void Debug(Context context, String message) {
        if (context == null) {
            return;
        }
        if (ON_DISPLAY == true) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = context.openFileOutput("challenge.log", Context.MODE_PRIVATE | Context.MODE_APPEND);

                // Checked before each write: at 10,485,760 bytes or more the file is emptied and
                // the new line becomes its first.
                if ( fileOutputStream.getChannel().size() >= MAX_LENGTH) {
                    fileOutputStream.getChannel().truncate(0L);
                }
                // Line format: the current Date.toString, two spaces, [H1], the message and CRLF,
                // encoded with the default charset.
                fileOutputStream.write( (Calendar.getInstance().getTime().toString() + "  [H1]" + message  + "\r\n").getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try { fileOutputStream.close();
                    } catch (Exception ise) {
                        ise.printStackTrace();
            }   }   }

            // Logcat output here also depends on the enable flag.
            Log.d(TAG, message);
    }   }

    public static void Error(Context context, String message) {
        if (context == null) {
            return;
        }
        if (ON_DISPLAY == true) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = context.openFileOutput("challenge.log", Context.MODE_PRIVATE | Context.MODE_APPEND);
                if ( fileOutputStream.getChannel().size() >= MAX_LENGTH) {
                    fileOutputStream.getChannel().truncate(0L);
                }
                fileOutputStream.write( (Calendar.getInstance().getTime().toString() + "  [H1]" + message  + "\r\n").getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try { fileOutputStream.close();
                    } catch (Exception ise) {
                        ise.printStackTrace();
            }   }   }

            // Errors go to logcat at error level, again only while enabled.
            Log.e(TAG, message);
    }   }

    public static void Essential(Context context, String message) {

        // Logged before the null check, so this reaches logcat whatever the context or flag.
        Log.d(TAG, message);
        if (context == null) {
            return;
        }
        if (ON_DISPLAY == true) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = context.openFileOutput("challenge.log", Context.MODE_PRIVATE | Context.MODE_APPEND);
                if ( fileOutputStream.getChannel().size() >= MAX_LENGTH) {
                    fileOutputStream.getChannel().truncate(0L);
                }
                fileOutputStream.write( (Calendar.getInstance().getTime().toString() + "  [H1]" + message  + "\r\n").getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try { fileOutputStream.close();
                    } catch (Exception ise) {
                        ise.printStackTrace();
            }   }   }
    }   }

    /**
     * Sets the file-logging flag from defaultGoal; the static flag applies to every later call in
     * the process.
     */
    public static void Enable(boolean defaultGoal) {
        ON_DISPLAY = defaultGoal;
    }

    public static boolean isEnable() {
        return ON_DISPLAY;
    }

}
