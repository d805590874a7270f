/*
 * Runs the data query for each challenge over its current timestamp range and hands the resulting
 * Cursor to the challenge through setData. The activity challenges query
 * BioDataContract.ActivityView, filtered by startTimestamp and patternType and ordered by
 * startTimestamp. Water queries the water table in ChallengeContract, and rope jumping queries
 * MotionCounter; both filter and sort on the timestamp column. The range should already have been
 * set, for example by InitChallengeStatusVisitor, because every filter reads getTimestampRange().
 */
package com.lge.cic.challenge.visitor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.data.BikeChallenge;
import com.lge.cic.challenge.data.ClimbupChallenge;
import com.lge.cic.challenge.data.PowerWalkingChallenge;
import com.lge.cic.challenge.data.RopeJumpingChallenge;
import com.lge.cic.challenge.data.RunChallenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.ChallengeContract;

import java.util.Calendar;

/*
 * QueryActivityViewChallengeVisitor query the data of each challenge.
 */

public class QueryActivityViewChallengeVisitor extends ChallengeVisitor {
	/**
	 * Is the default sort used by the two-argument startQuery.
	 */
	static final String TIMESTAMP_ASCENDING_ORDER = "startTimestamp ASC";

	private Context mContext;

	public QueryActivityViewChallengeVisitor(Context context) {
		mContext = context;
	}

	@Override
	public void finish() {
		mContext = null;
	}

	@Override
	public void visitPowerWalkingChallenge(PowerWalkingChallenge challenge) {
		// Each filter is half-open: it includes the start and excludes the end, so adjacent ranges
		// never count a row twice.
		ChallengeQueryHandler handler = new ChallengeQueryHandler(mContext.getContentResolver());
		String where = "startTimestamp >= " + challenge.getTimestampRange().getStart()
				+ " AND startTimestamp < " + challenge.getTimestampRange().getEnd();

		// Pattern type is either 2 or 3
		where += " AND (patternType = 2 OR patternType = 3)";
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(challenge.getTimestampRange().getStart());
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTimeInMillis(challenge.getTimestampRange().getEnd());
		// Logs the range as Date strings; only this visit does so.
		ChallengeLog.Debug(mContext, "[QueryActivityViewChallengeVisitor][visitPowerWalkingChallenge] start=" + cal.getTime() + ", end=" + calEnd.getTime());
		// The cursor is not closed here, so the challenge that receives it owns it.
		challenge.setData(handler.startQuery(BioDataContract.ActivityView.CONTENT_URI, where));
	}

	@Override
	public void visitRunChallenge(RunChallenge challenge) {
		ChallengeQueryHandler handler = new ChallengeQueryHandler(mContext.getContentResolver());
		String where = "startTimestamp >= " + challenge.getTimestampRange().getStart()
				+ " AND startTimestamp < " + challenge.getTimestampRange().getEnd();

		// Pattern type is 3
		where += " AND patternType = 3";
		
		challenge.setData(handler.startQuery(BioDataContract.ActivityView.CONTENT_URI, where));
	}

	@Override
	public void visitBikeChallenge(BikeChallenge challenge) {
		ChallengeQueryHandler handler = new ChallengeQueryHandler(mContext.getContentResolver());
		String where = "startTimestamp >= " + challenge.getTimestampRange().getStart()
				+ " AND startTimestamp < " + challenge.getTimestampRange().getEnd();

		// Pattern type is 4
		where += " AND patternType = 4";
		
		challenge.setData(handler.startQuery(BioDataContract.ActivityView.CONTENT_URI, where));
	}

	@Override
	public void visitClimbupChallenge(ClimbupChallenge challenge) {
		ChallengeQueryHandler handler = new ChallengeQueryHandler(mContext.getContentResolver());
		String where = "startTimestamp >= " + challenge.getTimestampRange().getStart()
				+ " AND startTimestamp < " + challenge.getTimestampRange().getEnd();

		// Pattern type is 5
		where += " AND patternType = 5";
		
		challenge.setData(handler.startQuery(BioDataContract.ActivityView.CONTENT_URI, where));
	}

	@Override
	public void visitWaterChallenge(WaterChallenge challenge) {
		ChallengeQueryHandler handler = new ChallengeQueryHandler(mContext.getContentResolver());
		// The water table is filtered on timestamp rather than startTimestamp, so it passes an
		// explicit sort order.
		String where = "timestamp >= "
				+ challenge.getTimestampRange().getStart() + " AND "
				+ "timestamp < "
				+ challenge.getTimestampRange().getEnd();

		challenge.setData(handler.startQuery(ChallengeContract.PACEMAKER_WATER_CONTENT_URI,
				where, "timestamp ASC"));
	}

	@Override
	public void visitRopeJumpingChallenge(RopeJumpingChallenge challenge) {
		ChallengeQueryHandler handler = new ChallengeQueryHandler(mContext.getContentResolver());
		// Rows are filtered to motionType 0 as well as to the range.
		String where = "motionType = 0"
				+ " AND timestamp >= "
				+ challenge.getTimestampRange().getStart() + " AND "
				+ "timestamp < "
				+ challenge.getTimestampRange().getEnd();
		
		Log.d("H1", "[QueryActivityViewChallengeVisitor][visitRopeJumpingChallenge] where=" + where);
		
		challenge.setData(handler.startQuery(BioDataContract.MotionCounter.CONTENT_URI,
				where, "timestamp ASC"));
	}

	/**
	 * Wraps a ContentResolver. ContentResolver.query runs synchronously on the calling thread and
	 * returns a Cursor, or null. A null projection returns all columns, and the values are
	 * concatenated into the where clause, so no selection arguments are passed.
	 */
	private static class ChallengeQueryHandler {
		private ContentResolver  mContentResolver;

		public ChallengeQueryHandler(ContentResolver contentResolver) {
			mContentResolver = contentResolver;
		}

		public Cursor startQuery(Uri uri, String where) {
			return mContentResolver.query(uri, null, where, null, TIMESTAMP_ASCENDING_ORDER);
		}

		public Cursor startQuery(Uri uri, String where, String sortOrder) {
			return mContentResolver.query(uri, null, where, null, sortOrder);
		}
	}

	/**
	 * Is an immutable start/end pair of milliseconds, fixed in the constructor with no setters.
	 */
	public static class TimestampRange {
		private long mStart;
		private long mEnd;

		public TimestampRange(long start, long end) {
			mStart = start;
			mEnd = end;
		}

		public long getStart() {
			return mStart;
		}

		public long getEnd() {
			return mEnd;
		}

	}
}
