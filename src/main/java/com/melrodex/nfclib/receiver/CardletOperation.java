package com.melrodex.nfclib.receiver;

/** The agent-side cardlet operations that report progress by broadcast. */
public enum CardletOperation {
    INSTALL, DELETE, UPGRADE;

    /** The operation named by name, or null. */
    public static CardletOperation fromName(String name) {
        if (name == null) {
            return null;
        }
        for (CardletOperation operation : values()) {
            if (operation.name().equals(name)) {
                return operation;
            }
        }
        return null;
    }
}
