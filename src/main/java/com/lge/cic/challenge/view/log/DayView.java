/*
 * Draws a calendar cell that shows a day number, a progress ring and a completion flag for that
 * day's challenge result, and places a detail popup under the cell when it is tapped. initialize
 * must run once the child views exist: it finds them, sets the day, resets the ring and colours
 * the label by weekday. setLogViewAdaptor then supplies the day's result, which sets the ring
 * percentage, whether the cell can be clicked, and the accessibility text. onClick fills the
 * shared detail text at once and puts off placing the popup and its pointer triangle until the
 * detail layout next reports a layout change.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.view.list.SimpleCircleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DayView extends LinearLayout implements View.OnClickListener {
    protected static final boolean DEBUG = false;

    /**
     * Stays null until setLogViewAdaptor accepts an adaptor; while it is null, onClick does
     * nothing.
     */
    protected LogViewAdaptor mAdaptor = null;
    protected DayTextView mDayView;
    protected SimpleCircleView mSimpleCircleView = null;
    protected ImageView mSimpleCircleViewFlag = null;
    protected int mTitleColor;
    /**
     * Read by inflateChildrenViews, updateSimpleCircleView and setColor, so setDimmed has to be
     * called before initialize for the alpha and colours to match.
     */
    protected boolean mDimmed = false;

    /**
     * Set by onClick and cleared once the layout listener has placed the popup, so the listener
     * does its work once per click.
     */
    private boolean mPendingShowDetail = false;
    /**
     * -1 means the triangle offset inside the popup has not been computed yet.
     */
    private float mTriangleX;

    public DayView(final Context context) {
        super(context);
        // Each cell listens to its own clicks; setClickable decides whether a tap reaches onClick.
        setOnClickListener(this);
    }

    public DayView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * The child views must be found first, because setDay, initPercentage, setTextAppearance and
     * setColor all use them.
     */
    public void initialize(CalendarDay calendarDay, Integer dayTextAppearance) {
        inflateChildrenViews(calendarDay);
        setDay(calendarDay);

        initPercentage();
        setTextAppearance(getContext(), dayTextAppearance);
        setColor(calendarDay);

        // Only today's cell keeps its default clickability here; setLogViewAdaptor can change this
        // later.
        if (!calendarDay.isSameDay(CalendarDay.today())) {
            setClickableView(false);
        }

        // Forces the triangle position to be worked out again for the next popup.
        mTriangleX = -1;
    }

    public void inflateChildrenViews(CalendarDay calendarDay) {
        mDayView = findViewById(R.id.dayCheckedTextView);
        mSimpleCircleView = findViewById(R.id.simpleCircleView);
        mSimpleCircleView.createPaint();
        // Dimmed cells draw their ring at 20% alpha.
        if (mDimmed) {
            mSimpleCircleView.setAlpha(0.2F);
        }
        mSimpleCircleViewFlag = findViewById(R.id.simpleCircleView_flag);
    }

    public void setDay(CalendarDay date) {
        mDayView.setDay(date);
    }

    public void setDayFormatter(DayFormatter formatter) {
        mDayView.setDayFormatter(formatter);
    }

    public String getLabel() {
        return mDayView.getLabel();
    }

    public void setSelectionColor(int color) {
        mDayView.setSelectionColor(color);
    }

    private void setSelectionDrawable(Drawable drawable) {
        mDayView.setSelectionDrawable(drawable);
    }

    private void setCustomBackground(Drawable background) {
        mDayView.setCustomBackground(background);
    }

    public CalendarDay getDate() {
        return mDayView.getDate();
    }

    public void setChecked(boolean checked) {
    }

    public void setDimmed(boolean isInMonth, boolean isDecorated) {
        // A day is dimmed only when it lies outside the shown month and no decorator marked it.
        mDimmed = !isDecorated && !isInMonth;
    }

    public void applyFacade(DayViewFacade facade) {
        mDayView.applyFacade(facade);
    }

    public void setBaseCircleColor(int color) {
        mSimpleCircleView.setBaseCircleColor(color);
    }

    public void setProgressCircleColor(int color) {
        mSimpleCircleView.setProgressCircleColor(color);
    }

    public void setProgressCircleStrokeWidth(float strokeWidth) {
        mSimpleCircleView.setProgressCircleStrokeWidth(strokeWidth);
    }

    public void initPercentage() {
        // Only a ring that was never given a value is reset to zero, so a percentage that is
        // already set survives initialize.
        if (!mSimpleCircleView.isInitialized()) {
            updateSimpleCircleView(0);
        }
    }

    /**
     * The percentage picks the tier: above 99 gets the good colour and shows the flag, 50 to 99
     * gets the progress colour, above 0 and below 50 gets the bad colour, and 0 or less hides both
     * views. For example, 75 gives the progress colour with the flag hidden, and 99.5 gives the
     * good colour with the flag shown.
     */
    protected void updateSimpleCircleView(float percentage) {
        mSimpleCircleView.setPercentage(percentage);

        if (percentage > 0) {
            mSimpleCircleView.setVisibility(View.VISIBLE);
            if (percentage > 99.0F) {
                if (!mDimmed) {
                    mSimpleCircleViewFlag.setVisibility(View.VISIBLE);
                    mSimpleCircleView.setProgressCircleColor(getContext().getResources().getColor(R.color.circle_good));
                } else {
                    mSimpleCircleViewFlag.setVisibility(View.VISIBLE);
                    // On a dimmed cell the flag is still shown, but faded to the same 0.2 alpha as
                    // the ring.
                    mSimpleCircleViewFlag.setAlpha(0.2f);
                    mSimpleCircleView.setProgressCircleColor(getContext().getResources().getColor(R.color.circle_good));
                }
            } else {
                if (percentage >= 50 && percentage <= 99) {
                    mSimpleCircleView.setProgressCircleColor(getContext().getResources().getColor(R.color.circle_progress));
                } else {
                    mSimpleCircleView.setProgressCircleColor(getContext().getResources().getColor(R.color.circle_bad));
                }
                // Partial results drop any background on the ring and hide the flag.
                mSimpleCircleView.setBackground(null);
                if (mSimpleCircleViewFlag != null) {
                    mSimpleCircleViewFlag.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            mSimpleCircleView.setVisibility(View.INVISIBLE);
            if (mSimpleCircleViewFlag != null) {
                mSimpleCircleViewFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updatePercentage(final float percentage) {
        // View.post queues the update on the view's message queue, so it runs on the UI thread
        // after the current work.
        post(new Runnable() {
            @Override
            public void run() {
                updateSimpleCircleView(percentage);
            }
        });
    }

    public void setTextAppearance(Context context, int taId) {
        mDayView.setTextAppearance(context, taId);
        // Puts mTitleColor back after the text appearance, which may set its own text colour;
        // during initialize this still holds the field's earlier value until setColor runs right
        // after.
        mDayView.setTextColor(mTitleColor);
    }

    protected void setColor(CalendarDay currentDate) {
        // CalendarDay months go straight into Calendar.MONTH, so they use the same numbering as
        // Calendar, and the day of the week comes from this rebuilt date.
        Calendar currentCalender = Calendar.getInstance();
        currentCalender.set(Calendar.YEAR, currentDate.getYear());
        currentCalender.set(Calendar.MONTH, currentDate.getMonth());
        currentCalender.set(Calendar.DAY_OF_MONTH, currentDate.getDay());

        int week = currentCalender.get(Calendar.DAY_OF_WEEK);

        // Only the Korean locale gives Saturday and Sunday their own colours; every other locale
        // uses the weekday colours for all days.
        if (getResources().getConfiguration().locale.equals(Locale.KOREA)) {
            if (week == Calendar.SUNDAY) {
                if (mDimmed) {
                    mTitleColor = getContext().getResources().getColor(R.color.calendar_sunday_dimmed);
                } else {
                    mTitleColor = getContext().getResources().getColor(R.color.calendar_sunday);
                }
            } else if (week == Calendar.SATURDAY) {
                if (mDimmed) {
                    mTitleColor = getContext().getResources().getColor(R.color.calendar_saturday_dimmed);
                } else {
                    mTitleColor = getContext().getResources().getColor(R.color.calendar_saturday);
                }
            } else {
                if (mDimmed) {
                    mTitleColor = getContext().getResources().getColor(R.color.calendar_weekday_dimmed);
                } else {
                    mTitleColor = getContext().getResources().getColor(R.color.calendar_weekday);
                }
            }
        } else {
            if (mDimmed) {
                mTitleColor = getContext().getResources().getColor(R.color.calendar_weekday_dimmed);
            } else {
                mTitleColor = getContext().getResources().getColor(R.color.calendar_weekday);
            }
        }
        mDayView.setTextColor(mTitleColor);
    }

    @Override
    public void onClick(View v) {
        // Cells with no accepted adaptor ignore taps.
        if (mAdaptor != null) {
            mPendingShowDetail = true;
            mTriangleX = -1;
            // The detail views are found through the root view and are shared by every cell; the
            // text is set now, and the position is set later, once the popup has been laid out
            // with that text.
            TextView detailTextView = getRootView().findViewById(R.id.detail);
            if (detailTextView != null) {
                detailTextView.setFocusable(false);
                detailTextView.setText(mAdaptor.getPopupText());
            }
            final LinearLayout detailLinearLayout = getRootView().findViewById(R.id.detailLayout);
            if (detailLinearLayout != null) {
                // The popup's width with the new text is known only after layout, so placement
                // waits for the next layout change, and the listener then removes itself.
                detailLinearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (mPendingShowDetail) {
                            // The parent must be a MonthView, or the cast throws.
                            MonthView monthView = (MonthView) getParent();
                            ImageView triangleImageView = detailLinearLayout.findViewById(R.id.triangle);

                            float monthViewWidth = monthView.getWidth();
                            float dayViewWidth = getWidth();
                            float dayViewHalfWidth = getWidth() / 2;
                            float poupLayoutWidth = detailLinearLayout.getWidth();
                            float popupLayoutHalfWidth = poupLayoutWidth / 2;
                            float triangleHalfWidth = triangleImageView.getWidth() / 2;

                            float topMargin = monthView.getDayViewTop() + getResources().getDimensionPixelSize(R.dimen.fragment_log_circle_margintop);
                            // Centres the popup under the cell: for a cell at x=300 that is 100
                            // wide and a popup 400 wide, positionX is 300 - 200 + 50 = 150.
                            float positionX = 0 + getX() - popupLayoutHalfWidth + dayViewHalfWidth;
                            float positionY = getY() + topMargin;

                            // Keep the popup inside the month view
                            if (positionX < 0) {
                                // For a cell at x=0 the centred position would be -150, so the
                                // popup is pinned to the left edge.
                                positionX = 0 + 0;
                            } else if (positionX + detailLinearLayout.getWidth() >= monthViewWidth) {
                                // With a month view 700 wide, a cell at x=600 gives 450 + 400 ≥
                                // 700, so the popup is pinned to the right edge at x=300.
                                positionX = 0 + monthViewWidth - detailLinearLayout.getWidth();
                            }

                            detailLinearLayout.setX(positionX);
                            detailLinearLayout.setY(positionY);

                            // Point the triangle at the day's column, taking into account whether the popup was clamped
                            if (mTriangleX == -1) {
                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the
                                // branches below remap it to the cell's column.
                                Calendar currentCalender = Calendar.getInstance();
                                currentCalender.set(Calendar.YEAR, getDate().getYear());
                                currentCalender.set(Calendar.MONTH, getDate().getMonth());
                                currentCalender.set(Calendar.DAY_OF_MONTH, getDate().getDay());

                                int week = currentCalender.get(Calendar.DAY_OF_WEEK);

                                // In right-to-left layouts other than Hebrew, when the week starts
                                // on Saturday the value shifts by one: Saturday 7 becomes 8 % 7 =
                                // 1, Sunday becomes 2, and Friday 6 becomes 7.
                                if (Challenge.IsRTLLayoutDirection(getContext()) && !Challenge.IsHebrew(getContext())) {
                                    if (Calendar.getInstance().getFirstDayOfWeek() == Calendar.SATURDAY) {
                                        week++;
                                        week = week % 7;
                                        if (week == 0) {
                                            week = 7;
                                        }
                                    }

                                    // Columns 7 and 1 here sit at the edges where the popup is
                                    // pinned, so the triangle goes half a cell in from the popup's
                                    // near or far end.
                                    if (week == 7) {
                                        mTriangleX = dayViewHalfWidth - triangleHalfWidth;

                                    } else if (week == 6) {
                                        // A positive positionX means the popup is centred on the
                                        // cell, so the triangle goes to the popup's middle;
                                        // otherwise the popup is pinned at 0 and the triangle goes
                                        // 1.5 cell widths in, which is 150 - 10 = 140 for 100-wide
                                        // cells and a 20-wide triangle.
                                        if (positionX > 0) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = dayViewWidth + dayViewHalfWidth - triangleHalfWidth;
                                        }

                                    } else if (week == 2) {
                                        // If the popup still fits to the right it is centred;
                                        // otherwise it is pinned to the right edge and the
                                        // triangle goes 1.5 cell widths in from the popup's right
                                        // end.
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = detailLinearLayout.getWidth() - (dayViewWidth + dayViewHalfWidth) - triangleHalfWidth;
                                        }
                                    } else if (week == 1) {
                                        mTriangleX = poupLayoutWidth - dayViewHalfWidth - triangleHalfWidth;

                                    } else if (week == 5) {
                                        mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;

                                    } else if (week == 4) {
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            // When the popup is pinned right, the triangle goes
                                            // 2.5 cell widths in from the popup's right end.
                                            mTriangleX = (popupLayoutHalfWidth * 2) - (dayViewHalfWidth * 5) - triangleHalfWidth;
                                        }

                                    } else {
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = (popupLayoutHalfWidth * 2) - (dayViewHalfWidth * 5) - triangleHalfWidth;
                                        }
                                    }
                                } else {
                                    // Left-to-right and Hebrew layouts: when the week starts on
                                    // Monday the value shifts down by one, so Monday becomes 1 and
                                    // Sunday becomes 0 and then 7.
                                    if (Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY) {
                                        week = week - 1;
                                        if (week == 0) {
                                            week = 7;
                                        }
                                    }

                                    // The first column is always against the left edge, so the
                                    // triangle goes half a cell in from the popup's left end.
                                    if (week == 1) {
                                        mTriangleX = dayViewHalfWidth - triangleHalfWidth;

                                    } else if (week == 2) {
                                        if (positionX > 0) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            // The popup is pinned at 0, so the second column's
                                            // centre lies 1.5 cell widths in from the popup's left
                                            // end.
                                            mTriangleX = dayViewWidth + dayViewHalfWidth - triangleHalfWidth;
                                        }

                                    } else if (week == 6) {
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = detailLinearLayout.getWidth() - (dayViewWidth + dayViewHalfWidth) - triangleHalfWidth;
                                        }

                                    } else if (week == 7) {
                                        // The last column is pinned to the right edge, so the
                                        // triangle goes half a cell in from the popup's right end.
                                        mTriangleX = poupLayoutWidth - dayViewHalfWidth - triangleHalfWidth;

                                    } else if (week == 4) {
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = popupLayoutHalfWidth - (dayViewWidth + dayViewHalfWidth);
                                        }
                                    } else if (week == 5) {
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = (popupLayoutHalfWidth * 2) - (dayViewHalfWidth * 5) - triangleHalfWidth;
                                        }

                                    } else {
                                        if (positionX + detailLinearLayout.getWidth() < monthViewWidth) {
                                            mTriangleX = popupLayoutHalfWidth - triangleHalfWidth;
                                        } else {
                                            mTriangleX = popupLayoutHalfWidth - ((dayViewHalfWidth - triangleHalfWidth) * 2);
                                        }
                                    }
                                }
                            }

                            triangleImageView.setX(mTriangleX);

                            // The popup is made visible only after its position and triangle are
                            // set.
                            monthView.setDetailLayoutVisibility(View.VISIBLE);
                            // Removing the listener after one run keeps later layouts of the popup
                            // from moving it again.
                            detailLinearLayout.removeOnLayoutChangeListener(this);
                            mPendingShowDetail = false;
                        }
                    }
                });
            }
        }
    }

    private void setClickableView(final boolean clickable) {
        // The change is posted, so it applies after any clickability posted earlier, in the order
        // of the calls.
        post(new Runnable() {
            @Override
            public void run() {
                setClickable(clickable);
            }
        });
    }

    public void setLogViewAdaptor(LogViewAdaptor adaptor) {
        // Cells for a challenge that has not started, or whose goal is -1, are made unclickable,
        // and mAdaptor keeps its earlier value.
        if (!PreferenceUtils.IsStarted(getContext(), adaptor.getType()) || adaptor.getGoal() == -1) {
            setClickableView(false);
        } else {
            mAdaptor = adaptor;
            updatePercentage(mAdaptor.getPercentage());
            // Only a cell with some progress that is not dimmed can be tapped to open the detail
            // popup.
            if (mAdaptor.getPercentage() > 0 && !mDimmed) {
                setClickableView(true);
            } else {
                setClickableView(false);
            }
        }

        // The date for the accessibility text is formatted with a pattern from resources in the
        // current locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.calendar_year_talkback), getResources().getConfiguration().locale);
        String selectedDate = simpleDateFormat.format(getDate().getDate());

        // If no adaptor was ever accepted, mAdaptor is null and the first check throws
        // NullPointerException; the catch below handles it, and the content description stays as
        // it was.
        try {
            if (mAdaptor.getType() == ChallengeType.Type.WATER && mAdaptor.getTime() > 0) {
                // Only the part of the popup text before the first "/" is kept, with the unit
                // added after it; a text of "3/8" gives "3" followed by the unit.
                String[] splits = mAdaptor.getPopupText().split("/");
                mDayView.setContentDescription(selectedDate + " " + splits[0] + getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())));

            } else if (mAdaptor.getType() == ChallengeType.Type.ROPE && mAdaptor.getSteps() > 0) {
                String[] splits = mAdaptor.getPopupText().split("/");
                mDayView.setContentDescription(selectedDate + " " + splits[0] + getResources().getString(R.string.unit_jumps));

            } else if ((mAdaptor.getType() != ChallengeType.Type.CLIMBUP && mAdaptor.getTime() != 0) || (mAdaptor.getType() == ChallengeType.Type.CLIMBUP && mAdaptor.getSteps() != 0)) {
                mDayView.setContentDescription(selectedDate + " " + mAdaptor.getPopupText());
            }
        } catch (NullPointerException e) {
            // With mAdaptor null nothing is logged; only the stack trace is printed.
            if (mAdaptor != null) {
                ChallengeLog.Essential(getContext(), "[DayView][setLogViewAdaptor] null pointer exception type=" + mAdaptor.getType() + ", mDayView=" + mDayView);
            }
            e.printStackTrace();
        }
    }

    public long getTimestamp() {
        return mDayView.getDate().getTimestamp();
    }
}
