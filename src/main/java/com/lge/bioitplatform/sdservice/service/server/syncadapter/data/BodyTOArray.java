package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holder for a list of BodyTO entries. The list stays null until it is set.
 */
@SuppressWarnings("unused")
public class BodyTOArray {

    private List<BodyTO> bodyList;

    public List<BodyTO> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<BodyTO> bodyList) {
        this.bodyList = bodyList;
    }
}
