// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, Object> configuration = new HashMap<>();
    private final List<BusinessObject> sentHits = new ArrayList<>();
    private final Screens screens = new Screens(this);
    private final Gestures gestures = new Gestures(this);

    public void setConfig(Map<String, Object> config, SetConfigCallback callback, boolean sync) {
        configuration.putAll(config);
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    public Screens Screens() {
        return screens;
    }

    public Gestures Gestures() {
        return gestures;
    }

    void send(BusinessObject hit) {
        if (!ATInternet.optOutEnabled(null)) {
            sentHits.add(hit);
        }
    }

    public List<BusinessObject> getSentHits() {
        return sentHits;
    }
}
