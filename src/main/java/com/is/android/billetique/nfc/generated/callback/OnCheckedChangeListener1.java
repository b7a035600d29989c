/*
 * Adapts CompoundButton.OnCheckedChangeListener to a single Listener method, tagging each check
 * change with the source id fixed at construction so one Listener can serve several buttons.
 */
package com.is.android.billetique.nfc.generated.callback;

public final class OnCheckedChangeListener1 implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener1(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
        mListener._internalCallbackOnCheckedChanged1(mSourceId, arg0, arg1);
    }

    public interface Listener {
        public void _internalCallbackOnCheckedChanged1(int type, android.widget.CompoundButton buttonView, boolean arg0);
    }

}
