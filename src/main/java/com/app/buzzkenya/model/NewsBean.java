/*
 * A plain holder: every field is a String set through its setter, with no parsing or checks, and
 * only image_path and category have defaults; the rest stay null until set.
 */
package com.app.buzzkenya.model;

import java.io.Serializable;

/**
 * One post. It travels between screens as the "News" extra and is stored by DbAdapter. The image
 * path and category name arrive after the post itself, so both start as "".
 */
public class NewsBean implements Serializable {

    /**
     * RecyclerAdapter reads the first ten characters of date as yyyy-MM-dd, so the value set here
     * must start that way.
     */
    private String id, date, title, content, link;
    /**
     * Ids only; the readable author and category names are kept in author and category.
     */
    private String category_id, author_id, featured_media_id;
    /**
     * SelectHomeActivityTest waits until both this and category are non-empty before it taps a
     * row.
     */
    private String image_path = "";
    private String author;
    /**
     * A display name; RecyclerAdapter decodes it from HTML before showing it.
     */
    private String category = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getFeatured_media_id() {
        return featured_media_id;
    }

    public void setFeatured_media_id(String featured_media_id) {
        this.featured_media_id = featured_media_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
