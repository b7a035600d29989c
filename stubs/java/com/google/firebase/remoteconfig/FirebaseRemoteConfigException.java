// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigException), which the Maven
// registry does not serve. Members the app calls only; not Google's code.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/** A remote config fetch or real-time update that failed. */
public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
