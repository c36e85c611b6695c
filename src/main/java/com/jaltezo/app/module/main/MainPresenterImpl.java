package com.jaltezo.app.module.main;

import com.jaltezo.app.base.mvp.SimplePresenter;

public class MainPresenterImpl extends SimplePresenter {

    private IMainView mMainView;

    public MainPresenterImpl(IMainView mainView) {
        mMainView = mainView;
    }

    @Override
    public void onUIResume() {
        super.onUIResume();
    }
}
