package location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Callback interface for when settings have been checked.
 */
public interface SettingsCallback extends IInterface {
    /**
     * Invoked through SettingsCallbackStub when a transaction with code 1 arrives.
     */
    void onSettingsResult(LocationSettingsResult result) throws RemoteException;
}
