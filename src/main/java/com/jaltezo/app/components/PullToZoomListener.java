/*
 * Callback fired when a released zoom header passes its stretch threshold.
 */
package com.jaltezo.app.components;

public abstract interface PullToZoomListener
{
  public abstract void pullToZoom();
}
