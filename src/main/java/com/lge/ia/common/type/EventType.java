package com.lge.ia.common.type;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Class define event type
 * You can define service type and its value on {@link com.lge.ia.types.ServiceTypes} constants.
 * Otherwise skin apk's event error type define on {@link #EVENT_TASK_DEFINED}  contatns.
 *
 */
public class EventType {

    /** None event command */
    public static final int EVENT_NONE = 0;

    /** Event command for {@link com.lge.ia.service.InteractionService.ICommand} out listener */
    public static final int EVENT_ACTION = EVENT_NONE + 1;

    /** Event command for {@link com.lge.ia.service.InteractionService.IResultListener} out listener */
    public static final int EVENT_RESULT = EVENT_NONE + 2;

    /** Event command for {@link com.lge.ia.service.InteractionService.IResultListener} for change state */
    public static final int EVENT_CHANGE_STATE = EVENT_NONE + 3;

    /** Event command for {@link com.lge.ia.service.InteractionService.IResultListener} for change modality */
    public static final int EVENT_RESULT_MODALITY = EVENT_NONE + 4;

    /** Event command for {@link com.lge.ia.service.InteractionService.IResultListener} for service data */
    public static final int EVENT_RESULT_SERVICEDATA = EVENT_NONE + 5;

    /** Event command to send a command */
    public static final int EVENT_SEND_COMMAND = EVENT_NONE + 6;

    /**
     * Value 7, the highest event that getString can name.
     */
    public static final int EVENT_SESSION_DISCONNECTED = EVENT_NONE + 7;

    /** Event command for {@link com.lge.ia.service.InteractionService.IResultListener} internal with result */
    public static final int EVENT_RESULT_SUCCESS= EVENT_NONE + 8;

    /** Event command for {@link com.lge.ia.service.InteractionService.IResultListener} internal with error */
    public static final int EVENT_ERROR_RESULT = 99999;
    /**
     * Value 100000, one above EVENT_ERROR_RESULT (99999). Task-defined events counted up from
     * EVENT_TASK_DEFINED (100) must not reach these two values.
     */
    public static final int EVENT_ERROR_NETWORK = 100000;

    public static final String DATA_KEY = "EventData";
    public static final String TYPE_KEY = "EventType";
    /**
     * Only the two error builders below write this key. Result bundles have no cause entry.
     */
    public static final String ERROR_CAUSE_KEY = "ErrorCause";


    /** Event command for skin apk  */
    public static final int EVENT_TASK_DEFINED = 100;



    /**
     * Maps 0 to 7 only. getString returns null for EVENT_RESULT_SUCCESS, both error codes and all
     * task-defined values.
     */
    private static final HashMap<Integer, String> EVENTTYPE_MAPPINGS;

    static {
        EVENTTYPE_MAPPINGS = new HashMap<Integer, String>();
        EVENTTYPE_MAPPINGS.put(EVENT_NONE, "EVENT_NONE");
        EVENTTYPE_MAPPINGS.put(EVENT_ACTION, "EVENT_ACTION");
        EVENTTYPE_MAPPINGS.put(EVENT_RESULT, "EVENT_RESULT");
        EVENTTYPE_MAPPINGS.put(EVENT_CHANGE_STATE, "EVENT_CHANGE_STATE");
        EVENTTYPE_MAPPINGS.put(EVENT_RESULT_MODALITY, "EVENT_RESULT_MODALITY");
        EVENTTYPE_MAPPINGS.put(EVENT_RESULT_SERVICEDATA, "EVENT_RESULT_SERVICEDATA");
        EVENTTYPE_MAPPINGS.put(EVENT_SEND_COMMAND, "EVENT_SEND_COMMAND");
        EVENTTYPE_MAPPINGS.put(EVENT_SESSION_DISCONNECTED, "EVENT_SESSION_DISCONNECTED");
    }

    public static String getString(int type) {
        return EVENTTYPE_MAPPINGS.get(type);
    }

    /**
     * Always tagged EVENT_RESULT_SUCCESS (8), with the payload under DATA_KEY.
     */
    public static Bundle makeNormalResultBundle(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventType.TYPE_KEY, EventType.EVENT_RESULT_SUCCESS);
        bundle.putBundle(EventType.DATA_KEY, data);

        return bundle;
    }

    /**
     * resultType is written without any check, so any int passes through, task-defined ones
     * included.
     */
    public static Bundle makeSpecificResultBundle(int resultType, Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventType.TYPE_KEY, resultType);
        bundle.putBundle(EventType.DATA_KEY, data);

        return bundle;
    }

    /**
     * Tagged EVENT_ERROR_RESULT (99999). The cause string goes under ERROR_CAUSE_KEY next to the
     * payload.
     */
    public static Bundle makeNormalErrorBundle(String error, Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventType.TYPE_KEY, EventType.EVENT_ERROR_RESULT);
        bundle.putBundle(EventType.DATA_KEY, data);
        bundle.putString(EventType.ERROR_CAUSE_KEY, error);

        return bundle;
    }

    /**
     * Same layout as makeNormalErrorBundle, but the caller chooses the type, e.g.
     * EVENT_ERROR_NETWORK.
     */
    public static Bundle makeSpecificErrorBundle(int resulttype, String error, Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventType.TYPE_KEY, resulttype);
        bundle.putBundle(EventType.DATA_KEY, data);
        bundle.putString(EventType.ERROR_CAUSE_KEY, error);

        return bundle;
    }

}
