package com.melrodex.nfclib;

import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;
import com.melrodex.nfclib.response.TagResponse;
import com.melrodex.nfclib.response.MelrodexError;

public class WayTag {

    private static final String TAG = "WayTag";
    private int serviceId;
    protected Melrodex melrodex;
    /**
     * The data argument is not stored; content is always read fresh through getContent().
     */
    public WayTag(int serviceId, byte[] data,  Melrodex melrodex) {
        this.melrodex = melrodex;
        this.serviceId = serviceId;
    }

    /**
     * Invoke this method to delete the tag from the phone.
     * Succeeds with <code>null</code> once the instance status is 'TERMINATED', fails with an Error otherwise.
     * @param callback The callback to handle eventual errors and the callback reference {@link Callback}.
     */
    public void delete(final Callback callback) {
        // Only TERMINATED counts as deleted. Any other returned status is reported as
        // SERVICE_NFC_INSTANCE_STATUS_INCORRECT.
        melrodex.deleteTag(new Callback<ServiceNfcInstanceStatus>() {
            @Override
            public void onSuccess(ServiceNfcInstanceStatus result) {
                if (result == ServiceNfcInstanceStatus.TERMINATED) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(MelrodexError.SERVICE_NFC_INSTANCE_STATUS_INCORRECT);
                }
            }
            @Override
            public void onFailure(MelrodexError melrodexError) {
                callback.onFailure(melrodexError);
            }
        }, serviceId);
    }

    /**
     * Invoke this method to get the latest version of the tag content.
     * @return The Tag content {@link TagResponse}.
     */
    public TagResponse getContent() {
        // Queries Melrodex on every call, so the result reflects the current tag rather than a
        // cached one.
        return melrodex.getTag(serviceId);
    }

    /**
     * Invoke this method to sync the pending tag content of the service.
     * @param callback The callback to handle eventual errors and the callback reference {@link Callback}.
     */
    public void syncPendingContent(final Callback callback, String pfSpecificData) {
        // The callback goes to Melrodex unchanged; results are not mapped here.
        melrodex.syncTagContent(callback, serviceId, pfSpecificData);
    }

}
