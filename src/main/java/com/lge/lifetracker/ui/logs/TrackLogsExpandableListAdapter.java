/*
 * Supplies the rows of a sticky-header expandable list of recorded tracks, grouped under month
 * sections. addAll replaces the tracks and rebuilds the section labels, along with the position
 * where each section starts. getGroupView fills a row by subscribing to the track presenter for
 * one presentation and applying it on the main thread; groups have no children. Each row holder
 * keeps its own subscription, so a recycled view drops its earlier load, and all subscriptions sit
 * in one composite that clearResource cancels. The section methods map between rows and months,
 * and getHeaderId returns the section index so that every row of a month shares one header.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersAdapter;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TrackLogsExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter
        implements StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    /**
     * Row order decides the sections, since a month's section begins at the first row that falls
     * in that month.
     */
    private final List<TrackData> mGroupList;
    /**
     * Holds the first row position of each section in ascending order; this list and the labels
     * stay null until addAll is first called.
     */
    private List<Integer> mHeaderIndex;
    private List<String> mHeaderStrings;

    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TrackLogsExpandableListAdapter(Context context) {
        mContext = context;
        mGroupList = new ArrayList<>();

        // Injection fills trackHolder, whose presenter builds each row's presentation.
        RepositoryComponentFactory.create(mContext).inject(trackHolder);
    }

    /**
     * Replaces the rows rather than appending to them, and rebuilds the section lists to match.
     */
    public void addAll(List<TrackData> dataList) {
        mGroupList.clear();
        mGroupList.addAll(dataList);
        createHeaderArray();
    }

    private void createHeaderArray() {
        mHeaderIndex = new ArrayList<>();
        mHeaderStrings = new ArrayList<>();
        for (int i = 0; i < mGroupList.size(); i++) {
            String month;
            // A track from the current year is labeled with the month name alone, in the default
            // locale; any other year gets a short month name followed by the year.
            if (mGroupList.get(i).interval().getStart().getYear() == DateTime.now().getYear()) {
                month = mGroupList.get(i).interval().getStart().monthOfYear().getAsText();
            } else {
                month = mGroupList.get(i).interval().getStart().toString(DateTimeFormat.forPattern("MMM yyyy"));
            }
            // Only the first row of each label opens a section; for example, months Mar, Mar, Feb
            // give labels [Mar, Feb] and starts [0, 2].
            if (!mHeaderStrings.contains(month)) {
                mHeaderStrings.add(month);
                mHeaderIndex.add(i);
            }
        }
    }

    @Override
    public void clearResource() {
        // Cancels every pending row load; the composite can still take new subscriptions
        // afterward.
        mSubscriptions.clear();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View converView,
                                 ViewGroup parent) {
        // Groups never have children (the count is 0), so this returns only a placeholder view.
        return converView == null ? new View(mContext) : converView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, so they hold only as long as the list is not changed.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListItemHolder listItemHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.track_logs_no_expand_item_layout, null);
            listItemHolder = new ListItemHolder(convertView);
            convertView.setTag(listItemHolder);
        } else {
            listItemHolder = (ListItemHolder) convertView.getTag();
        }
        // On a recycled view, removing the old subscription from the composite also cancels it, so
        // a stale load cannot write into the reused row.
        if (listItemHolder.subscription != null) {
            mSubscriptions.remove(listItemHolder.subscription);
        }
        TrackData item = mGroupList.get(groupPosition);
        ListItemHolder finalListItemHolder = listItemHolder;
        // take(1) uses only the first presentation; observeOn moves the view updates to the main
        // thread.
        finalListItemHolder.subscription = ((TrackPresenter<?>) trackHolder.presenter()).present(item).take(1)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(presentation -> {
                    setAddress(presentation, finalListItemHolder);

                    if (item.isWearData()) {
                        finalListItemHolder.wearImage.setVisibility(View.VISIBLE);
                    } else {
                        finalListItemHolder.wearImage.setVisibility(View.INVISIBLE);
                    }

                    finalListItemHolder.image.setImageResource(LogsResource.getTypeIcon(item.type()));
                    finalListItemHolder.image.setColorFilter(ApiConverter.getColor(mContext,
                            LogsResource.getTypeColor(item.type())));

                    String date = LogsUtils.getDateString(mContext, item.interval().getStart().getMillis());
                    finalListItemHolder.date.setText(date);

                    // Cycling recorded on the phone shows realRecordingTime, while everything else
                    // shows recordingTime; the spoken description always uses recordingTime.
                    if (!item.isWearData() && item.type() == TrackData.ExerciseType.CYCLING) {
                        finalListItemHolder.duration.setText(presentation.realRecordingTime());
                    } else {
                        finalListItemHolder.duration.setText(presentation.recordingTime());
                    }

                    // Gives accessibility services one combined description for the whole row.
                    finalListItemHolder.rootLayout.setContentDescription(getItemDescription(item, presentation));
                });
        mSubscriptions.add(finalListItemHolder.subscription);

        return convertView;
    }

    /**
     * Builds a comma-joined description: an optional watch label, then type, address, date and
     * recording time.
     */
    private String getItemDescription(TrackData data, TrackPresentation presentation) {
        String type = mContext.getString(PresenterResources.getExerciseTypeRes(
                data.type()));

        String dateTime = LogsUtils.getDateTalkbackString(mContext, data.interval().getStart().getMillis());

        StringBuilder sb = new StringBuilder("");
        if (data.isWearData()) {
            sb.append(mContext.getString(R.string.lt_watch_talkback));
            sb.append(",");
        }
        sb.append(type);
        sb.append(",");
        sb.append(getAddressTalkbackStr(presentation));
        sb.append(",");
        sb.append(dateTime);
        sb.append(",");
        sb.append(presentation.recordingTime());

        return sb.toString();
    }

    private void setAddress(TrackPresentation presentation, final ListItemHolder listHolder) {
        String startingAddress = presentation.startAddress();
        String endingAddress = presentation.endAddress();
        String noLocation = mContext.getString(R.string.lt_location_not_found);
        // When both addresses are empty, the row shows a single no-location text and hides the end
        // address and the arrow; otherwise getRoute supplies both texts, with noLocation passed to
        // it.
        if (TextUtils.isEmpty(startingAddress) && TextUtils.isEmpty(endingAddress)) {
            listHolder.startAddress.setText(noLocation);
            listHolder.endAddress.setVisibility(View.GONE);
            listHolder.arrow.setVisibility(View.GONE);
        } else {
            String[] fullAddress = presentation.data().getRoute(noLocation);
            listHolder.startAddress.setText(fullAddress[0]);
            listHolder.endAddress.setText(fullAddress[1]);
            listHolder.endAddress.setVisibility(View.VISIBLE);
            listHolder.arrow.setVisibility(View.VISIBLE);
        }
    }

    private String getAddressTalkbackStr(TrackPresentation presentation) {
        StringBuilder sb = new StringBuilder("");
        String startingAddress = presentation.startAddress();
        String endingAddress = presentation.endAddress();
        String noLocation = mContext.getString(R.string.lt_location_not_found);
        // Follows the same empty-address rule as setAddress, so the spoken text matches what is
        // displayed.
        if (TextUtils.isEmpty(startingAddress) && TextUtils.isEmpty(endingAddress)) {
            sb.append(noLocation);
        } else {
            String[] fullAddress = presentation.data().getRoute(noLocation);
            sb.append(mContext.getResources().getString(R.string.lt_talkback_track_logs_from));
            sb.append(" ");
            sb.append(fullAddress[0]);
            sb.append(",");
            sb.append(mContext.getResources().getString(R.string.lt_talkback_track_logs_to));
            sb.append(" ");
            sb.append(fullAddress[1]);
        }
        return sb.toString();
    }

    @Override
    public TrackData getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object[] getSections() {
        return mHeaderStrings.toArray();
    }

    /**
     * Clamps the section index into range, e.g. with 3 sections a request for section 5 returns
     * the start of section 2, and with no sections it returns 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mHeaderIndex.size() == 0) {
            return 0;
        }
        if (sectionIndex >= mHeaderIndex.size()) {
            sectionIndex = mHeaderIndex.size() - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mHeaderIndex.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that lies beyond the position, e.g. with
        // starts [0,2,5], position 3 gives 1 and position 7 gives 2; with no sections it returns
        // -1.
        for (int i = 0; i < mHeaderIndex.size(); i++) {
            if (position < mHeaderIndex.get(i)) {
                return i - 1;
            }
        }
        return mHeaderIndex.size() - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup pView) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.logs_month_header_item_layout, null);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is formatted again from this row's own start time through LogsUtils
        // rather than taken from mHeaderStrings, and the exercise view is left unset here.
        TrackData item = mGroupList.get(position);
        String month = LogsUtils.getHeaderDateTimeWithFormat(mContext, item.interval().getStart());
        headerViewHolder.month.setText(month);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // All rows of one month share a section index and so share one sticky header.
        return getSectionForPosition(position);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ListItemHolder {
        @BindView(R.id.root_layout)
        LinearLayout rootLayout;
        @BindView(R.id.wear_image)
        ImageView wearImage;
        @BindView(R.id.type_image)
        ImageView image;
        @BindView(R.id.start_address)
        TextView startAddress;
        @BindView(R.id.end_address)
        TextView endAddress;
        @BindView(R.id.arrow_icon)
        ImageView arrow;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.duration)
        TextView duration;
        /**
         * This row's current presenter load, which is kept so getGroupView can cancel it when the
         * view is reused.
         */
        Subscription subscription;

        ListItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder {

        @BindView(R.id.month)
        TextView month;
        @BindView(R.id.exercise)
        TextView exercise;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
