package location;

import android.os.Parcel;
import android.os.RemoteException;

import location.SettingsResult;

public abstract class SettingsCallbackStub extends BinderStub implements SettingsCallback {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }
    @Override
    public final boolean dispatchTransaction(int code, Parcel source, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is handled. For any other code onTransact returns false, and the sender's
        // transact returns false.
        if (code == 1) {
            SettingsResult callbackData = (SettingsResult) SavViewModel.readParcelable(source, SettingsResult.CREATOR);
            SavViewModel.validateEnd(source);
            onSettingsResult(callbackData);
            return true;
        }
        return false;
    }
}
