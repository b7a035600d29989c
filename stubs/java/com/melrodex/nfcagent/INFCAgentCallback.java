// Stand-in for the Melrodex NFC agent (com.melrodex.nfcagent), a separate app on the device that
// owns the SIM/eSE secure element; only the members this project calls. Not the real agent.
package com.melrodex.nfcagent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The calls the agent makes back into the bound app. */
public interface INFCAgentCallback extends IInterface {
    void onInstall(long id, int result) throws RemoteException;
    void onDeclareActive(long id) throws RemoteException;
    void onAuthenticateAgent(long id, int result) throws RemoteException;
    void onEligibility(long id, Eligibility result) throws RemoteException;
    void onCardIdentity(long id, IdentityCard result) throws RemoteException;
    void onSendForm(long id, int result) throws RemoteException;
    void onApdu(long id, java.util.List<Apdu> apdus) throws RemoteException;
    void onError(long id, int errorCode) throws RemoteException;
    void onProgress(long id, int progress, String message, String seId, String seType, int estimatedTime) throws RemoteException;
    void onServiceIntancesChanged(int serviceId) throws RemoteException;

    abstract class Stub extends Binder implements INFCAgentCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
