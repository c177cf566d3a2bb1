package com.app.buzzkenya.model;

/**
 * One category of the site, as the categories list shows it.
 */
public class CategoryBean {

    private String id, link, name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
