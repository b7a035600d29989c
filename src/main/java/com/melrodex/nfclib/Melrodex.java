/*
 * Client-side access to a remote NFC agent service over an AIDL binding. bind() checks device
 * prerequisites and binds to the agent; the ServiceConnection stores the remote interface and
 * reports readiness to a single listener. Asynchronous requests store their Callback in
 * callbacksArray under the callback's id and pass that id to the agent. The agent answers through
 * nfcAgentCallback, which finds the callback, hands the result to the executor and, except for
 * progress updates, removes the entry. Install, delete and upgrade requests report through
 * broadcasts instead, and the pending service id is kept in preferences so a later connection can
 * resume them. Eligibility can also be checked without the agent through a Retrofit web call.
 */
package com.melrodex.nfclib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.melrodex.common.mobile.CapabilityProfileContextDto;
import com.melrodex.nfcagent.ActiveServiceEntity;
import com.melrodex.nfcagent.Apdu;
import com.melrodex.nfcagent.Eligibility;
import com.melrodex.nfcagent.FormEntity;
import com.melrodex.nfcagent.INFCAgentCallback;
import com.melrodex.nfcagent.INFCAgentInterface;
import com.melrodex.nfcagent.IdentityCard;
import com.melrodex.nfcagent.SendApduResponse;
import com.melrodex.nfcagent.model.NfcServiceInstance;
import com.melrodex.nfcagent.model.SeType;
import com.melrodex.nfcagent.model.SecureElement;
import com.melrodex.nfclib.helper.PrefsHelper;
import com.melrodex.nfclib.listener.MelrodexListener;
import com.melrodex.nfclib.manager.AuthManager;
import com.melrodex.nfclib.manager.EligibilityManager;
import com.melrodex.nfclib.receiver.CardletOperation;
import com.melrodex.nfclib.receiver.CardletOperationListener;
import com.melrodex.nfclib.receiver.CardletOperationReceiver;
import com.melrodex.nfclib.response.AgentAuthenticationResponse;
import com.melrodex.nfclib.response.ApduResponse;
import com.melrodex.nfclib.response.EligibilityCode;
import com.melrodex.nfclib.response.EligibilityResponse;
import com.melrodex.nfclib.response.MmiAuthenticationResponse;
import com.melrodex.nfclib.response.SendFormResponse;
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus;
import com.melrodex.nfclib.response.TagResponse;
import com.melrodex.nfclib.response.MelrodexError;
import com.melrodex.nfclib.utils.MainThreadExecutor;
import com.melrodex.nfclib.ws.MelrodexResponse;
import com.melrodex.nfclib.ws.MelrodexServiceHolder;

import androidx.core.content.ContextCompat;
import versioning.PackageVersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
@SuppressWarnings("unused")
public class Melrodex {

    private static final String TAG = Melrodex.class.getSimpleName();

    /**
     * Used for the installed-package lookup, the store path, and as the filter value in the store
     * link; bind() reaches the same package through the AIDL interface's Java package.
     */
    protected static final String NFC_AGENT_PACKAGE_NAME = "com.melrodex.nfcagent";
    /**
     * Preferences key holding the service id of the last accepted install, delete or upgrade
     * request. The value -1 means no operation is pending; handleStatusResponse writes -1 back
     * once the agent reports a settled status.
     */
    public static final String CARDLET_OPERATION_IN_PROGRESS = "cardlet_operation_in_progress";

    /**
     * Lowest agent version code that bindAgentAndExecute accepts. An installed agent whose version
     * code is below this makes it fail with the cause from logAgentUnavailable.
     */
    public static final int MIN_COMPATIBLE_AGENT_VERSIONCODE = 500;

    private Context context;

    private MelrodexListener melrodexListener;

    /**
     * Remote agent interface. It is non-null only between onServiceConnected and a disconnect or
     * unbind, and every request method checks it (directly or through isNfcAgentBound) before use.
     */
    private INFCAgentInterface nfcAgent;

    /**
     * Pending callbacks keyed by Callback.getId(). LongSparseArray is not thread-safe, and entries
     * are added on the caller's thread but read and removed on binder threads when the agent
     * answers, so the four accessors used here are synchronized on the map.
     */
    private LongSparseArray<Callback> callbacksArray = new LongSparseArray<Callback>() {
        @Override
        public synchronized Callback get(long key) {
            return super.get(key);
        }

        @Override
        public synchronized void put(long key, Callback value) {
            super.put(key, value);
        }

        @Override
        public synchronized void remove(long key) {
            super.remove(key);
        }

        @Override
        public synchronized void clear() {
            super.clear();
        }
    };

    private final PrefsHelper prefsHelper;

    private CardletOperationReceiver cardletOperationReceiver;

    /**
     * Every result delivered through nfcAgentCallback is run through this executor rather than
     * directly on the binder thread that received it.
     */
    private final Executor
            executor = new MainThreadExecutor();

    /**
     * connected is set once the service connection is up. binding records that a bindService call
     * succeeded and stops a second bind; both are reset on disconnect and on unbind.
     */
    private boolean connected = false,
            binding = false,
            debugMode = false;
    /**
     * When true, internalHasIccCard reports no usable SIM, so SIM-dependent steps such as setSeId
     * are skipped.
     */
    protected boolean ignoreSim = false;

    /**
     * SIM serial read by setSeId; it is passed to the CardletOperationReceiver only when that
     * receiver is first created.
     */
    private String seId;

