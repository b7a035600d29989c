// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

public abstract class BusinessObject {
    protected final Tracker tracker;
    private String name;
    private String chapter1;
    private String chapter2;
    private String chapter3;
    private int level2 = -1;

    BusinessObject(Tracker tracker, String name) {
        this.tracker = tracker;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getChapter1() {
        return chapter1;
    }

    public String getChapter2() {
        return chapter2;
    }

    public String getChapter3() {
        return chapter3;
    }

    public int getLevel2() {
        return level2;
    }

    void applyChapter1(String value) {
        chapter1 = value;
    }

    void applyChapter2(String value) {
        chapter2 = value;
    }

    void applyChapter3(String value) {
        chapter3 = value;
    }

    void applyLevel2(int value) {
        level2 = value;
    }
}
