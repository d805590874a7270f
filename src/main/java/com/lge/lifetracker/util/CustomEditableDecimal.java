/*
 * Filters text as it goes into a number field. replace keeps only the digits of the inserted text.
 * When decimals are on, it also keeps at most one separator across the whole resulting text,
 * written as '.'. The nested Factory hands out these editables with the decimal flag fixed.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * An editable for number fields: digits only, and with decimals allowed one separator, kept as
 * '.' whatever separator the keyboard gives (',' in many locales).
 */
public class CustomEditableDecimal extends SpannableStringBuilder {
    private final boolean mDecimal;

    public CustomEditableDecimal(CharSequence text, boolean decimal) {
        super(text);
        mDecimal = decimal;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        // Only characters outside [start, end) count, because those inside are being replaced. For
        // example, replacing all of "1.5" with ",2" ignores the old '.', so the ',' is kept and
        // the result is ".2".
        boolean hasSeparator = false;
        for (int i = 0; i < length(); i++) {
            if ((i < start || i >= end) && charAt(i) == '.') {
                hasSeparator = true;
            }
        }
        StringBuilder accepted = new StringBuilder();
        // Each inserted character is kept, converted or dropped, in order. With decimals on and
        // empty text, "1,2,3" becomes "1.23": the second ',' is dropped because hasSeparator is
        // already set. With decimals off, it becomes "123". Signs, spaces and letters are always
        // dropped.
        for (int i = tbstart; i < tbend; i++) {
            char c = tb.charAt(i);
            if (Character.isDigit(c)) {
                accepted.append(c);
            } else if (mDecimal && (c == '.' || c == ',') && !hasSeparator) {
                accepted.append('.');
                hasSeparator = true;
            }
        }
        // An empty accepted string still removes the replaced range, so deletions work as usual.
        return super.replace(start, end, accepted, 0, accepted.length());
    }

    public static class Factory extends Editable.Factory {
        private final Context mContext;
        private final boolean mDecimal;

        public Factory(Context context, boolean decimal) {
            mContext = context;
            mDecimal = decimal;
        }

        @Override
        public Editable newEditable(CharSequence source) {
            // Every editable from this factory uses the flag given to the factory's constructor.
            return new CustomEditableDecimal(source, mDecimal);
        }
    }
}
