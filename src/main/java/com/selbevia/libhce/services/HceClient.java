package com.selbevia.libhce.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selbevia.libhce.BuildConfig;
import com.selbevia.libhce.interfaces.CheckElegibilityService;
import com.selbevia.libhce.model.CheckEligibilityResponse;
import com.selbevia.libhce.model.ErrorCode;
import com.selbevia.libhce.model.MediaInformations;
import com.selbevia.libhce.model.SdkResponse;
import com.selbevia.libhce.model.SdkStatus;
import com.selbevia.libhce.util.CallbackRetrofitRetry;
import com.selbevia.libhce.util.SslClientBuilder;
import com.selbevia.libhce.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HceClient class is used to start a connection to hce service.
 * An Intent is released and hce service, if exists, connects to this class in order to handle
 * the requests send by appliations using this class.
 * Request responses are returned asynchronously to the registered HceClientListener.
 */
public class HceClient implements ILibHCE {

    /**
     * Called on the main thread. action is one of the API_, EV_ or ES_ names below, and API_INFO
     * also carries routing diagnostics.
     */
    public interface HceClientListener {
        void onResponse(String action, SdkResponse response);
    }

    /**
     * This field builds the list of the supported Wallet APP package names
     */
    public List<String> WALLET_PACKAGENAME_LIST = Arrays.asList(BuildConfig.WALLET_PACKAGE_NAME_LIST);
    /**
     * This field builds the list of the supported Wallet Service names
     */
    public List<String> WALLET_SERVICENAME = Arrays.asList(BuildConfig.WALLET_SERVICE_NAME);

    /**
     * This field contains the APK Package Name of the Service APP detected
     */
    static String WALLET_PACKAGENAME_ACTIVATED = "";
    /**
     * This field contains the Service Name of the Service APP detected
     */
    static String WALLET_SERVICENAME_ACTIVATED = "";
    /**
     * This field identifies the Messagin IPC Service according to iMessenger convention
     */
    private Messenger msgService = null;
    /**
     * This field is a Binder Interface to communicate with the messaging IPC service according to iMessenger convention
     */
    private IBinder mService = null;
    /**
     * This field is set to true if the application is currently bounded to the Messaging IPC Service
     */
    boolean mBound;

    /**
     * Message.what codes shared with the wallet service. Replies come back under the request's
     * code, so both sides must keep the same numbers.
     */
    static final int MSG_REGISTER_CLIENT   = 1;
    static final int MSG_UNREGISTER_CLIENT = 2;
    static final int MSG_SET_VALUE = 3;
    static final int MSG_CHECKSTATUS = 13;
    static final int MSG_ACTIVATEENDPOINT = 14;
    static final int MSG_DEACTIVATE_ENDPOINT= 16;
    static final int MSG_DEACTIVATE_MCARD = 20;
    static final int MSG_CONFIG = 10;
    static final int MSG_SYNC = 21;
    static final int MSG_INFO = 11;
    static final int MSG_CHECKELIGIBILITY = 19;
    static final int MSG_EXPIRATION = 26;
    static final int MSG_EXCEPTION = 27;
    static final int MSG_WALLET_UPDATE_NEEDED = 28;
    static final int MSG_CREATEMCARD = 17;
    static final int MSG_GETMCARDSTATUS = 18;
    static final int MSG_SETVALIDATIONMODE = 23;
    static final int MSG_GETBUFFERS = 24;
    static final int MSG_VALIDATION = 25;

    /**
     * Bundle keys shared with the wallet: the numeric result code, the description text and the
     * payload, which is Base64 for several replies.
     */
    public static final String DATA_CODE = "HceCode";
    public static final String DATA_STRING = "HceStringIn";
    public static final String DATA_PAYLOAD = "HcePayload";
    private static final String LIB_VERSION = "1.4.17.11";
    public static final String ASYNC_RESPONSE_EVENT = "asynchronousResponse";

    /**
     * Action names passed to HceClientListener.onResponse, one per request type.
     */
    public static final String API_REGISTER_CLIENT = "registerClient";
    public static final String API_UNREGISTER_CLIENT = "unregisterClient";
    public static final String API_CONFIG = "checkConfig";
    public static final String API_INFO = "info";
    public static final String API_SETVALIDATIONMODE = "validationMode";
    public static final String API_CREATE_MCARD = "createMcard";
    public static final String API_CHECK_STATUS = "checkStatus";
    public static final String API_ACTIVATEENDPOINT = "activateEndpoint";
    public static final String API_DEACTIVATE_ENDPOINT = "deactivateEndpoint";
    public static final String API_SYNC = "sync";
    public static final String API_CHECKELIGIBILITY = "checkEligibility";
    public static final String API_GET_CARD_CONTENTS="getCardContents";
    public static final String API_GETMCARDSTATUS="mcardStatus";
    public static final String API_DEACTIVATE_MCARD = "deactivateMcard";
    public static final String API_GETBUFFER = "getBuffer";

    /**
     * Action names for messages the wallet sends without a request from this client.
     */
    public static final String EV_VALIDATION = "validationOccurred";
    public static final String EV_EXPIRED = "mCardExpiredEvent";
    public static final String EV_EXPIRING = "mCardExpiringOccurred";
    public static final String EV_WALLET_UPDATE_NEEDED = "walletUpdateNeeded";
    public static final String ES_EXCEPTION = "exceptionES";

