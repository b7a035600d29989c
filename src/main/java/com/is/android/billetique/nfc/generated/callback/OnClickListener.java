/*
 * Forwards each click to one shared Listener along with the source id fixed at construction, so
 * one Listener can handle clicks from several views.
 */
package com.is.android.billetique.nfc.generated.callback;

/**
 * Adapts the platform click callback to a shared Listener.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }

    public interface Listener {
        public void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }

}
