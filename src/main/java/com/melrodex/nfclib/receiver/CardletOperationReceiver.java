/*
 * Turns each intent into one listener call: the action picks failure or progress, and the extras
 * give the operation, service id, error code or progress, and message. The intent is ignored when
 * there is no listener, no intent or no action, and also for any action other than the two known
 * ones. The listener can be replaced at any time, and setting it to null silences the receiver.
 */
package com.melrodex.nfclib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrodex.nfclib.response.MelrodexError;

/**
 * Receives the agent's ACTION_OPERATION_PROGRESS / ACTION_OPERATION_FAILED broadcasts (and the
 * failure intents the library sends itself) and hands them to the listener.
 */
public class CardletOperationReceiver extends BroadcastReceiver {

    static final String ACTION_OPERATION_PROGRESS = "com.melrodex.nfcagent.ACTION_OPERATION_PROGRESS";
    static final String ACTION_OPERATION_FAILED = "com.melrodex.nfcagent.ACTION_OPERATION_FAILED";
    static final String EXTRA_ERROR = "com.melrodex.nfcagent.EXTRA_ERROR";
    static final String EXTRA_SERVICE_NFC_ID = "com.melrodex.nfcagent.EXTRA_SERVICE_NFC_ID";
    static final String EXTRA_CARDLET_OPERATION = "com.melrodex.nfcagent.EXTRA_CARDLET_OPERATION";
    static final String EXTRA_PROGRESS = "com.melrodex.nfcagent.EXTRA_PROGRESS";
    static final String EXTRA_MESSAGE = "com.melrodex.nfcagent.EXTRA_MESSAGE";

    private final Context context;
    private final String seId;
    private CardletOperationListener listener;

    public CardletOperationReceiver(Context context, CardletOperationListener listener, String seId) {
        this.context = context;
        this.listener = listener;
        this.seId = seId;
    }

    public void setCardletOperationListener(CardletOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        // The operation is null when the extra is missing or holds an unknown name, so listeners
        // must accept a null operation.
        CardletOperation operation = CardletOperation.fromName(intent.getStringExtra(EXTRA_CARDLET_OPERATION));
        // The service id is -1 when the extra is missing.
        int serviceNfcId = intent.getIntExtra(EXTRA_SERVICE_NFC_ID, -1);
        if (ACTION_OPERATION_FAILED.equals(intent.getAction())) {
            // A missing error code defaults to UNKNOWN_ERROR's code before fromCode turns it back
            // into an error.
            listener.onOperationFailed(operation, serviceNfcId,
                    MelrodexError.fromCode(intent.getIntExtra(EXTRA_ERROR, MelrodexError.UNKNOWN_ERROR.getCode())));
        } else if (ACTION_OPERATION_PROGRESS.equals(intent.getAction())) {
            // Progress is 0 when missing, and the message is null when missing.
            listener.onOperationProgress(operation, serviceNfcId,
                    intent.getIntExtra(EXTRA_PROGRESS, 0), intent.getStringExtra(EXTRA_MESSAGE));
        }
    }
}
