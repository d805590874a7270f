package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of MotionCounterTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class MotionCounterTOArray {

    private List<MotionCounterTO> motionCounterList;

    public List<MotionCounterTO> getMotionCounterList() {
        return motionCounterList;
    }

    public void setMotionCounterList(List<MotionCounterTO> motionCounterList) {
        this.motionCounterList = motionCounterList;
    }
}
