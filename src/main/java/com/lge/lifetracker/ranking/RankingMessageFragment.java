/*
 * Shows a text message with an optional action button. Callers set the message, title and listener
 * through the setters before the view is created, since onCreateView reads them only once. The
 * button row is shown only when both a title and a listener are set.
 */
package com.lge.lifetracker.ranking;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;

public class RankingMessageFragment extends Fragment {

	private String mMessage;
	private String mActionTitle;
	private View.OnClickListener mActionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.ranking_message_layout, null);
        // With no inflated view, no text or button can be set, so none is returned.
        if (ret == null) {
            return null;
        }
        TextView message = (TextView)ret.findViewById(R.id.ranking_message_contents);
        message.setText(getMessage());

        Button actionButton = (Button)ret.findViewById(R.id.ranking_message_action_button);
        LinearLayout actionButtonLayout = (LinearLayout)ret.findViewById(R.id.ranking_message_button_layout);

        // A title without a listener, or a listener without a title, leaves the button hidden.
        if(needActionButton()){
            actionButtonLayout.setVisibility(View.VISIBLE);
            actionButton.setText(getActionTitle());
            if(mActionListener != null) {
                actionButton.setOnClickListener(mActionListener);
            }
        }else{
            // INVISIBLE rather than GONE, so the hidden button row still takes up its space in the
            // layout.
            actionButton.setVisibility(View.INVISIBLE);
            actionButtonLayout.setVisibility(View.INVISIBLE);
        }

        return ret;
    }

	private boolean needActionButton() {
		// Both values are needed: a title with no listener would show a button that does nothing.
		return mActionTitle != null && mActionListener != null;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	private CharSequence getMessage() {
		return mMessage;
	}

	public void setActionTitle(String title) {
		this.mActionTitle = title;
	}

	private CharSequence getActionTitle() {
		return mActionTitle;
	}

	public void setOnClickActionListener(View.OnClickListener listner) {
		this.mActionListener = listner;
	}

}
