package com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed;

import java.io.Serializable;

/**
 * A news feed item. description is HTML, imageContent an image URL, and baseNewsPost the id of the
 * app's own news post about it ("" when there is none).
 */
public class DataRSSFeed implements Serializable {

    private String title;
    private String date;
    private String description;
    private String imageAuthor;
    private String imageContent;
    private String baseNewsPost;

    public DataRSSFeed() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageAuthor() {
        return imageAuthor;
    }

    public void setImageAuthor(String imageAuthor) {
        this.imageAuthor = imageAuthor;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getBaseNewsPost() {
        return baseNewsPost;
    }

    public void setBaseNewsPost(String baseNewsPost) {
        this.baseNewsPost = baseNewsPost;
    }
}
