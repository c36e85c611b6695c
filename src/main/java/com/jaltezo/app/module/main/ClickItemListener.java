/*
 * Callback with one method for each clickable entry: doctor, topic and diary.
 */
package com.jaltezo.app.module.main;

public interface ClickItemListener {
    void clickDoctor();

    void clickTopic();

    void clickDiary();
}
