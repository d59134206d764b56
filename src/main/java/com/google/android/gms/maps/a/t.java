package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

/**
 * An implementation of {@link c} that forwards its calls over an
 * {@link IBinder}.
 */
public final class t extends com.google.android.gms.c.e.a_2
    implements c {
  t(IBinder paramIBinder) {
    // The descriptor string must match the remote interface, or every transaction is rejected.
    super(paramIBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
  }

  @Override
  public final com.google.android.gms.b.b_2 a(com.google.android.gms.b.b_2 paramIObjectWrapper1,
      com.google.android.gms.b.b_2 paramIObjectWrapper2, Bundle paramBundle) throws RemoteException {
    // Arguments go into the request parcel in this order, and the remote side reads them in the
    // same order.
    Parcel localParcel1 = d_();
    com.google.android.gms.c.e.c.a(localParcel1, paramIObjectWrapper1);
    com.google.android.gms.c.e.c.a(localParcel1, paramIObjectWrapper2);
    com.google.android.gms.c.e.c.a(localParcel1, paramBundle);
    // Transaction code 4 returns a binder; it is wrapped back into an object wrapper and the reply
    // parcel is recycled before returning.
    Parcel localParcel2 = a(4, localParcel1);
    com.google.android.gms.b.b_2 localIObjectWrapper =
        com.google.android.gms.b.b_2.a_2.a(localParcel2.readStrongBinder());
    localParcel2.recycle();
    return localIObjectWrapper;
  }

  @Override
  public final void a() throws RemoteException {
    // The no-argument calls send only the interface token and differ just by transaction code.
    b(5, d_());
  }

  @Override
  public final void a(Bundle paramBundle) throws RemoteException {
    Parcel localParcel = d_();
    com.google.android.gms.c.e.c.a(localParcel, paramBundle);
    b(3, localParcel);
  }

  @Override
  public final void a(com.google.android.gms.b.b_2 paramIObjectWrapper,
      GoogleMapOptions paramGoogleMapOptions, Bundle paramBundle) throws RemoteException {
    Parcel localParcel = d_();
    com.google.android.gms.c.e.c.a(localParcel, paramIObjectWrapper);
    com.google.android.gms.c.e.c.a(localParcel, paramGoogleMapOptions);
    com.google.android.gms.c.e.c.a(localParcel, paramBundle);
    b(2, localParcel);
  }

  @Override
  public final void a(i paramMapReadyListener) throws RemoteException {
    Parcel localParcel = d_();
    com.google.android.gms.c.e.c.a(localParcel, paramMapReadyListener);
    b(12, localParcel);
  }

  @Override
  public final void b() throws RemoteException {
    b(6, d_());
  }

  @Override
  public final void b(Bundle paramBundle) throws RemoteException {
    Parcel localParcel1 = d_();
    com.google.android.gms.c.e.c.a(localParcel1, paramBundle);
    // The reply starts with an int flag; a non-zero value means a bundle follows and is read back
    // into the caller's bundle.
    Parcel localParcel2 = a(10, localParcel1);
    // When the flag is zero the caller's bundle is left unchanged.
    if (localParcel2.readInt() != 0) {
      paramBundle.readFromParcel(localParcel2);
    }
    localParcel2.recycle();
  }

  @Override
  public final void c() throws RemoteException {
    b(7, d_());
  }

  @Override
  public final void d() throws RemoteException {
    b(8, d_());
  }

  @Override
  public final void e()
      throws RemoteException {
    b(9, d_());
  }

  @Override
  public final void f() throws RemoteException {
    b(15, d_());
  }

  @Override
  public final void g() throws RemoteException {
    b(16, d_());
  }
}
