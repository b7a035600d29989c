// Stand-in for com.google.firebase:firebase-config (ConfigUpdate), which the Maven registry does
// not serve. Members the app calls only; not Google's code.
package com.google.firebase.remoteconfig;

import java.util.Set;

/** The keys a real-time config update changed. */
public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
