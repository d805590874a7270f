package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of GlucoseTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class GlucoseTOArray {

    private List<GlucoseTO> glucoseList;

    public List<GlucoseTO> getGlucoseList() {
        return glucoseList;
    }

    public void setGlucoseList(List<GlucoseTO> glucoseList) {
        this.glucoseList = glucoseList;
    }
}
