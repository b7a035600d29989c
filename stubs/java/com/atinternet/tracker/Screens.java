// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

public class Screens {
    private final Tracker tracker;

    Screens(Tracker tracker) {
        this.tracker = tracker;
    }

    public Screen add(String name) {
        return new Screen(tracker, name);
    }
}
