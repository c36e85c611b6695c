/*
 * Lets a caller ask the main view to handle a fragment identified by a tag.
 */
package com.jaltezo.app.module.main;

import android.support.v4.app.Fragment;

public interface IMainView {
    public void handlerFragmentByTag(Fragment fragment,String tag);
}
