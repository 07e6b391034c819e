/*
 * Pairs a metric name with an int score, each with a get and set pair.
 */
package com.telretro.telretro.Module.ClassLeaderboard;

import java.io.Serializable;

/**
 * One score of a leader, e.g. metricName "ActivityScore".
 */
public class LeaderMetric implements Serializable {

    private String metricName;
    /**
     * An int, so scores reach at most 2147483647 and a sum past that wraps to a negative number. A
     * LeaderMetric built empty starts at 0.
     */
    private int value;

    public LeaderMetric() {
    }

    public LeaderMetric(String metricName, int value) {
        this.metricName = metricName;
        this.value = value;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
