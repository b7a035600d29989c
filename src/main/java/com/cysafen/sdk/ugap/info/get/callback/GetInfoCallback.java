/*
 * Defines the binder callback that delivers the result of a get-info request: a received Info, an
 * error with its entry point and cause, or a timeout. A caller turns an IBinder into a callback
 * with Stub.asInterface, which returns the local object when the binder is in the same process and
 * a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a Parcel
 * and sends a transaction code. Stub.onTransact checks the token, reads the arguments in the same
 * order and calls the matching method on the implementation. Nullable Parcelables travel behind a
 * leading int flag that _Parcel writes and reads.
 */
package com.cysafen.sdk.ugap.info.get.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback;
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint;
import com.cysafen.sdk.ugap.common.entrypoint.Info;

public interface GetInfoCallback extends IInterface
{
  /**
   * Every Proxy call writes this string as the interface token and onTransact checks it, so both
   * sides must hold the same string.
   */
  String DESCRIPTOR = "com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback";
  /** Default implementation for GetInfoCallback. */
  class Default implements GetInfoCallback
  {
    @Override public void onInfoReceived(Info info) throws RemoteException
    {
    }
    @Override public void onError(EntryPoint failure, EntryPointCallback cause) throws RemoteException
    {
    }
    @Override public void onTimeOut() throws RemoteException
    {
    }
    @Override
    public IBinder asBinder() {
      // No binder stands behind this no-op implementation, so it cannot be passed to another
      // process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  abstract class Stub extends Binder implements GetInfoCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this object when
      // the caller is in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback interface,
     * generating a proxy if needed.
     */
    public static GetInfoCallback asInterface(IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null result means the binder lives in this process, so calls go straight to it
      // without any parceling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof GetInfoCallback))) {
        return ((GetInfoCallback)iin);
      }
      return new GetInfoCallback.Stub.Proxy(obj);
    }
    @Override public IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      String descriptor = DESCRIPTOR;
      // Only application call codes carry an interface token; system codes such as
      // INTERFACE_TRANSACTION arrive without one.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onInfoReceived:
        {
          Info _arg0;
          _arg0 = _Parcel.readTypedObject(data, Info.CREATOR);
          this.onInfoReceived(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onError:
        {
          EntryPoint _arg0;
          // Arguments are read in the order the Proxy writes them: failure first, then cause.
          _arg0 = _Parcel.readTypedObject(data, EntryPoint.CREATOR);
          EntryPointCallback _arg1;
          _arg1 = _Parcel.readTypedObject(data, EntryPointCallback.CREATOR);
          this.onError(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onTimeOut:
        {
          this.onTimeOut();
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements GetInfoCallback
    {
      private IBinder mRemote;
      Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      @Override public IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onInfoReceived(Info info) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, info, 0);
          mRemote.transact(Stub.TRANSACTION_onInfoReceived, _data, _reply, 0);
          // Rethrows here any exception that the remote side reported in its reply.
          _reply.readException();
        }
        finally {
          // Both parcels come from a shared pool through obtain, so they are returned even when
          // transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onError(EntryPoint failure, EntryPointCallback cause) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, failure, 0);
          _Parcel.writeTypedObject(_data, cause, 0);
          mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onTimeOut() throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onTimeOut, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, and Proxy and Stub must
     * agree on them; for example, onTimeOut is FIRST_CALL_TRANSACTION + 2.
     */
    static final int TRANSACTION_onInfoReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onTimeOut = (IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  class _Parcel
  {
    private static <T extends Parcelable> void writeTypedObject(Parcel out, T val, int parcelableFlags)
    {
      if (val != null) {
        // A 1 means the object's fields follow and a 0 means null, which tells readTypedObject
        // whether to call the creator.
        out.writeInt(1);
        val.writeToParcel(out, parcelableFlags);
      } else {
        out.writeInt(0);
      }
    }
    private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c)
    {
      if (in.readInt() != 0) {
        return c.createFromParcel(in);
      } else {
        return null;
      }
    }
  }
  public void onInfoReceived(Info info) throws RemoteException;
  public void onError(EntryPoint failure, EntryPointCallback cause) throws RemoteException;
  public void onTimeOut() throws RemoteException;
}
