/*
 * Shows a single-choice list of exercise types and returns the one the user taps to the calling
 * activity. The adapter starts with the basic selection types at the top. onCreate then filters
 * the remaining activity types, appends them after that block sorted by label, and marks the row
 * of the type passed in the selected_type extra. A tap ends the activity with the chosen type in
 * the exercise_type extra, while the home button ends it with no result.
 */
package com.lge.lifetracker.ui.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SelectExerciseTypeActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Collects the list-loading subscription so onDestroy can unsubscribe it.
     */
    private CompositeSubscription mSubscription;
    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    private ExerciseAdapter mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_exercise_type);
        // Binding must come before setSupportActionBar and the adapter setup, because binding is
        // what assigns mListView and mToolbar.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
        }



        mSubscription = new CompositeSubscription();
        mAdapter = new ExerciseAdapter(SelectExerciseTypeActivity.this, R.layout.exercise_type_item);
        mListView.setAdapter(mAdapter);
        // Although single choice mode is set, the radio drawn as checked comes from the adapter's
        // mSelectedPosition in getView, not from the list's own checked item.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);


        // The filter keeps types whose mValue.t2 is not -1. It drops the basic types the adapter
        // constructor already added, so they are not listed twice, and it also drops NO_MOVEMENT,
        // CLIMB_UP, CLIMB_DOWN and OTHERS. toList gathers the remaining types into one list for
        // addAll, and the map step then finds the row of the type in the selected_type extra. With
        // no scheduler set, the whole chain runs synchronously inside onCreate.
        mSubscription.add(Observable.from(ActivityData.ActivityType.values())
                .filter(type -> type.mValue.t2 != -1
                        && !Arrays.asList(ActivityData.ActivityType.ACTIVITY_SELECTION_BASIC_TYPE).contains(type)
                        && !type.equals(ActivityData.ActivityType.NO_MOVEMENT)
                        && !type.equals(ActivityData.ActivityType.CLIMB_UP)
                        && !type.equals(ActivityData.ActivityType.CLIMB_DOWN)
                        && !type.equals(ActivityData.ActivityType.OTHERS))
                .toList()
                .doOnNext(mAdapter::addAll)
                .map(list -> mAdapter.getPosition((ActivityData.ActivityType) getIntent()
                        .getSerializableExtra("selected_type")))
                .subscribe(position -> {
                    // indexOf yields -1 when the passed type is not in the list, and then no radio
                    // is drawn checked. notifyDataSetChanged is needed because addAll changed
                    // mList without telling the list view.
                    mAdapter.setSelectedType(position);
                    mListView.setSelection(position);
                    mAdapter.notifyDataSetChanged();
                }));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Leaving by the home button sets no result, so the caller receives
                // RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.putExtra("exercise_type", (ActivityData.ActivityType) parent.getAdapter().getItem(position));

        // Result code 1 is not RESULT_OK (-1), so the caller must test for 1 before reading the
        // exercise_type extra.
        setResult(1, intent);
        finish();
    }


    /**
     * Keeps its own list of (type, label) pairs instead of using the ArrayAdapter's internal list,
     * so getCount, getItem, getPosition and getView are all overridden to read mList.
     */
    static class ExerciseAdapter extends ArrayAdapter<ActivityData.ActivityType> {

        private final List<Tuple2<ActivityData.ActivityType, String>> mList = new ArrayList<>();
        /**
         * Starts at 0, so the first basic type shows as checked until setSelectedType is called.
         */
        private int mSelectedPosition = 0;
        private final Context mContext;


        public ExerciseAdapter(Context context, int resource) {
            super(context, resource);
            mContext = context;

            mList.clear();
            addBasicList();
        }

        private void addBasicList() {
            for (ActivityData.ActivityType activityType : Arrays.asList(ActivityData.ActivityType.ACTIVITY_SELECTION_BASIC_TYPE)) {
                mList.add(Tuples.tuple(activityType, mContext.getString(PresenterResources.getActivityTypeRes(activityType))));
            }
        }

        public void addAll(List<ActivityData.ActivityType> types) {
            List<Tuple2<ActivityData.ActivityType, String>> items = new ArrayList<>();
            for (ActivityData.ActivityType activityType : types) {
                items.add(Tuples.tuple(activityType, mContext.getString(PresenterResources.getActivityTypeRes(activityType))));
            }

            // Sorts only the added types, by localized label with String.compareTo. They are then
            // inserted right after the basic block, so the basic types keep their fixed order at
            // the top.
            Collections.sort(items, (o1, o2) -> o1.t2.compareTo(o2.t2));
            mList.addAll(ActivityData.ActivityType.ACTIVITY_SELECTION_BASIC_TYPE.length, items);
        }

        public void setSelectedType(int position) {
            mSelectedPosition = position;
        }

        @Override
        public int getPosition(ActivityData.ActivityType type) {
            // Rebuilds the same (type, label) pair that is stored in mList and returns its index,
            // or -1 when no stored pair matches.
            return mList.indexOf(Tuples.tuple(type, mContext.getString(PresenterResources.getActivityTypeRes(type))));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ActivityData.ActivityType getItem(int position) {
            return mList.get(position).t1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            ActivityData.ActivityType type = mList.get(position).t1;
            // A new row is inflated and given a holder only when there is no view to reuse; a
            // recycled row brings its holder in its tag.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.exercise_type_item, parent, false);
                holder = new SelectExerciseTypeActivity.ExerciseAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.typeImage.setImageResource(ExerciseResource.getTypeIcon(type));
            holder.typeText.setText(mList.get(position).t2);
            // Checked state is set on every call, including false, because a recycled row still
            // carries the state of the row it showed before.
            holder.radioButton.setChecked(mSelectedPosition == position);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.exercise_type_image)
            ImageView typeImage;
            @BindView(R.id.exercise_type_text)
            TextView typeText;
            @BindView(R.id.exercise_type_radio)
            RadioButton radioButton;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
