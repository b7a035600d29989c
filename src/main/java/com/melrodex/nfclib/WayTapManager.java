package com.melrodex.nfclib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melrodex.nfcagent.ActiveServiceEntity;
import com.melrodex.nfcagent.Apdu;
import com.melrodex.nfcagent.FormEntity;
import com.melrodex.nfcagent.model.NfcServiceInstance;
import com.melrodex.nfcagent.model.SecureElement;
import com.melrodex.nfclib.response.ApduResponse;
import com.melrodex.nfclib.response.EligibilityCode;
import com.melrodex.nfclib.response.EligibilityResponse;
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;
import com.melrodex.nfclib.response.MelrodexError;
import com.melrodex.nfclib.response.SeTypeResponse;
import com.melrodex.nfclib.response.ServiceNfcInstanceResult;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * This is the WayTap service manager. You need to build an object from this class to handle all the operation on the service
 * instance such as installing, activating and enumerate your HCE instance
 */

public class WayTapManager extends InternalAgentServiceManager {

    /** Id the agent gives the SIM's secure element; instances on the SIM carry it as their SE id. */
    public final String UICC = "UICC";


    /**
     * Instantiate a service manager for the given service
     *
     * @param context    the Android Context
     * @param serviceId  service identifier for this application
     * @param blacklisted is this app and service identifier blacklisted
     */
    public WayTapManager(Context context, int serviceId, boolean blacklisted) {
        super(context, serviceId,blacklisted);
    }

    /**
     * Warns the Melrodex library that the SIM card will be ignored during installation<br>
     * This method must be called before any installation operation
     *
     * @param status set the IgnoreSimCard
     */
    public void setIgnoreSimCard(final boolean status) {
        melrodex.entryLog();
        // Stored on melrodex rather than on this manager. Per the Javadoc, it must be set before
        // install() or restore() to apply.
        melrodex.ignoreSim = status;
    }

    /**
     * Install the service according to this object parameters.
     * <ul>
     * <li>onProgress() is called after each intermediate steps</li>
     * <li>onFailure() is called if an error occurs</li>
     * <li>onSuccess() is called if the operation succeeds</li>
     * </ul>
     *
     * @param callback the callback to be called when operation terminates
     */
    public void install(final Callback<MelrodexServiceInstance> callback) {
        // Null post parameters mean a fresh install. restore() goes through the same method with a
        // CARD-ID form instead.
        install(callback, null);
    }

    /**
     * Restore the service according to this object parameters.
     * <ul>
     * <li>onProgress() is called after each intermediate steps</li>
     * <li>onFailure() is called if an error occurs</li>
     * <li>onSuccess() is called if the operation succeeds</li>
     * </ul>
     *
     * @param callback the callback to be called when operation terminates
     * @param cardId   CARD-ID of the HCE card instance
     */
    public void restore(final Callback<MelrodexServiceInstance> callback, final String cardId) {
        melrodex.entryLog();

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The card id travels as the "CARD-ID" form field. A null cardId is stored as is, since
        // HashMap accepts null values.
        parameters.put("CARD-ID", cardId);
        FormEntity postParameters = new FormEntity(parameters);
        install(callback, postParameters);
    }

    /**
     * Retrieve all instances for this service.
     *
     * @param callback the callback to be called when operation terminates
     */
    public void retrieveInstances(final ServiceManagerCallback callback) {
        melrodex.entryLog();
        // Instances are read only inside the runnable. Whether and when it runs is decided by
        // syncServiceAndExecuteIfActive, which also receives the callback.
        syncServiceAndExecuteIfActive(callback, new Runnable() {
            @Override
            public void run() {
                List<NfcServiceInstance> nfcServiceInstances = melrodex.getInstancesForService(serviceId);
                // fromList never returns null; with no instances the caller gets an empty list.
                // HCE entries come back as HceServiceInstance.
                callback.onSuccess(MelrodexServiceInstance.fromList(nfcServiceInstances, melrodex, blacklisted));
            }
        });
    }

