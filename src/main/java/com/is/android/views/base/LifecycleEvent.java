/*
 * Kinds of screen lifecycle moments delivered to a LifecycleListener.
 */
package com.is.android.views.base;

public enum LifecycleEvent {
  CREATE, START, RESUME, BACK_PRESSED, DESTROY;
}
