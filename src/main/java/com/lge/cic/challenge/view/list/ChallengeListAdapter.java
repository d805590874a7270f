/*
 * Binds the list of challenges to rows that show an icon, a name, today's progress against the
 * stored goal, and a progress circle. getView inflates or reuses a ChallengeListViewItemLayout and
 * caches its child views in a ListViewItemHolder tag. updateGroupView then fills in the text from
 * the item and from preferences. The work continues only when a goal is stored:
 * calcProgressCircleView refreshes the per-position percentage cache, and updateCircleView draws
 * the circle through setSimpleCircleView, which colours it and may run a completion flag
 * animation. Whether that animation has played is read and written per challenge type through
 * PreferenceUtils.
 */
package com.lge.cic.challenge.view.list;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;

import java.util.ArrayList;
import java.util.Locale;

public class ChallengeListAdapter extends BaseAdapter {

    final static protected boolean DEBUG = false;
    /**
     * Read from R.integer.max_challenges; it sizes mGoal and mProgressCircle, so list positions
     * must stay below it.
     */
    final int MAX_CHALLENGES;

    /**
     * When true, setSimpleCircleView starts the flag animation for newly completed rows. When
     * false, updateCircleView shows the flag's static drawable instead.
     */
    private boolean mIsAnimationPlaying;

    protected Context mContext;
    protected ArrayList<Challenge> mChallengeList;

    /**
     * Per-position caches refilled by calcProgressCircleView. mProgressCircle holds each
     * challenge's percentage truncated to an int, so 99.9 becomes 99 and still gets the progress
     * colour, not the good colour.
     */
    protected double mGoal[];
    protected int mProgressCircle[];

    public ChallengeListAdapter(Context context, ArrayList<Challenge> challengeList, boolean isAnimationPlaying) {
        MAX_CHALLENGES = context.getResources().getInteger(R.integer.max_challenges);

        mContext = context;
        mChallengeList = challengeList;

        mGoal = new double[MAX_CHALLENGES];
        mProgressCircle = new int[MAX_CHALLENGES];

        mIsAnimationPlaying = isAnimationPlaying;
    }

    @Override
    public int getCount() {
        return mChallengeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChallengeList.get(position);
    }

    /**
     * If no challenge has the type, the loop ends on index 0 and that first element is returned;
     * an empty list returns null.
     */
    protected Challenge getChallenge(ChallengeType.Type type) {
        // Searches from the end of the list.
        Challenge challenge = null;
        for(int i = mChallengeList.size()-1; i >= 0; i--) {
            challenge = mChallengeList.get(i);
            if (challenge.getType() == type)
                break;
        }
        return challenge;
    }

    /**
     * Affects only later bindings; rows already bound keep what they show until they are bound
     * again.
     */
    public void setIsAnimationPlaying(boolean isAnimationPlaying) {
        mIsAnimationPlaying = isAnimationPlaying;
    }

