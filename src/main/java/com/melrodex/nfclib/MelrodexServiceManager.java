package com.melrodex.nfclib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melrodex.nfcagent.FormEntity;
import com.melrodex.nfclib.response.EligibilityCode;
import com.melrodex.nfclib.response.MelrodexError;

/**
 * This is the WayTap service manager. You need to build an object from this class to handle all the operation on the service
 * instance such as installing, activating and enumerate your HCE instance.
 * All calls are delegated to a {@link WayTapManager}
 */
public class MelrodexServiceManager {

    /**
     * Every public method forwards to this single WayTapManager, created in the constructor and
     * never replaced. Behaviour, errors and callback order are therefore exactly those of
     * WayTapManager, so add new features there first.
     */
    private WayTapManager waytap = null;

    /**
     * Instantiate a service manager for the given service
     *
     * @param context   the Android Context
     * @param serviceId service identifier for this application
     * @param blacklisted is this app and service identifier blacklisted
     */
    public MelrodexServiceManager(Context context, int serviceId, boolean blacklisted) {
        // blacklisted is handed through and ends up in each MelrodexServiceInstance that install and
        // retrieveInstances return.
        this.waytap = new WayTapManager(context,serviceId,blacklisted);
    }

    /**
     * Get the version of Android Agent
     *
     * @return the version of Android Agent
     */
    public String getNfcAgentVersion(){
        return waytap.getNfcAgentVersion();
    }

    /**
     * Close the Melrodex Lib.
     */
    public void close() {
        waytap.close();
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
        // Goes to the one-argument overload, which passes null post parameters, i.e. a fresh
        // install rather than a restore.
        waytap.install(callback);
    }


    /**
     * Checks whether the READ_PHONE_STATE permission should be requested.
     *
     * @param context the android context (i.e activity or service)
     * @return true if the permission is missing and an ICC card is present
     */
    public boolean shouldRequestReadPhoneStatePermission(Context context) {
        return waytap.shouldRequestReadPhoneStatePermission(context);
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
     * @param postParameters Holds the POST parameters for service installation
     *                       or for restoring an existing service card
     */
    public void install(final Callback<MelrodexServiceInstance> callback, final FormEntity postParameters) {
        waytap.install(callback, postParameters);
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
     * @param cardId   the HCE card instance to be restored
     */
    public void restore(final Callback<MelrodexServiceInstance> callback, final String cardId) {
        // cardId is sent as the CARD-ID form field through the same install path.
        waytap.restore(callback,cardId);

    }

    /**
     * Retrieve all instances for this service.
     *
     * @param callback the callback to be called when operation terminates
     */
    public void retrieveInstances(final ServiceManagerCallback callback) {
        // The list passed to onSuccess is never null, but it may be empty.
        waytap.retrieveInstances(callback);
    }

    /**
     * Add a listener to this service manager for receiving service instance changes.
     *
     * @param listener the listener to add
     */
    public void addInstancesListener(ServiceInstancesListener listener) {
        waytap.addInstancesListener(listener);
    }

    /**
     * Remove a listener from this service manager.
     *
     * @param listener the previously added listener
     */
    public void removeInstancesListener(ServiceInstancesListener listener) {
        waytap.removeInstancesListener(listener);
    }

    /**
     * Check if agent is available
     *
     * @return true if Agent is available
     */
    public boolean isAgentAvailable(){
        return waytap.isAgentAvailable();
    }

    /**
     * Return the reason why the agent is unavailable.
     *
     * @return an agentUnavailableCause
     */
    public MelrodexError getAgentUnavailableCause() {
        // Routing calls report this same cause when isAgentAvailable() is false, without
        // attempting to bind.
        return waytap.getAgentUnavailableCause();
    }

    /**
     * Check if nfc is enabled
     *
     * @return true if nfc is present and enabled
     */
    public boolean isNfcEnabled(){
        // When this is false, routing calls fail at once with NFC_NOT_ENABLED.
        return waytap.isNfcEnabled();
    }

    /**
     * Opens device NFC settings.
     */
    public void openNfcSettings(){
        waytap.openNfcSettings();
    }

    /**
     * Opens device connectivity settings.
     */
    public void openConnectivitySettings(){
        waytap.openConnectivitySettings();
    }

    /**
     * Warns the Melrodex library that the SIM card will be ignored during installation<br>
     * This method must be called before any installation operation
     *
     * @param status set the IgnoreSimCard
     */
    public void setIgnoreSimCard(final boolean status){
        // Must be called before install() or restore() for the flag to apply.
        waytap.setIgnoreSimCard(status);
    }

    /**
     * Install the Melrodex agent then notify
     *
     * @param callback pending intent used for the notification
     * @param deferred value passed on to the agent installation
     */
    public void installMelrodexAgentThenNotify(PendingIntent callback, String deferred){
        // Here callback is a PendingIntent used for the notification, not a Callback.
        waytap.installMelrodexAgentThenNotify(callback,deferred);
    }

    /**
     * Check if the service manager is blacklisted
     *
     * @return true if the service manager is blacklisted, false otherwise
     */
    public boolean isBlacklisted() {
        return waytap.isBlacklisted();
    }

    /**
     * Returns the Melrodex Agent install intent.
     *
     * @return an intent that installs MelrodexAgent activity
     */
    public Intent getMelrodexAgentInstallIntent(){
        return waytap.getMelrodexAgentInstallIntent();
    }

    /**
     * Returns the reason the developer needs to require the Melrodex Agent (eligibility code)
     *
     * @return Eligibility Code
     */
    public EligibilityCode getReasonForRequiringMelrodexAgent(){
        // An installed agent always yields ELIGIBLE_BUT_AGENT_OUTDATED. Otherwise the answer
        // depends on the last eligibility response, if any.
        return waytap.getReasonForRequiringMelrodexAgent();
    }

    /**
     * Enable NFC routing for service.
     * <br>
     * Enable this to get the NFC events routed to the NFC service registered
     * for a specified service category
     *
     * @param callback callback to receive status response
     */
    public void enableNfcRoutingForService(final Callback<?> callback){
        // NFC and agent availability are checked before binding, and failures reach the callback
        // on the calling thread.
        waytap.enableNfcRoutingForService(callback);
    }

    /**
     * Disable NFC routing for service.
     * <br>
     * Disble this to not get the NFC events routed to the NFC service registered
     * for a specified service category
     *
     * @param callback callback to receive status response
     */
    public void disableNfcRoutingForService(final Callback<?> callback){
        // Same preconditions and failure path as enableNfcRoutingForService.
        waytap.disableNfcRoutingForService(callback);
    }
}
