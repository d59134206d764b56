// Stand-in for Play services' base binder proxy that t.java extends.
package com.google.android.gms.c.e;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected a_2(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** A request parcel with the interface token written. */
  protected final Parcel d_() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /** Transacts and returns the reply, or throws the remote's exception; the request is recycled. */
  protected final Parcel a(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
    }
    return reply;
  }

  /** Transacts a call with no result; both parcels are recycled. */
  protected final void b(int code, Parcel data) throws RemoteException {
    a(code, data).recycle();
  }
}