    /**
     * Add a listener to this service manager for receiving service instance changes.
     *
     * @param listener the listener to add
     */
    public void addInstancesListener(ServiceInstancesListener listener) {
        melrodex.addServiceInstancesListener(serviceId, listener);
    }

    /**
     * Remove a listener from this service manager.
     *
     * @param listener the previously added listener
     */
    public void removeInstancesListener(ServiceInstancesListener listener) {
        melrodex.removeServiceInstancesListener(serviceId, listener);
    }

    /**
     * Checks whether the READ_PHONE_STATE permission should be requested.
     *
     * @param context the android context (i.e activity or service)
     * @return true if the permission is missing and an ICC card is present
     */
    public boolean shouldRequestReadPhoneStatePermission(Context context) {
        // If the permission has already been granted, there is no need to request it
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Reached only while READ_PHONE_STATE is missing. The permission is worth requesting only
        // when an ICC card is present.
        boolean internalHasIccCard = melrodex.internalHasIccCard();
        return internalHasIccCard;
    }

    /**
     * Install the service according to this object parameters.
     * <ul>
     * <li>onProgress() is called after each intermediate steps</li>
     * <li>onFailure() is called if an error occurs</li>
     * <li>onSuccess() is called if the operation succeeds</li>
     * </ul>
     * <p/>
     * Note: postParameters are used for service restoration <br>
     * Example: <br>
     * HashMap<String, String> parameters = new HashMap<String, String>();<br>
     * parameters.put("CARD-ID", "12345678"); //card id to be restored <br>
     * FormEntity postParameters = new FormEntity(parameters);<br>
     *
     * @param callback       the callback to be called when operation terminates
     * @param postParameters Holds the POST parameters for service installation/restoration,
     */
    public void install(final Callback<MelrodexServiceInstance> callback, final FormEntity postParameters) {
        melrodex.entryLog();

        // Tell the user we are checking his HCE eligibility status
        callback.onProgress(3, context.getString(R.string.install_progress_checkelig), null,  0);

        // Progress step 3 goes out before binding and step 7 after it, with the same message. The
        // caller therefore sees activity even while the bind is pending.
        melrodex.bindAgentAndExecute(callback, serviceId, new Runnable() {
            @Override
            public void run() {

                callback.onProgress(7, context.getString(R.string.install_progress_checkelig), null,  0);

                // Failure and progress are forwarded unchanged; only success is reshaped.
                melrodex.install(new Callback<ServiceNfcInstanceStatus>() {
                    @Override
                    public void onFailure(MelrodexError error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onProgress(int op, String message, SecureElement secureElement, int progressPercent) {
                        callback.onProgress(op, message, secureElement, progressPercent);
                    }

                    @Override
                    public void onSuccess(ServiceNfcInstanceStatus status) {
                        // Install counts as successful only on ACTIVE. Any other status, null
                        // included, becomes SERVICE_NFC_INSTANCE_STATUS_INCORRECT.
                        if (status == ServiceNfcInstanceStatus.ACTIVE) {
                            // The instance handed back is whatever the agent reports as the
                            // service's default after the install.
                            NfcServiceInstance instance = melrodex.getDefaultInstanceForService(serviceId);
                            callback.onSuccess(MelrodexServiceInstance.fromNfcServiceInstance(instance, melrodex, blacklisted));
                        } else {
                            callback.onFailure(MelrodexError.SERVICE_NFC_INSTANCE_STATUS_INCORRECT);
                        }
                    }
                }, serviceId, postParameters);
            }
        });
    }

    /**
     * Set routing for NFC services
     *
     * @param callback to receive status response
     * @param enable   to enable or disable routing
     */
    private void setNfcRoutingForService(final Callback<?> callback, final boolean enable) {
        // Both checks run before any bind attempt. A failure reaches the callback directly on the
        // calling thread.
        if (!isNfcEnabled()) {
            callback.onFailure(MelrodexError.NFC_NOT_ENABLED);
            return;
        }
        if (!isAgentAvailable()) {
            callback.onFailure(getAgentUnavailableCause());
            return;
        }
        melrodex.bindAgentAndExecute(callback, serviceId, new Runnable() {
            @Override
            public void run() {
                melrodex.setNfcRoutingForService(callback, serviceId, enable);
            }
        });
    }

    /**
     * Enable NFC routing for service.
     * <br>
     * Enable this to get the NFC events routed to the NFC service registered
     * for a specified service category
     *
     * @param callback callback to receive status response
     */
    public void enableNfcRoutingForService(final Callback<?> callback) {
        melrodex.entryLog();
        setNfcRoutingForService(callback, true);
    }

    /**
     * Disable NFC routing for service.
     * <br>
     * Disble this to not get the NFC events routed to the NFC service registered
     * for a specified service category
     *
     * @param callback callback to receive status response
     */
    public void disableNfcRoutingForService(final Callback<?> callback) {
        melrodex.entryLog();
        setNfcRoutingForService(callback, false);
    }

    /**
     * Returns the reason the developer needs to require the Melrodex Agent (eligibility code)
     *
     * @return Eligibility Code
     */
    public EligibilityCode getReasonForRequiringMelrodexAgent() {
        // Basic check - is the Android Agent installed?
        if (melrodex.isNfcAgentInstalled()) {
            // Any installed agent yields ELIGIBLE_BUT_AGENT_OUTDATED; no version is compared here.
            return EligibilityCode.ELIGIBLE_BUT_AGENT_OUTDATED;
        }

        // If not, then this decision has to do with HCE eligibility
        if (lastEligibilityResponse == null) {
            // Agent is missing and we don't know about last eligibility. So given we don't know whether it makes
            // sense to install, show read phone state permission if we don't have it already
            if (shouldRequestReadPhoneStatePermission(context)) {
                // With no eligibility response, the answer rests only on the permission check. A
                // missing permission plus an ICC card gives the SIM "maybe" code; everything else
                // gives OTHER_REASONS.
                return EligibilityCode.ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING;
            } else {
                return EligibilityCode.OTHER_REASONS;
            }
        } else {

            // Decide according to the secure element type of the last eligibility response
            if (lastEligibilityResponse.getSeType().contentEquals("SIM")) {
                // On SIM, only an ACTIVE instance status counts as firm eligibility; any other
                // status is a "maybe".
                if (lastEligibilityResponse.getServiceNfcInstanceStatus() == ServiceNfcInstanceStatus.ACTIVE) {
                    return EligibilityCode.ELIGIBLE_ON_SIM_BUT_AGENT_MISSING;
                } else {
                    return EligibilityCode.ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING;
                }
            } else if (lastEligibilityResponse.getSeType().contentEquals("SAMSUNG")) {
                return EligibilityCode.ELIGIBLE_ON_SAMSUNG_ESE_BUT_AGENT_MISSING;
            } else if (lastEligibilityResponse.getSeType().contentEquals("SSE")) {
                return EligibilityCode.ELIGIBLE_ON_SSE_BUT_AGENT_MISSING;
            }
        }
        // Reached only when the last response has an SE type other than the three matched above.
        return EligibilityCode.ELIGIBLE;
    }

    /**
     * Ends the session with the secure element: the agent opens a channel to the applet for each
     * exchange and closes it after, so none is left open here. The agent stays bound: UICCService
     * sends its next APDUs without binding again while its instances are cached.
     */
    public void closeChannels() {
    }

    /**
     * Asks the secure element for the current status of this service's instance (the SIM reaches
     * the server over BIP). The callback gets the status, or the error that stopped the request;
     * onError gets an exception raised while starting it.
     */
    public void getBip(final Callback<ServiceNfcInstanceResult> callback, final Consumer<Exception> onError) {
        final Callback<ServiceNfcInstanceStatus> statusCallback = new Callback<ServiceNfcInstanceStatus>() {
            @Override
            public void onSuccess(ServiceNfcInstanceStatus status) {
                callback.onSuccess(new ServiceNfcInstanceResult(status, MelrodexError.NONE));
            }

            @Override
            public void onFailure(MelrodexError melrodexError) {
                callback.onFailure(melrodexError);
            }
        };
        try {
            melrodex.bindAgentAndExecute(statusCallback, serviceId,
                    () -> melrodex.getServiceNfcInstanceStatus(statusCallback, serviceId, ""));
        } catch (Exception e) {
            onError.accept(e);
        }
    }

    /**
     * Sends command APDUs to the applet selected by aid, synchronously; the agent must be bound.
     * The response's error is NONE on success. closeSession closes the session afterwards.
     */
    public ApduResponse sendApdus(byte[] aid, List<Apdu> apdus, boolean closeSession) {
        List<byte[]> commands = new ArrayList<>(apdus.size());
        for (Apdu apdu : apdus) {
            commands.add(apdu.getByteArray());
        }
        ApduResponse response = melrodex.sendApdu(serviceId, context.getPackageName(), aid, commands, false);
        if (closeSession) {
            closeChannels();
        }
        return response;
    }

    /** Declares the ticket just loaded as the service's active one, on the secure element seId. */
    public void declareActiveService(String sn, double price, String currency, Date startDate, Date endDate,
                                     String persoProfile, String category, String seId,
                                     final Callback<?> callback, final Consumer<Exception> onError) {
        final ActiveServiceEntity entity = new ActiveServiceEntity();
        entity.setSn(sn);
        entity.setPrice(price);
        entity.setCurrency(currency);
        entity.setStartDate(startDate);
        entity.setEndDate(endDate);
        entity.setPersoProfile(persoProfile);
        entity.setCategory(category);
        entity.setSeId(seId);
        try {
            melrodex.bindAgentAndExecute(callback, serviceId,
                    () -> melrodex.declareActiveService(callback, serviceId, context.getPackageName(), entity));
        } catch (Exception e) {
            onError.accept(e);
        }
    }

    /**
     * Deletes the service's instance created from the package packageAid, with its package. The
     * callback gets DELETED once the agent has terminated it, or the error.
     */
    public void deleteInstanceWithPackage(final String packageAid, final Callback<ServiceNfcInstanceResult> callback,
                                          final Consumer<Exception> onError) {
        final Callback<ServiceNfcInstanceStatus> deleteCallback = new Callback<ServiceNfcInstanceStatus>() {
            @Override
            public void onSuccess(ServiceNfcInstanceStatus status) {
                callback.onSuccess(new ServiceNfcInstanceResult(status == ServiceNfcInstanceStatus.TERMINATED
                        ? ServiceNfcInstanceStatus.DELETED : status, MelrodexError.NONE));
            }

            @Override
            public void onFailure(MelrodexError melrodexError) {
                callback.onFailure(melrodexError);
            }
        };
        try {
            melrodex.bindAgentAndExecute(deleteCallback, serviceId, () -> {
                for (NfcServiceInstance instance : melrodex.getInstancesForService(serviceId)) {
                    if (packageAid.equals(instance.packageAid)) {
                        melrodex.deleteInstance(deleteCallback, instance, true);
                        return;
                    }
                }
                deleteCallback.onFailure(MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE);
            });
        } catch (Exception e) {
            onError.accept(e);
        }
    }

    /** The type of the secure element holding the service's first instance; seType is null without one. */
    public SeTypeResponse getSeTypeInitialized() {
        for (NfcServiceInstance instance : melrodex.getInstancesForService(serviceId)) {
            if (instance.se != null) {
                return new SeTypeResponse(instance.se.type);
            }
        }
        return new SeTypeResponse(null);
    }
}
