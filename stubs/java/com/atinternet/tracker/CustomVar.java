// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

public class CustomVar {
    public enum CustomVarType {
        App,
        Screen
    }

    private final int id;
    private final String value;
    private final CustomVarType type;

    CustomVar(int id, String value, CustomVarType type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public CustomVarType getType() {
        return type;
    }
}