    public static final String API_METHOD = "apiMethod";

    /**
     * This field is the Messenger that receives the replies of the Wallet Service.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));

    /**
     * This field is used to manage the connection to the iMessenger Service
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        // Only logged; reconnection is handled in onServiceDisconnected.
        @Override
        public void onBindingDied(ComponentName name) {
            Log.i("ServiceConnection", "Connection interrupted!");
        }

        public void onServiceDisconnected(ComponentName className) {

            Log.i("HceClient", "LibHce Service Disconnected!");

            Bundle b = new Bundle();
            // The listener sees this unregister with code 0, the same as after an explicit
            // doUnbindService().
            b.putInt(DATA_CODE,0);
            b.putString(DATA_STRING,"Unregister Client");
            sendAsyncResponse(API_UNREGISTER_CLIENT,b);

            // The fields are cleared before reconnecting, so requests made until the next
            // onServiceConnected get NO_WALLET instead of being sent to a dead binder.
            msgService = null;
            mService = null;
            mBound = false;
            // Rebinds using the last activated package and service names. This is the only
            // automatic reconnection path.
            Connect();

        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            msgService = new Messenger(service);
            mService = service;
            mBound = true;

            Bundle b;
            try {
                b = new Bundle();
                b.putString(DATA_STRING,"Register Client");
                // The wallet is told this package name so its replies can carry it back as
                // "HceReplyTo", which IncomingHandler filters on.
                b.putString("replyToPackage", context.getPackageName());
                Message msg = Message.obtain(null, MSG_REGISTER_CLIENT);
                // replyTo gives the wallet the Messenger for its replies; without it the service
                // has no channel back to this client.
                msg.replyTo = mMessenger;
                msg.setData(b);
                msgService.send(msg);
            } catch (RemoteException e) {
                // In this case the service has crashed before we could even do anything with it
                Log.e("LibHce", "LibHce: " + e.getMessage());
            }

            Log.i("HceClient", "LibHce Service Connected!");
        }
    };
    private Context context;
    private HceClientListener listener = null;

    /**
     * This constructor is used to create an instance of the SDK HCEClient.
     * To interface the Wallet App through the Messaging IPC Service according to iMessenger convention
     * @param context Android application Context
     */
    public HceClient(Context context) {
        this.context = context;
        Log.i("HceClient", "LibHce Construction from : " + context.getPackageName());
    }

    /**
     * Only one listener is kept; each call replaces it, and null stops all delivery.
     */
    public void OnHceClientListener (HceClientListener listener) {
        this.listener = listener;
    }

    /**
     * This method is used to get the version of the SDK
     *
     * @return LIB_VERSION The name of the version of the SDK
     */
    public static String getInfo() {
        String libVersion = LIB_VERSION;
        Log.i("HceClient", "LibHce LibVersion: " + libVersion);
        return libVersion;
    }

