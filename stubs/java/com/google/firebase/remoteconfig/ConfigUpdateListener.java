// Stand-in for com.google.firebase:firebase-config (ConfigUpdateListener), which the Maven registry
// does not serve. Members the app calls only; not Google's code.
package com.google.firebase.remoteconfig;

/** Told of real-time config updates. */
public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
