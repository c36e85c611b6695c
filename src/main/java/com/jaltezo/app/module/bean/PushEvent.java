package com.jaltezo.app.module.bean;

public class PushEvent {
    /**
     * Stores the url unchanged; null stays null.
     */
    public PushEvent(String url) {
        this.url = url;
    }
    public String url;
}
