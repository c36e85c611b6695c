/*
 * Lifecycle callbacks a presenter receives from its screen, from creation through destruction,
 * including saving and restoring Bundle state.
 */
package com.jaltezo.app.base.mvp;

import android.os.Bundle;

public interface IPresenter {
    void onUICreate(Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle bundle);

    void onUIStart();

    void onUIResume();

    void onSaveInstanceState(Bundle outState);

    void onUIPause();

    void onUIStop();

    void onUIDestory();
}
