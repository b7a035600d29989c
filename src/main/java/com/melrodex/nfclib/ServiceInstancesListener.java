package com.melrodex.nfclib;

import java.util.List;

/** Told when the agent reports that a service's instances changed. */
public interface ServiceInstancesListener {

    void onInstancesChanged(List<MelrodexServiceInstance> instances);
}
