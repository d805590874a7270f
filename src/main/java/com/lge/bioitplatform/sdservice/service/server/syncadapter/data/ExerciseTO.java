package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One aggregated activity entry of ExerciseTOArray.
 */
@SuppressWarnings("unused")
public class ExerciseTO {
}
