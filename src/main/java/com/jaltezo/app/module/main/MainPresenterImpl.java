package com.jaltezo.app.module.main;

import com.jaltezo.app.base.mvp.SimplePresenter;

public class MainPresenterImpl extends SimplePresenter {

    private IMainView mImageView;

    public MainPresenterImpl(IMainView imainView) {
        mImageView = imainView;
    }

    @Override
    public void onUIResume() {
        super.onUIResume();
    }
}
