/*
 * No-op IPresenter: each lifecycle callback does nothing, so a subclass overrides only what it
 * needs, and an activity with no presenter logic can use it as is.
 */
package com.jaltezo.app.base.mvp;

import android.os.Bundle;

/**
 * 空实现, 子类按需覆盖
 */
public class SimplePresenter implements IPresenter {
    @Override
    public void onUICreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    public void onUIStart() {
    }

    @Override
    public void onUIResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onUIPause() {
    }

    @Override
    public void onUIStop() {
    }

    @Override
    public void onUIDestory() {
    }
}
