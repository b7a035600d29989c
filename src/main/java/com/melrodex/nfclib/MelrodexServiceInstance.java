package com.melrodex.nfclib;

import com.melrodex.nfcagent.ActiveServiceEntity;
import com.melrodex.nfcagent.Apdu;
import com.melrodex.nfcagent.model.NfcServiceInstance;
import com.melrodex.nfcagent.model.SecureElement;
import com.melrodex.nfclib.listener.MelrodexListener;
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;
import com.melrodex.nfclib.response.MelrodexError;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the HCE/SSE card instance. You need to build an object from this class to handle all the operation on your HCE instance such as enable and
 * disable it, and to send APDUs
 * Use the MelrodexServiceManager object for enumerating HCE card instances.
 */
public class MelrodexServiceInstance extends NfcServiceInstance {

    private static final String TAG = "MelrodexServiceInstance";
    /**
     * Every operation on the instance goes through this handle. It is protected so that subtypes
     * such as HceServiceInstance can use it too.
     */
    protected Melrodex melrodex;
    public ServiceNfcInstanceStatus status;
    /**
     * Fixed at construction and only reported back by isBlacklisted(). Nothing in this class
     * changes behaviour on it.
     */
    private boolean blacklisted;

    /**
     * Build a MelrodexServiceInstance from a NfcServiceInstance
     *
     * @param nfcServiceInstance NfcServiceInstance to be cloned
     * @param melrodex             curent instance of melrodex agent
     */
    public MelrodexServiceInstance(NfcServiceInstance nfcServiceInstance, Melrodex melrodex, boolean blacklisted) {
        super(nfcServiceInstance);
        this.status = ServiceNfcInstanceStatus.fromCode(nfcServiceInstance.statusCode);
        this.blacklisted = blacklisted;
        this.melrodex = melrodex;
    }

    /**
     * Build a List<MelrodexServiceInstance></MelrodexServiceInstance> from a List<NfcServiceInstance> </NfcServiceInstance>
     *
     * @param nfcServiceInstances List<NfcServiceInstance> </NfcServiceInstance> to be cloned
     * @param melrodex              curent instance of melrodex agent
     */
    public static List<MelrodexServiceInstance> fromList(List<NfcServiceInstance> nfcServiceInstances, Melrodex melrodex, boolean blacklisted) {
        List<MelrodexServiceInstance> instances = new ArrayList<MelrodexServiceInstance>();
        // A null or empty input yields a new empty list, never null.
        if (nfcServiceInstances == null || nfcServiceInstances.isEmpty()) {
            return instances;
        }

        for (NfcServiceInstance nfcServiceInstance : nfcServiceInstances) {
            // isHce() decides the runtime subtype. fromNfcServiceInstance applies the same rule,
            // and the two must stay in step.
            if (nfcServiceInstance.isHce()) {
                instances.add(new HceServiceInstance(nfcServiceInstance, melrodex,blacklisted));
            } else {
                instances.add(new MelrodexServiceInstance(nfcServiceInstance, melrodex, blacklisted));
            }
        }
        return instances;
    }

    /**
     * Build a MelrodexServiceInstance from a NfcServiceInstance
     *
     * @param nfcServiceInstance NfcServiceInstance to be cloned
     * @param melrodex             curent instance of melrodex agent
     */
    public static MelrodexServiceInstance fromNfcServiceInstance(NfcServiceInstance nfcServiceInstance, Melrodex melrodex, boolean blacklisted) {
        // nfcServiceInstance must not be null, since isHce() is called on it directly.
        if (nfcServiceInstance.isHce()) {
            return new HceServiceInstance(nfcServiceInstance, melrodex,blacklisted);
        } else {
            return new MelrodexServiceInstance(nfcServiceInstance, melrodex,blacklisted);
        }
    }

    /**
     * Get the status of this HCE card instance.
     *
     * @param callback the callback to be called when operation terminates
     */
    public void getStatus(final Callback<ServiceNfcInstanceStatus> callback) {
        melrodex.bindAgentAndExecute(callback, service.id, () -> melrodex.getServiceNfcInstanceStatus(callback, service.id, ""));
    }