    protected Challenge getChallenge(int position) {
        return (Challenge) getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the challenge type's ordinal as the id, and 0 for any position past the end of the
        // list.
        return (getCount() > position ? mChallengeList.get(position).getType().getOrdinal() : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListViewItemHolder holder;
        final ChallengeListViewItemLayout layout;

        // The item is rebuilt from the challenge on every call, so the row text reflects the
        // challenge's current state.
        ChallengeListViewItem item = getChallenge(position).convertToListItem();

        // A recycled row is reused only when its layout's type equals this item's type; otherwise
        // a fresh layout is inflated. The list item, the challenge and the holder are set only at
        // inflation.
        if ((convertView == null) ||
            ((convertView != null) && (((ChallengeListViewItemLayout) convertView).getType() != item.getType()))) {
            layout = (ChallengeListViewItemLayout) LayoutInflater.from(mContext).inflate(item.getLayoutID(), parent, false);
            layout.setListItem(item);
            layout.setChallenge(getChallenge(position));

            // The holder always carries the today view; the info view is shown only for started
            // challenges.
            if (PreferenceUtils.IsStarted(mContext, item.getType())) {
                layout.findViewById(R.id.info).setVisibility(View.VISIBLE);
                TextView textView = layout.findViewById(R.id.challenge);
                textView.setTextColor(mContext.getResources().getColor(R.color.list_item_title_enable));
                holder = new ListViewItemHolder(
                        (ImageView) layout.findViewById(R.id.ivIcon),
                        (ImageView) layout.findViewById(R.id.start),
                        (TextView) layout.findViewById(R.id.challenge),
                        (TextView) layout.findViewById(R.id.today),
                        (TextView) layout.findViewById(R.id.percentage));
            }
            else {
                holder = new ListViewItemHolder(
                        (ImageView) layout.findViewById(R.id.ivIcon),
                        (ImageView) layout.findViewById(R.id.start),
                        (TextView) layout.findViewById(R.id.challenge),
                        (TextView) layout.findViewById(R.id.today),
                        (TextView) layout.findViewById(R.id.percentage));
                // A row whose challenge is not started gets focus on its percentage view, which is
                // labelled with the start and button strings for accessibility.
                layout.findViewById(R.id.percentage).requestFocus();
                layout.findViewById(R.id.percentage).setContentDescription(mContext.getResources().getString(R.string.listview_start) + mContext.getResources().getString(R.string.button_talkback));
            }

            // The reuse branch reads this tag back as the holder, so every inflated layout must
            // get one here.
            layout.setTag(holder);

            layout.changeStatusViewsVisiblity(item.isChallengeStarted());
        }
        else {
            layout = (ChallengeListViewItemLayout) convertView;
            holder = (ListViewItemHolder) layout.getTag();
        }

        // The circle is handled only when a goal is stored. calcProgressCircleView refreshes all
        // positions before this row's circle is drawn.
        if (updateGroupView(item, holder)) {
            calcProgressCircleView();
            updateCircleView(layout, item, position);
        }

        return layout;
    }

    /**
     * Returns whether the row has a stored goal. LoadGoal returning -1 means there is none, and
     * then only the icon and name are set.
     */
    protected boolean updateGroupView(ChallengeListViewItem item, ListViewItemHolder holder) {
        boolean bEnableGraph;

        long goal = PreferenceUtils.LoadGoal(mContext, item.getType());

        if (goal != -1L) {
            if (item.getType() == ChallengeType.Type.WATER) {
                // Water goals pass through WaterChallenge.ConvertMLtoOZ before display, so the
                // goal text shows the converted value.
                goal = WaterChallenge.ConvertMLtoOZ(mContext,(int) goal);
            }

            // A row at exactly 0 percent that has status text shows that text instead of its
            // progress. On this path statusText must not be null, because length() is called on
            // it.
            if ((item.getPercentage() == 0f) && (item.getStatusText().length() != 0)) {
                holder.getTodayTextView().setText(item.getStatusText());
            }
            else {
                // The Korea locale drops the space before the unit: today text 30, goal 60 and
                // unit U give "30 / 60U" there and "30 / 60 U" elsewhere.
                if ( mContext.getResources().getConfiguration().locale.equals(Locale.KOREA)) {
                    holder.getTodayTextView().setText(String.format("%s / %d%s", item.getTodayTime(), goal, mContext.getResources().getString(item.getUnitID())));
                }
                else {
                    holder.getTodayTextView().setText(String.format("%s / %d %s", item.getTodayTime(), goal, mContext.getResources().getString(item.getUnitID())));
                }

                holder.getTodayTextView().setContentDescription(String.format("%s  " + mContext.getResources().getString(item.getUnitID()) + mContext.getResources().getString(R.string.goal_talkback) + "%s%s", item.getTodayTime(), goal, mContext.getResources().getString(item.getUnitID())));
            }

            // With a goal set, the start image is hidden and the percentage is shown in bold, with
            // the same string used as its content description.
            holder.getStartImageView().setVisibility(View.GONE);
            holder.getPercentageTextView().setTypeface(Typeface.DEFAULT_BOLD);
            holder.getPercentageTextView().setText(Challenge.GetPercentageString(mContext, item.getPercentage()));
            holder.getPercentageTextView().setContentDescription(Challenge.GetPercentageString(mContext, item.getPercentage()));

            bEnableGraph = true;
        }
        else {
            bEnableGraph = false;
        }

        // Started challenges get the full icon and the others get the dimmed one; the name is set
        // in both cases.
        if (PreferenceUtils.IsStarted(mContext, item.getType())) {
            holder.getIconImageView().setImageDrawable(ContextCompat.getDrawable(mContext, item.getIconID()));
        }
        else {
            holder.getIconImageView().setImageDrawable(ContextCompat.getDrawable(mContext, item.getIconDimmedID()));
        }

        holder.getChallengeNameTextView().setText(mContext.getResources().getString(item.getChallengeTitleID()));
        return bEnableGraph;
    }

    /**
     * Loops over the list positions, reading the goal by index and the percentage of the challenge
     * at each position; every position must be below MAX_CHALLENGES.
     */
    protected void calcProgressCircleView() {
        for (int i = 0; i < mChallengeList.size(); i++) {
            mGoal[i] = PreferenceUtils.LoadGoal(mContext, i);
            mProgressCircle[i] = (int) getChallenge(i).getPercentage();
        }
    }

    protected void setSimpleCircleView(View view, int position) {
        SimpleCircleView circleView = view.findViewById(R.id.circle);
        circleView.setVisibility(View.VISIBLE);
        circleView.setPercentage(mProgressCircle[position]);

        // Colours by percentage: above 99 good, 50 to 99 progress, and below 50 the colour is left
        // as it was. For example, 75 picks circle_progress.
        if (mProgressCircle[position] > 99) {
            circleView.setProgressCircleColor(mContext.getResources().getColor(R.color.circle_good));
            // Play the completion flag animation once, if animations are requested.
            if (mIsAnimationPlaying &&
                    mProgressCircle[position] >= 100 &&
                    PreferenceUtils.IsCompletionAnimationPlayed(mContext, ((ChallengeListViewItemLayout) view).getType()) == false) {
                // The animation plays only once because startFlagAnimation records the completion
                // in preferences, which makes this check fail on later bindings.
                startFlagAnimation(view);
            }
        } else if (mProgressCircle[position] <= 99 && mProgressCircle[position] >= 50) {
            circleView.setProgressCircleColor(mContext.getResources().getColor(R.color.circle_progress));
        }
        circleView.invalidate();
    }

    /**
     * Defers startFlagAnimation by posting it to the layout, so it runs in a later pass of the
     * view's UI thread instead of inside the caller.
     */
    protected synchronized void requestStartFlagAnimation(final View view) {
        final ChallengeListViewItemLayout layout = (ChallengeListViewItemLayout) view;

        layout.post(new Runnable() {
            @Override
            public void run() {
                startFlagAnimation(view);
            }
        });

    }

    /**
     * Shows the flag view and starts its background if that is an AnimationDrawable. Completion is
     * recorded as played whenever the flag view exists, even if no animation started. The
     * percentage text then blinks with R.anim.anim_percentage.
     */
    protected synchronized void startFlagAnimation(View view) {
        final ChallengeListViewItemLayout layout = (ChallengeListViewItemLayout) view;
        if (layout == null) return;

        ChallengeType.Type type = layout.getType();

        ImageView img = layout.findViewById(R.id.flag);
        if( img != null) {
            img.setVisibility(View.VISIBLE);
            if (img.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable aDrawable = (AnimationDrawable) img.getBackground();
                aDrawable.start();
            }
            PreferenceUtils.SetCompletionAnimationPlayed(mContext, type, true);
        }

        TextView percentageTextView = layout.findViewById(R.id.percentage);
        if(percentageTextView != null) {
            Animation blinkAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_percentage);
            percentageTextView.startAnimation(blinkAnim);
        }
    }

