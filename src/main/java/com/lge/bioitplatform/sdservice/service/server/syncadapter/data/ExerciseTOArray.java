/*
 * Wraps a list of ExerciseTO entries; the exercise-list accessors read and write the
 * aggregatedActivityList field, which stays null until set.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

@SuppressWarnings("unused")
public class ExerciseTOArray {

    private List<ExerciseTO> aggregatedActivityList;

    public List<ExerciseTO> getExerciseList() {
        return aggregatedActivityList;
    }

    public void setExerciseList(List<ExerciseTO> exerciseTOList) {
        this.aggregatedActivityList = exerciseTOList;
    }
}
