/*
 * Forwards each radio group checked change to one shared Listener, along with the source id fixed
 * at construction. One Listener can then serve several groups and tell them apart by that id.
 */
package com.is.android.billetique.nfc.generated.callback;

/**
 * Adapts the radio group checked-change callback to a shared Listener.
 */
public final class OnCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, arg0, arg1);
    }

    public interface Listener {
        public void _internalCallbackOnCheckedChanged(int sourceId, android.widget.RadioGroup callbackArg_0, int callbackArg_1);
    }

}
