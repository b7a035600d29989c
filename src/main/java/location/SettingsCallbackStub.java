/*
 * Receiving side of ISettingsCallbacks. It decodes incoming calls and passes them to
 * onSettingsResult, which SettingsCallbackAdapter implements.
 */
package location;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends BinderStub implements SettingsCallback {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }
    @Override
    public final boolean dispatchTransaction(int code, Parcel source, Parcel reply, int flags) throws RemoteException {
        // Code 1 carries one LocationSettingsResult, checked with validateEnd before the callback
        // runs. Any other code returns false.
        if (code == 1) {
            LocationSettingsResult callbackData = (LocationSettingsResult) SavViewModel.readParcelable(source, LocationSettingsResult.CREATOR);
            SavViewModel.validateEnd(source);
            onSettingsResult(callbackData);
            return true;
        }
        return false;
    }
}
