/*
 * Binds RopeAlarmItem objects to list rows, each with the formatted time, an on/off switch and a
 * delete checkbox that shows only in delete mode. The owner supplies the listeners through the
 * setters, and every row shares them; the time text carries its item as a tag so a shared listener
 * can tell which alarm was touched. getView reads the listener fields and the delete mode when it
 * binds a row, so they must be set before binding, and a change to delete mode shows only after
 * rows are bound again.
 */
package com.lge.cic.challenge.view.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.cic.challenge.R;

import java.util.List;

public class RopeAlarmListAdapter extends ArrayAdapter<RopeAlarmItem> {
    private LayoutInflater inflater;
    private OnClickListener mCheckBoxOnClickListener;
    private OnClickListener mTextViewonClickListener;
    private OnLongClickListener mLongClickListener;
    private OnCheckedChangeListener mCheckedChangeListener;
    private boolean mDeleteMode = false;

    public RopeAlarmListAdapter(Context context, int resource,
            List<RopeAlarmItem> items) {
        super(context, resource, items);

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.rope_alarm_list_item, null);
        }

        final RopeAlarmItem item = getItem(position);

        if (item != null) {

            final TextView textView = (TextView) view.findViewById(R.id.txt_time);
            textView.setText(item.getTime());
            textView.setOnClickListener(mTextViewonClickListener);
            setTimeTextViewColor(textView, item.getchecked());
            // The shared text-click listener recovers the alarm from the clicked view through this
            // tag.
            textView.setTag(item);

            SwitchButton switchView = (SwitchButton) view.findViewById(R.id.sb_rope);
            // The listener is removed before the recycled switch gets its state, so restoring the
            // state does not fire mCheckedChangeListener as if the user had toggled it.
            switchView.setOnCheckedChangeListener(null);
            switchView.setCheckedImmediately(item.getchecked());
            switchView.setOnCheckedChangeListener(mCheckedChangeListener);
            // The description is built when the event arrives, from the item's flag rather than
            // the switch, and joins two string resources with no separator.
            switchView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(v, event);
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                        if (item.getchecked()) {
                            event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch) + getContext().getResources().getString(R.string.talkback_checked));
                        } else {
                            event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch) + getContext().getResources().getString(R.string.talkback_not_checked));
                        }
                    }
                }
            });

            final CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBox);
            if(mDeleteMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // The mark is restored even while the checkbox is hidden, so a recycled row never
            // keeps another item's mark.
            checkBox.setChecked(item.getDeleted());
            checkBox.setOnClickListener(mCheckBoxOnClickListener);
            RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.alarm_list);
            rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode, a tap anywhere on the row flips the checkbox in code and
                    // then calls its listener directly, because setChecked does not fire click
                    // listeners. Otherwise the tap goes to the text listener with the txt_time
                    // view, so the tag lookup works as it does for a direct tap on the time.
                    if (checkBox.getVisibility() == View.VISIBLE) {
                        checkBox.setChecked(!checkBox.isChecked());
                        mCheckBoxOnClickListener.onClick(checkBox);
                    } else {
                        mTextViewonClickListener.onClick(v.findViewById(R.id.txt_time));
                    }
                }
            });
            rl.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is passed up to the parent view, and the parent's handling
                    // decides the return value.
                    View parentView = (View) v.getParent();
                    return parentView.performLongClick();
                }
            });
            view.setOnLongClickListener(mLongClickListener);
        }

        return view;
    }

    public void setCheckBoxOnClickListener(OnClickListener listener) {
        mCheckBoxOnClickListener = listener;
    }

    public void setTextViewonClickListener(OnClickListener listener) {
        mTextViewonClickListener = listener;
    }

    public void setLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    /**
     * The colour is black in both states; only clickability follows the flag. This call must come
     * after setOnClickListener, because setting a listener makes the view clickable again.
     */
    private void setTimeTextViewColor(TextView textView, boolean toggle) {
        textView.setTextColor(getContext().getResources().getColor(R.color.black));
        textView.setClickable(toggle);
    }

    public void setDeleteMode(boolean pDeleteMode) {
        mDeleteMode = pDeleteMode;
    }
}
