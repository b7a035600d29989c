/*
 * Callback that receives one LifecycleEvent per reported lifecycle moment.
 */
package com.is.android.views.base;

public interface LifecycleListener {
  void onLifecycleEvent(LifecycleEvent event);
}
