/*
 * Composite analyzer that runs each analyzer in the given list in list order on analize, then on
 * finish calls each one's finish and empties the list. It keeps the caller's list itself, so
 * clearing it also empties the caller's list, and a later analize does nothing.
 */
package com.lge.ia.conciergescript.advance.detector;

import java.util.List;

public class ConditionPipelineProcess implements IConditionAnalysis{
    private List<IConditionAnalysis> conditionObjectList;

    public ConditionPipelineProcess(List<IConditionAnalysis> totalList){

        this.conditionObjectList = totalList;
    }

    @Override
    public void analize(){
        // No null check here, unlike finish, so a null list throws NullPointerException on
        // analize.
        for(IConditionAnalysis conditionAnalysis: conditionObjectList){
            conditionAnalysis.analize();
        }
    }

    @Override
    public void finish(){
        if(conditionObjectList != null){
            for(IConditionAnalysis conditionAnalysis: conditionObjectList){
                conditionAnalysis.finish();
            }
            conditionObjectList.clear();
        }
    }
}
