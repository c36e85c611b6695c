/*
 * Callback pair an implementer uses to react when a suspension view should appear or go away.
 */
package com.jaltezo.app.components;

public interface SuspensionViewVisibleListener {
    void showSuspension();
    void dismissSuspension();
}
