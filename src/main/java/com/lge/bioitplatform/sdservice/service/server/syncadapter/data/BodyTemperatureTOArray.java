package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of BodyTemperatureTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class BodyTemperatureTOArray {

    private List<BodyTemperatureTO> bodyTemperatureList;

    public List<BodyTemperatureTO> getBodyTemperatureList() {
        return bodyTemperatureList;
    }

    public void setBodyTemperatureList(List<BodyTemperatureTO> bodyTemperatureList) {
        this.bodyTemperatureList = bodyTemperatureList;
    }
}
