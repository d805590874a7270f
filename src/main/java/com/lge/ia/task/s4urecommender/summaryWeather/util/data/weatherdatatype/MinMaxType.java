/*
 * Holds a minimum and maximum as single VUpair values through public fields that the getters and
 * setters also read and write.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class MinMaxType {
    public VUpair Minimum;
    public VUpair Maximum;

    public VUpair getMaximum() {
        return Maximum;
    }

    public VUpair getMinimum() {
        return Minimum;
    }

    public void setMinimum(VUpair Minimum) {
        this.Minimum = Minimum;
    }

    public void setMaximum(VUpair Maximum) {
        this.Maximum = Maximum;
    }
}
