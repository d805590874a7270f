/*
 * Publishes the lunar day held in SystemConditionList.LunarEvent, which MoonConditionAnalisis sets
 * beforehand, as SystemProperty's lunarevent via fromString. finish delegates to
 * LunarEvent.finish.
 */
package com.lge.ia.conciergescript.advance.detector;

import com.lge.ia.conciergescript.constant.SystemConditionList;

public class LunarEventConditionAnalisis implements IConditionAnalysis {

    @Override
    public void analize() {
        SystemProperty.getInstance().setLunarevent(SystemConditionList.LunarEvent.fromString(SystemConditionList.LunarEvent.getLunarDay()));
    }

    @Override
    public void finish(){
        SystemConditionList.LunarEvent.finish();
    }
}