    /**
     * Binder-side receiver for all agent replies. Each handler looks up the callback by the id the
     * request sent; if unbind cleared the map or the id is unknown, the reply is dropped silently.
     */
    private final INFCAgentCallback nfcAgentCallback = new INFCAgentCallback.Stub() {
        @Override
        public void onInstall(long id, int result) throws RemoteException {
            // The lookup happens on the binder thread, but the callback runs later on the
            // executor; removing the entry right after queuing is safe because the Runnable holds
            // its own reference.
            @SuppressWarnings("unchecked") final Callback<Object> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A status code that maps to a ServiceNfcInstanceStatus counts as success.
                        // Any other code is turned into an error through MelrodexError.fromCode
                        // with the same number.
                        ServiceNfcInstanceStatus serviceNfcInstanceStatus =
                                ServiceNfcInstanceStatus.fromCode(result);
                        if (serviceNfcInstanceStatus != null) {
                            callback.onSuccess(serviceNfcInstanceStatus);
                        } else {
                            Log.e(TAG, "INSTALL FAILED WITH CODE " + result);
                            callback.onFailure(MelrodexError.fromCode(result));
                        }
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onDeclareActive(long id) throws RemoteException {
            @SuppressWarnings("unchecked") final Callback<Object> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The agent sends no payload here, so a bare Object stands for "done".
                        callback.onSuccess(new Object());
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onAuthenticateAgent(long id, final int result) throws RemoteException {
            @SuppressWarnings("unchecked") final Callback<MmiAuthenticationResponse> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A code with no matching MmiAuthenticationResponse is reported as
                        // INTERNAL_ERROR rather than passed on.
                        MmiAuthenticationResponse response =
                                MmiAuthenticationResponse.fromCode(result);
                        if (response != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(MelrodexError.INTERNAL_ERROR);
                        }
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onEligibility(long id, final Eligibility result) throws RemoteException {
            @SuppressWarnings("unchecked") final Callback<EligibilityResponse> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // This path always reports success; both codes are mapped through
                        // fromCode, and whatever that returns for an unknown code ends up in the
                        // response.
                        EligibilityCode code = EligibilityCode.fromCode(result.getResult());
                        ServiceNfcInstanceStatus status =
                                ServiceNfcInstanceStatus.fromCode(result.getStatus());
                        EligibilityResponse response = new EligibilityResponse(code, status);
                        callback.onSuccess(response);
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onCardIdentity(long id, final IdentityCard result) throws RemoteException {
            @SuppressWarnings("unchecked") final Callback<AgentAuthenticationResponse> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure(MelrodexError.INTERNAL_ERROR);
                        } else {
                            // The agent's identity card is checked locally by AuthManager, so a
                            // connected agent that fails this check still yields success with
                            // UNAUTHENTICATED rather than a failure.
                            boolean isAuthenticated =
                                    com.melrodex.nfclib.manager.AuthManager
                                            .authenticateNfcAgent(result);
                            AgentAuthenticationResponse response = isAuthenticated
                                    ? AgentAuthenticationResponse.AUTHENTICATED
                                    : AgentAuthenticationResponse.UNAUTHENTICATED;
                            callback.onSuccess(response);
                        }
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onSendForm(long id, int result) {
            @SuppressWarnings("unchecked") final Callback<SendFormResponse> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Every send-form code is passed to onSuccess after mapping; this handler
                        // has no failure branch.
                        SendFormResponse res = SendFormResponse.fromCode(result);
                        callback.onSuccess(res);
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onApdu(long id, final List<Apdu> resAsList) throws RemoteException {
            @SuppressWarnings("unchecked") final Callback<Object> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (resAsList == null) {
                            callback.onFailure(MelrodexError.INTERNAL_ERROR);
                        } else {
                            // useApdu is set by the request method: the sseRefreshToken,
                            // sseReloadSignedData and instance-based sendApdu requests set it to
                            // true and get the raw Apdu list; installTag, syncTagContent and the
                            // service-id sendApdu set it to false and get byte arrays.
                            if (callback.useApdu) {
                                callback.onSuccess(resAsList);
                            } else {
                                List<byte[]> resAsByteArray = toBytes(resAsList);
                                callback.onSuccess(resAsByteArray);
                            }
                        }
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onError(long id, final int errorCode) throws RemoteException {
            @SuppressWarnings("unchecked") final Callback<Object> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(MelrodexError.fromCode(errorCode));
                    }
                });
                callbacksArray.remove(id);
            }
        }

        @Override
        public void onProgress(long id, int progress, String message, final String seId,
                               final String seType, final int estimatedTime)
                throws RemoteException {
            // The entry is not removed here, so a request can receive any number of progress
            // updates before its final result or error removes it.
            @SuppressWarnings("unchecked") final Callback<Object> callback =
                    callbacksArray.get(id);
            if (callback != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The agent sends the secure element type as a name string;
                        // SeType.fromName converts it before it is wrapped with the element id.
                        SeType type = SeType.fromName(seType);
                        SecureElement se = new SecureElement(type, seId);
                        callback.onProgress(progress, message, se, estimatedTime);
                    }
                });
            }
        }