    /**
     * When animations are off, a row at 100 percent or more that is already recorded as animated
     * shows the flag's static drawable. The circle is then drawn through setSimpleCircleView.
     */
    protected void updateCircleView(final View view, ChallengeListViewItem item, int position) {
        ImageView img;

        if (mIsAnimationPlaying == false) {
            if (PreferenceUtils.IsCompletionAnimationPlayed(mContext, item.getType()) == true) {
                if (item.getPercentage() >= 100f) {
                    img = view.findViewById(R.id.flag);
                    img.setBackgroundResource(R.drawable.chg_flag_0026);
                    img.setVisibility(View.VISIBLE);
                }
            }
        }

        setSimpleCircleView(view, position);
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById. getView uses the
     * five-view constructor, which leaves the goal, slash and unit views null.
     */
    class ListViewItemHolder {
        private final ImageView mIcon;
        private final ImageView mStart;
        private final TextView mName;
        private final TextView mPercentage;

        private TextView mGoal;
        private TextView mSlash;
        private TextView mUnit;

        private final TextView mToday;

        public ListViewItemHolder(ImageView icon,
                                  ImageView start,
                                  TextView name,
                                  TextView today,
                                  TextView goal,
                                  TextView slash,
                                  TextView unit,
                                  TextView percentage) {
            mIcon = icon;
            mStart = start;
            mName = name;
            mToday = today;
            mGoal = goal;
            mSlash = slash;
            mUnit = unit;
            mPercentage = percentage;
        }

        public ListViewItemHolder(ImageView icon,
                                  ImageView start,
                                  TextView name,
                                  TextView today,
                                  TextView percentage) {
            mIcon = icon;
            mStart = start;
            mName = name;
            mToday = today;

            mPercentage = percentage;
        }

        /**
         * Sets no today view, so getTodayTextView returns null for a holder built this way.
         */
        public ListViewItemHolder(ImageView icon,
                                  ImageView start,
                                  TextView name,
                                  TextView percentage) {
            mIcon = icon;
            mStart = start;
            mName = name;
            mToday = null;

            mPercentage = percentage;
        }

        public ImageView getIconImageView() {
            return mIcon;
        }
        public ImageView getStartImageView() {return mStart;}
        public TextView getChallengeNameTextView() {
            return mName;
        }
        public TextView getTodayTextView() {
            return mToday;
        }
        private TextView getGoalTextView() {
            return mGoal;
        }
        public TextView getPercentageTextView() {
            return mPercentage;
        }
        private TextView getSlashTextView() {
            return mSlash;
        }
        private TextView getUnitTextView() {
            return mUnit;
        }
    }
}
