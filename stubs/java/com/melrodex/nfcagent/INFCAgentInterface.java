// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melrodex.nfcagent.model.NfcServiceInstance;

import java.util.List;

/** The agent's bound-service interface. */
public interface INFCAgentInterface extends IInterface {
    void addServiceInstancesListener(INFCAgentCallback callback, int serviceId) throws RemoteException;
    void authenticateAgent(INFCAgentCallback callback, long id, int serviceId, String appPackage) throws RemoteException;
    void getIdentityCard(INFCAgentCallback callback, long id) throws RemoteException;
    void checkEligibility(INFCAgentCallback callback, long id, int serviceNfcId, String appPackage) throws RemoteException;
    String getVersion() throws RemoteException;
    String getServicesInfos(String filter) throws RemoteException;
    void installTag(INFCAgentCallback callback, long id, int serviceId, String appPackage) throws RemoteException;
    int hasIccCard() throws RemoteException;
    void install(INFCAgentCallback callback, long id, int serviceId, FormEntity form) throws RemoteException;
    void delete(INFCAgentCallback callback, long id, int serviceNfcId, NfcServiceInstance instance) throws RemoteException;
    void deleteWithPackage(INFCAgentCallback callback, long id, int serviceNfcId, NfcServiceInstance instance) throws RemoteException;
    void deleteTag(INFCAgentCallback callback, long id, int serviceId) throws RemoteException;
    SendApduResponse getTag(int serviceId) throws RemoteException;
    int setDefaultInstanceForService(int serviceId, NfcServiceInstance instance) throws RemoteException;
    NfcServiceInstance getDefaultInstanceForService(int serviceId) throws RemoteException;
    List<NfcServiceInstance> getInstancesForService(int serviceId) throws RemoteException;
    boolean isAuthenticated(int serviceId) throws RemoteException;
    void requestAgentNFCVersion(INFCAgentCallback callback, long id, int serviceId) throws RemoteException;
    void isBlacklisted(INFCAgentCallback callback, long id, int serviceId) throws RemoteException;
    void requestInstall(int serviceNfcId, String appPackage, Apdu misc, FormEntity form) throws RemoteException;
    void requestDelete(int serviceId, String appPackage) throws RemoteException;
    void requestUpgrade(int serviceId, String appPackage, FormEntity form) throws RemoteException;
    void sseRefreshToken(INFCAgentCallback callback, long id, NfcServiceInstance instance) throws RemoteException;
    void sseReloadSignedData(INFCAgentCallback callback, long id, NfcServiceInstance instance, String data, String cert, String signature) throws RemoteException;
    SendApduResponse sendApdu(int serviceId, String appPackage, Apdu misc, List<Apdu> apdus, boolean sign) throws RemoteException;
    void sendApduAsync(INFCAgentCallback callback, long id, int serviceNfcId, String appPackage, Apdu misc, List<Apdu> apdus, boolean sign) throws RemoteException;
    void sendApduToInstance(INFCAgentCallback callback, long id, NfcServiceInstance instance, List<Apdu> apdus, boolean sign) throws RemoteException;
    void sendForm(INFCAgentCallback callback, long id, int serviceId, String appPackage, FormEntity form) throws RemoteException;
    void declareActiveService(INFCAgentCallback callback, long id, int serviceId, String appPackage, ActiveServiceEntity entity) throws RemoteException;
    void syncTag(INFCAgentCallback callback, long id, int serviceId, String versum) throws RemoteException;
    void setNfcRoutingForService(INFCAgentCallback callback, long id, int serviceId, boolean status) throws RemoteException;
    int shouldCheckEligibility(int packageId) throws RemoteException;
    void upgradePackage(INFCAgentCallback callback, long id, int serviceId, NfcServiceInstance instance) throws RemoteException;
    void getServiceNfcInstanceStatus(INFCAgentCallback callback, long id, int serviceNfcId, String appPackage) throws RemoteException;
    long getHceInstanceExpirationTimestamp(NfcServiceInstance instance) throws RemoteException;

    /**
     * This Stub overrides no onTransact, so a transaction from another process reaches none of the
     * methods above. An AIDL-generated Stub decodes each transaction and dispatches it.
     */
    abstract class Stub extends Binder implements INFCAgentInterface {
        /** The agent's binder when it runs in this process; no remote agent exists here. */
        public static INFCAgentInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // No attachInterface call is made by this Stub, so queryLocalInterface gives null even
            // for an instance of it, and asInterface then returns null. An AIDL-generated Stub
            // attaches itself in its constructor.
            IInterface local = binder.queryLocalInterface(INFCAgentInterface.class.getName());
            // A binder from another process also gives null here. An AIDL-generated Stub would
            // wrap it in a proxy that forwards each call.
            return local instanceof INFCAgentInterface ? (INFCAgentInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