    /**
     * Set this instance as the default one
     *
     * @return false if the Agent is not bound
     */
    public boolean setAsDefault() {

        // The default is set synchronously only when the agent is already bound. Otherwise a bind
        // is started with a listener that ignores every event, and false is returned, so the
        // caller has to call again once bound.
        if (melrodex.isNfcAgentBound()) {
            return melrodex.setDefaultInstanceForService(service.id, this) == -1;
        } else {
            melrodex.bind(new MelrodexListener() {
                @Override
                public void onMelrodexConnected(boolean b) {

                }

                @Override
                public void onMelrodexDisconnected() {

                }

                @Override
                public void onMelrodexError(MelrodexError e) {

                }
            });
            return false;
        }
    }

    /**
     * Send command APDUs, asynchronously.
     *
     * @param callback         the callback to be called when operation terminates
     * @param commandApduList  the APDUs to be sent to the HCE application
     * @param protectAndDecode set whether to protect the command and decode the response APDUs
     */
    public void sendApdu(final Callback<List<Apdu>> callback, final List<Apdu> commandApduList, final boolean protectAndDecode) {
        // this instance is passed so the agent targets it. The result goes straight to the
        // caller's callback.
        melrodex.bindAgentAndExecute(callback, service.id, () -> melrodex.sendApdu(callback, this, commandApduList, protectAndDecode));
    }

    /**
     * Remove this service instance. This method is equivalent to delete(false)
     *
     * @param callback the callback to be called when operation terminates
     */
    public void delete(Callback callback) {
        delete(callback, false);
    }

    /**
     * Delete the service instance with the package. This method is equivalent to delete(true)
     *
     * @param callback the callback to be called when operation terminates
     */
    public void deleteWithPackage(Callback callback) {
        delete(callback, true);
    }

    /**
     * Remove this service instance with its package or not
     * if you want to delete the instance and package you need to call this method with  deletePackage = true
     *
     * @param callback      the callback to be called when operation terminates
     * @param deletePackage set whether to delete service instance, and package
     */
    private void delete(final Callback callback, final boolean deletePackage) {
        // Failure and progress pass straight through. Success is mapped to onSuccess(null) only
        // when the status is TERMINATED.
        melrodex.bindAgentAndExecute(callback, service.id, () -> melrodex.deleteInstance(new Callback<ServiceNfcInstanceStatus>() {
            @Override
            public void onFailure(MelrodexError errorCode) {
                callback.onFailure(errorCode);
            }

            @Override
            public void onProgress(int op, String info, SecureElement secureElement, int progressPercent) {
                callback.onProgress(op, info, secureElement, progressPercent);
            }

            @Override
            public void onSuccess(ServiceNfcInstanceStatus status) {

                // Any other status, null included, becomes SERVICE_NFC_INSTANCE_STATUS_INCORRECT,
                // the same error install reports.
                if (status == ServiceNfcInstanceStatus.TERMINATED) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(MelrodexError.SERVICE_NFC_INSTANCE_STATUS_INCORRECT);
                }
            }
        }, this, deletePackage));
    }

    /**
     * Check if the service Instance is blacklisted
     *
     * @return true if the service instance is blacklisted
     */
    public boolean isBlacklisted() {
        return blacklisted;
    }

    /**
     * Upgrade the package of this service instance
     *
     * @param callback the callback to be called when operation terminates
     */
    public void upgrade(Callback callback) {
        melrodex.bindAgentAndExecute(callback, service.id, () -> melrodex.upgradePackage(callback, this));
    }

    /**
     * Declare this instance as the active one for the current service
     *
     * @param callback            the callback to be called when operation terminates
     * @param activeServiceEntity the active service data to declare
     */
    public void declareActive(Callback callback, ActiveServiceEntity activeServiceEntity) {
        melrodex.bindAgentAndExecute(callback, service.id, () -> melrodex.declareActiveService(callback, service.id, "", activeServiceEntity));
    }

    /** Id of the secure element that holds this instance, or null when none is known. */
    public String getInstanceESEId() {
        return se == null ? null : se.id;
    }

    /** AID of the package this instance was created from. */
    public String getPackageAid() {
        return packageAid;
    }

}