        // Fires for changes the agent reports for a service id. The id is looked up in listeners
        // as received, while addServiceInstancesListener stores keys cut to the first five digits,
        // so only ids already in that form match.
        @Override
        public void onServiceIntancesChanged(int serviceId) {
            List<ServiceInstancesListener> svcRegistry = listeners.get(serviceId);
            if (svcRegistry != null && !svcRegistry.isEmpty()) {
                // The instance list is fetched synchronously on the binder thread before the
                // listeners are called, so every listener sees the same snapshot.
                List<NfcServiceInstance> serviceInstances = getInstancesForService(serviceId);
                final List<MelrodexServiceInstance> melrodexInstances =
                        MelrodexServiceInstance.fromList(serviceInstances, Melrodex.this, false);

                // Listeners run on a new plain thread, not on the executor; the
                // CopyOnWriteArrayList lets them be iterated while other code adds or removes
                // entries.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (ServiceInstancesListener serviceInstancesListener : svcRegistry) {
                            serviceInstancesListener.onInstancesChanged(melrodexInstances);
                        }
                    }
                }).start();
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Order matters: nfcAgent and connected must be set before the next two calls, because
            // both go through the agent and checkCardletOperationInProgress needs isNfcAgentBound
            // to pass.
            nfcAgent = INFCAgentInterface.Stub.asInterface(service);
            connected = true;
            registerInstancesListener();
            // Ends with the listener's onMelrodexConnected call, possibly later once the agent has
            // replied about a pending operation.
            checkCardletOperationInProgress();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing binding lets a later bind() call bind again; pending callbacks are left in
            // the map.
            binding = false;
            nfcAgent = null;
            connected = false;
            if (melrodexListener != null) {
                melrodexListener.onMelrodexDisconnected();
            }
        }

    };

    public Melrodex(Context context) {
        entryLog();
        this.context = context;
        // Preferences hold the pending cardlet operation id across restarts, so they are created
        // once here and shared by all request methods.
        this.prefsHelper = new PrefsHelper(context);
    }

    private void registerInstancesListener() {
        try {
            // Subscribes nfcAgentCallback to the agent's instance-change events; the second
            // argument is passed as 0.
            nfcAgent.addServiceInstancesListener(nfcAgentCallback, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "onServiceConnected: failed to register serviceInstancesChanged callback", e);
        }
    }

    /**
     * Chooses the flag given to onMelrodexConnected. With no pending id (-1) it reports false at
     * once. Otherwise it asks the agent for that service's status: for example, a stored id 12345
     * whose status comes back DELETING reports true and keeps the id. A failed query also reports
     * true, because it cannot prove the operation ended.
     */
    private void checkCardletOperationInProgress() {
        int inProgress = prefsHelper.getInt(CARDLET_OPERATION_IN_PROGRESS, -1);
        if (inProgress != -1) {
            getServiceNfcInstanceStatus(new Callback<ServiceNfcInstanceStatus>() {
                @Override
                public void onSuccess(ServiceNfcInstanceStatus status) {
                    handleStatusResponse(status);
                }

                @Override
                public void onFailure(MelrodexError error) {
                    if (melrodexListener != null) {
                        melrodexListener.onMelrodexConnected(true);
                    }
                }
            }, inProgress, context.getPackageName());
        } else if (melrodexListener != null) {
            melrodexListener.onMelrodexConnected(false);
        }
    }

    /**
     * The five listed statuses mean the operation is still running, so the stored id is kept. Any
     * other status ends it: the key is reset to -1 and the listener hears false.
     */
    private void handleStatusResponse(ServiceNfcInstanceStatus status) {
        switch (status) {
            case DEPLOYEMENT_IN_PROGRESS:
            case DELETING:
            case RETRY_INSTALL:
            case DELETING_FOR_UPGRADE:
            case RETRY_DELETE:
                if (melrodexListener != null) {
                    melrodexListener.onMelrodexConnected(true);
                }
                break;
            default:
                prefsHelper.putInt(CARDLET_OPERATION_IN_PROGRESS, -1);
                if (melrodexListener != null) {
                    melrodexListener.onMelrodexConnected(false);
                }
                break;
        }
    }

    /**
     * Routes errors from methods that have no Callback of their own to the bound listener; with no
     * listener the error is dropped.
     */
    private void onError(MelrodexError error) {
        if (melrodexListener != null) {
            melrodexListener.onMelrodexError(error);
        }
    }

    public static String getLibVersion() {
        return "2.5.14";
    }

    /**
     * Works only when debugMode is on. Index 1 of a freshly created stack trace is the caller of
     * entryLog, and any failure of the lookup is swallowed.
     */
    public void entryLog() {
        if (debugMode) {
            try {
                final StackTraceElement[] stackTraceElements =
                        (new Throwable()).fillInStackTrace().getStackTrace();
                @SuppressWarnings("unused")
                            StackTraceElement caller =
                        stackTraceElements[1];
                @SuppressWarnings("unused") final String
                        actualClass = caller.getClassName(),
                        actualMethod = caller.getMethodName();
            } catch (Exception e) {
                // caller lookup is best effort only
            }
        }
    }

    /**
     * The flag is saved in preferences under "melrodex_debug_mode" as well as in the field.
     * entryLog reads only the field, and the constructor's own entryLog call runs before any value
     * can be set.
     */
    public void setDebugMode(boolean mode) {
        PrefsHelper prefs = new PrefsHelper(context);
        prefs.putBoolean("melrodex_debug_mode", mode);

        this.debugMode = mode;
    }

    /**
     * Builds the store query. The referrer is percent-encoded so its '=' survives inside the outer
     * query; for a package "com.example.app" the referrer becomes "utm_source%3Dcom.example.app".
     */
    private String makeMelrodexStorePath() {
        String packageName = context.getPackageName();
        String referrer = "utm_source=" + packageName;

        return String.format("details?id=%s&referrer=%s", NFC_AGENT_PACKAGE_NAME,
                Uri.encode(referrer));
    }

    public void openStore() {
        openStore(null, 0);
    }

    /**
     * With an activity the store opens for a result under requestCode; without one it starts from
     * the context, which the NEW_TASK flag allows even when the context is not an activity.
     */
    public void openStore(Activity activity, int requestCode) {
        entryLog();
        try {
            Intent intent = getMelrodexAgentInstallIntent();
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // no market installed get the wep version
            String path = makeMelrodexStorePath();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + path));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public Intent getMelrodexAgentInstallIntent() {
        String path = makeMelrodexStorePath();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public boolean isNfcAgentInstalled() {
        return isNfcAgentInstalled(0);
    }

    /**
     * Also checks the version: for example, an installed agent with version code 480 fails a
     * minimum of 500 but passes the default minimum of 0. If the package is missing, stored
     * authentication preferences are cleared as a side effect, so even a plain presence check
     * changes state.
     */
    public boolean isNfcAgentInstalled(int minVersionCode) {
        PackageManager pm = context.getPackageManager();
        boolean installed = true;
        long versionCode = 2;
        try {
            PackageInfo info = pm.getPackageInfo(NFC_AGENT_PACKAGE_NAME,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            versionCode = PackageVersionUtils.getVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            AuthManager.clearAuthPrefs(context);
        }
        return installed && versionCode >= minVersionCode;
    }

    public boolean isNfcAgentBound() {
        // Both conditions are needed: connected is set together with nfcAgent, but a caller could
        // otherwise see one without the other.
        return isConnected() && nfcAgent != null;
    }

    /**
     * Runs the checks in this order and stops at the first failure, reporting it only through the
     * listener's onMelrodexError: NFC hardware and Open Mobile API, Android version, secure
     * element, then agent presence at any version. If a usable SIM is present, its serial is
     * stored as a side effect.
     */
    private boolean preBindChecks() {
        if (!isNfcAvailable() || !hasOpenMobileAPI()) {
            onError(MelrodexError.ELIGIBILITY_ERROR);
            return false;
        }
        if (!isAndroidVersionSufficient()) {
            onError(MelrodexError.ANDROID_VERSION_INCOMPATIBLE);
            return false;
        }
        if (!internalHasSE()) {
            onError(MelrodexError.NO_SE_FOUND);
            return false;
        }
        if (!isNfcAgentInstalled()) {
            Log.w(TAG, "Melrodex Nfc Agent not present!");
            onError(MelrodexError.NFC_AGENT_NOT_INSTALLED);
            return false;
        }
        if (internalHasIccCard()) {
            setSeId();
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public boolean bind(MelrodexListener listener) {
        entryLog();
        this.melrodexListener = listener;
        return bind();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Synchronized so two concurrent callers cannot both pass the binding check and bind twice. It
     * returns true both when a bind is already under way and when preBindChecks fails, since that
     * failure is reported only through the listener; false comes only from a refused bindService.
     */
    private synchronized boolean bind() {
        if (preBindChecks() && !binding) {
            // The agent is located by the AIDL interface's class name as the action and its Java
            // package as the target package.
            Intent intent = new Intent(INFCAgentInterface.class.getName());
            intent.setPackage(INFCAgentInterface.class.getPackage().getName());
            int flags = Context.BIND_AUTO_CREATE;
            // From API level 34, BIND_ALLOW_ACTIVITY_STARTS is added so the bound agent may start
            // activities while this app is visible.
            if (Build.VERSION.SDK_INT >= 34) {
                flags = flags | Context.BIND_ALLOW_ACTIVITY_STARTS;
            }
            binding = context.bindService(intent, connection, flags);
            return binding;
        }
        return true;
    }

    // Binds to the agent if needed, authenticates the service, then runs the action
    public void bindAgentAndExecute(final Callback<?> callback,
                                    final int serviceId,
                                    final Runnable action) {
        // Steps in order: NFC must be switched on; an existing connection runs the action at once
        // without checking authentication; otherwise the agent must meet the minimum version
        // before binding.
        if (!isNfcEnabled()) {
            callback.onFailure(MelrodexError.NFC_NOT_ENABLED);
            return;
        }
        if (isConnected()) {
            action.run();
            return;
        }
        if (!isNfcAgentInstalled(MIN_COMPATIBLE_AGENT_VERSIONCODE)) {
            callback.onFailure(logAgentUnavailable());
            return;
        }
        // The inline listener replaces any listener set earlier. Once connected it runs the action
        // if the service is already authenticated, otherwise it authenticates first and runs the
        // action only on MMI_AUTHORIZED.
        boolean bound = bind(new MelrodexListener() {
            @Override
            public void onMelrodexConnected(boolean cardletOperationInProgress) {
                if (Melrodex.this.isAuthenticated(serviceId)) {
                    action.run();
                    return;
                }
                Melrodex.this.authenticate(new Callback<MmiAuthenticationResponse>() {
                    @Override
                    public void onSuccess(MmiAuthenticationResponse response) {
                        if (response == MmiAuthenticationResponse.MMI_AUTHORIZED) {
                            action.run();
                        } else {
                            callback.onFailure(MelrodexError.MMI_UNAUTHORIZED);
                        }
                    }

                    @Override
                    public void onFailure(MelrodexError error) {
                        callback.onFailure(error);
                    }
                }, serviceId, context.getPackageName());
            }

            @Override
            public void onMelrodexDisconnected() {
            }

            @Override
            public void onMelrodexError(MelrodexError error) {
                callback.onFailure(error);
            }
        });
        // A refused bind means no connection event will ever come, so the failure must be reported
        // here or the callback would never hear back.
        if (!bound) {
            callback.onFailure(MelrodexError.NFC_AGENT_NOT_BOUND);
        }
    }

    /**
     * Safe to call when not bound: unbindService throws IllegalArgumentException for an unknown
     * connection, which is logged and ignored. Clearing callbacksArray means replies still in
     * flight for earlier requests are dropped without reaching their callbacks.
     */
    public void unbind() {
        entryLog();
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unbind: agent service not bound", e);
        }
        // The listener and state are reset only if a binding existed or was under way.
        if (nfcAgent != null || binding) {
            nfcAgent = null;
            melrodexListener = null;
            binding = false;
            connected = false;
            callbacksArray.clear();
        }
        // The receiver is unregistered here so the context does not keep it after unbinding; the
        // next request that passes a listener creates a new one.
        if (cardletOperationReceiver != null) {
            context.unregisterReceiver(cardletOperationReceiver);
            cardletOperationReceiver = null;
        }
    }

    /**
     * Asynchronous pattern shared by most request methods: fail at once with NFC_AGENT_NOT_BOUND
     * when not connected, store the callback under its id, then pass that id to the agent. A
     * RemoteException is reported as INTERNAL_ERROR, and the reply comes back through
     * onAuthenticateAgent.
     */
    public void authenticate(final Callback<MmiAuthenticationResponse> callback,
                             final int serviceId,
                             String appPackage) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.authenticateAgent(nfcAgentCallback, callback.getId(), serviceId, appPackage);
        } catch (RemoteException e) {
            Log.e(TAG, "authenticate: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * The agent's answer arrives in onCardIdentity, where AuthManager decides whether its identity
     * card is accepted.
     */
    public void authenticateNfcAgent(final Callback<AgentAuthenticationResponse> callback) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.getIdentityCard(nfcAgentCallback, callback.getId());
        } catch (RemoteException e) {
            Log.e(TAG, "getNfcAgentSignature: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Variant for methods with a Callback: the failure goes to that callback instead of the
     * listener.
     */
    private boolean isNfcAgentBound(Callback<?> callback) {
        if (!isNfcAgentBound()) {
            callback.onFailure(MelrodexError.NFC_AGENT_NOT_BOUND);
            return false;
        }
        return true;
    }

    /**
     * Variant for the broadcast-based cardlet requests: the error goes to the listener, and a
     * failure broadcast is sent so the CardletOperationReceiver also learns that the request never
     * reached the agent.
     */
    private boolean isNfcAgentBound(int serviceId, CardletOperation whichOp) {
        if (!isNfcAgentBound()) {
            MelrodexError error = MelrodexError.NFC_AGENT_NOT_BOUND;
            onError(error);
            context.sendBroadcast(buildFailedRequestIntent(serviceId, whichOp, error.getCode(),
                    context.getPackageName()));
            return false;
        }
        return true;
    }

    /**
     * Builds the same failure broadcast the agent sends, so the receiver handles local and remote
     * failures alike. setPackage limits delivery to the given package, which callers set to this
     * app's own package.
     */
    private Intent buildFailedRequestIntent(int serviceId,
                                            CardletOperation whichOp,
                                            int errorCode,
                                            String packageName) {
        Intent intent = new Intent("com.melrodex.nfcagent.ACTION_OPERATION_FAILED");
        intent.putExtra("com.melrodex.nfcagent.EXTRA_ERROR", errorCode);
        intent.putExtra("com.melrodex.nfcagent.EXTRA_SERVICE_NFC_ID", serviceId);
        intent.putExtra("com.melrodex.nfcagent.EXTRA_CARDLET_OPERATION", whichOp.name());
        intent.setPackage(packageName);
        return intent;
    }

    @Deprecated
    public void checkEligibilityViaNfcLib(Callback<EligibilityResponse> callback,
                                          int serviceNfcId,
                                          String appPackage) {
        entryLog();
        checkEligibility(callback, serviceNfcId, appPackage);
    }

    /**
     * An installed agent of any version is asked directly; if no agent is installed, the check
     * goes to the web service instead.
     */
    public void checkEligibility(Callback<EligibilityResponse> callback,
                                 int serviceNfcId,
                                 String appPackage) {
        entryLog();
        if (isNfcAgentInstalled()) {
            checkEligibilityViaNfcAgent(callback, serviceNfcId, appPackage);
        } else {
            checkEligibilityViaNfcLibInternal(callback, serviceNfcId, appPackage);
        }
    }

    /**
     * Checks run in order: NFC and Open Mobile API, Android version, then, if a usable SIM is
     * present, its serial must be readable, else MISSING_PERMISSION.
     */
    public void checkEligibilityViaNfcLibInternal(final Callback<EligibilityResponse> callback,
                                                  final int serviceNfcId,
                                                  final String appPackage) {
        entryLog();
        if (!isNfcAvailable()
                || !hasOpenMobileAPI()) {
            callback.onFailure(MelrodexError.ELIGIBILITY_ERROR);
            return;
        }
        if (!isAndroidVersionSufficient()) {
            callback.onFailure(MelrodexError.ANDROID_VERSION_INCOMPATIBLE);
            return;
        }
        boolean hasIccCard = internalHasIccCard();
        if (hasIccCard && !setSeId()) {
            callback.onFailure(MelrodexError.MISSING_PERMISSION);
            return;
        }
        // Only the first five digits of the id are sent; ids with fewer than five digits become -1
        // and are rejected. For example, 1234567 becomes 12345 and passes, while 09999-style
        // values below 10000 fail.
        int serviceId = getServiceNfcId(serviceNfcId);
        if (serviceId < 10000) {
            callback.onFailure(MelrodexError.PF_SERVICE_NFC_UNAVAILABLE);
            return;
        }
        MelrodexServiceHolder.init(context);
        // The device's ANDROID_ID and a Gson JSON dump of the capability profile travel with the
        // request.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        EligibilityManager eligibilityManager = new EligibilityManager();
        CapabilityProfileContextDto capabilityProfileContextDto =
                eligibilityManager.getCapabilityProfile(context, hasIccCard);
        Gson gson = new Gson();
        String wsCall = gson.toJson(capabilityProfileContextDto);
        Call<MelrodexResponse<com.melrodex.nfclib.ws.EligibilityResponse>> call =
                MelrodexServiceHolder.getService().checkEligibility(appPackage, serviceId,
                        androidId, wsCall);
        call.enqueue(new retrofit2.Callback<MelrodexResponse<com.melrodex.nfclib.ws.EligibilityResponse>>() {

            @Override
            public void onResponse(Call<MelrodexResponse<com.melrodex.nfclib.ws.EligibilityResponse>> call,
                                   Response<MelrodexResponse<com.melrodex.nfclib.ws.EligibilityResponse>> response) {
                // A non-2xx HTTP status is a SERVER_ERROR, and a transport failure in onFailure is
                // a NETWORK_ERROR; only a successful response body is inspected.
                if (response.isSuccessful()) {
                    ServiceNfcInstanceStatus status =
                            (response.body()).getServiceNfcInstanceStatus();
                    // A positive top-level error code ends the call as a failure, even though the
                    // status was already read.
                    if (response.body().getErrorCode() > 0) {
                        callback.onFailure(MelrodexError.fromCode(response.body().getErrorCode()));
                        return;
                    }
                    String seType = response.body().getResponse().getSeType();
                    if (response.body().getResponse().isEligibility()) {
                        EligibilityResponse resp = new EligibilityResponse(
                                EligibilityCode.ELIGIBLE, status, seType);
                        callback.onSuccess(resp);
                    } else {
                        EligibilityCode code;
                        // A not-eligible answer with error code 0 has no specific reason, so it
                        // becomes OTHER_REASONS; any other code is mapped through
                        // EligibilityCode.fromCode.
                        if (response.body().getResponse().getErrorCode() == 0) {
                            code = EligibilityCode.OTHER_REASONS;
                        } else {
                            code = EligibilityCode.fromCode(
                                    response.body().getResponse().getErrorCode());
                        }
                        EligibilityResponse resp = new EligibilityResponse(code, status, seType);
                        callback.onSuccess(resp);
                    }
                } else {
                    Log.e(TAG, "onResponse: " + response.code() + " " + response.message());
                    callback.onFailure(MelrodexError.SERVER_ERROR);
                }
            }

            @Override
            public void onFailure(Call<MelrodexResponse<com.melrodex.nfclib.ws.EligibilityResponse>> call,
                                  Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                callback.onFailure(MelrodexError.NETWORK_ERROR);
            }
        });

    }

    /**
     * Repeats the local device checks before contacting the agent, so a device that cannot qualify
     * fails without a remote call. Unlike the web path, an unreadable SIM serial does not stop the
     * request here.
     */
    private void checkEligibilityViaNfcAgent(Callback<EligibilityResponse> callback,
                                             int serviceNfcId,
                                             String appPackage) {
        entryLog();
        if (!isNfcAvailable()
                || !hasOpenMobileAPI()) {
            callback.onFailure(MelrodexError.ELIGIBILITY_ERROR);
            return;
        }
        if (!isAndroidVersionSufficient()) {
            callback.onFailure(MelrodexError.ANDROID_VERSION_INCOMPATIBLE);
            return;
        }

        if (internalHasIccCard()) {
            setSeId();
        }

        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceNfcId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.checkEligibility(nfcAgentCallback, callback.getId(), serviceNfcId, appPackage);
        } catch (RemoteException e) {
            Log.e(TAG, "checkEligibility: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Returns null both when not connected and when the remote call fails, so callers cannot tell
     * the two apart.
     */
    public String getNfcAgentVersion() {
        entryLog();
        if (nfcAgent != null) {
            try {
                return nfcAgent.getVersion();
            } catch (RemoteException e) {
                Log.e(TAG, "getNfcAgentVersion: ", e);
            }
        }
        return null;
    }

    public String getServicesInfos(String filter) {
        entryLog();
        if (nfcAgent != null) {
            try {
                return nfcAgent.getServicesInfos(filter);
            } catch (RemoteException e) {
                Log.e(TAG, "getServicesInfos: ", e);
            }
        }
        return null;
    }

    /**
     * Purely local apart from hasIccCard, which may ask a bound agent; a negative agent answer
     * gives NO_SE_FOUND.
     */
    public void checkLocalEligibility(Callback<EligibilityCode> callback) {
        entryLog();
        if (!isNfcAvailable()
                || !hasOpenMobileAPI()) {
            callback.onFailure(MelrodexError.ELIGIBILITY_ERROR);
            return;
        }
        if (!isAndroidVersionSufficient()) {
            callback.onFailure(MelrodexError.ANDROID_VERSION_INCOMPATIBLE);
            return;
        }
        boolean hasSE = hasIccCard();
        if (!hasSE) {
            callback.onFailure(MelrodexError.NO_SE_FOUND);
        } else {
            callback.onSuccess(EligibilityCode.ELIGIBLE);
        }
    }

    public boolean isNfcEnabled() {
        // False both when the device has no NFC adapter and when NFC is switched off.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    public boolean isNfcAvailable() {
        return EligibilityManager.isNfcAvailable(context);
    }

    public boolean hasOpenMobileAPI() {
        return EligibilityManager.hasOpenMobileAPI(context);
    }

    private boolean internalHasSE() {
        return true;
    }

    /**
     * True only when ignoreSim is off, slot 0 reports a card in state READY, and the SIM operator
     * code is one of those listed in isOrangeSimCard. checkSimSlot2 is called only for its
     * warnings.
     */
    public boolean internalHasIccCard() {
        if (ignoreSim) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean hasIccCard = tm.hasIccCard();
        boolean isSimLoaded = false;
        if (hasIccCard) {
            // Only slot 0 counts; a ready SIM in the second slot alone is logged by checkSimSlot2
            // but never makes this method return true.
            isSimLoaded = tm.getSimState(0) == TelephonyManager.SIM_STATE_READY;
        }

        checkSimSlot2(tm);

        boolean result = hasIccCard && isSimLoaded;
        if (!result) {
            return false;
        }
        String simOperator = tm.getSimOperator();
        return isOrangeSimCard(simOperator);
    }

    /**
     * Matches the operator code string exactly against a fixed list.
     */
    private boolean isOrangeSimCard(String simOperator) {
        switch (simOperator) {
            case "20801":
            case "20800":
            case "20891":
            case "20829":
            case "20802":
                return true;
            default:
                return false;
        }
    }

    /**
     * Only logs: a ready second slot is ignored when slot 0 is also ready, and flagged with an
     * error log when slot 0 is not ready but the reported operator code is in the list.
     */
    private void checkSimSlot2(TelephonyManager telephonyManager) {
        int sim1State = telephonyManager.getSimState(0);
        int sim2State = telephonyManager.getSimState(1);
        if (sim2State == TelephonyManager.SIM_STATE_READY) {
            if (sim1State == TelephonyManager.SIM_STATE_READY) {
                Log.w(TAG, "DUAL SIM: the SIM present in SLOT 2 will be ignored!");
            } else {
                String simOperator = telephonyManager.getSimOperator();
                if (isOrangeSimCard(simOperator)) {
                    Log.e(TAG, "AN ORANGE SIM IS PRESENT IN SIM SLOT 2, switch to SLOT1 to use it!");
                }
            }
        }
    }

    /**
     * Returns "" when there is no usable SIM or the API level is above Q. It returns null when
     * READ_PHONE_STATE is not granted or the lookup throws. Otherwise it returns slot 0's ICCID
     * with one trailing 'F' or 'f' removed, so "12345F" becomes "12345".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getSimSerialNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNumber = "";
        if (internalHasIccCard()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                simSerialNumber = null;
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                try {
                    SubscriptionManager subscriptionManager =
                            (SubscriptionManager) context.getSystemService(
                                    Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                    SubscriptionInfo info =
                            subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
                    if (info != null) {
                        info.getSimSlotIndex();
                        info.getIccId();
                    }
                    simSerialNumber = info.getIccId();
                    // toUpperCase makes the check accept a lower-case padding character as well.
                    if (simSerialNumber != null && simSerialNumber.toUpperCase().endsWith("F")) {
                        simSerialNumber = simSerialNumber.substring(0, simSerialNumber.length() - 1);
                    }
                } catch (Exception e) {
                    simSerialNumber = null;
                }
            }
        }
        return simSerialNumber;
    }

    /**
     * Returns true for any non-null serial, including the empty string returned above API level Q;
     * false leaves the previous seId unchanged.
     */
    public boolean setSeId() {
        String simSerialNumber = getSimSerialNumber();
        if (simSerialNumber != null) {
            seId = simSerialNumber;
            seId.isEmpty();
        }
        return simSerialNumber != null;
    }

    /**
     * Preserves order, so result bytes line up index by index with the agent's Apdu list.
     */
    private List<byte[]> toBytes(List<Apdu> fromList) {
        List<byte[]> toList = new ArrayList<byte[]>();
        for (int i = 0, l = fromList.size(); i < l; i++) {
            toList.add(fromList.get(i).getByteArray());
        }
        return toList;
    }

    /**
     * A null input gives an empty list, so the agent always receives a list.
     */
    private List<Apdu> toApdu(List<byte[]> fromList) {
        List<Apdu> toList = new ArrayList<Apdu>();
        if (fromList != null) {
            for (int i = 0, l = fromList.size(); i < l; i++) {
                toList.add(new Apdu(fromList.get(i)));
            }
        }
        return toList;
    }

    /**
     * useApdu false makes onApdu deliver the agent's reply as byte arrays.
     */
    public void installTag(Callback<List<byte[]>> callback, int serviceId, String appPackage) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callback.useApdu = false;
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.installTag(nfcAgentCallback, callback.getId(), serviceId, appPackage);
        } catch (RemoteException e) {
            Log.e(TAG, "installTag: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Asks the agent only when it is installed and bound. A reply above 1 means present and a
     * negative reply means absent; replies 0 and 1, remote failures and the unbound case all fall
     * back to internalHasSE.
     */
    public boolean hasIccCard() {
        if (isNfcAgentInstalled() && isNfcAgentBound()) {
            try {
                if (nfcAgent.hasIccCard() > 1) {
                    return true;
                } else if (nfcAgent.hasIccCard() < 0) {
                    return false;
                }
            } catch (RemoteException e) {
            }
        }
        return internalHasSE();
    }

    public boolean isAndroidVersionSufficient() {
        return true;
    }

    /**
     * A null form is replaced by an empty FormEntity before the call, so the agent always receives
     * a form. The status reply arrives in onInstall.
     */
    public void install(Callback<ServiceNfcInstanceStatus> callback,
                        int serviceId,
                        FormEntity form) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callbacksArray.put(callback.getId(), callback);
        try {
            if (form == null) {
                form = new FormEntity(new HashMap());
            }
            nfcAgent.install(nfcAgentCallback, callback.getId(), serviceId, form);
        } catch (RemoteException e) {
            Log.e(TAG, "install: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    public void deleteInstance(Callback<ServiceNfcInstanceStatus> callback,
                               NfcServiceInstance serviceInstance,
                               boolean withPackage) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        // The service id used as the callback tag comes from the instance itself.
        int serviceNfcId = serviceInstance.service.id;
        callback.setTag(serviceNfcId);
        callbacksArray.put(callback.getId(), callback);
        try {
            // withPackage chooses deleteWithPackage over a plain delete; both reply through the
            // same callback id.
            if (withPackage) {
                nfcAgent.deleteWithPackage(nfcAgentCallback, callback.getId(), serviceNfcId, serviceInstance);
            } else {
                nfcAgent.delete(nfcAgentCallback, callback.getId(), serviceNfcId, serviceInstance);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "delete: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    public void deleteTag(Callback<ServiceNfcInstanceStatus> callback, int serviceId) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.deleteTag(nfcAgentCallback, callback.getId(), serviceId);
        } catch (RemoteException e) {
            Log.e(TAG, "deleteTag: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Synchronous: the first returned APDU's bytes are the tag. An empty or null APDU list raises
     * an exception inside the try and is reported as UNKNOWN_ERROR, separately from a
     * RemoteException, which is INTERNAL_ERROR.
     */
    public TagResponse getTag(int serviceId) {
        entryLog();
        if (!isNfcAgentBound()) {
            return new TagResponse(MelrodexError.NFC_AGENT_NOT_BOUND);
        }
        try {
            SendApduResponse apduResponse = nfcAgent.getTag(serviceId);
            if (apduResponse.getError() != 0) {
                return new TagResponse(MelrodexError.fromCode(apduResponse.getError()));
            }
            byte[] tagResponse = apduResponse.getApdus().get(0).getByteArray();
            return new TagResponse(tagResponse);
        } catch (RemoteException e) {
            Log.e(TAG, "sendApdu: ", e);
            return new TagResponse(MelrodexError.INTERNAL_ERROR);
        } catch (Exception e) {
            return new TagResponse(MelrodexError.UNKNOWN_ERROR);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public int setDefaultInstanceForService(int serviceId, NfcServiceInstance instance) {
        entryLog();
        if (!isNfcAgentBound()) {
            return MelrodexError.NFC_AGENT_NOT_BOUND.getCode();
        }
        int result;
        try {
            result = nfcAgent.setDefaultInstanceForService(serviceId, instance);
        } catch (RemoteException e) {
            Log.e(TAG, "setDefaultInstanceForService: ", e);
            result = MelrodexError.INTERNAL_ERROR.getCode();
        } catch (Exception e) {
            result = MelrodexError.TRANSMIT_ERROR.getCode();
        }
        return result;
    }

    /**
     * Returns null when not bound (also reported through the listener) or when the remote call
     * fails.
     */
    public NfcServiceInstance getDefaultInstanceForService(int serviceId) {
        entryLog();
        if (!isNfcAgentBound()) {
            onError(MelrodexError.NFC_AGENT_NOT_BOUND);
            return null;
        }
        try {
            return nfcAgent.getDefaultInstanceForService(serviceId);
        } catch (Exception e) {
            Log.e(TAG, "getDefaultInstanceForService: ", e);
        }
        return null;
    }

    /**
     * Failure paths return a new empty list rather than null; the agent's own return value is
     * passed through as is.
     */
    public List<NfcServiceInstance> getInstancesForService(int serviceId) {
        entryLog();
        if (!isNfcAgentBound()) {
            onError(MelrodexError.NFC_AGENT_NOT_BOUND);
            return new ArrayList<>(0);
        }
        try {
            return nfcAgent.getInstancesForService(serviceId);
        } catch (Exception e) {
            Log.e(TAG, "getInstancesForService: ", e);
        }
        return new ArrayList<>(0);
    }

    /**
     * Listeners are keyed by the first five digits of the service id. A listener already
     * registered under that key is not added again. The first listener for a key creates a
     * CopyOnWriteArrayList so notification threads can iterate safely while the list changes.
     */
    public void addServiceInstancesListener(int serviceId, ServiceInstancesListener listener) {
        int packageId = getServiceNfcId(serviceId);
        List<ServiceInstancesListener> svcListeners = listeners.get(packageId);
        if (svcListeners != null && svcListeners.contains(listener)) {
            return;
        } else if (svcListeners == null) {
            svcListeners = new CopyOnWriteArrayList<>();
        }
        svcListeners.add(listener);
        listeners.put(packageId, svcListeners);
    }

    /**
     * Does nothing when the key or listener is unknown; an emptied list stays in the map.
     */
    public void removeServiceInstancesListener(int serviceId, ServiceInstancesListener listener) {
        int packageId = getServiceNfcId(serviceId);
        List<ServiceInstancesListener> svcListeners = listeners.get(packageId);
        if (svcListeners != null && svcListeners.contains(listener)) {
            svcListeners.remove(listener);
            listeners.put(packageId, svcListeners);
        }
    }

    /**
     * Plain HashMap shared with the binder-thread notification path; only the per-key lists are
     * concurrent.
     */
    Map<Integer, List<ServiceInstancesListener>> listeners = new HashMap<>();

    @SuppressWarnings("SameParameterValue")
    private int getServiceNfcId(int serviceId) {
        try {
            String svcId = String.valueOf(serviceId);
            return Integer.parseInt(svcId.substring(0, 5));
        } catch (Exception e) {
            return -1;
        }
    }

    @SuppressWarnings("unused")
    public boolean isAuthenticated(int serviceId) {
        entryLog();
        if (nfcAgent != null) {
            try {
                return nfcAgent.isAuthenticated(serviceId);
            } catch (RemoteException e) {
                Log.e(TAG, "isAuthenticated: ", e);
            }
        }
        return false;
    }

    private void requestNFCAgentVersion(Callback<EligibilityResponse> callback,
                                        int serviceId) {
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.requestAgentNFCVersion(nfcAgentCallback, callback.getId(), serviceId);
        } catch (RemoteException e) {
            Log.e(TAG, "requestNFCAgentVersion: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * The reply arrives through the shared callback interface under this callback's id; which
     * handler fires is decided by the agent.
     */
    public void requestBlacklist(Callback<EligibilityResponse> callback,
                                 int serviceId) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.isBlacklisted(nfcAgentCallback, callback.getId(), serviceId);
        } catch (RemoteException e) {
            Log.e(TAG, "requestNFCAgentVersion: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Checks run in order: a secure element must be reported, then the receiver is registered, and
     * only then is the bound check made, so the failure broadcast from an unbound agent reaches
     * the new receiver. The pending id is stored only after the agent accepted the call.
     */
    public void requestInstall(int serviceNfcId,
                               String appPackage,
                               byte[] misc,
                               FormEntity formEntity,
                               CardletOperationListener cardletOperationListener) {
        entryLog();
        if (!hasIccCard()) {
            onError(MelrodexError.NO_SE_FOUND);
            return;
        }
        registerCardletOperationReceiver(cardletOperationListener);
        if (!isNfcAgentBound(serviceNfcId, CardletOperation.INSTALL)) {
            return;
        }

        try {
            if (formEntity == null) {
                formEntity = new FormEntity(new HashMap());
            }
            // misc is wrapped in an Apdu to cross the binder; a null form becomes an empty one.
            nfcAgent.requestInstall(serviceNfcId, appPackage, new Apdu(misc), formEntity);
            prefsHelper.putInt(CARDLET_OPERATION_IN_PROGRESS, serviceNfcId);
        } catch (RemoteException e) {
            Log.e(TAG, "requestInstall: ", e);

            // A remote failure is sent as the same broadcast the agent would send, so the listener
            // hears about it through the receiver.
            context.sendBroadcast(buildFailedRequestIntent(serviceNfcId, CardletOperation.INSTALL,
                    MelrodexError.INTERNAL_ERROR.getCode(), context.getPackageName()));
        }

    }

    /**
     * A null listener does nothing. The first non-null listener creates and registers one receiver
     * for progress and failure actions, with seId as it is at that moment. Later calls only swap
     * the listener on the existing receiver.
     */
    private void registerCardletOperationReceiver(CardletOperationListener listener) {
        if (listener != null) {
            if (cardletOperationReceiver == null) {
                cardletOperationReceiver = new CardletOperationReceiver(context, listener, seId);
                IntentFilter intent =
                        new IntentFilter("com.melrodex.nfcagent.ACTION_OPERATION_PROGRESS");
                intent.addAction("com.melrodex.nfcagent.ACTION_OPERATION_FAILED");
                // From API level 33 a runtime receiver must declare whether it is exported;
                // RECEIVER_EXPORTED is used because the broadcasts come from the agent's separate
                // app.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(cardletOperationReceiver, intent, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(cardletOperationReceiver, intent);
                }
            } else {
                cardletOperationReceiver.setCardletOperationListener(listener);
            }
        }
    }

    public void setCardletOperationListener(CardletOperationListener listener) {
        entryLog();
        registerCardletOperationReceiver(listener);
    }

    /**
     * Same order as requestInstall: secure-element check, receiver registration, bound check,
     * agent call, then the pending id is saved.
     */
    public void requestDelete(int serviceId, String appPackage, CardletOperationListener listener) {
        entryLog();
        if (!hasIccCard()) {
            onError(MelrodexError.NO_SE_FOUND);
            return;
        }
        registerCardletOperationReceiver(listener);
        if (!isNfcAgentBound(serviceId, CardletOperation.DELETE)) {
            return;
        }
        try {
            nfcAgent.requestDelete(serviceId, appPackage);
            prefsHelper.putInt(CARDLET_OPERATION_IN_PROGRESS, serviceId);
        } catch (RemoteException e) {
            Log.e(TAG, "requestDelete: ", e);
            context.sendBroadcast(buildFailedRequestIntent(serviceId, CardletOperation.DELETE,
                    MelrodexError.INTERNAL_ERROR.getCode(), context.getPackageName()));
        }
    }

    /**
     * Unlike install and delete, no secure-element check runs first; the receiver is registered,
     * then the bound check and the agent call follow, and the pending id is saved on success.
     */
    public void requestUpgrade(int serviceId,
                               String appPackage,
                               FormEntity formEntity,
                               CardletOperationListener listener) {
        entryLog();
        registerCardletOperationReceiver(listener);
        if (!isNfcAgentBound(serviceId, CardletOperation.UPGRADE)) {
            return;
        }
        try {
            if (formEntity == null) {
                formEntity = new FormEntity(new HashMap());
            }
            nfcAgent.requestUpgrade(serviceId, appPackage, formEntity);
            prefsHelper.putInt(CARDLET_OPERATION_IN_PROGRESS, serviceId);
        } catch (RemoteException e) {
            Log.e(TAG, "requestUpgrade: ", e);
            context.sendBroadcast(buildFailedRequestIntent(serviceId, CardletOperation.UPGRADE,
                    MelrodexError.INTERNAL_ERROR.getCode(), context.getPackageName()));
        }
    }

    @Deprecated
    public int sseReload(int apduList, List<Apdu> epr) {
        entryLog();
        return MelrodexError.INTERNAL_ERROR.getCode();
    }

    /**
     * useApdu true makes onApdu deliver the raw Apdu list.
     */
    public void sseRefreshToken(Callback<List<Apdu>> callback, NfcServiceInstance serviceInstance) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.useApdu = true;
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.sseRefreshToken(nfcAgentCallback, callback.getId(), serviceInstance);
        } catch (RemoteException e) {
            Log.e(TAG, "sseRefreshToken: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    public void sseReloadSignedData(Callback<List<Apdu>> callback,
                                    NfcServiceInstance serviceInstance,
                                    String data,
                                    String signature,
                                    String cert) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.useApdu = true;
        callbacksArray.put(callback.getId(), callback);

        try {
            // The agent's parameter order puts the certificate before the signature, the reverse
            // of this method's own parameters.
            nfcAgent.sseReloadSignedData(nfcAgentCallback, callback.getId(), serviceInstance,
                    data, cert, signature);
        } catch (RemoteException e) {
            Log.e(TAG, "sseReloadSignedData: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Instance-based send: replies come back as Apdu objects.
     */
    public void sendApdu(Callback<?> callback,
                         final NfcServiceInstance serviceInstance,
                         List<Apdu> commands,
                         boolean sign) {
        entryLog();
        callback.useApdu = true;
        doSendApduAsync(callback, serviceInstance, 0, null, null, commands, sign);
    }

    /**
     * Service-id based send: byte arrays are wrapped as Apdus going out, and replies come back as
     * byte arrays.
     */
    public void sendApdu(Callback<List<byte[]>> callback,
                         int serviceId,
                         String appPackage,
                         byte[] misc,
                         final List<byte[]> commands,
                         boolean sign) {
        entryLog();
        callback.useApdu = false;
        List<Apdu> apdus = toApdu(commands);
        doSendApduAsync(callback, null, serviceId, appPackage, misc, apdus, sign);
    }

    /**
     * Blocking variant: the reply is returned directly instead of through a callback. The agent's
     * error code wins over any data, and exceptions other than RemoteException become
     * TRANSMIT_ERROR.
     */
    public ApduResponse sendApdu(int serviceId,
                                 String appPackage,
                                 byte[] misc,
                                 final List<byte[]> commands,
                                 boolean sign) {
        entryLog();
        if (!hasIccCard()) {
            onError(MelrodexError.NO_SE_FOUND);
            return new ApduResponse(MelrodexError.NO_SE_FOUND);
        }
        if (!isNfcAgentBound()) {
            return new ApduResponse(MelrodexError.NFC_AGENT_NOT_BOUND);
        }
        List<Apdu> apdus = toApdu(commands);
        try {
            SendApduResponse response = nfcAgent.sendApdu(serviceId, appPackage, new Apdu(misc),
                    apdus, sign);
            if (response.getError() != 0) {
                return new ApduResponse(MelrodexError.fromCode(response.getError()));
            }
            List<byte[]> res = toBytes(response.getApdus());
            return new ApduResponse(res);
        } catch (RemoteException e) {
            Log.e(TAG, "sendApdu: ", e);
            return new ApduResponse(MelrodexError.INTERNAL_ERROR);
        } catch (Exception e) {
            return new ApduResponse(MelrodexError.TRANSMIT_ERROR);
        }
    }

    /**
     * A missing secure element or an unbound agent fails the callback before it is stored. A null
     * serviceInstance selects the service-id call with misc; otherwise the instance call is used,
     * and serviceNfcId, appPackage and misc are ignored.
     */
    private void doSendApduAsync(Callback<?> callback,
                                 NfcServiceInstance serviceInstance,
                                 int serviceNfcId,
                                 String appPackage,
                                 byte[] misc,
                                 List<Apdu> apdus,
                                 boolean sign) {
        if (!hasIccCard()) {
            callback.onFailure(MelrodexError.NO_SE_FOUND);
            return;
        }
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callbacksArray.put(callback.getId(), callback);
        try {
            if (serviceInstance == null) {
                nfcAgent.sendApduAsync(nfcAgentCallback, callback.getId(), serviceNfcId,
                        appPackage, new Apdu(misc), apdus, sign);
            } else {
                nfcAgent.sendApduToInstance(nfcAgentCallback, callback.getId(),
                        serviceInstance, apdus, sign);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "sendApdu: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    @Deprecated
    public void sendForm(Callback callback,
                         int serviceId,
                         String appPackage,
                         FormEntity formEntity) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.sendForm(nfcAgentCallback, callback.getId(), serviceId, appPackage, formEntity);
        } catch (RemoteException e) {
            Log.e(TAG, "sendForm: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    public void declareActiveService(Callback callback,
                                     int serviceId,
                                     String appPackage,
                                     ActiveServiceEntity activeServiceEntity) {
        entryLog();
        if (!hasIccCard()) {
            onError(MelrodexError.NO_SE_FOUND);
            return;
        }
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.declareActiveService(nfcAgentCallback, callback.getId(), serviceId,
                    appPackage, activeServiceEntity);
        } catch (RemoteException e) {
            Log.e(TAG, "declareActiveService: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Wraps the caller's callback: the inner callback is the one stored and sent to the agent, and
     * on success only the first byte array is used to build a WayTag. A reply with an empty list
     * would throw inside onSuccess.
     */
    public void syncTagContent(Callback callback, int serviceId, String versum) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        Callback<List<byte[]>> syncCallback = new Callback<List<byte[]>>() {

            @Override
            public void onSuccess(List<byte[]> result) {
                byte[] tmp = result.get(0);
                callback.onSuccess(new WayTag(serviceId, tmp, Melrodex.this));
            }

            @Override
            public void onFailure(MelrodexError error) {
                callback.onFailure(error);
            }
        };
        syncCallback.setTag(serviceId);
        callbacksArray.put(syncCallback.getId(), syncCallback);
        try {
            // Forces byte-array delivery, which the wrapper's List<byte[]> type relies on.
            syncCallback.useApdu = false;
            nfcAgent.syncTag(nfcAgentCallback, syncCallback.getId(), serviceId, versum);
        } catch (RemoteException e) {
            Log.e(TAG, "syncTagContent: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    public void setNfcRoutingForService(Callback<?> callback, int serviceId, boolean status) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.setNfcRoutingForService(nfcAgentCallback, callback.getId(), serviceId, status);
        } catch (RemoteException e) {
            Log.e(TAG, "setNfcRoutingForService: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Returns true when the agent answers 0 or less for the five-digit id, and also when not
     * connected or the call fails, so an unknown state leads to a new check.
     */
    public boolean shouldCheckEligibility(int serviceId) {
        entryLog();
        int packageId = getServiceNfcId(serviceId);
        if (nfcAgent != null) {
            try {
                return nfcAgent.shouldCheckEligibility(packageId) <= 0;
            } catch (RemoteException e) {
                Log.e(TAG, "shouldCheckEligibility: ", e);
            }
        }
        return true;
    }

    /**
     * The service id for both the tag and the agent call is read from the instance's service.
     */
    public void upgradePackage(Callback<ServiceNfcInstanceStatus> callback,
                               NfcServiceInstance serviceInstance) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceInstance.service.id);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.upgradePackage(nfcAgentCallback, callback.getId(), serviceInstance.service.id,
                    serviceInstance);
        } catch (RemoteException e) {
            Log.e(TAG, "upgradePackage: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Also used by checkCardletOperationInProgress right after connecting, with this app's
     * package, to learn whether a pending operation has finished.
     */
    public void getServiceNfcInstanceStatus(Callback<ServiceNfcInstanceStatus> callback,
                                            int serviceNfcId,
                                            String appPackage) {
        entryLog();
        if (!isNfcAgentBound(callback)) {
            return;
        }
        callback.setTag(serviceNfcId);
        callbacksArray.put(callback.getId(), callback);
        try {
            nfcAgent.getServiceNfcInstanceStatus(nfcAgentCallback, callback.getId(), serviceNfcId,
                    appPackage);
        } catch (RemoteException e) {
            Log.e(TAG, "getServiceNfcInstanceStatus: ", e);
            callback.onFailure(MelrodexError.INTERNAL_ERROR);
        }
    }

    /**
     * Returns the agent's timestamp, or the fixed fallback constant when not connected or the call
     * fails.
     */
    public long getExpirationTimestampForHceInstance(HceServiceInstance instance) {
        if (nfcAgent != null) {
            try {
                return nfcAgent.getHceInstanceExpirationTimestamp(instance);
            } catch (RemoteException e) {
                Log.e(TAG, "getExpirationTimestampForHceInstance: ", e);
            }
        }
        return 1262304000000L; // default expiration date
    }

    /**
     * Only tells installed from missing; any installed agent is reported as the wrong version, so
     * it suits callers that already know the minimum-version check failed.
     */
    public MelrodexError getAgentUnavailableCause() {
        if (!isNfcAgentInstalled()) {
            return MelrodexError.NFC_AGENT_NOT_INSTALLED;
        }
        return MelrodexError.NFC_AGENT_BAD_VERSION;
    }

    /**
     * Logs a different message for each cause and returns the same error that
     * getAgentUnavailableCause gives.
     */
    public MelrodexError logAgentUnavailable() {
        MelrodexError error = getAgentUnavailableCause();
        if (error == MelrodexError.NFC_AGENT_BAD_VERSION) {
            Log.e(TAG, "Melrodex Nfc Agent is too old, update to version >= " +
                    MIN_COMPATIBLE_AGENT_VERSIONCODE);
            return error;
        }
        Log.w(TAG, "Melrodex Nfc Agent not present!");
        return error;
    }

}
