/*
 * Mutable holder of one Facebook post. Its name, id, full picture, created time, story and message
 * are all kept as plain strings behind paired getters and setters.
 */
package com.lanmefen.wemdev.holder;

/**
 * One Facebook feed post; each field stays null when the post lacks it.
 */
public class Fbdata {
    String name;
    String id;
    String full_picture;
    /**
     * Kept as a string, so callers must parse it themselves before comparing or sorting times.
     */
    String created_time;
    String story;
    String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFull_picture() {
        return full_picture;
    }

    public void setFull_picture(String full_picture) {
        this.full_picture = full_picture;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
