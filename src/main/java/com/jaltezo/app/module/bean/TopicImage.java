/*
 * Wraps one Image for display.
 */
package com.jaltezo.app.module.bean;

public class TopicImage {
    public Image image_url;

    /**
     * Image defines no toString of its own, so this prints the default class name and hash.
     */
    @Override
    public String toString() {
        return "TopicImage{" +
                "image_url='" + image_url + '\'' +
                '}';
    }
}
