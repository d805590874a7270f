package com.lge.lifetracker.extensionapi.internal;

import android.net.Uri;

/**
 * Constants to communicate between {@link com.lge.lifetracker} and
 * {@link com.lge.lifetracker.extensionapi}.
 * 
 */
public class ProtocolConstants {
	/**
	 * The type of notification that can be sent from the LifeTracker framework to
	 * subscribing applications.
	 * 
	 */
	public static enum NotificationType {
		/**
		 * Reordering or inserting constants changes the ordinal() of those after them.
		 * UNIT_CHANGED and PERMISSION_GRANTED sit after the END_OF_VERSION_1_TYPE marker, so new
		 * types belong at the end.
		 */
		GOAL_ACHIEVED, PROFILE_CHANGED, REPORTING_PERIOD_CHANGED, APP_NOT_STANDBY, END_OF_VERSION_1_TYPE, UNIT_CHANGED, PERMISSION_GRANTED
	}

	/**
	 * The type of RequireInfo that can be sent from the client to Life Tracker.
	 */
	public static enum RequireInfoType {
		/**
		 * Same rule as NotificationType: END_OF_VERSION_1_TYPE is last, so later request types
		 * follow it.
		 */
		EXTENSION_INFO, DEBUG_INFO, DURATION_INFO, END_OF_VERSION_1_TYPE
	}

	/**
	 * The action which asks the Life Tracker for information.
	 */
	@Deprecated
	public static final String ACTION_REQUIRE_INFO = "com.lge.lifetracker.api.action.REQUIRE_INFO";
	/**
	 * The action which answers an {@link #ACTION_REQUIRE_INFO} message.
	 */
	@Deprecated
	public static final String ACTION_RESPONSE_INFO = "com.lge.lifetracker.api.action.RESPONSE_INFO";

	/**
	 * The action of a notification.
	 */
	public static final String ACTION_NOTIFY = "com.lge.lifetracker.api.action.NOTIFY";

	/**
	 * The value has no underscore in RELEASEPERMISSION, so senders and receivers must use this
	 * constant rather than a name built from it.
	 */
	public static final String ACTION_RELEASE_PERMISSION = "com.lge.lifetracker.api.action.RELEASEPERMISSION";

	/**
	 * The key of the allowed uris received from LifeTracker.
	 * It is coupled with EXTRA_ALLOWED_URI_FLAGS.
	 */
	public static final String EXTRA_ALLOWED_URIS = "com.lge.lifetracker.api.extra.EXTRA_ALLOWED_URI";

	/**
	 * The key of the flags which define the operation allowed on each uri.
	 * It is coupled with EXTRA_ALLOWED_URIS.
	 */
	public static final String EXTRA_ALLOWED_URI_FLAGS = "com.lge.lifetracker.api.extra.EXTRA_ALLOWED_URI_FLAGS";

	/**
	 * The value abbreviates the name to REQ_GRANT_PERMISSION.
	 */
	public static final String ACTION_REQUEST_GRANT_PERMISSION = "com.lge.lifetracker.api.action.REQ_GRANT_PERMISSION";
	/**
	 * The action of a subscription.
	 */
	public static final String ACTION_SUBSCRIBE = "com.lge.lifetracker.api.action.SUBSCRIBE";

	/**
	 * Uses the track_state namespace rather than api, like EXTRA_TRACK_STATE, which carries the
	 * state for this action.
	 */
	public static final String ACTION_TRACK_STATE_CHANGED = "com.lge.lifetracker.track_state.action";

	/**
	 * The key of the version of Protocol(API) which is sent by each application.
	 * 
	 */
	public static final String EXTRA_VERSION = "com.lge.lifetracker.api.extra.API_VERSION";
	/**
	 * The key of the type of information that is included in the message which
	 * the intent contains.
	 * 
	 */
	public static final String EXTRA_TYPE = "com.lge.lifetracker.api.extra.TYPE";
	/**
	 * The key of the data of the message.
	 * 
	 */
	public static final String EXTRA_DATA = "com.lge.lifetracker.api.extra.DATA";
	/**
	 * The key of the package name of the client.
	 * 
	 */
	public static final String EXTRA_PACKAGE = "com.lge.lifetracker.api.extra.PACKAGE";
	/**
	 * The key of the reporting period that is given from a sender of an intent.
	 * 
	 */
	public static final String EXTRA_REPORTING_PERIOD = "com.lge.lifetracker.api.extra.REPORTING_PERIOD";

