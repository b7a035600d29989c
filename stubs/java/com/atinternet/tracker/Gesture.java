// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

public class Gesture extends BusinessObject {
    Gesture(Tracker tracker, String name) {
        super(tracker, name);
    }

    public Gesture setChapter1(String value) {
        applyChapter1(value);
        return this;
    }

    public Gesture setChapter2(String value) {
        applyChapter2(value);
        return this;
    }

    public Gesture setChapter3(String value) {
        applyChapter3(value);
        return this;
    }

    public Gesture setLevel2(int value) {
        applyLevel2(value);
        return this;
    }

    public void sendTouch() {
        tracker.send(this);
    }
}
