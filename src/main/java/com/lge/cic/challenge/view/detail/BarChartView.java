/*
 * Draws a 24-hour activity timeline as colored bars and places overlay views for the goal mark,
 * max mark, bubble and pace-maker text into layouts found through the root view. Bar rectangles
 * arrive in three lists through updatePaceMaker: red before the goal, orange at half, blue after.
 * onDraw paints a base band from midnight to the current time and then the bars on top of it.
 * Touches forwarded through onTouchChange build a padded hit rectangle, mark the bars it overlaps
 * and show their summed duration in the bubble. A message state stored per challenge type through
 * PreferenceUtils picks the pace-maker text, which reposts itself every MESSAGE_DURATION. All x
 * positions come from mHourWidth, one twelfth of the display width less margins, so a full day
 * spans two screen widths.
 */
package com.lge.cic.challenge.view.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.HourMinutes;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class BarChartView extends View implements NotifiableHorizontalScrollView.OnTouchChangeListener
{
	/**
	 * Gates the debug logging only; as a static boolean with no initializer it starts false.
	 */
	private static boolean DEBUG;
	/**
	 * Pointer coordinates from the latest MOVE or UP event; the UP pair, together with the pressed
	 * pair, spans the touch selection.
	 */
	private float mLastX;
	private float mLastY;
	/**
	 * Extent of the base band, from x 0 to the current-time position; the start animation sets it
	 * frame by frame, otherwise onDraw rebuilds it. Bars whose left edge lies past its right edge
	 * are not drawn.
	 */
	private Rect mBGRect;
	/**
	 * Pixel x of the current time of day, cached by getNowX and setNowPosition through
	 * getPosition.
	 */
	private int mNowX;
	/**
	 * Today's total activity in milliseconds; getTotalDisplayValue converts it to minutes and
	 * getCurrentSpeed divides it by the time since midnight.
	 */
	private long mTotal;
	private long mMaxAchievedTimestamp;
	private ChallengeType.Type mChallengeType;
	private Drawable mNowDrawable;
	/**
	 * Base band color and the unselected and selected colors for each bar group; the first three
	 * come from XML attributes, the rest from fixed color resources.
	 */
	private int mBaseColor;
	private int mIncompleteColor;
	private int mHalfCompleteColor;
	private int mHalfCompleteSelectedColor;
	private int mCompleteColor;
	private int mCompleteSelectedColor;
	private int mIncompleteSelectedColor;
	/**
	 * Icon view found in the parent layout by initialize, and only once; the setNowPosition
	 * methods move it to the current x.
	 */
	private ChallengeIconAnimation mChallengeIconAnimation;
	/**
	 * While false and the animation feature is on, onDraw keeps the band width the animator last
	 * set instead of stretching it to mNowX.
	 */
	private boolean mAnimationEnded;
	private ImageView mGoalImageView;
	private ImageView mBestDashLineImageView;
	/**
	 * Projected goal time, also read by getPaceMakerNormalMessage; getExpectedCompletionPos
	 * overwrites it and caps it at 23:35.
	 */
	private HourMinutes mExpectedTime;
	/**
	 * Projected time for reaching the best record, capped at 23:30 by getMaxCompletionPos and
	 * shown by getExpectedBestTimeMessage.
	 */
	private HourMinutes mMaxExpectedTime;
	/**
	 * Millisecond timestamp of the next sync; setIcon compares the current time against it.
	 */
	private long mNextSyncTimestamp;
	private BubbleMessageLayout mBubbleView;
	private TextView mBestTextView;
	private ImageView mGoalDashLineImageView;
	/**
	 * Hit area from the last ACHION_UP in chart coordinates; showSelectedTimes does nothing while
	 * it is null.
	 */
	private Rect mTouchedRect;
	private float mPressedX;
	private float mPressedY;
	/**
	 * Goal progress percent; below 100, initPaceMakerMSGState resets the stored message state.
	 */
	private float mPercentage;
	/**
	 * Horizontal scroll offset, subtracted when placing the bubble so it follows the visible part
	 * of the chart.
	 */
	private int mScrollX;

	/**
	 * Epoch milliseconds at which the goal was reached; a value above zero is one precondition for
	 * showing the max mark.
	 */
	private long mGoalAchievedTimestamp;
	private boolean mGoalAchieved;
	/**
	 * Set by setMaxAchievedTimestamp once progress reaches the best value; it picks the finished
	 * dash line and label color and the fixed max position.
	 */
	private boolean mMaxAchieved;
	/**
	 * Bar groups by progress: before the goal is half done, at half, and after completion.
	 * updatePaceMaker replaces them with the caller's lists.
	 */
	private ArrayList<PaceMakerUnit> mBeforeLog;
	private ArrayList<PaceMakerUnit> mHalfCompleteLog;
	private ArrayList<PaceMakerUnit> mAfterLog;
	/**
	 * Units hit by the last touch, in hit order; showBubbleMessage sums their values and
	 * intersects their spans.
	 */
	private ArrayList<PaceMakerUnit> mSelectedTimes;

	/**
	 * Pixels per hour and per minute, set by setTimelineWidth; getPosition and getTimeFromRect
	 * convert between time and x with them.
	 */
	private float mHourWidth;
	private float mMinutesWidth;

	/**
	 * Smallest width, in pixels, that a bar is drawn or hit-tested with, and the smallest width of
	 * a tap selection.
	 */
	private final int MINIMUM_WIDTH;
	/**
	 * Display width less twice the timeline margin, computed once in the constructor.
	 */
	private final int MAX_CHARTVIEW_WIDTH;
	/**
	 * How long a pace-maker completion message stays before updatePaceMakerText may replace it.
	 */
	private static long MESSAGE_DURATION = 5 * 1000L; /*5 sec*/
	/**
	 * Stored message states per challenge type. They advance from ACHIEVING to ACHIEVED, then to
	 * BEST_ACHIEVING and BEST_ACHIEVED when a longer best exists, or to TODAY_ACHIEVING when it
	 * does not.
	 */
	private static int MSG_GOAL_ACHIEVING = 0;
	private static int MSG_GOAL_ACHIEVED = 1;
	private static int MSG_GOAL_ACHIEVED_BEST_ACHIEVING = 2;
	private static int MSG_GOAL_ACHIEVED_BEST_ACHIEVED = 3;
	private static int MSG_GOAL_ACHIEVED_TODAY_ACHIEVING = 4;

	/**
	 * Reads colors and sizes, fixes the timeline scale and starts with empty bar lists. The
	 * overlay views are looked up later, in initialize, once layout has run.
	 */
	public BarChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mBubbleView = null;
		mChallengeIconAnimation = null;
		mAnimationEnded = false;

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView] created");

		// The three theme colors fall back to gray, red and blue when the attributes are absent;
		// recycle in finally returns the TypedArray even if a lookup throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BarChartView, 0, 0);
		if(a != null) {
			try {
				mBaseColor = a.getColor(R.styleable.BarChartView_baseColor, Color.GRAY);
				mIncompleteColor = a.getColor(R.styleable.BarChartView_incomplteColor, Color.RED);
				mCompleteColor = a.getColor(R.styleable.BarChartView_completeColor, Color.BLUE);
			}finally {
				a.recycle();
			}
		}

		MINIMUM_WIDTH = getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_minimumwidth);
		MAX_CHARTVIEW_WIDTH = GetBarChartMaxWidth(context);

		mHalfCompleteColor = getResources().getColor(R.color.circle_progress);
		mHalfCompleteSelectedColor = getResources().getColor(R.color.circle_progress_selected);
		mCompleteSelectedColor = getResources().getColor(R.color.circle_good_selected);
		mIncompleteSelectedColor = getResources().getColor(R.color.circle_bad_selected);

		mNowDrawable = getNowDrawable();

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView] MINIMUM_WIDTH=" + MINIMUM_WIDTH
				+ ", MAX_CHARTVIEW_WIDTH=" + MAX_CHARTVIEW_WIDTH
				+ ", getPaddingTop=" + getPaddingTop());

		mGoalAchieved = false;
		mMaxAchieved = false;

		// The hour and minute widths must be set before any getPosition call, including the ones
		// that run during layout.
		setTimelineWidth();

		mBeforeLog = new ArrayList<PaceMakerUnit>();
		mHalfCompleteLog =  new ArrayList<PaceMakerUnit>();
		mAfterLog =  new ArrayList<PaceMakerUnit>();
		mSelectedTimes =  new ArrayList<PaceMakerUnit>();

		// Placeholder projections at the latest allowed caps until getExpectedCompletionPos and
		// getMaxCompletionPos compute real ones.
		mExpectedTime = new HourMinutes(23, 35);
		mMaxExpectedTime = new HourMinutes(23, 30);
	}

	/**
	 * Width of the default display less the timeline margin on both sides; for example a 1080 px
	 * display with a 16 px margin gives 1048.
	 */
	public static int GetBarChartMaxWidth(Context context)
	{
		DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		Display display = displayManager.getDisplay(0);
		Point p = new Point();
		display.getSize(p);
		return p.x - (context.getResources().getDimensionPixelSize(R.dimen.fragment_detail_timeline_marginleftright) * 2);
	}

	/**
	 * Current hour and minute mapped to x and cached in mNowX; at 90 px per hour, 14:30 gives
	 * 14*90 + 30*1.5 = 1305.
	 */
	private int getNowX()
	{
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minutes = now.get(Calendar.MINUTE);

		mNowX = getPosition(new HourMinutes(hour, minutes));

		return mNowX;
	}

	public void setNextSyncTimestamp(long timestamp)
	{
		mNextSyncTimestamp = timestamp;
	}

	/**
	 * Chooses between the normal and the completion pace-maker messages, the dimmed goal mark and
	 * the projection from the recorded achievement time.
	 */
	public void setGoalAchieved(boolean achieved)
	{
		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarCharView][setGoalAchieved] achieved=" + achieved);

		mGoalAchieved = achieved;
	}

	public boolean getGoalAchieved()
	{
		return mGoalAchieved;
	}

	/**
	 * The type picks the per-type preference keys and the now drawable, so the drawable is rebuilt
	 * here.
	 */
	public void setChallengeType(ChallengeType.Type type)
	{
		mChallengeType = type;
		mNowDrawable = getNowDrawable();
	}

	public ChallengeType.Type getChallengeType()
	{
		return mChallengeType;
	}

	public long getGoalAchievedTimestamp()
	{
		return mGoalAchievedTimestamp;
	}

	public void setGoalAchievedTimestamp(long time)
	{
		mGoalAchievedTimestamp = time;
	}

	public void setTotalDurations(long total)
	{
		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setTotalDurations] total=" + total);
		mTotal = total;
	}

	public long getTotalDurations()
	{
		return mTotal;
	}

	public void setPercentage(float percentage)
	{
		mPercentage = percentage;
	}

	public float getPercentage()
	{
		return mPercentage;
	}

	/**
	 * Makes twelve hours fill the display width less the bar chart margins. For a 1080 px parent,
	 * an hour is 90 px and a minute 1.5 px, so a full day spans 2160 px.
	 */
	public void setTimelineWidth()
	{
		DisplayManager displayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
		Display display = displayManager.getDisplay(0);
		Point p = new Point();
		display.getSize(p);
		int parentWidth = p.x - (getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_marginleftright) * 2);

		mHourWidth = parentWidth / 12.0f;
		mMinutesWidth = mHourWidth/60.0f;
	}

	/**
	 * DOWN records the press and clears any bubble; UP turns the press and release points into an
	 * ordered rectangle and hit-tests it. MOVE only tracks the pointer and CANCEL does nothing.
	 */
	@Override
	public void onTouchChange(MotionEvent event, int x, int y)
	{
		if(DEBUG)ChallengeLog.Debug(getContext(), "[BarChartView][onTouchChange] event=" + event);

		// Masking drops the pointer index bits, so the switch also sees a plain action code for
		// multi-touch events.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
		{
			mPressedX = event.getX();
			mPressedY = event.getY();
			if(mBubbleView != null)
			{
				hideBubbleMessage();
			}
		}
		break;
		case MotionEvent.ACTION_MOVE:
		{
			mLastX = event.getX();
			mLastY = event.getY();
		}
		break;
		case MotionEvent.ACTION_UP:
		{
			mLastX = event.getX();
			mLastY = event.getY();

			// Orders the two x values so start is the left one; a drag in either direction selects
			// the same span.
			int minwidth = MINIMUM_WIDTH;

			int start = 0;
			int end = 0;
			if(mPressedX > mLastX)
			{
				start = (int)mLastX;
				end = (int)mPressedX;
			}else
			{
				start = (int)mPressedX;
				end = (int)mLastX;
			}

			// A tap gives a zero-width span, so it is widened to MINIMUM_WIDTH. With a 20 px
			// minimum, a tap at 300 spans 300 to 320 before the offsets.
			if(end - start < minwidth)
			{
				end = start + minwidth;
			}

			int top = 0;
			int bottom = 0;
			if(mPressedY > mLastY)
			{
				top = (int)mLastY;
				bottom = (int)mPressedY;
			}else
			{
				top = (int)mPressedY;
				bottom = (int)mLastY;
			}

			// Shifts both edges by the x passed in less the chart margin, moving touch coordinates
			// into the space the bar rectangles use.
			start += x - (getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_marginleftright));
			end += x - (getResources().getDimensionPixelSize(R.dimen.fragment_detail_barchart_marginleftright));
			// Pads every side by 24 px so that thin bars stay easy to hit with a finger.
			start -= 24;
			end += 24;
			top -= 24;
			bottom += 24;

			mTouchedRect = new Rect(start, top, end, bottom);

			showSelectedTimes();
		}
		break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
	}

	/**
	 * Clears the selected flag on every unit of one group; onDraw then paints them in the
	 * unselected color.
	 */
	private void setUnselected(ArrayList<PaceMakerUnit> log)
	{
		for(int index = log.size() - 1; index >= 0; index -- )
		{
			log.get(index).setSelected(false);
		}
	}

	public void updateScrollX(int x)
	{
		if(DEBUG)ChallengeLog.Debug(getContext(), "[BarChartView][updateScrollX] x=" + x);
		mScrollX = x;
	}

	/**
	 * Posted so it runs on the UI thread after pending work, including a pending
	 * showSelectedTimes. Selections are only cleared when a bubble has been found earlier.
	 */
	public void hideBubbleMessage()
	{
		post(new Runnable()
		{
			public void run()
			{
				if(mBubbleView != null)
				{
					mBubbleView.setVisibility(View.INVISIBLE);
					setUnselected(mAfterLog);
					setUnselected(mHalfCompleteLog);
					setUnselected(mBeforeLog);
					invalidate();
				}
			}
		});
	}

	/**
	 * Puts the bubble over the span shared by all selected bars and shows their summed duration.
	 * It runs in a runnable posted to chartlayout and returns at once when that layout cannot be
	 * found.
	 */
	private void showBubbleMessage()
	{
		FrameLayout parent = (FrameLayout)getRootView().findViewById(R.id.chartlayout);
		if(parent == null) return;

		parent.post(new Runnable()
		{
			public void run()
			{
				// No hits leaves the bubble as hideBubbleMessage left it.
				if(mSelectedTimes.size() <= 0){
					return;
				}

				if(mBubbleView != null)
				{
					mBubbleView.changeVisibility(View.VISIBLE);
				}

				long duration = 0;
				// Sentinels for the intersection: start takes the largest left edge and end the
				// smallest right edge. For bars at 100 to 140 and 120 to 200 the span is 120 to
				// 140, so the bubble sits at 130 minus the scroll offset.
				int start = Integer.MIN_VALUE;
				int end = Integer.MAX_VALUE;
				int top = 0;
				for(int index = mSelectedTimes.size() - 1; index >= 0; index --)
				{
					Rect rect = mSelectedTimes.get(index).rect;
					// Uses the widened rectangle, so a thin bar counts with the same width it is
					// drawn with.
					rect = getNormalizedBarRect(rect);

					//overlap
					if(rect.left > start)
					{
						start = rect.left;
					}

					if(rect.right < end)
					{
						end = rect.right;
					}

					top = rect.top;
					duration += mSelectedTimes.get(index).value;
				}

				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showBubbleMessage] start=" + start
						+ ", end=" + end
						+ ", scrollX=" + mScrollX
						+ ", x=" + mLastX
						+ ", y=" + mLastY
						+ ", top=" + top);

				if(start != Integer.MIN_VALUE && end != Integer.MAX_VALUE)
				{
					mBubbleView = (BubbleMessageLayout) parent.findViewById(R.id.bubbleLayout);
					if(mBubbleView == null)
					{
						return;
					}
					if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showBubbleMessage] layoutDirection="+ mBubbleView.getLayoutDirection()
							+ ", x=" + mBubbleView.getX());

					TextView hoursView = (TextView)mBubbleView.findViewById(R.id.duration);
					if(hoursView == null)
					{
						return;
					}

					// The Korean locale joins number and unit with no space; every other locale
					// puts one space between them.
					if(getResources().getConfiguration().locale.equals(Locale.KOREA))
					{
						hoursView.setText(convertValueToString(duration) + getResources().getString(getChallengeType().getShortUnitRes()));
					}else
					{
						hoursView.setText(convertValueToString(duration) + " " + getResources().getString(getChallengeType().getShortUnitRes()));
					}

					mBubbleView.changeVisibility(View.VISIBLE);

					mBubbleView.setY(0);
					mBubbleView.setX((start + end) / 2.0f - mScrollX);

				}
			}
		});
	}

	/**
	 * Checks whether the time since the next sync reached the max_idle resource value, in
	 * milliseconds, and logs the idle case.
	 */
	private void setIcon()
	{
		Calendar now = Calendar.getInstance();

		Calendar sync = Calendar.getInstance();
		sync.setTimeInMillis(mNextSyncTimestamp);

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setIcon] now=" + new Timestamp(now.getTimeInMillis())
				+ ", next sync=" + new Timestamp(mNextSyncTimestamp)
				+ ", diff=" + (now.getTimeInMillis() - mNextSyncTimestamp));

		if(now.getTimeInMillis() - mNextSyncTimestamp >= getResources().getInteger(R.integer.max_idle))
		{
			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setIcon] show idle icon");
		}
	}

	/**
	 * Places the now drawable centered on the current time and bottom-aligned to the measured
	 * height, then moves the icon animation to match.
	 */
	private void setNowPosition()
	{
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minutes = now.get(Calendar.MINUTE);
		mNowX = getPosition(new HourMinutes(hour, minutes));

		// Half the intrinsic width centers the drawable; a negative left edge is clamped to 0.
		// With a 40 px icon and 90 px hours, a left edge above 2120 is moved a further 20 px left.
		int width = mNowDrawable.getIntrinsicWidth()/2;
		int position = mNowX - width;
		if(position < 0)
		{
			position = 0;
		}else if(position > mHourWidth * 24 - (width * 2))
		{
			position -= width;
		}

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setNowPosition] x=" + position + ", mNowX=" + mNowX);

		mNowDrawable.setBounds(position, getMeasuredHeight() - mNowDrawable.getMinimumHeight(),
				position + mNowDrawable.getMinimumWidth(), getMeasuredHeight());

		if(mChallengeIconAnimation != null)
		{
			mChallengeIconAnimation.updatePositionX(mNowX);
		}
	}

	/**
	 * Same placement for an x chosen by the caller, used by the start animation; unlike the other
	 * overload it leaves mNowX unchanged.
	 */
	public void setNowPosition(int x)
	{
		int width = mNowDrawable.getIntrinsicWidth()/2;
		int position = x - width;
		if(position < 0)
		{
			position = 0;
		}else if(position > mHourWidth * 24 - (width * 2))
		{
			position -= width;
		}

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setNowPosition] x=" + position + ", mNowX=" + x);

		mNowDrawable.setBounds(position, getMeasuredHeight() - mNowDrawable.getMinimumHeight(),
				position + mNowDrawable.getMinimumWidth(), getMeasuredHeight());

		if(mChallengeIconAnimation != null)
		{
			mChallengeIconAnimation.updatePositionX(x);
		}
	}

	/**
	 * Scroll target for the current time: 0 before 06:00, the 06:00 position until noon and the
	 * 12:00 position after. At 90 px per hour these are 0, 540 and 1080.
	 */
	public int getScrollPosX()
	{
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int pos = 0;

		if(hour >= 6 && hour < 12)
		{
			pos = getPosition(new HourMinutes(6, 0));
		}else if(hour >= 12)
		{
			pos = getPosition(new HourMinutes(12, 0));
		}

		return pos;
	}

	/**
	 * Returns src itself when it is wider than MINIMUM_WIDTH, else a new rectangle widened to the
	 * right from the same left edge; src is never changed. With a 20 px minimum, 100 to 105
	 * becomes 100 to 120.
	 */
	private Rect getNormalizedBarRect(Rect src)
	{
		Rect rect = src;

		int minwidth = MINIMUM_WIDTH;
		int barwidth = src.right - src.left;

		if(barwidth <= minwidth)
		{
			rect = new Rect(src.left, src.top, src.left + minwidth, src.bottom);
		}

		return rect;
	}

	/**
	 * Paints the base band, then the red, orange and blue groups in that order, so later groups
	 * cover earlier ones where they overlap. A bar is drawn whole whenever its left edge is at or
	 * before the band's right edge.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Paint bgPaint = new Paint();
	    bgPaint.setAntiAlias(true);
	    bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    bgPaint.setColor(mBaseColor);

		// Without the animation feature, or once it has ended, the band is rebuilt up to mNowX on
		// each draw; while it runs, the animator owns mBGRect.
		if(!PreferenceUtils.GetBarChartAniFeature() || mAnimationEnded)
		{
			mBGRect = new Rect(0, getPaddingTop(), mNowX, getHeight());
		}

		//draw timeline bg
		canvas.drawRect(mBGRect, bgPaint);

		// for the red area
		for(int index = mBeforeLog.size() - 1; index >= 0; index --)
		{
			Rect rect = mBeforeLog.get(index).rect;
			if(mBeforeLog.get(index).getSelected() == false)
			{
				bgPaint.setColor(mIncompleteColor);
			}else
			{
				bgPaint.setColor(mIncompleteSelectedColor);
			}

			if(rect.left <= mBGRect.right)
			{
				rect = getNormalizedBarRect(rect);
				canvas.drawRect(rect, bgPaint);
			}
		}

		// for the orange area
		for(int index = mHalfCompleteLog.size() - 1; index >= 0; index --)
		{
			Rect rect = mHalfCompleteLog.get(index).rect;
			if(mHalfCompleteLog.get(index).getSelected() == false)
			{
				bgPaint.setColor(mHalfCompleteColor);
			}else
			{
				bgPaint.setColor(mHalfCompleteSelectedColor);
			}

			if(rect.left <= mBGRect.right)
			{
				rect = getNormalizedBarRect(rect);
				canvas.drawRect(rect, bgPaint);
			}
		}

		// for the blue area
		for(int index = mAfterLog.size() - 1; index >= 0; index --)
		{
			Rect rect = mAfterLog.get(index).rect;
			if(mAfterLog.get(index).getSelected() == false)
			{
				bgPaint.setColor(mCompleteColor);
			}else
			{
				bgPaint.setColor(mCompleteSelectedColor);
			}

			if(rect.left <= mBGRect.right)
			{
				rect = getNormalizedBarRect(rect);
				canvas.drawRect(rect, bgPaint);
			}
		}
	}

	/**
	 * Grows the band and moves the icon from x 0 to the current-time x over 1500 ms, slowing
	 * toward the end. Each frame rebuilds mBGRect and invalidates.
	 */
	public void setStartAnimation()
	{
		ValueAnimator va = ValueAnimator.ofFloat((float)0, (float)getNowX());
		int mDuration = 1500; //in millis
		va.setDuration(mDuration);
		va.setInterpolator(new DecelerateInterpolator());
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
		    @Override
		    public void onAnimationUpdate(ValueAnimator animation)
		    {
		    	float pos = (Float)animation.getAnimatedValue();
		    	mBGRect = new Rect(0, getPaddingTop(), (int)pos, getHeight());
		    	setNowPosition((int)pos);
	    		invalidate();
		    }
		});
		// Ending or cancelling both hand the band back to onDraw, so a cancelled animation does
		// not leave it part drawn.
		va.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				mAnimationEnded = false;
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				mAnimationEnded = true;
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				mAnimationEnded = true;
			}
		});
		va.start();
	}

	/**
	 * Overlay views are placed only after layout, and again only when the bounds change, since
	 * their positions depend on the measured size.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if(changed)
		{
			initialize();
		}
	}

	/**
	 * Converts a time of day to x: 06:30 at 90 px per hour is 6*90 + 30*1.5 = 585, rounded to the
	 * nearest pixel.
	 */
	public int getPosition(HourMinutes time)
	{
		 return Math.round(time.hour * mHourWidth + time.minutes * mMinutesWidth);
	}

	/**
	 * Milliseconds to minutes to pixels; 600,000 ms is 10 minutes, which is 15 px at 1.5 px per
	 * minute.
	 */
	public int getWidthFromDuration(long value)
	{
		float minutes = value / 1000.0f / 60.0f;
		return Math.round(minutes * mMinutesWidth);
	}

	/**
	 * Shows the normal message while the goal is open. Once it is reached, a new completion
	 * message is computed only when no hold timestamp is stored or MESSAGE_DURATION has passed.
	 * The call then reposts itself until a computed message leaves the stored state unchanged.
	 */
	private void updatePaceMakerText()
	{
		if(getRootView() != null)
		{
			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][updatePaceMakerText] mGoalAchieved=" + mGoalAchieved);

			final TextView textView = (TextView)getRootView().findViewById(R.id.pacemakerMessage);
			if(textView == null)
			{
				ChallengeLog.Debug(getContext(), "[BarChartView][updatePaceMakerText] textView is null");
				return;
			}

			if(mGoalAchieved == false){
				String message = getPaceMakerNormalMessage();
				textView.setText(message);
				textView.setContentDescription(message);
			}else {
				long timestamp = PreferenceUtils.LoadPaceMakerMSGTimestamp(getContext(), mChallengeType);
				int beforeState = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);
				Calendar now = Calendar.getInstance();

				// A stored timestamp of -1 means the last message set no hold, so the next message
				// may be computed at once.
				if(timestamp == -1 || now.getTimeInMillis() - timestamp >= MESSAGE_DURATION)
				{
					String message = getPaceMakerCompletionMessage();
					textView.setText(message);
					textView.setContentDescription(message);
					// getPaceMakerCompletionMessage may have written the state and the timestamp,
					// so both are read again to tell whether a transition happened.
					timestamp = PreferenceUtils.LoadPaceMakerMSGTimestamp(getContext(), mChallengeType);
					int afterState = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);
					if(beforeState == afterState)
					{
						if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][updatePaceMakerText] No pending message");
						return;
					}
				}

				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][updatePaceMakerText] last message timestamp=" + timestamp);

				// Runs this method again after the hold, which either moves to the next message or
				// ends the chain.
				textView.postDelayed(new Runnable()
				{
					public void run()
					{
						if(textView != null) updatePaceMakerText();
					}
				}, MESSAGE_DURATION);
			}
		}else {
			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][updatePaceMakerText] root view is null");
		}
	}

	/**
	 * Takes the caller's list objects as the new bar groups. It then posts, in order, the icon
	 * position, the goal and max marks, the message state reset, the message text and the
	 * accessibility text. If barchartlayout is not found, only the lists are replaced.
	 */
	public void updatePaceMaker(ArrayList<PaceMakerUnit> before, ArrayList<PaceMakerUnit> half, ArrayList<PaceMakerUnit> after)
	{
		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][updatePaceMaker] befor size=" + before.size() + ", half=" + half.size() + ", after=" + after.size());

		mBeforeLog = before;
		mHalfCompleteLog = half;
		mAfterLog = after;

		FrameLayout parent = (FrameLayout)getRootView().findViewById(R.id.barchartlayout);
		if(parent != null)
		{
			parent.post(new Runnable()
			{
				public void run()
				{
					setNowPosition();
					initPaceLog();

					// Must run before updatePaceMakerText so that progress below 100 percent
					// starts again from the first message.
					initPaceMakerMSGState();

					updatePaceMakerText();

					setContentDescription(getBarChartTalkback());
				}
			});
		}
	}

	/**
	 * At or above 100 percent the stored state is left alone; below it, the state is reset to
	 * ACHIEVING and the hold is cleared, so a later achievement replays the goal message.
	 */
	private void initPaceMakerMSGState()
	{
		int state = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][initPaceMakerMSGState] mPercentage=" + mPercentage + ", state=" + state);

		if(mPercentage < 100 /*Before Goal Achieved*/)
		{
			if(state != MSG_GOAL_ACHIEVING /* think that goal was not achieved yet*/)
			{
				PreferenceUtils.SetPaceMakerMSGState(getContext(), mChallengeType, MSG_GOAL_ACHIEVING);
				PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, -1);
			}
		}
	}

	/**
	 * Runs after layout: places the now icon and the marks, hides the bubble, and binds the icon
	 * animation once when the parent is a FrameLayout.
	 */
	private void initialize()
	{
		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][initialize] best=" + getBestDisplayValue());

		setNowPosition();
		initPaceLog();

		mBubbleView = (BubbleMessageLayout) getRootView().findViewById(R.id.bubbleLayout);
 		mBubbleView.changeVisibility(View.INVISIBLE);

 		if(getParent() instanceof FrameLayout)
 		{
	 		if(mChallengeIconAnimation == null)
	 		{
				mChallengeIconAnimation = (ChallengeIconAnimation) ((FrameLayout)getParent()).findViewById(R.id.iconImageView);
				mChallengeIconAnimation.setChallengeType(mChallengeType);
				mChallengeIconAnimation.setHourWidth(mHourWidth);
				// Starts the icon at the current-time x and the measured height, so it needs to
				// run after measurement.
				mChallengeIconAnimation.setInitialPosition(mNowX, getMeasuredHeight());
	 		}
 		}
	}

	/**
	 * Percentage in whole numbers by long division; a 30 minute goal is 1,800,000 ms, and 900,000
	 * ms of progress gives 50, which returns true. A stored goal of 0 makes the division throw
	 * ArithmeticException.
	 */
	public boolean checkGoalHalfCompleted(long progress)
	{
		long percentage = (progress * 100) / getRawGoalValue();

		ChallengeLog.Debug(getContext(), "[BarChartView][checkGoalHalfCompleted] percentage=" + percentage);

		if(percentage >= 50)
		{
			return true;
		}

		return false;
	}

	/**
	 * Both sides are in milliseconds, since getRawGoalValue scales the stored minutes.
	 */
	public boolean checkGoalAchieved(long progress)
	{
		long goal = getRawGoalValue();

		ChallengeLog.Debug(getContext(), "[BarChartView][checkGoalAchieved] total=" + progress + ", goal=" + goal);

		if(progress >= goal)
		{
			return true;
		}

		return false;
	}

	/**
	 * Goal and max marks are placed through posted runnables; postInvalidate asks for a redraw of
	 * the bars from any thread.
	 */
	private void initPaceLog()
	{
		showExpectedTimeMark(getExpectedCompletionPos());
		showMaxMark();
		postInvalidate();
	}

	/**
	 * Records the time only when progress has reached the goal; otherwise the earlier timestamp
	 * stays.
	 */
	public void setGoalAchievedTimestamp(long progress, long time)
	{
		long goal = getRawGoalValue();

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setGoalAchivedTimestamp] total=" + progress + ", goal=" + goal);

		if(progress >= goal)
		{
			Calendar timestamp = Calendar.getInstance();
			timestamp.setTimeInMillis(time);

			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setGoalAchievedTimestamp] time=" + timestamp.getTime());

			mGoalAchievedTimestamp = time;
		}
	}

	/**
	 * Records the time and sets mMaxAchieved when progress reaches the stored best; this method
	 * only ever sets the flag to true.
	 */
	public void setMaxAchievedTimestamp(long progress, long time)
	{
		long best = getRawBestValue();

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setMaxAchievedTimestamp] total=" + progress + ", best=" + best);

		if(progress >= best)
		{
			Calendar timestamp = Calendar.getInstance();
			timestamp.setTimeInMillis(time);

			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][setMaxAchievedTimestamp] time=" + timestamp.getTime());

			mMaxAchievedTimestamp = time;
			if(progress >= best) mMaxAchieved = true;
		}
	}

	// ret : speed (total duration per ms elapsed since midnight)
	private float getCurrentSpeed()
	{
		Calendar now = Calendar.getInstance();
		Calendar midnight = UtilDateTime.moveToMidnight(now);
		long sinceMidnight = now.getTimeInMillis() - midnight.getTimeInMillis();
		return getTotalDurations() / (float)sinceMidnight;
	}

	/**
	 * Returns the x of the goal mark. Once the goal is reached it is the recorded time; otherwise
	 * the remaining goal is divided by the current rate and projected from now. Projections past
	 * the cap, or into the next day, fall back to 23:35.
	 */
	private int getExpectedCompletionPos()
	{
		long total = mTotal;
		int x;

		Calendar now = Calendar.getInstance();
		Calendar midnight = UtilDateTime.moveToMidnight(now);
		long sinceMidnight = now.getTimeInMillis() - midnight.getTimeInMillis();
		long elapsedTime;
		float speed = getCurrentSpeed();
		long goal = getRawGoalValue();
		// Computed with long division and then widened to float; the projection runs only when the
		// current rate is above it.
		float goalSpeed = goal / 889032704L;

		// c is the same object as now, so add and setTimeInMillis move now too. sinceMidnight has
		// already been taken from now before this point.
		Calendar c = now;
		int date = 0;
		int month = 0;

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getExpectedCompletionPos]"
				+ " mChallengeType=" + mChallengeType
				+ ", total=" + total
				+ ", speed=" +  speed
				+ ", now=" + sinceMidnight);

		if(mGoalAchieved)
		{
				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getExpectedCompletionPos] mGoalAchievedTimestamp=" + mGoalAchievedTimestamp);

				c.setTimeInMillis(mGoalAchievedTimestamp);

				mExpectedTime.hour = c.get(Calendar.HOUR_OF_DAY);
				mExpectedTime.minutes = c.get(Calendar.MINUTE);

				x = getPosition(mExpectedTime);
		}else {
			if(speed > goalSpeed)
			{
				long leftover;
				leftover = goal - total;

				// Example: a 60 minute goal with 30 minutes done at 10:00 gives speed 0.05 and
				// leftover 1,800,000, so 36,000,000 ms remain, which is ten hours, giving 20:00 at
				// x 1800.
				elapsedTime = Math.round(leftover/speed);

				date = c.get(Calendar.DATE);
				month = c.get(Calendar.MONTH);
				c.add(Calendar.MILLISECOND, (int)elapsedTime);

				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getExpectedCompletionPos]"
						+ " goal=" + goal
						+ ", leftover=" + leftover
						+ ", time=" + elapsedTime
						+ ", expected time=" + c.getTime());

				// A different date or month means the projection crossed midnight, so the
				// end-of-day cap is used.
				if(c.get(Calendar.DATE) == date && c.get(Calendar.MONTH) == month)
				{
					mExpectedTime.hour = c.get(Calendar.HOUR_OF_DAY);
					mExpectedTime.minutes = c.get(Calendar.MINUTE);


					// Caps 23:36 to 23:59 at 23:35; 23:35 itself and any earlier hour pass
					// through.
					if(mExpectedTime.hour >= 23 && mExpectedTime.minutes > 35)
					{
						mExpectedTime.hour = 23;
						mExpectedTime.minutes = 35;
					}
				}else {
					mExpectedTime.hour = 23;
					mExpectedTime.minutes = 35;
				}
			}else {
				mExpectedTime.hour = 23;
				mExpectedTime.minutes = 35;
			}

			x = getPosition(mExpectedTime);
    	}

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getExpectedCompletionPos] x=" + x);

		return x;
	}

	/**
	 * Posts placement of the goal icon and its dashed line at x. The first call creates both views
	 * and adds them to barchartlayout; later calls move them and swap only the icon drawable.
	 */
	private void showExpectedTimeMark(int x)
	{
		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showExpectedTimeMark] pos=" + x);

		final int pos = x;

		final FrameLayout parent = (FrameLayout)getRootView().findViewById(R.id.barchartlayout);
		if(parent == null)
		{
			return;
		}

		parent.post(new Runnable(){
			public void run()
			{
				int goalX = pos;

	    		Drawable goalImageDrawable;
				Drawable dashLineDrawable;

				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showExpectedTimeMark][" + Thread.currentThread().getId() + "] draw expected time mark");

				// After the goal is reached the dimmed icon and the finished line are used.
				if(mGoalAchieved)
				{
					goalImageDrawable = getResources().getDrawable(R.drawable.ic_lghealth_challenge_goal_dimmed);
					dashLineDrawable = getResources().getDrawable(R.drawable.line_lghealth_challenge_goal_after);
				}else
				{
					goalImageDrawable = getResources().getDrawable(R.drawable.ic_lghealth_challenge_goal_normal);
					dashLineDrawable = getResources().getDrawable(R.drawable.line_lghealth_challenge_goal);
				}

				if(mGoalImageView != null)
				{
					mGoalImageView.setImageDrawable(goalImageDrawable);
					mGoalImageView.setX(goalX);
					mGoalDashLineImageView.setX(goalX);
				}else {
					mGoalImageView = new ImageView(getContext());
					mGoalImageView.setImageDrawable(goalImageDrawable);
					mGoalImageView.setX(goalX);
					mGoalImageView.setY(0);

					mGoalDashLineImageView = new ImageView(getContext());
					mGoalDashLineImageView.setImageDrawable(dashLineDrawable);
					mGoalDashLineImageView.setX(goalX);
					mGoalDashLineImageView.setY(getPaddingTop());
					mGoalDashLineImageView.setScaleType(ImageView.ScaleType.FIT_XY);

					// The line is added with MATCH_PARENT height so it spans the layout; FIT_XY
					// stretches its drawable to that height.
					parent.addView(mGoalImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					parent.addView(mGoalDashLineImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		});
	}

	/**
	 * The max mark is shown only when a goal time is recorded and the stored best exceeds the goal
	 * in milliseconds.
	 */
	public boolean checkMaxMarkSet()
	{
		long best = PreferenceUtils.LoadLastBest(getContext(), mChallengeType);
		long goal = getRawGoalValue();

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][checkMaxMarkSet] best=" + best + ", Goal=" + goal);

		if(mGoalAchievedTimestamp > 0)
		{
			if(best > goal)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Places the max mark at the projected or recorded time for the stored best value.
	 */
	protected void showMaxMark()
	{

		if(checkMaxMarkSet())
		{
			long best = PreferenceUtils.LoadLastBest(getContext(), mChallengeType);

			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showMaxMark][" + Thread.currentThread().getId() + "] last best=" + best);

			showMaxTimeMark(getMaxCompletionPos(best));
		}
	}

	/**
	 * Posts placement of the max label and its dashed line. The label is centered on x by half its
	 * measured width, which falls back to 55 px while it has not been laid out.
	 */
	protected void showMaxTimeMark(int x)
	{
		final int pos = x;

		final FrameLayout parent = (FrameLayout)getRootView().findViewById(R.id.barchartlayout);
		if(parent == null)
		{
			return;
		}

		parent.post(new Runnable(){
			public void run()
			{

		       // The label sits one progress height above the top padding, so above the bars.
		       final int progressHeight = getResources().getDimensionPixelSize(R.dimen.type_k01_dp);
		        final int msgY = getPaddingTop() - progressHeight;
				Drawable dashLineDrawable;

				if(mMaxAchieved)
				{
					dashLineDrawable = getResources().getDrawable(R.drawable.line_lghealth_challenge_goal_after);
				}else
				{
					dashLineDrawable = getResources().getDrawable(R.drawable.line_lghealth_challenge_goal);
				}

				if(mBestTextView != null)
				{
					int width = 55;
					if(mBestTextView != null)
					{
						int halfWidth = mBestTextView.getWidth() / 2;
						if(halfWidth > 0)
						{
							width = halfWidth;
						}


						if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showMaxTimeMark][" + Thread.currentThread().getId() + "]"
								+ " width=" +mBestTextView.getWidth()
								+ ", half=" + halfWidth);
					}

					mBestTextView.setX(pos - width);

					mBestDashLineImageView.setImageDrawable(dashLineDrawable);
					mBestDashLineImageView.setX(pos);
				}else {
					// A newly created TextView has width 0, so on this branch the 55 px fallback
					// is always used.
					mBestTextView = new TextView(getContext());
					mBestTextView.setTextAppearance(getContext(), R.style.TextAppearance_PaceMakerView_Max);
			        mBestTextView.setText(getResources().getString(R.string.max));
			        mBestTextView.setIncludeFontPadding(false);

			        int width = 55;
			        if(mBestTextView != null)
					{
			        	int newWidth = mBestTextView.getWidth();
						if(newWidth > 0)
						{
							width = newWidth / 2;
						}
					}

			        mBestTextView.setTextColor(getResources().getColor(android.R.color.black));
			        mBestTextView.setX(pos - width);
			        mBestTextView.setY(msgY);

					mBestDashLineImageView = new ImageView(getContext());
					mBestDashLineImageView.setImageDrawable(dashLineDrawable);
					mBestDashLineImageView.setX(pos);
					mBestDashLineImageView.setY(getPaddingTop());
					mBestDashLineImageView.setScaleType(ImageView.ScaleType.FIT_XY);

					parent.addView(mBestTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					parent.addView(mBestDashLineImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}

				// Once the best is reached, the label's black text changes to the completion
				// color, on both branches.
				if(mMaxAchieved && mBestTextView != null)
				{
					mBestTextView.setTextColor(getResources().getColor(R.color.barchartview_max_complete));
				}
			}
		});
	}

	/**
	 * Mirrors getExpectedCompletionPos for the best value passed in, with a 23:30 cap; once the
	 * best is reached it uses the recorded time instead.
	 */
	protected int getMaxCompletionPos(long goal)
	{
		long total = mTotal;
		int x = 0;

		Calendar now = Calendar.getInstance();
		Calendar midnight = UtilDateTime.moveToMidnight(now);
		long sinceMidnight = now.getTimeInMillis() - midnight.getTimeInMillis();
		long elapsedTime;
		float speed = getCurrentSpeed();
		float goalSpeed = goal / 889032704L;

		Calendar c = now;
		int date = 0;
		int month = 0;

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getMaxCompletionPos]"
				+ " mChallengeType=" + mChallengeType
				+ ", total=" + total
				+ ", speed=" +  speed
				+ ", now=" + sinceMidnight);


		if(!mMaxAchieved)
		{
			if(speed > goalSpeed)
			{
				long leftover;
				leftover = goal - total;

				elapsedTime = Math.round(leftover/speed);

				date = c.get(Calendar.DATE);
				month = c.get(Calendar.MONTH);
				c.add(Calendar.MILLISECOND, (int)elapsedTime);

				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getMaxCompletionPos]"
						+ " goal=" + goal
						+ ", leftover=" + leftover
						+ ", time=" + elapsedTime
						+ ", expected time=" + c.getTime());

				if(c.get(Calendar.DATE) == date && c.get(Calendar.MONTH) == month)
				{
					mMaxExpectedTime.hour = c.get(Calendar.HOUR_OF_DAY);
					mMaxExpectedTime.minutes = c.get(Calendar.MINUTE);

					// Caps 23:31 to 23:59 at 23:30, keeping the max mark left of the goal mark's
					// later cap.
					if(mMaxExpectedTime.hour >= 23 && mMaxExpectedTime.minutes > 30)
					{
						mMaxExpectedTime.hour = 23;
						mMaxExpectedTime.minutes = 30;
					}

					x = getPosition(mMaxExpectedTime);
				}else {
					mMaxExpectedTime.hour = 23;
					mMaxExpectedTime.minutes = 30;
					x = getPosition(mMaxExpectedTime);
				}
			}else {
				mMaxExpectedTime.hour = 23;
				mMaxExpectedTime.minutes = 30;
				x = getPosition(mMaxExpectedTime);
			}
		}else {
			c.setTimeInMillis(mMaxAchievedTimestamp);

			mMaxExpectedTime.hour = c.get(Calendar.HOUR_OF_DAY);
			mMaxExpectedTime.minutes = c.get(Calendar.MINUTE);

			x = getPosition(mMaxExpectedTime);
    	}

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getMaxCompletionPos] max achieved="+ mMaxAchieved + ", time=" + mMaxAchievedTimestamp + ", x=" + x);

		return x;
	}

	/**
	 * Marks every unit of the group whose id equals id, counting the one just hit. Units all keep
	 * the default id -1 unless set, so they then select together; three units with id 7 give a
	 * count of 3.
	 */
	private int updateSelection(ArrayList<PaceMakerUnit> log, int id)
	{
		int count = 0;
		for(int index = log.size() - 1; index >= 0; index --)
		{
			PaceMakerUnit unit = log.get(index);

			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][updateSelection] unit id=" + unit.getID() + ", selected id=" + id);

			if(unit.getID() == id)
			{
				unit.setSelected(true);
				count ++;
			}
		}

		return count;
	}

	/**
	 * Compares the horizontal extent only; vertical position is not checked. The bar counts as hit
	 * when its left edge lies inside the touch span, or the touch starts inside the bar. Touch 110
	 * to 130 against bar 100 to 105, widened to 100 to 120, matches the second case.
	 */
	private boolean checkIntersect(Rect rect)
	{
		rect = getNormalizedBarRect(rect);

		if(DEBUG) ChallengeLog.Debug(getContext(), "[checkIntersect] rect=" + rect + ", mTouchedRect=" + mTouchedRect);

		if(mTouchedRect.left <= rect.left && mTouchedRect.right >= rect.left)
		{
			return true;
		}else if(mTouchedRect.left > rect.left && mTouchedRect.left <= rect.right){
			return true;
		}

		return false;
	}

	/**
	 * Rebuilds mSelectedTimes from the current touch rectangle, then shows the bubble. Flags set
	 * earlier stay set here; hideBubbleMessage clears them on the next press.
	 */
	private void showSelectedTimes()
	{
		// Hit testing is posted to the UI thread, where the logs and selection flags are also
		// read. The bubble is updated through the posted runnable in showBubbleMessage.
		Runnable thread = new Runnable()
		{
			public void run()
			{
				if(mTouchedRect != null)
				{
					mSelectedTimes.clear();

					// Blue bars are hit-tested only after the goal is reached; the orange and red
					// groups always are.
					if(mGoalAchieved)
					{
						// for the blue area
						for(int index = mAfterLog.size() - 1; index >= 0; index --)
						{
							Rect rect = mAfterLog.get(index).rect;

							if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes] after rect="+ rect + ", value=" + mAfterLog.get(index).value);

							if(checkIntersect(rect) == true)
							{
								mAfterLog.get(index).setSelected(true);
								mSelectedTimes.add(mAfterLog.get(index));

								/*multi log setting*/
								int count = updateSelection(mAfterLog, mAfterLog.get(index).getID());

								ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes] A count of selected item in after log are " + count);
							}
						}
					}

					// for the orange area
					for(int index = mHalfCompleteLog.size() - 1; index >= 0; index --)
					{
						Rect rect = mHalfCompleteLog.get(index).rect;

						if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes] yellow rect="+ rect + ", value=" + mHalfCompleteLog.get(index).value);

						if(checkIntersect(rect) == true)
						{
							mHalfCompleteLog.get(index).setSelected(true);
							mSelectedTimes.add(mHalfCompleteLog.get(index));

							/*multi log setting*/
							int count = updateSelection(mHalfCompleteLog, mHalfCompleteLog.get(index).getID());

							ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes] A count of selected item in half complete log are " + count);
						}
					}

					// for the red area
					for(int index = mBeforeLog.size() - 1; index >= 0; index --)
					{
						Rect rect = mBeforeLog.get(index).rect;

						if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes] red rect="+ rect + ", value=" + mBeforeLog.get(index).value);

						if(checkIntersect(rect) == true)
						{
							mBeforeLog.get(index).setSelected(true);
							mSelectedTimes.add(mBeforeLog.get(index));

							/*multi log setting*/
							int count = updateSelection(mBeforeLog, mBeforeLog.get(index).getID());

							ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes] A count of selected item in before log are " + count);
						}
					}
				}

				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][showSelectedTimes][" + Thread.currentThread().getId() + "] selected times=" + mSelectedTimes.size());

				showBubbleMessage();
				postInvalidate();
			}
		};

		post(thread);
	}

	/**
	 * Formats the projected goal time for today in the locale's best pattern, 24-hour or 12-hour
	 * following the system setting, and inserts it into the normal message.
	 */
	public String getPaceMakerNormalMessage()
	{
		String message = "";
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		if(mExpectedTime != null)
		{
			c.set(Calendar.HOUR_OF_DAY, mExpectedTime.hour);
			c.set(Calendar.MINUTE, mExpectedTime.minutes);

			String time = "";
			String pattern = "";

			DateFormat format = new DateFormat();
			if(DateFormat.is24HourFormat(getContext()))
			{
				pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "HH:mm");
			}else {
				pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			time = sdf.format(c.getTime());
			message = message + String.format(getResources().getString(R.string.pacemaker_message_normal_default), time);
		}
		
		return message;
	}

	/**
	 * An unchanged ACHIEVING state means the goal message has not yet been shown for this type.
	 */
	private boolean isJustGoalAchieved()
	{
		int state = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);

		return (state == MSG_GOAL_ACHIEVING) ? true : false;
	}
	
	/**
	 * True only when the value reaches the best while the stored state is BEST_ACHIEVING, so the
	 * best message fires once per transition.
	 */
	private boolean isJustBestAchieved(long value, long best)
	{
		boolean becomeNewRecord = false;
		boolean beforeNewRecord = true;
		int state = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);

		becomeNewRecord = isAchievedBest(value, best);
		beforeNewRecord = (state == MSG_GOAL_ACHIEVED_BEST_ACHIEVING) ? true : false;

		return (becomeNewRecord && beforeNewRecord) ? true : false;
	}
	
	/**
	 * Compares with the stored goal without scaling; getPaceMakerCompletionMessage passes the best
	 * in minutes, the same unit the stored goal uses.
	 */
	private boolean isBestLongerThanGoal(long best)
	{
		long goal = PreferenceUtils.LoadGoal(getContext(), mChallengeType);

		return (best > goal) ? true : false;
	}

	/**
	 * Equal values count as a new record, so repeating today's record still gives the record
	 * message.
	 */
	private boolean isNewRecordAchieved(long now)
	{
		long todayRecord = PreferenceUtils.LoadTodayRecord(getContext(), mChallengeType);

		return (todayRecord <= now) ? true : false;
	}

	/**
	 * Compares the raw stored best with mTotal in milliseconds and accepts only the ACHIEVED and
	 * BEST_ACHIEVING states.
	 */
	private boolean isBetweenGoalAndBest()
	{
		long best = PreferenceUtils.LoadLastBest(getContext(), mChallengeType);

		if(best > mTotal && (PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType) == MSG_GOAL_ACHIEVED
				|| PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType) == MSG_GOAL_ACHIEVED_BEST_ACHIEVING))
		{
			return true;
		}

		return false;
	}

	/**
	 * The result depends only on the stored state being ACHIEVED.
	 */
	private boolean isBeyondGoalAchieved(long value)
	{
		boolean isBeyondGoal = true;

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][isBeyondGoalAchieved] mTotal=" + mTotal);

		isBeyondGoal = (PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType) == MSG_GOAL_ACHIEVED) ? true : false;

		return isBeyondGoal;
	}

	private boolean isAchievedBest(long value, long best)
	{
		boolean isAchievedBest = false;

		isAchievedBest = (value >= best) ? true : false;

		return isAchievedBest;
	}

	/**
	 * A best of zero or less is treated as no best stored.
	 */
	private boolean isBestSet(long best)
	{
		return (best > 0) ? true : false;
	}

	/**
	 * Uses the stored today record, or the value passed in when none is stored (-1).
	 */
	private String getThisWeekRecordString(long value)
	{
		long record = PreferenceUtils.LoadTodayRecord(getContext(), mChallengeType);
		int unit = mChallengeType.getUnitRes();

		if(record == -1)
		{
			record = value;
		}

		return String.format(getResources().getString(R.string.pacemaker_message_record), record, getResources().getString(unit));
	}

	private String getAchievingBestString(long value)
	{
		String achievingBest = getResources().getString(R.string.pacemaker_message_achieve) + " " + getThisWeekRecordString(value);

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getAchievingBestString] message=" + achievingBest);

		return achievingBest;
	}

	/**
	 * With several phrases, one is chosen by mTotal modulo their count, so the phrase only changes
	 * as the total changes; 3 phrases and mTotal 1,800,000 pick index 0.
	 */
	private String getNewRecordString(long value)
	{
		String newTodayRecordMsg = "";
		String[] messages = getResources().getStringArray(R.array.pacemaker_message_keep);

		if(messages.length == 1)
		{
			newTodayRecordMsg = getThisWeekRecordString(value) + " " + messages[0];
		}else {
			int length = messages.length;
			int index = (int) mTotal % length;

			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] length=" + length
					+ ", index=" + index
					+ ", total=" + mTotal);

			newTodayRecordMsg = getThisWeekRecordString(value) + " " + messages[index];
		}

		return newTodayRecordMsg;
	}

	private String getAchieveGoalString()
	{
		// Places the two messages on separate lines; %n gives the platform line separator.
		String formatString = "%s%n%s";
		return String.format(formatString, getResources().getString(R.string.pacemaker_message_complete), getResources().getString(R.string.pacemaker_message_new));
	}

	private String getCheerUpString()
	{
		return getResources().getString(R.string.pacemaker_message_cheerup);
	}

	private String getKeepTryToAchieveBestString(long best)
	{
		String bestMsg = String.format(getResources().getString(R.string.pacemaker_message_best), best, getResources().getString(mChallengeType.getUnitRes()));
		String beatMsg = getResources().getString(R.string.pacemaker_message_beat);
		return bestMsg + " " + beatMsg;
	}

	/**
	 * Best value and unit, followed by the projected best time from mMaxExpectedTime in the
	 * locale's 12-hour or 24-hour pattern.
	 */
	private String getExpectedBestTimeMessage(long best)
	{
		String message = "";
		message = String.format(getResources().getString(R.string.pacemaker_message_best), best, getResources().getString(mChallengeType.getUnitRes()));

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		if(mMaxExpectedTime != null)
		{
			c.set(Calendar.HOUR_OF_DAY, mMaxExpectedTime.hour);
			c.set(Calendar.MINUTE, mMaxExpectedTime.minutes);

			String time = "";
			String pattern = "";

			DateFormat format = new DateFormat();
			if(DateFormat.is24HourFormat(getContext()))
			{
				pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "HH:mm");
			}else {
				pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
			time = sdf.format(c.getTime());

			message = message + " " + String.format(getResources().getString(R.string.pacemaker_message_expect_default), time);
		}

		return message;
	}
	
	/**
	 * Stored goal minutes converted to milliseconds; 30 becomes 1,800,000.
	 */
	protected long getRawGoalValue()
	{
		return PreferenceUtils.LoadGoal(getContext(), mChallengeType) * 60L * 1000;
	}

	protected long getRawBestValue()
	{
		return PreferenceUtils.LoadLastBest(getContext(), mChallengeType);
	}

	protected long getBestDisplayValue()
	{
		return UtilDateTime.millisToMinutes(PreferenceUtils.LoadLastBest(getContext(), mChallengeType));
	}

	protected long getTotalDisplayValue()
	{
		return UtilDateTime.millisToMinutes(mTotal);
	}
	
	/**
	 * Chooses the completion message, often advancing the stored state and timestamp. A set
	 * timestamp holds the message for MESSAGE_DURATION; -1 lets updatePaceMakerText compute again
	 * at once. Outside a goal-achieved state it falls back to the normal message.
	 */
	private String getPaceMakerCompletionMessage()
	{
		long best = getBestDisplayValue();
		long now = getTotalDisplayValue();
		String message = "";

		if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage]"
				+ " mGoalAchieved=" + mGoalAchieved
				+ ", best=" + best
				+ ", now=" + now
				+ ", state=" + PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType)
				+ ", type=" + getChallengeType()
				+ ", mPercentage=" + mPercentage);

		if(mGoalAchieved == true)
		{
			if(isJustGoalAchieved())
			{
				if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] set goal achieved messege");

				message = getAchieveGoalString();
				PreferenceUtils.SetPaceMakerMSGState(getContext(), mChallengeType, MSG_GOAL_ACHIEVED);
				PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, Calendar.getInstance().getTimeInMillis());
			}else
			{
				// best is in minutes here, and the stored goal is compared in the same unit.
				if(isBestLongerThanGoal(best)) //best > goal
				{
					if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Best is longer than goal!!");

					if(isBetweenGoalAndBest())
					{
						int state = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);
						if(state == MSG_GOAL_ACHIEVED)
						{
							if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Total time is between goal and best and show the first message.");

							message = getKeepTryToAchieveBestString(best);
							PreferenceUtils.SetPaceMakerMSGState(getContext(), mChallengeType, MSG_GOAL_ACHIEVED_BEST_ACHIEVING);
							PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, Calendar.getInstance().getTimeInMillis());
						}else
						{
							if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Total time is between goal and best and show the second message.");

							message = getExpectedBestTimeMessage(best);
							PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, -1);
						}
					}else
					{
						if(isJustBestAchieved(now, best))
						{
							if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Best is just achieved.");

							message = getAchievingBestString(now);
							PreferenceUtils.SetPaceMakerMSGState(getContext(), mChallengeType, MSG_GOAL_ACHIEVED_BEST_ACHIEVED);
							PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, Calendar.getInstance().getTimeInMillis());

							if(mChallengeIconAnimation != null)
							{
								mChallengeIconAnimation.startIconAnimation();
							}
						}else {
							if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] After achieving best.");

							message = getNewRecordString(now);
							PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, -1);
						}
						// Stores the current minutes as today's record after both best branches.
						PreferenceUtils.UpdateTodayRecord(getContext(), mChallengeType, now);
					}
				}else if(!isBestSet(best)) //best is not set
				{
					if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Best is not set.");

					// Without a best, the new-record text is shown and the state stays as it is.
					message = getResources().getString(R.string.pacemaker_message_new);
				}else
				{
					ChallengeLog.Essential(getContext(), "[BarChartView][getPaceMakerCompletionMessage]"
							+ " mPercentage=" + mPercentage
							+ ", now=" + now
							+ ", best=" + best
							+ ", state=" + PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType));
					
					// First pass after the goal when the best is at most the goal: cheer up once
					// and move to TODAY_ACHIEVING.
					if(isBeyondGoalAchieved(now))
					{
						ChallengeLog.Essential(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Goal got achieved. Show cheerup message");

						message = getCheerUpString();
						PreferenceUtils.SetPaceMakerMSGState(getContext(), mChallengeType, MSG_GOAL_ACHIEVED_TODAY_ACHIEVING);
						PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, Calendar.getInstance().getTimeInMillis());
					}else
					{
						if(isNewRecordAchieved(now))
						{

							if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Today record got achieved.");

							message = getNewRecordString(now);
							PreferenceUtils.UpdateTodayRecord(getContext(), mChallengeType, now);
						}else
						{
							ChallengeLog.Essential(getContext(), "[BarChartView][getPaceMakerCompletionMessage] Trying to achieve Today record. Show cheerup message.");

							message = getCheerUpString();
							PreferenceUtils.SetPaceMakerMSGTimestamp(getContext(), mChallengeType, -1);
						}
					}
				}
			}
		}else {
			if(DEBUG) ChallengeLog.Debug(getContext(), "[BarChartView][getPaceMakerCompletionMessage] wrong case!!");

			message = getPaceMakerNormalMessage();
		}

		return message; 
	}
	
	/**
	 * Milliseconds shown as whole minutes by UtilDateTime.millisToMinutes.
	 */
	public String convertValueToString(long millis)
	{
		return String.valueOf(UtilDateTime.millisToMinutes(millis));
	}

	/**
	 * Icon for the current time per challenge type; a missing type or any other case uses the
	 * walking icon.
	 */
	private Drawable getNowDrawable()
	{
		ChallengeType.Type type = mChallengeType;

		if(type == null)
		{
			return getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_walk);
		}

		switch(type)
		{
		case POWERWALKING:
			return getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_walk);
		case RUN:
			return getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_run);
		case CLIMBUP:
			return getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_climb);
		case BIKE:
			return getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_cycle);
		default:
			return getResources().getDrawable(R.drawable.ic_lghealth_challenge_graph_walk);
		}

	}

	/**
	 * Rebuilds only the messages that contain a clock time, after a 12 or 24-hour change: the
	 * normal one, and the projected-best one in BEST_ACHIEVING. Other completion texts are kept.
	 */
	public void updateTimeFormat()
	{
		if(getRootView() != null)
		{

			TextView textView = (TextView)getRootView().findViewById(R.id.pacemakerMessage);
			int state = PreferenceUtils.LoadPaceMakerMSGState(getContext(), mChallengeType);

			if(textView == null)
			{
				return;
			}

			if(mGoalAchieved == false){
				String message = getPaceMakerNormalMessage();
				textView.setText(message);
				textView.setContentDescription(message);
			}else
			{
				if(state == MSG_GOAL_ACHIEVED_BEST_ACHIEVING)
				{
					String message = getExpectedBestTimeMessage(getBestDisplayValue());
					textView.setText(message);
					textView.setContentDescription(message);
				}
			}
		}
	}

	/**
	 * One bar: its rectangle in chart coordinates, a value in milliseconds, a selected flag and a
	 * group id, defaulting to -1, shared by bars that select together.
	 */
	public static class PaceMakerUnit
	{
		private Rect rect;
		private int value;
		private boolean selected;
		private int id;

		public PaceMakerUnit(Rect rect, int value)
		{
			this.rect = rect;
			this.value = value;
			selected = false;
			id = -1;
		}

		public void setSelected(boolean value)
		{
			selected = value;
		}

		public boolean getSelected()
		{
			return selected;
		}

		public void setID(int id)
		{
			this.id = id;
		}

		public int getID()
		{
			return id;
		}

	}

	/**
	 * Accessibility text listing each bar's start time and duration with the short unit, in red,
	 * orange, blue order, each entry prefixed with a space.
	 */
	public String getBarChartTalkback()
	{
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < mBeforeLog.size(); i++)
		{
			buffer.append(" " + getTimeFromRect(mBeforeLog.get(i).rect.left) + " ");
			buffer.append(convertValueToString(mBeforeLog.get(i).value) + getResources().getString(getChallengeType().getShortUnitRes()));
		}

		for (int i = 0; i < mHalfCompleteLog.size(); i++)
		{
			buffer.append(" " + getTimeFromRect(mHalfCompleteLog.get(i).rect.left) + " ");
			buffer.append(convertValueToString(mHalfCompleteLog.get(i).value) + getResources().getString(getChallengeType().getShortUnitRes()));
		}

		for (int i = 0; i < mAfterLog.size(); i++)
		{
			buffer.append(" " + getTimeFromRect(mAfterLog.get(i).rect.left) + " ");
			buffer.append(convertValueToString(mAfterLog.get(i).value) + getResources().getString(getChallengeType().getShortUnitRes()));
		}

		return buffer.toString();
	}

	/**
	 * Reverses getPosition by truncation: 585 px at 90 px per hour gives hour 6, and the 45 px
	 * left over at 1.5 px per minute gives 30 minutes, so 06:30 today is formatted like the other
	 * times.
	 */
	private String getTimeFromRect(int value)
	{
		float totalWidth = value;

		int hour = (int) ((totalWidth) / mHourWidth);
		float minuterWidth = totalWidth - (mHourWidth * hour);
		int minutes = (int) (minuterWidth / mMinutesWidth);

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minutes);

		String time = "";
		String pattern = "";

		if(DateFormat.is24HourFormat(getContext()))
		{
			pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "HH:mm");
		}else {
			pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		time = sdf.format(c.getTime());

		return time;
	}

}
