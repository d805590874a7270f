package com.lge.cic.challenge.view.mpchart.components;

/**
 * The chart's legend; the bar charts here only switch it off.
 */
public class Legend extends ComponentBase {
}
