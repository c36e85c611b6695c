package com.jaltezo.app.module.bean;

public class PushEvent {
    /**
     * Stores the message as url unchanged; null stays null.
     */
    public PushEvent(String message) {
        url = message;
    }
    public String url;
}
