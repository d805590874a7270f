/*
 * Shows a message with an optional action button. Callers set the message, button title and click
 * listener through the setters before the view is created. onCreateView reads them once, so later
 * changes only take effect in a new view.
 */
package com.lge.lifetracker.ui.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseFragment;

public class RankingMessageFragment extends BaseFragment {
    private String mMessage;
    private String mActionTitle;
    private View.OnClickListener mActionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A null root means the layout parameters of the layout's root element are not applied.
      View v = inflater.inflate(R.layout.ranking_message_layout, null);

      if (v != null) {
        TextView contents = (TextView) v.findViewById(R.id.ranking_message_contents);
        contents.setText(getMessage());
        Button actionBtn = (Button) v.findViewById(R.id.ranking_message_action_button);
        LinearLayout buttonLayout = (LinearLayout) v.findViewById(R.id.ranking_message_button_layout);
        //is it necessary show button
        if (needActionButton()) {
          // The button shows only when both a title and a listener are set. Otherwise INVISIBLE
          // hides it while keeping its space in the layout.
          buttonLayout.setVisibility(View.VISIBLE);
          actionBtn.setText(getActionTitle());
          if (mActionListener != null) {
            actionBtn.setOnClickListener(mActionListener);
          }
        } else {
          actionBtn.setVisibility(View.INVISIBLE);
          buttonLayout.setVisibility(View.INVISIBLE);
        }
        return v;
      }

      return null;
    }

  private boolean needActionButton() {
    return (mActionTitle != null && mActionListener != null);
  }

  public void setMessage(String message) {
        mMessage = message;
    }

    private CharSequence getMessage() {
        return mMessage;
    }

    public void setActionTitle(String title) {
        mActionTitle = title;
    }

    private CharSequence getActionTitle() {
        return mActionTitle;
    }

    public void setOnClickActionListener(View.OnClickListener listener) {
        mActionListener = listener;
    }
}
