/*
 * Contract for one analyzer: analize computes and stores a condition, and finish releases or
 * resets what it used.
 */
package com.lge.ia.conciergescript.advance.detector;

public interface IConditionAnalysis {
    void analize();
    void finish();
}