	public static final String EXTRA_REMOTE_TRACK_CONTROL_SERVICE_COMPONENT = "com.lge.lifetracker.api.extra.EXTRA_REMOTE_TRACK_CONTROL_SERVICE_COMPONENT";
	/**
	 * The value ends in EXTRA_REMOTE_SERVICE_COMPONENT and does not match the constant name. Both
	 * sides must share this exact string.
	 */
	public static final String EXTRA_REMOTE_DATA_SERVICE_COMPONENT = "com.lge.lifetracker.api.extra.EXTRA_REMOTE_SERVICE_COMPONENT";
	public static final String EXTRA_RESP_HANDLER_COMPONENT = "com.lge.lifetracker.api.extra.EXTRA_RESP_HANDLER_COMPONENT";

	public static final String EXTRA_ACCESSORIES = "com.lge.lifetracker.api.extra.ACCESSORIES";

	public static final String EXTRA_DEBUG_MSG = "com.lge.lifetracker.api.extra.EXTRA_DEBUG_MSG";

	/**
	 * The key of the track state.
	 */
	public static final String EXTRA_TRACK_STATE = "com.lge.lifetracker.track_state.extra";
	
	/**
	 * The action to start recording a track.
	 */
	public static final String ACTION_TRACK_RECORD_TRACK = "vnd.com.lge.lifetracker.RECORD_TRACK";

	/**
	 * The action to see the contents of a track.
	 */
	public static final String ACTION_TRACK_VIEW_TRACK = "vnd.com.lge.lifetracker.VIEW_TRACK";

	/**
	 * Additional information for recorded track
	 */
	public static final String EXTRA_RECORD_TRACK = "start_from_other_package";

	/**
	 * This key has no prefix, like EXTRA_RECORD_TRACK, so it shares its name with any other plain
	 * track_id extra in the same intent.
	 */
	public static final String EXTRA_TRACK_ID = "track_id";
	
	/**
	 * The default reporting period.
	 * <p>
	 * This is set as 10 minutes.
	 * 
	 */
	public static final long DEFAULT_REPORTING_PERIOD_MS = 10 * 60 * 1000;

	/**
	 * The package name of {@link com.lge.lifetracker}.
	 * 
	 */
	public static final String LGHEALTH_PACKAGE_NAME = "com.lge.lifetracker";
	/**
	 * This is a fully qualified class name outside LGHEALTH_PACKAGE_NAME. It is not in the
	 * package/.Class short form used by the default component constants.
	 */
	public static final String LGHEALTH_HEALTH_SERVICE = "com.lge.bioitplatform.sdservice.service.SDService";
	/**
	 * The intent action of the extension service of {@link com.lge.lifetracker}.
	 * 
	 */
	public static final String LGHEALTH_EXTENSION_SERVICE_ACTION = "com.lge.lifetracker.api.LGHEALTH_EXTENSION_SERVICE";

	/**
	 * This is the broadcast counterpart of LGHEALTH_EXTENSION_SERVICE_ACTION, in the same api
	 * namespace.
	 */
	public static final String LGHEALTH_EXTENSION_RECEIVER_ACTION = "com.lge.lifetracker.api.LGHEALTH_EXTENSION_RECEIVER";

	/**
	 * The default track control service component for LifeTracker.
	 */
	public static final String LGHEALTH_DEFAULT_TRACK_CONTROL_SERVICE = LGHEALTH_PACKAGE_NAME + "/.tracker.service.TrackRecordingService";

	/**
	 * The default track data service component for LifeTracker.
	 */
	public static final String LGHEALTH_DEFAULT_REMOTE_DATA_SERVICE = LGHEALTH_PACKAGE_NAME + "/.extension.AgentProxyService";

	/**
	 * A content uri used for querying activities.
	 * 
	 */
	public static final Uri CONTENT_URI_ACTIVITY = Uri.parse("content://com.lge.lifetracker.HealthDataProvider/activity_view");
	/**
	 * A content uri used for querying goals.
	 * 
	 */
	public static final Uri CONTENT_URI_GOAL = Uri.parse("content://com.lge.lifetracker.HealthDataProvider/goal");
	/**
	 * A content uri used for querying the display unit.
	 * 
	 */
	public static final Uri CONTENT_URI_UNIT = Uri.parse("content://com.lge.lifetracker.HealthDataProvider/display_unit");

	/**
	 * The key of default goal type.
	 */
	public static final String EXTRA_DATA_GOAL_TYPE = "com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_TYPE";
	/**
	 * The key of default calorie goal.
	 */
	public static final String EXTRA_DATA_GOAL_CALORIES = "com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_CALORIGAE";
	/**
	 * The key of default distance goal.
	 */
	public static final String EXTRA_DATA_GOAL_DISTANCE = "com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_DISTANCE";
	/**
	 * The key of default step goal.
	 */
	public static final String EXTRA_DATA_GOAL_STEP = "com.lge.lifetracker.api.extra.EXTRA_DATA_GOAL_STEP";
}
