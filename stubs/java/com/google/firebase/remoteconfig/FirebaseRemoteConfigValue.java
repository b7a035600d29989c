// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfigValue), which the Maven
// registry does not serve. Members the app calls only; not Google's code.
package com.google.firebase.remoteconfig;

/** One config value, read as the type the caller wants. */
public interface FirebaseRemoteConfigValue {
    String asString();

    boolean asBoolean();

    long asLong();

    double asDouble();
}
