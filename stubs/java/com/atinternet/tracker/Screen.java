// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

public class Screen extends BusinessObject {
    private final CustomVars customVars = new CustomVars();

    Screen(Tracker tracker, String name) {
        super(tracker, name);
    }

    public Screen setChapter1(String value) {
        applyChapter1(value);
        return this;
    }

    public Screen setChapter2(String value) {
        applyChapter2(value);
        return this;
    }

    public Screen setChapter3(String value) {
        applyChapter3(value);
        return this;
    }

    public Screen setLevel2(int value) {
        applyLevel2(value);
        return this;
    }

    public CustomVars CustomVars() {
        return customVars;
    }

    public void sendView() {
        tracker.send(this);
    }
}
