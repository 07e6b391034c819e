/*
 * Serializable value object that ties a news post (idOfNewsPost) to a user (trendUserId) and a
 * trend string under its own id. It has plain getters and setters and no checks on any field.
 */
package com.telretro.telretro.Module.ClassNEWS;

import java.io.Serializable;

public class DataNewsPostTrend implements Serializable {

    private String id;
    private String idOfNewsPost;
    private String trendUserId; // User
    private String trend;

    /**
     * The empty constructor leaves every field null. It lets frameworks that create objects
     * reflectively and then fill them through setters, such as Firebase's
     * DataSnapshot.getValue(Class), build instances.
     */
    public DataNewsPostTrend(){}

    public DataNewsPostTrend(String id, String idOfNewsPost, String trendUserId, String trend) {
        this.id = id;
        this.idOfNewsPost = idOfNewsPost;
        this.trendUserId = trendUserId;
        this.trend = trend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdOfNewsPost() {
        return idOfNewsPost;
    }

    public void setIdOfNewsPost(String idOfNewsPost) {
        this.idOfNewsPost = idOfNewsPost;
    }

    public String getTrendUserId() {
        return trendUserId;
    }

    public void setTrendUserId(String trendUserId) {
        this.trendUserId = trendUserId;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }


}
