/*
 * Feeds a day-by-day activity log into an animated expandable list with sticky month headers. Each
 * group is one day, holding its date, goal and goal percent, with that day's activities as
 * children. addAll replaces all data and rebuilds the month index that the section and header
 * methods then read. A day row shows a single goal bar when collapsed and a per-activity bar when
 * expanded. Values are formatted through the injected presenter, using the goal type taken from
 * group 0.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.base.Presentation;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuple3;
import com.lge.lifetracker.repository.util.Tuple4;
import com.lge.lifetracker.ui.circleui.CircleResource;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersAdapter;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AllLogsExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements StickyListHeadersAdapter, SectionIndexer {
	/**
	 * One entry per day: t1 holds the date, the goal and the integer shown as a percent; t2 holds
	 * the day's activities as type, duration, movement totals and a number.
	 */
	private final List<Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>>> mGroupList;
	/**
	 * Per-month totals for the headers, read by section number, so the order must match the month
	 * order built from mGroupList.
	 */
	private List<Tuple2<DateTime, MovementData>> mHeaderExercise;
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Group index where each month section starts, kept parallel to mHeaderStrings; both stay null
	 * until the first addAll.
	 */
	private List<Integer> mHeaderIndex;
	private List<String> mHeaderStrings;

	/**
	 * Injected in the constructor; getPresentation reads its formatter.
	 */
	private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
	/**
	 * Goal unit used for every child value and header total; it stays STEP until addAll reads
	 * group 0's goal type.
	 */
	private MovementData.Type mTodayGoalType = MovementData.Type.STEP;

	public AllLogsExpandableListAdapter(Context context) {
		mContext = context;
		mGroupList = new ArrayList<>();
		mHeaderExercise = new ArrayList<>();
		mInflater = LayoutInflater.from(mContext);
		RepositoryComponentFactory.create(mContext).inject(dataHolder);
	}

	@Override
	public void clearResource() {

	}

	/**
	 * Replaces both lists rather than appending to them. headerList must hold one total per month
	 * section, in order. list must be non-empty, because getSectionForPosition(0) returns -1 when
	 * no month was recorded.
	 */
	public void addAll(List<Tuple2<DateTime, MovementData>> headerList, List<Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>>> list) {
		mGroupList.clear();
		mHeaderExercise.clear();
		mGroupList.addAll(list);
		mHeaderExercise.addAll(headerList);
		// Must run before getSectionForPosition, which reads the index built here.
		createHeaderArray();
		// With a non-empty list the first month always starts at group 0, so this reads group 0's
		// goal type.
		setMovementType(list.get(getSectionForPosition(0)).t1.t2.type());
	}

	private void setMovementType(MovementData.Type type) {
		mTodayGoalType = type;
	}

	/**
	 * Walks the groups in order and records a month label and a start index the first time each
	 * 'yyyy MMM' label appears. Example: groups in months A, A, B, B, B give labels [A, B] and
	 * indices [0, 2]. A month that turns up again later is not added a second time, so groups are
	 * expected to be sorted by date.
	 */
	private void createHeaderArray() {
		mHeaderIndex = new ArrayList<>();
		mHeaderStrings = new ArrayList<>();
		for(int i=0; i<mGroupList.size(); i++) {
			String date = mGroupList.get(i).t1.t1.toString(DateTimeFormat.forPattern("yyyy MMM"));
			if(!mHeaderStrings.contains(date)) {
				mHeaderStrings.add(date);
				mHeaderIndex.add(i);
			}
		}
	}

	@Override
	public Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> getChild(int groupPosition, int childPosition) {
		return mGroupList.get(groupPosition).t2.get(childPosition);
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return mGroupList.get(groupPosition).t2.size();
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildItemHolder holder;
		// A recycled row carries its holder in its tag, so views are looked up only when a row is
		// first inflated.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.all_logs_expand_item_layout, null);
			holder = new ChildItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChildItemHolder) convertView.getTag();
		}

		// Only a day's first child shows the shadow; INVISIBLE still keeps the view's space in the
		// layout.
		if(childPosition == 0) {
			holder.shadow.setVisibility(View.VISIBLE);
		} else {
			holder.shadow.setVisibility(View.INVISIBLE);
		}

		Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> tuple_activity = mGroupList.get(groupPosition).t2.get(childPosition);

		holder.image.setImageResource(LogsResource.getTypeIcon(tuple_activity.t1));
		holder.image.setColorFilter(ApiConverter.getColor(mContext, CircleResource.getTypeColor(tuple_activity.t1)));
		holder.name.setText(PresenterResources.getActivityTypeRes(tuple_activity.t1));
		holder.name.setTextColor(ApiConverter.getColor(mContext, CircleResource.getTypeColor(tuple_activity.t1)));
		holder.duration.setText(formatExerciseTime(tuple_activity.t2));
		holder.divider.setVisibility(View.VISIBLE);

		// The value and the converted label below both use the first group's goal type for every
		// day.
		Presentation presentationTotal = this.getPresentation(mTodayGoalType, tuple_activity.t3);
		StringBuilder result = new StringBuilder("");
		result.append(presentationTotal.value + " ");
		result.append(presentationTotal.unit);

		// Example: with a STEP goal, a CYCLING entry gets the converted label and a WALKING entry
		// does not.
		if(isConverted(mTodayGoalType, tuple_activity.t1)) {
			result.append(" ").append(mContext.getResources().getString(R.string.lt_log_converted));
		}
		holder.exercise.setText(result.toString());

		// Returning true consumes the long press here, so it goes no further.
		convertView.setOnLongClickListener(view -> {
			return true;
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>> getGroup(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupItemHolder holder;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.all_logs_no_expand_item_layout, null);
			holder = new GroupItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder) convertView.getTag();
		}

		Tuple3<LocalDate, GoalData, Integer> tuple3 = mGroupList.get(groupPosition).t1;
		List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> listActivity = mGroupList.get(groupPosition).t2;

		holder.date.setText(getDateFormat(tuple3.t1));
		// Prints t3 as an integer followed by a percent sign, so 75 becomes '75%'.
		holder.percent.setText(String.format("%d%%", tuple3.t3));

		setSingleActivityBar(holder.singleProgress, tuple3);
		setMultiActivityBar(holder.multiProgress, listActivity);

		// Both bars are refreshed on every bind, so expanding or collapsing only changes which one
		// is visible.
		holder.singleProgress.setVisibility(isExpanded ? View.INVISIBLE : View.VISIBLE);
		holder.multiProgress.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	private void setSingleActivityBar(SingleActivityBar singleActivityBar, Tuple3<LocalDate, GoalData, Integer> tuple3) {
		if(singleActivityBar != null) {
			singleActivityBar.setColor(R.color.lghealth_circle_recorded_line);
			singleActivityBar.setValue(tuple3.t3);
			singleActivityBar.invalidate();
		}
	}

	private void setMultiActivityBar(MultiActivityBar multiActivityBar, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> listActivity) {
		multiActivityBar.setPercentValues(listActivity);
		multiActivityBar.invalidate();
	}

	private String getDateFormat(LocalDate dateTime) {
		// Today shows the 'today' label instead of a date.
		if(dateTime.compareTo(LocalDate.now()) == 0) {
			return mContext.getString(R.string.day_tab_today);
		} else {
			// Right-to-left languages other than Hebrew get a numeric month/day followed by the
			// short weekday name.
			if (UnitConversionUtils.isRtlLanguage() && !UnitConversionUtils.isHebrewLanguage()) {
				return String.format("%d/%d %s", dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.dayOfWeek().getAsShortText());
			} else {
				return LogsUtils.getMonthYearString(mContext, dateTime.toDate().getTime()) + " " + dateTime.dayOfWeek().getAsShortText();
			}
		}
	}
	/**
	 * Splits the duration into whole hours, minutes and seconds and joins the non-zero parts with
	 * single spaces, using each unit's resource format. Seconds also appear when hours and minutes
	 * are both zero, so a zero duration shows 0 seconds. Example: 3725 s gives h=1, m=2, s=5, so
	 * all three parts appear; 3600 s gives only the hours part.
	 */
	private String formatExerciseTime(Duration duration) {
		StringBuilder stringBuilder = new StringBuilder();
		long h = duration.getStandardHours();
		duration = duration.minus(Duration.standardHours(h));
		long m = duration.getStandardMinutes();
		duration = duration.minus(Duration.standardMinutes(m));
		long s = duration.getStandardSeconds();
		stringBuilder.append(h == 0 ? "" : String.format(mContext.getResources().getString(R.string.lt_space_h), h));
		stringBuilder.append(m == 0 ? "" : ((h != 0 ? " " : "") + String.format(mContext.getResources().getString(R.string.lt_space_min), m)));
		// A space goes before the seconds only when an hour or minute part comes first.
		stringBuilder.append((h == 0 && m == 0) || s != 0 ? ((h == 0 && m == 0) ? "" : " ") + String.format(mContext.getResources().getString(R.string.lt_space_sec), s) : "");
		return stringBuilder.toString();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public Object[] getSections() {
		return mHeaderStrings.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps an out-of-range section to the first or last month; with no months, every section
		// maps to group 0.
		if(mHeaderIndex.size() == 0) {
			return 0;
		} else if(section >= mHeaderIndex.size()) {
			section = mHeaderIndex.size() - 1;
		} else if(section < 0) {
			section = 0;
		}

		return mHeaderIndex.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		for(int i = 0; i< mHeaderIndex.size(); i++) {
			if(position < mHeaderIndex.get(i)) {
				return i - 1;
			}
		}
		return mHeaderIndex.size() - 1;
	}

	@Override
	public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.logs_month_header_item_layout, null);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// The month label comes from the group's own date, while the total below is looked up by
		// section.
		LocalDate currentDate = mGroupList.get(groupPosition).t1.t1;
		String headerTime = LogsUtils.getHeaderDateTimeWithFormat(mContext, currentDate);
		holder.month.setText(headerTime);

		MovementData exercise = mHeaderExercise.get(getSectionForPosition(groupPosition)).t2;
		holder.exercise.setText(getTotalString(exercise, mTodayGoalType));

		return convertView;
	}

	/**
	 * Formats the step, calorie and distance totals and passes all three, with the goal type, to
	 * UiUtils.
	 */
	private String getTotalString(MovementData exercise, MovementData.Type type) {
		Presentation calorie = this.getPresentation(MovementData.Type.CALORIE, exercise);
		Presentation step = this.getPresentation(MovementData.Type.STEP, exercise);
		Presentation distance = this.getPresentation(MovementData.Type.DISTANCE, exercise);

		String kcal = calorie.value + " " + calorie.unit;
		String step_string = step.value + " " + step.unit;
		String km = distance.value + " " + distance.unit;

		return UiUtils.getExerciseTotalString(step_string, kcal, km, type);
	}


	/**
	 * Groups in the same month share one header id, so they fall under a single header.
	 */
	@Override
	public long getHeaderId(int groupPosition) {
		return getSectionForPosition(groupPosition);
	}

	/**
	 * Caches a child row's views; ButterKnife.bind fills the annotated fields when the row is
	 * first inflated.
	 */
	static class ChildItemHolder {
		@BindView(R.id.shadow)
		ImageView shadow;
		@BindView(R.id.type_image)
		ImageView image;
		@BindView(R.id.type_name)
		TextView name;
		@BindView(R.id.duration)
		TextView duration;
		@BindView(R.id.divider)
		LinearLayout divider;
		@BindView(R.id.exercise)
		TextView exercise;

		ChildItemHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class GroupItemHolder {
		@BindView(R.id.date)
		TextView date;
		@BindView(R.id.percent)
		TextView percent;
		@BindView(R.id.multi_progress)
		MultiActivityBar multiProgress;
		@BindView(R.id.single_progress)
		SingleActivityBar singleProgress;

		GroupItemHolder(View view) {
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

	/**
	 * Picks the movement value that matches the goal type and formats it through the injected
	 * presenter into a value and a unit; any other type falls back to steps.
	 */
	private Presentation getPresentation(MovementData.Type key, MovementData data) {
		Presentation result;
		switch (key) {
			case STEP:
				result = dataHolder.get().present(data.step());
				break;
			case CALORIE:
				result = dataHolder.get().present(data.calorie());
				break;
			case DISTANCE:
				result = dataHolder.get().present(data.distance());
				break;
			default:
				result = dataHolder.get().present(data.step());
				break;
		}
		return result;
	}

	// True when the activity doesn't measure the goal's unit itself, so its value is a converted one
	private boolean isConverted(MovementData.Type goalData, ActivityData.ActivityType activityType) {
		// Step goals are counted directly only by walking, running, hiking and the two treadmill
		// types.
		boolean stepConvert = goalData.equals(MovementData.Type.STEP) && (
				!activityType.equals(ActivityData.ActivityType.WALKING) &&
						!activityType.equals(ActivityData.ActivityType.RUNNING) &&
						!activityType.equals(ActivityData.ActivityType.HIKING) &&
						!activityType.equals(ActivityData.ActivityType.TREADMILL_WALKING) &&
						!activityType.equals(ActivityData.ActivityType.TREADMILL_RUNNING)
		);
		// Distance goals are counted directly by walking, running, cycling, hiking and inline
		// skating; a calorie goal never counts as converted.
		boolean distanceConvert = goalData.equals(MovementData.Type.DISTANCE) && (
				!activityType.equals(ActivityData.ActivityType.WALKING) &&
						!activityType.equals(ActivityData.ActivityType.RUNNING) &&
						!activityType.equals(ActivityData.ActivityType.CYCLING) &&
						!activityType.equals(ActivityData.ActivityType.HIKING) &&
						!activityType.equals(ActivityData.ActivityType.INLINE_SKATING)
		);

		return stepConvert || distanceConvert;
	}
}
