// Stand-in for com.google.firebase:firebase-config (ConfigUpdateListenerRegistration), which the
// Maven registry does not serve. Members the app calls only; not Google's code.
package com.google.firebase.remoteconfig;

/** Handle on a registered {@link ConfigUpdateListener}. */
public interface ConfigUpdateListenerRegistration {
    void remove();
}
