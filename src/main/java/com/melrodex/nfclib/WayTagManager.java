package com.melrodex.nfclib;

import android.content.Context;

import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;
import com.melrodex.nfclib.response.TagResponse;
import com.melrodex.nfclib.response.MelrodexError;

import java.util.List;

/**
 * Manages the {@link WayTag} of the specified service ID.
 */
public class WayTagManager extends InternalAgentServiceManager {

    public WayTagManager(Context context, int serviceId, boolean isDebug) {
        super(context, serviceId, isDebug);
    }


    /**
     * Call this method to create a service tag.
     * @param callback The callback to handle eventual errors and the callback reference {@link Callback}.
     */
    public void createTag(Callback<WayTag> callback) {
        createTag(callback, null);
    }

    /**
     * Invoke this method to delete the tag from the phone.
     * Returns NOT_DEPLOYED if no tag is present.
     * @param callback The callback to handle eventual errors and the callback reference {@link Callback}.
     */
    public void deleteTag(final Callback<ServiceNfcInstanceStatus> callback) {
        // A missing tag is reported as success with NOT_DEPLOYED, and no delete is sent to the
        // agent.
        melrodex.bindAgentAndExecute(callback, serviceId, new Runnable() {
            public void run() {
                TagResponse tagResponse = melrodex.getTag(serviceId);
                if (tagResponse.isSuccessful()) {
                    // Unlike WayTag.delete, the resulting status is passed through unchecked,
                    // TERMINATED or not.
                    melrodex.deleteTag(callback, serviceId);
                } else {
                    callback.onSuccess(ServiceNfcInstanceStatus.NOT_DEPLOYED);
                }
            }
        });
    }

    /**
     * Retrieves the deployed {@link WayTag} of the service, or an error if there is none.
     */
    public void retrieveTag(final WayTagManagerCallback callback) {
        melrodex.bindAgentAndExecute(callback, serviceId, new Runnable() {
            public void run() {
                TagResponse tagResponse = melrodex.getTag(serviceId);
                if (!tagResponse.isSuccessful()) {
                    // The failure carries the error held in the TagResponse.
                    callback.onFailure(tagResponse.melrodexError);
                } else {
                    callback.onSuccess(new WayTag(serviceId, tagResponse.data, melrodex));
                }
            }
        });
    }

    /**
     * Call this method to create a service tag.
     * Returns the already installed tag, the newly installed one, or an Error.
     * @param callback The callback to handle eventual errors and the callback reference {@link Callback}.
     * @param pfSpecificData The optional specific data to be supplied to the PF at the time of the request.
     */
    public void createTag(Callback<WayTag> callback, final String pfSpecificData) {
        // Uses syncServiceAndExecute, not the IfActive variant, so creation doesn't require an
        // ACTIVE instance.
        syncServiceAndExecute(callback, new Runnable() {
            @Override
            public void run() {
                TagResponse tagResponse = melrodex.getTag(serviceId);
                // An existing tag is returned as is. Installing happens only when getTag fails, so
                // repeated calls don't install twice.
                if (tagResponse.isSuccessful()) {
                    callback.onSuccess(new WayTag(serviceId, tagResponse.data, melrodex));
                } else {
                    melrodex.installTag(new Callback<List<byte[]>>() {
                        public void onSuccess(List<byte[]> result) {
                            // Only the first byte array is used; the list must not be empty.
                            callback.onSuccess(new WayTag(serviceId, result.get(0), melrodex));
                        }
                        public void onFailure(MelrodexError melrodexError) {
                            callback.onFailure(melrodexError);
                        }
                    }, serviceId, pfSpecificData);
                }
            }
        });
    }
}
