package com.cysafen.sdk.ugap.events.sdk.storage;

import java.util.LinkedList;

/**
 * A list that keeps at most max elements: adding to a full list drops the oldest first.
 */
public class CyclicLinkedList<E> extends LinkedList<E> {

    private int max;

    public CyclicLinkedList(int max) {
        this.max = max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public boolean add(E element) {
        boolean added = super.add(element);
        checkListSize();
        return added;
    }

    /**
     * Drops the oldest elements until at most max remain.
     */
    public void checkListSize() {
        while (size() > max && !isEmpty()) {
            removeFirst();
        }
    }
}
