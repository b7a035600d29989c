package com.melrodex.nfclib.receiver;

import com.melrodex.nfclib.response.MelrodexError;

/** Told of the progress and failure of a requested cardlet operation. */
public interface CardletOperationListener {

    void onOperationProgress(CardletOperation operation, int serviceNfcId, int progress, String message);

    void onOperationFailed(CardletOperation operation, int serviceNfcId, MelrodexError error);
}
