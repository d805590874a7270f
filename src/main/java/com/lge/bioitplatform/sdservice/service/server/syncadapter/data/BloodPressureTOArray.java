package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of BloodPressureTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class BloodPressureTOArray {

    private List<BloodPressureTO> bloodPressureList;

    public List<BloodPressureTO> getBloodPressureList() {
        return bloodPressureList;
    }

    public void setBloodPressureList(List<BloodPressureTO> bloodPressureList) {
        this.bloodPressureList = bloodPressureList;
    }
}