    /**
     * This method is used to initialize the HCE Service.
     */
    public int init( ) {

        // From Android 11 on, getInstalledPackages returns only packages visible to this app, so
        // an installed wallet can still be missed here.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        // Packages are scanned in the order the package manager returns them. When several
        // configured wallets are installed, the first package/service pair found wins.
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            for (int j=0; j<WALLET_PACKAGENAME_LIST.size(); j++) {
                if (packageInfo.packageName.equalsIgnoreCase(WALLET_PACKAGENAME_LIST.get(j))) {
                    if (packageInfo.services != null && packageInfo.services.length > 0) {
                        for (int is = 0; is < packageInfo.services.length; is++)
                            for (int i1 = 0; i1 < WALLET_SERVICENAME.size(); i1++) {
                                if (packageInfo.services[is].name.compareToIgnoreCase(WALLET_SERVICENAME.get(i1)) == 0) {
                                    Log.i("Wallet SERVICE", "Package " + packageInfo.services[is].name + " installed!");
                                    WALLET_PACKAGENAME_ACTIVATED = new String(WALLET_PACKAGENAME_LIST.get(j));
                                    WALLET_SERVICENAME_ACTIVATED = new String(WALLET_SERVICENAME.get(i1));
                                    Log.i("Wallet SERVICE", "Service Package name: " + WALLET_PACKAGENAME_ACTIVATED);
                                    Log.i("HceClient", "Service found: " + WALLET_SERVICENAME);
                                    return 0;
                                }
                            }
                    }
                }
            }
        }
        Log.i("HceClient", "Warning: no service found");
    return -1;
    }

    /**
     * This method is used to connect to the HCE Service.
     */
    public void Connect() {
        // The activated names are static, so one successful init() or isServiceRunning() serves
        // every HceClient in the process. Until one of them succeeds, the empty name makes this a
        // no-op.
        if (WALLET_PACKAGENAME_ACTIVATED.isEmpty()) {
            Log.e("HCEClient","Connection not inizialized. Need to call init first");
            return;
        }
        Intent intentService = new Intent();
        intentService.putExtra("replayToHcePackage", context.getPackageName());
        intentService.setClassName(WALLET_PACKAGENAME_ACTIVATED, WALLET_SERVICENAME_ACTIVATED);
        // BIND_AUTO_CREATE starts the wallet service if it is not running. The Messenger is only
        // available once onServiceConnected runs.
        context.bindService(intentService, mServiceConn, Context.BIND_AUTO_CREATE);
        startIntent();

        Log.i("HceClient", "connected to service "+WALLET_SERVICENAME_ACTIVATED);

    }

    /**
     * Disconnect to the HCE service.
     */
    void doUnbindService() {
        // This does nothing unless onServiceConnected has run since the last unbind.
        if (mBound) {
            if (mService != null) {
                try {
                    Bundle b = new Bundle();
                    b.putString(DATA_STRING,"Unregister Client");
                    Message msg = Message.obtain(null, MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    msg.setData(b);
                    msgService.send(msg);
                } catch (RemoteException e) {
                }
            }
            // Detach our existing connection.
            context.unbindService(mServiceConn);
            Bundle b = new Bundle();
            b.putInt(DATA_CODE,0);
            b.putString(DATA_STRING,"Unregister Client");
            sendAsyncResponse(API_UNREGISTER_CLIENT,b);
            mBound = false;
        }
    }

    /**
     * Retrieve the information or status of the current Wallet Service.
     *
     * The response arrives asynchronously in the form of an SdkResponse object.
     * @return always null
     */
    public SdkResponse info() {
        // Without a connection NO_WALLET is reported; the reply arrives as API_INFO, and the
        // return value is always null.
        Log.i("HceClient","LibHce Request info");
        if (msgService == null) {
            sendServiceNotConnectedError(API_INFO);
            return null;
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString(DATA_STRING, context.getPackageName());
        msg.what = MSG_INFO;
        b.putString("replyToPackage", context.getPackageName());
        msg.replyTo = mMessenger;
        msg.setData(b);
        try {
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Force synchronization with the HCE back-end infrastructure
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     *
     * @param   operationID     Unique string given by the SDK
     * @param   applicationID   ID of the HCE Provider assigned to the application. The value has to be unique in a set of N applications from a certain provider.
     * @param   registrationID  Unique application registration ID.
     */
    public void sync(String operationID, String applicationID, String registrationID) {
        Log.i("HceClient", "LibHce Request sync");
        // sync, activateEndpoint, deactivateEndpoint and createMcard report NO_WALLET and start a
        // bind. The remaining requests report NO_WALLET and return.
        if (msgService == null) {
            sendServiceNotConnectedError(API_SYNC);
            Connect();
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString(DATA_STRING, context.getPackageName());
        // operationID must not be null. An empty ID is sent as "S".
        if (operationID.length() > 0)
            b.putString("operationId", operationID);
        else
            b.putString("operationId", "S");
        b.putString("applicationId", applicationID);
        b.putString("registrationId", registrationID);
        b.putString("replyToPackage", context.getPackageName());
        msg.what = MSG_SYNC;
        msg.replyTo = mMessenger;
        msg.setData(b);

        try {
            // bindService only completes later through onServiceConnected, so after the Connect()
            // call above msgService is still null on this call. The request is then not sent, and
            // the caller has only the NO_WALLET response and must call again once connected.
            if (msgService == null)
                return;
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Force check of the validity status and statistics of HCE mCard service
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param   applicationID   ID of the HCE Provider assigned to the application. The value has to be unique in a set of N applications from a certain provider.
     */
    public void checkStatus(String applicationID) {
        Log.i("HceClient", "LibHce Request checkStatus");
        if (msgService == null) {
            sendServiceNotConnectedError(API_CHECK_STATUS);
            return;
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("applicationId", applicationID);
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("replyToPackage", context.getPackageName());

        msg.what = MSG_CHECKSTATUS;
        msg.replyTo = mMessenger;
        msg.setData(b);
        try {
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is an HCE activation endpoint.
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param   applicationID   ID of the HCE Provider assigned to the application. The value has to be unique in a set of N applications from a certain provider.
     * @param   registrationID  Unique application registration ID.
     */
    public void activateEndpoint(String applicationID, String registrationID) {
        Log.i("HceClient", "LibHce Request activateEndpoint");
        if (msgService == null) {
            sendServiceNotConnectedError(API_ACTIVATEENDPOINT);
            Connect();
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("applicationId", applicationID);
        b.putString("registrationId", registrationID);
        b.putString("replyToPackage", this.context.getPackageName());
        msg.what = MSG_ACTIVATEENDPOINT;
        msg.replyTo = mMessenger;
        msg.setData(b);

        try {
            if (msgService == null)
                return;
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is an HCE deactivation endpoint.
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param   applicationID   ID of the HCE Provider assigned to the application. The value has to be unique in a set of N applications from a certain provider.
     * @param   registrationID  Unique application registration ID.
     */
    public void deactivateEndpoint(String applicationID, String registrationID) {
        Log.i("HceClient", "LibHce Request deactivateEndpoint");
        if (msgService == null) {
            sendServiceNotConnectedError(API_DEACTIVATE_ENDPOINT);
            Connect();
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("applicationId", applicationID);
        b.putString("registrationId", registrationID);
        b.putString("replyToPackage", this.context.getPackageName());
        msg.what = MSG_DEACTIVATE_ENDPOINT;
        msg.replyTo = mMessenger;
        msg.setData(b);

        try {
            if (msgService == null)
                return;
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used for the endpoint creation of a mC
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param   applicationID   ID of the HCE Provider assigned to the application. The value has to be unique in a set of N applications from a certain provider.
     * @param   registrationID  Unique application registration ID.
     */
    public void createMcard(String applicationID, String registrationID) {
        Log.i("HceClient", "LibHce Request createMcard");
        if (msgService == null) {
            sendServiceNotConnectedError(API_CREATE_MCARD);
            Connect();
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("applicationId", applicationID);
        b.putString("registrationId", registrationID);
        b.putString("replyToPackage", this.context.getPackageName());
        msg.what = MSG_CREATEMCARD;
        msg.replyTo = mMessenger;
        msg.setData(b);

        try {
            if (msgService == null)
                return;
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get a Status information about a particular mCard.
     * Status : Contains the mCard status and information about the mCard.
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param applicationID Get parameter that donates the application ID to which the mCard is provisioned.
     */
    public void getmCardStatus(String applicationID) {
        Log.i("HceClient","LibHce Request getmCardStatus");
        if (msgService == null) {
            sendServiceNotConnectedError(API_GETMCARDSTATUS);
            return;
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("applicationId", applicationID);
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("replyToPackage", context.getPackageName());

        msg.what = MSG_GETMCARDSTATUS;
        msg.replyTo = mMessenger;
        msg.setData(b);
        try {
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * This method is used to initiate the deactivation of a mC.
     * Triggers the endpoint to deactivate if an mCard exists.
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param applicationId Get parameter that donates the application ID to which the mCard is provisioned.
     * @param registrationId Get parameter that denotes the Registration ID of the application.
     */
    public void deactivateMcard(String applicationId, String registrationId) {
        Log.i("HceClient","LibHce Request deactivate mCard");
        if (msgService == null) {
            sendServiceNotConnectedError(API_DEACTIVATE_MCARD);
            return;
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("applicationId", applicationId);
        b.putString("registrationId", registrationId);
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("replyToPackage", context.getPackageName());
        msg.what = MSG_DEACTIVATE_MCARD;
        msg.replyTo = mMessenger;
        msg.setData(b);
        try {
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if Internet connection has been enabled on this mobile device.
     */
    private static boolean isInternetConnection(Context context){
        // Any failure, including having no active network (null NetworkInfo), counts as not
        // connected.
        boolean isConnected;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            isConnected = info.isConnectedOrConnecting();
        } catch(Exception exception){
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * This method is used to check if a device is eligible for HCE.
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param applicationId Get parameter that donates the application ID to which the mCard is provisioned.
     * @param registrationId Not used
     * @param sdkApiId name of the server profile to call
     */
    public void checkEligibility(final String applicationId, String registrationId, String sdkApiId) {
        // registrationId is not read; the eligibility result comes from the device checks, the
        // HTTP service and then the wallet.
        Log.i("HceClient", "LibHce Request checkEligibility");

        // Both device checks run before any network or IPC work. Failing either answers at once
        // without needing a wallet connection.
        boolean isLollipop = Utils.CheckDeviceMinSdk();
        boolean NFC_available = Utils.CheckDeviceNFC(context);
        final JsonObject contents = new JsonObject();
        contents.addProperty("nfc", NFC_available ? "true" : "false");
        contents.addProperty("minSdk",  (isLollipop) ? "true" : "false");

        if (!isLollipop || !NFC_available) {
            Bundle b = new Bundle();
            // A missing NFC takes precedence. A device lacking both gets NOT_ELIGIBLE_HCE_NFC with
            // payload {"nfc":"false","minSdk":"false"}.
            if (!NFC_available) {
                b.putInt(DATA_CODE, ErrorCode.NOT_ELIGIBLE_HCE_NFC.code);
                b.putString(DATA_STRING, ErrorCode.NOT_ELIGIBLE_HCE_NFC.name());
            } else {
                b.putInt(DATA_CODE, ErrorCode.NOT_ELIGIBLE_HCE_LOWER_ANDROID.code);
                b.putString(DATA_STRING, ErrorCode.NOT_ELIGIBLE_HCE_LOWER_ANDROID.name());
            }
            b.putString(DATA_PAYLOAD, new Gson().toJson(contents));
            sendAsyncResponse(API_CHECKELIGIBILITY, b);
            return;
        }

        // Dates in the eligibility response are parsed with this pattern, which has no time-zone
        // part.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        // This named profile supplies the server URL, certificate, API key and the user/password
        // pair used for the eligibility HTTP call.
        SdkC p = SdkC.getInstance(sdkApiId);

        // With no active network, the result is NETWORK_EXCEPTION without contacting the wallet.
        boolean isConnected = isInternetConnection(context);
        if(isConnected) {

            // Retrofit rejects a base URL whose path does not end in "/".
            Retrofit.Builder builder =
                    new Retrofit.Builder()
                            .baseUrl(p.hceServerURL)
                            .addConverterFactory(GsonConverterFactory.create(gson));


                Log.i("HceClient", "OkHttpClient create client");
            if (context == null) {
                Log.i("HceClient", "OkHttpClient create client");
            }

        try {
            // If building the client throws, no client is set and Retrofit falls back to a default
            // OkHttpClient without these certificate and credential settings.
            builder.client(SslClientBuilder.createClient(context, p.hceServerURL, p.hceServerCertificate, p.hceServerAPIKEY, p.hceServerBAUSER, p.hceServerBAPWD));
        }  catch (Exception e) {
            Log.e("HceClient", "SslClientBuilder.createClien raised exception :"+e.getMessage());
        }
            Retrofit retrofit = builder.build();

            CheckElegibilityService service = retrofit.create(CheckElegibilityService.class);
            Call<CheckEligibilityResponse> call = service.serviceStatus(Utils.NormalizeRelease(Build.VERSION.RELEASE),Build.MODEL);
            // The call runs asynchronously; on Android, Retrofit delivers these callbacks on the
            // main thread.
            call.enqueue(new CallbackRetrofitRetry<CheckEligibilityResponse>(call) {

                @Override
                public void onResponse (Call<CheckEligibilityResponse> call, Response<CheckEligibilityResponse> response){
                    Bundle b = new Bundle();
                    JsonObject contents = new JsonObject();
                    Log.i("HceClient", "Got response");
                    Log.i("HceClient", "Http code: " + response.code());

                    if (response.code() != 200) {
                        Log.w("HceClient", "Blacklist API bad request response");
                        contents.addProperty("message", response.message());
                    } else if (response.body().getHceCompatibility() == false) {
                        Log.i("HceClient", "Blacklisted phone model");
                        b.putInt(DATA_CODE, ErrorCode.NOT_ELIGIBLE_HCE_BLACKLISTED_MODEL.code);
                        b.putString(DATA_STRING, ErrorCode.NOT_ELIGIBLE_HCE_BLACKLISTED_MODEL.name());
                        contents.addProperty("hceCompatibility", String.valueOf(response.body().getHceCompatibility()));
                        b.putString(DATA_PAYLOAD, new Gson().toJson(contents));
                        sendAsyncResponse(API_CHECKELIGIBILITY, b);
                        return;
                    }

                    // The Wallet service is asked even when the blacklist API answered with an error
                    if (msgService == null) {
                        Log.e("HceClient","msgService null. Check eligibility fails");
                        sendServiceNotConnectedError(API_CHECKELIGIBILITY);
                        return;
                    }
                    Message msg = Message.obtain();
                    Bundle b1 = new Bundle();
                    b1.putString("applicationId", applicationId);
                    b1.putString("replyToPackage", context.getPackageName());
                    msg.what = MSG_CHECKELIGIBILITY;
                    msg.replyTo = mMessenger;
                    msg.setData(b1);
                    try {
                        Log.i("HceClient", "Sending message to Wallet service throug messaging system");
                        msgService.send(msg);
                    } catch (RemoteException e) {
                        Log.e("HceClient", "checkEligibility - Could not send msg to SDKHCE");
                    }
                    Log.i("HceClient", "CheckEligibility Done. Waiting for response from Wallet");
                }
                @Override
                public void onFailure (Call < CheckEligibilityResponse > call, Throwable t){
                    // Reached for transport errors and for failures while building the request or
                    // converting the response. All of them are reported as NETWORK_EXCEPTION.
                    Log.e("HCEEngine", "blacklist call failed: " + t.getLocalizedMessage());
                    Bundle b = new Bundle();
                    JsonObject contents = new JsonObject();
                    b.putInt(DATA_CODE, ErrorCode.NETWORK_EXCEPTION.code);
                    b.putString(DATA_STRING, ErrorCode.NETWORK_EXCEPTION.name());
                    contents.addProperty("message", t.getLocalizedMessage() + " - Check connection!");
                    b.putString(DATA_PAYLOAD, new Gson().toJson(contents));
                    sendAsyncResponse(API_CHECKELIGIBILITY, b);
                }
            });
        }
        else {
            Log.e("Libhce","Connection problems ");
            Bundle b = new Bundle();
            JsonObject errorContents = new JsonObject();
            b.putInt(DATA_CODE, ErrorCode.NETWORK_EXCEPTION.code);
            b.putString(DATA_STRING, ErrorCode.NETWORK_EXCEPTION.name());
            errorContents.addProperty("message", " Connection problems - Check connection!");
            b.putString(DATA_PAYLOAD, new Gson().toJson(errorContents));
            sendAsyncResponse(API_CHECKELIGIBILITY, b);
            return;
        }
    }

    /**
     * The result is NO_WALLET with a fixed description and no payload.
     */
    private void sendServiceNotConnectedError(String api) {
        Bundle b = new Bundle();
        b.putInt(DATA_CODE, ErrorCode.NO_WALLET.code);
        b.putString(DATA_STRING, "Wallet Service not found");
        sendAsyncResponse(api,b);
    }

    /**
     * This method is used to set the Validation mode
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param applicationId Get parameter that donates the application ID to which the mCard is provisioned.
     * @param validation Get parameter that donates validation status
     */
    public void enableValidationMode (String applicationId, boolean validation) {
        Log.i("HceClient", "LibHce Request enableValidationMode");
        if (msgService == null) {
            sendServiceNotConnectedError(API_SETVALIDATIONMODE);
            return;
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("applicationId", applicationId);
        b.putString(DATA_STRING, context.getPackageName());
        b.putBoolean("validation", validation);
        b.putString("replyToPackage", context.getPackageName());

        msg.what = MSG_SETVALIDATIONMODE;
        msg.replyTo = mMessenger;
        msg.setData(b);
        try {
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the card contents of the mCard provisioned for the application.
     * This is a ASYNCHRONOUS call.
     * Response is sent in the form of an SdkResponse object.
     *
     * @param applicationId Get parameter that donates the application ID to which the mCard is provisioned.
     */
    public void getCardContents(String applicationId) {
        Log.i("HceClient", "LibHce Request getCardContents");

        if (msgService == null) {
            sendServiceNotConnectedError(String.valueOf(API_GET_CARD_CONTENTS));
            return;
        }
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("applicationId", applicationId);
        b.putString(DATA_STRING, context.getPackageName());
        b.putString("replyToPackage", context.getPackageName());

        // The request goes out as MSG_GETBUFFERS, so its reply reaches the listener as
        // API_GETBUFFER ("getBuffer"). Only the not-connected error uses API_GET_CARD_CONTENTS, so
        // a listener has to handle both action names.
        msg.what = MSG_GETBUFFERS;
        msg.replyTo = mMessenger;
        msg.setData(b);
        try {
            msgService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * This method finds the active wallet service
     * @return The package name in case of successful search, "" otherwise.
     */
    public String isServiceRunning() {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        for (int i=0; i< list.size(); i++) {
            PackageInfo pi = list.get(i);
            for (int k=0; k<WALLET_PACKAGENAME_LIST.size(); k++) {
                if (pi.packageName.equalsIgnoreCase(WALLET_PACKAGENAME_LIST.get(k))) {
                    if (pi.services != null && pi.services.length > 0) {
                        for (int is = 0; is<pi.services.length; is++)
                            for (int i1=0; i1<WALLET_SERVICENAME.size(); i1++) {
                                if (pi.services[is].name.compareToIgnoreCase(WALLET_SERVICENAME.get(i1)) == 0) {
                                    Log.i("Wallet SERVICE", "Package " + pi.services[is].name + " installed!");
                                    WALLET_PACKAGENAME_ACTIVATED = new String(WALLET_PACKAGENAME_LIST.get(k));
                                    WALLET_SERVICENAME_ACTIVATED = new String(WALLET_SERVICENAME.get(i1));
                                    Log.i("Wallet SERVICE", "Service running: " + WALLET_PACKAGENAME_ACTIVATED);
                                    return WALLET_PACKAGENAME_LIST.get(k);
                                }
                            }
                    }
                }
            }
        }
        Log.i("HceClient", "Service found: " + WALLET_SERVICENAME);
        return "";
    }

    /**
     * This Handler manages the arrival of messages originated by the Wallet Service and stored in
     * a message queue so that they can be processed sequentially.
     */
    class IncomingHandler extends Handler { // Handler of incoming messages from clients.
        /**
         * Bound to the main looper, so every listener callback runs on the main thread in arrival
         * order.
         */
        public IncomingHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            String target;
            Bundle b = msg.getData();
            target = b.getString("HceReplyTo");
            // A reply without "HceReplyTo" is dropped. Only an informational API_INFO event
            // reaches the listener.
            if (target == null) {
                Log.w("HceClient", "No sender information found");
                sendInfo("No sender information found");
                return;
            } else if (target.equalsIgnoreCase(context.getPackageName()) || target.equalsIgnoreCase("allPackage")){
                sendInfo("LibHce: handleMessage REPLY-PKG : " + target + " => "+ context.getPackageName());
                Log.i("HceClient", "LibHce: handleMessage REPLY-PKG : " + target + " => "+ context.getPackageName());
            } else {
                Log.i("HceClient", "LibHce: handleMessage REPLY-PKG : " + target + " => " + context.getPackageName()+" NOT FOR ME!");
                sendInfo("Message sent by Wallet service");
                return;
            }

            // Missing keys read as 0 or null, so a reply without DATA_CODE is treated as code 0.
            int code = b.getInt(DATA_CODE);
            String errorMessage = b.getString(DATA_STRING);
            String contents = b.getString(DATA_PAYLOAD);
            Gson gson = new Gson();

            Log.i("HceJobService", "LibHce: handleMessage (HceStringIn) : " + errorMessage);
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    Log.i("HceClient", "LibHce Received from service (MSG_REGISTER_CLIENT): " + msg.arg1);
                    sendAsyncResponse(API_REGISTER_CLIENT,b);
                    break;

                case MSG_SET_VALUE:
                    Log.i("HceClient", "LibHce Received from service (MSG_SET_VALUE): " + msg.arg1);
                    break;

                case MSG_CHECKSTATUS:
                    Log.i("HceClient", "LibHce Received from service (MSG_CHECKSTATUS): " + contents);
                    Log.d("Timecheck", "checkStatus finish: " + System.currentTimeMillis());
                    // Status payloads arrive as Base64 (DEFAULT flags) of UTF-8 JSON text.
                    byte[] buffer = Base64.decode(contents, Base64.DEFAULT);
                    String text = "";
                    try {
                        text = new String(buffer, "UTF-8");
                        SdkStatus sdkStatus = gson.fromJson(text, SdkStatus.class);
                        // If parsing yields null, the decoded text is forwarded unchanged, without
                        // the library version.
                        if (sdkStatus != null) {
                            sdkStatus.setLibHceVersion(LIB_VERSION);
                            text = gson.toJson(sdkStatus);
                        } else {
                            Log.e("HceClient", "Could not parse response");
                            Log.e("HceClient", "raw response: " + text );
                        }

                    } catch (UnsupportedEncodingException e) {
                        Log.e(API_CHECK_STATUS, e.getMessage());
                    }
                    b.putString(DATA_PAYLOAD, text);
                    sendAsyncResponse(API_CHECK_STATUS,b);
                    break;

                case MSG_ACTIVATEENDPOINT:
                    Log.i("HceClient", "LibHce Received from wallet (MSG_ACTIVATEENDPOINT): " + msg.arg1);
                    sendAsyncResponse(API_ACTIVATEENDPOINT,b);
                    break;

                case MSG_DEACTIVATE_ENDPOINT:
                    Log.i("HceClient", "LibHce Received from wallet (MSG_DEACTIVATE_ENDPOINT): " + msg.arg1);
                    sendAsyncResponse(API_DEACTIVATE_ENDPOINT,b);
                    break;

                case MSG_SYNC:
                    Log.i("HceClient", "LibHce Received from service (MSG_SYNC): " + errorMessage);
                    sendAsyncResponse(API_SYNC,b);
                    break;

                case MSG_CONFIG:
                    Log.i("HceClient", "LibHce Received from service (MSG_CONFIG): " + errorMessage);
                    sendAsyncResponse(API_CONFIG,b);
                    break;

                case MSG_INFO:
                    Log.i("HceClient", "LibHce Received from service (MSG_INFO): " + errorMessage);
                    sendAsyncResponse(API_INFO, b);
                    break;

                // Expiration messages are reported under EV_EXPIRING.
                case MSG_EXPIRATION:
                    Log.i("HceClient", "LibHCE received from wallet Expiration Event: " + msg.arg1);
                    sendAsyncResponse(EV_EXPIRING,b);
                    break;

                case MSG_VALIDATION:
                    Log.i("HceClient", "LibHce Received from wallet (MSG_VALIDATION): " + msg.arg1);
                    sendAsyncResponse(EV_VALIDATION,b);
                    break;

                case MSG_EXCEPTION:
                    Log.i("HceClient", "LibHCE received from wallet Expiration Event: " + msg.arg1);
                    sendAsyncResponse(ES_EXCEPTION,b);
                    break;

                case MSG_WALLET_UPDATE_NEEDED:
                    Log.i("HceClient", "LibHCE received from wallet Expiration Event: " + msg.arg1);
                    sendAsyncResponse(EV_WALLET_UPDATE_NEEDED,b);
                    break;

                case MSG_CHECKELIGIBILITY:
                    Log.i("HceClient", "LibHce Received from service (MSG_CHECKELIGIBILITY): " + errorMessage);
                    // Non-OK replies are forwarded with the payload exactly as received, without
                    // Base64 decoding.
                    if (ErrorCode.valueOfCode(code) != ErrorCode.STATUS_OK) {
                        b.putInt(DATA_CODE, code);
                        b.putString(DATA_STRING, errorMessage);
                        sendAsyncResponse(API_CHECKELIGIBILITY, b);
                        return;
                    }

                    Log.w("HceClient","Blacklist model not available in this version");

                    buffer = Base64.decode(contents, Base64.DEFAULT);
                    text = "";
                    try {
                        text = new String(buffer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(API_CHECKELIGIBILITY, e.getMessage());
                    }

                    b.putString(DATA_PAYLOAD, text);
                    sendAsyncResponse(API_CHECKELIGIBILITY,b);
                    break;

                case MSG_CREATEMCARD:
                    Log.i("HceClient", "LibHce Received from service (MSG_CREATEMCARD): " + errorMessage);
                    sendAsyncResponse(API_CREATE_MCARD,b);
                    break;

                case MSG_GETMCARDSTATUS:
                    Log.i("HceClient", "LibHce Received from service (MSG_GETMCARDSTATUS): " + errorMessage);
                    // As for eligibility: only an OK reply has its payload decoded from Base64
                    // into UTF-8 text.
                    if (ErrorCode.valueOfCode(code) != ErrorCode.STATUS_OK) {
                        b.putInt(DATA_CODE, code);
                        b.putString(DATA_STRING, errorMessage);
                        sendAsyncResponse(API_GETMCARDSTATUS, b);
                        return;
                    }
                    buffer = Base64.decode(contents, Base64.DEFAULT);
                    text = "";
                    try {
                        text = new String(buffer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(API_GETMCARDSTATUS, e.getMessage());
                    }
                    b.putString(DATA_PAYLOAD, text);
                    sendAsyncResponse(API_GETMCARDSTATUS,b);
                    break;

                case MSG_DEACTIVATE_MCARD:
                    Log.i("HceClient", "LibHce Received from service (MSG_DEACTIVATE_MCARD): " + errorMessage);
                    if (ErrorCode.valueOfCode(code) != ErrorCode.STATUS_OK) {
                        b.putInt(DATA_CODE, code);
                        b.putString(DATA_STRING, errorMessage);
                        sendAsyncResponse(API_DEACTIVATE_MCARD, b);
                        return;
                    }
                    sendAsyncResponse(API_DEACTIVATE_MCARD,b);
                    break;

                case MSG_SETVALIDATIONMODE:
                    Log.i("HceClient", "LibHce Received from service (MSG_SETVALIDATIONMODE): " + errorMessage);
                    sendAsyncResponse(API_SETVALIDATIONMODE,b);
                    break;

                case MSG_GETBUFFERS:
                    Log.i("HceClient", "LibHce Received from service (MSG_GETBUFFERS): " + errorMessage);

                    // This compares the raw code, whereas the other cases compare through
                    // ErrorCode.valueOfCode; both treat anything but STATUS_OK as an error.
                    if (code != ErrorCode.STATUS_OK.code){
                        b.putInt(DATA_CODE,code);
                        b.putString(DATA_STRING,errorMessage);
                        sendAsyncResponse(API_GETBUFFER,b);
                        return;
                    }

                    gson = new Gson();
                    buffer = Base64.decode(contents, Base64.DEFAULT);
                    text = "";
                    try {
                        text = new String(buffer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("MSG_GETBUFFERS", e.getMessage());
                    }
                    MediaInformations getbuffer = gson.fromJson(text, MediaInformations.class);
                    // If the decoded text does not parse, for example an empty payload for which
                    // fromJson returns null, no response at all is delivered for this request.
                    if (getbuffer != null) {

                        String answerSelectApplication=getbuffer.getCardBinaryRecord().getAnswerSelectApplication();
                        String answerSelectFileRT=getbuffer.getCardBinaryRecord().getAnswerSelectFileRT();

                        getbuffer.getCardBinaryRecord().setAnswerSelectApplication(answerSelectApplication);
                        getbuffer.getCardBinaryRecord().setAnswerSelectFileRT(answerSelectFileRT);

                        text = new GsonBuilder().disableHtmlEscaping().create().toJson(getbuffer);

                        // The re-serialized card contents go into the description (DATA_STRING),
                        // while DATA_PAYLOAD keeps the raw Base64 text received from the wallet.
                        // Listeners must read getDescription() for this action.
                        b.putString(DATA_STRING, text);
                        sendAsyncResponse(API_GETBUFFER,b);
                    }
                    break;

                default:
                    // Handler's default handling does nothing, so unknown message codes are
                    // dropped silently.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * This method delivers a response of the Wallet to the registered listener
     *
     * @param action Wallet action
     * @param msg Message with the information
     *
     */
    private void sendAsyncResponse(String action, Bundle msg) {

        // Responses that arrive before a listener is set are lost, not queued.
        if(this.listener == null){
            return;
        }

        SdkResponse response = new SdkResponse();
        // Missing Bundle keys give code 0 and a null description or payload.
        response.setCode(msg.getInt(DATA_CODE));
        response.setDescription(msg.getString(DATA_STRING));
        response.setPayload(msg.getString(DATA_PAYLOAD));
        Intent intent = new Intent(ASYNC_RESPONSE_EVENT);
        intent.putExtra(action, (Parcelable) response);
        intent.putExtra(API_METHOD, action);

        Log.i("HceClient", "Response method: " + action);
        Log.i("HceClient", "Response code: " + response.getCode());
        Log.i("HceClient", "Response description: " + response.getDescription());

        this.listener.onResponse(action, response);
    }

    /**
     * This method sends the information about the wallet
     *
     * @param message Message of the information from the app
     *
     */
    private void sendInfo(String message) {
        // Diagnostics use code 0 and the API_INFO action, with the same text as description and
        // payload. By action and code alone they look like a real info() reply.
        if(this.listener == null){
            return;
        }

        SdkResponse response = new SdkResponse();
        response.setCode(0);
        response.setDescription(message);
        response.setPayload(message);

        Intent intent = new Intent(ASYNC_RESPONSE_EVENT);
        intent.putExtra(API_INFO, (Parcelable) response);
        intent.putExtra(API_METHOD, API_INFO);

        Log.i("HceClient", "Error message: " + message);

        this.listener.onResponse(API_INFO, response);
    }

    @Override
    public void startIntent(){
        Log.i("HceClient", "Start Intent...");

        // Only receivers declaring this action are woken. The broadcast runs after each bind
        // attempt in Connect().
        Intent i = new Intent("com.worldline.wallet.start.hce");
        // From Android 11 on, this list holds only receivers in packages visible to this app, so
        // an empty list can also mean the wallet is not visible.
        List pkgList = context.getPackageManager().queryBroadcastReceivers(i, 0);

        Iterator it = pkgList.iterator();
        Log.i("HceClient", "List Packages Size: "+pkgList.size());
        while (it.hasNext()) {
            ResolveInfo ri = (ResolveInfo) it.next();
            // Each matching receiver gets its own broadcast with an explicit component. From
            // Android 8.0 on, receivers declared in a manifest are not delivered implicit
            // broadcasts.
            i.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            context.sendBroadcast(i);
            Log.i("HceClient", "SendBroadcast to ComponentName : " + ri.activityInfo.packageName);
        }
    }
}
