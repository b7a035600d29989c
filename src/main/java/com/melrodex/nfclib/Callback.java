/*
 * Base for asynchronous result handlers. Each instance takes an id from a counter shared by all
 * instances, can carry an arbitrary tag, and receives onSuccess or onFailure; onProgress is an
 * optional hook that does nothing by default.
 */
package com.melrodex.nfclib;

import com.melrodex.nfcagent.model.SecureElement;
import com.melrodex.nfclib.response.MelrodexError;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Callback<T> {

    static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * getAndIncrement gives ids 0, 1, 2 in creation order, with no duplicates across threads.
     */
    final long id = NEXT_ID.getAndIncrement();
    protected boolean useApdu = false;
    private Object tag;
    public long getId(){
        return id;
    }
    public Object getTag() {
        return tag;
    }
    public void setTag(Object tag) {
        this.tag = tag;
    }
    public void onProgress(int offset, String status, SecureElement se, int total) {}
    public abstract void onSuccess(T result);
    public abstract void onFailure(MelrodexError melrodexError);

}
