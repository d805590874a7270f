/*
 * Caps the text length at mMaxLength by trimming whatever is inserted. Every insert, delete and
 * replace on a SpannableStringBuilder passes through replace, so this one override covers all
 * edits. The nested Factory hands out these editables with a fixed cap.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

/**
 * An editable that never grows past a maximum length, whatever the edit (typing, paste, IME).
 */
public class CustomEditable extends SpannableStringBuilder {
    private final int mMaxLength;

    public CustomEditable(CharSequence text, int maxLength) {
        super(text);
        mMaxLength = maxLength;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        // room is how much the text may gain once the replaced range is removed. For example, with
        // max 10, length 8 and 2 chars being replaced, room = 10 − (8 − 2) = 4, so a 7-char paste
        // is cut to its first 4 chars.
        int room = mMaxLength - (length() - (end - start));
        if (room < tbend - tbstart) {
            // If the text is already over the cap, room is negative and is clamped to 0. Nothing
            // is inserted, but deletions still go through.
            tbend = tbstart + Math.max(room, 0);
        }
        return super.replace(start, end, tb, tbstart, tbend);
    }

    /**
     * Every editable this factory creates gets the cap passed to its constructor.
     */
    public static class Factory extends Editable.Factory {
        private final Context mContext;
        private final EditText mEditText;
        private final int mMaxLength;

        public Factory(Context context, EditText editText, int maxLength) {
            mContext = context;
            mEditText = editText;
            mMaxLength = maxLength;
        }

        @Override
        public Editable newEditable(CharSequence source) {
            return new CustomEditable(source, mMaxLength);
        }
    }
}
