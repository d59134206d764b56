/*
 * Packs each call's arguments into a Parcel and hands it, with a fixed integer code per method, to
 * a (when a reply is read) or b, after the superclass is given the binder and an interface
 * descriptor at construction. Calls with a result read it from the reply Parcel and then recycle
 * that Parcel. Arguments must be written in the order the receiving side reads them.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.b.b_2;
import com.google.android.gms.maps.GoogleMapOptions;

/**
 * An implementation of {@link c} that forwards its calls over an
 * {@link IBinder}.
 */
public final class t extends com.google.android.gms.c.e.a_2
    implements c {
  /**
   * Package-private, so proxies are created only from within this package; the binder and
   * descriptor go straight to the superclass.
   */
  t(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
  }

  @Override
  public final b_2 a(b_2 wrapper1,
      b_2 wrapper2, Bundle bundle) throws RemoteException {
    Parcel data = d_();
    com.google.android.gms.c.e.c.a(data, wrapper1);
    com.google.android.gms.c.e.c.a(data, wrapper2);
    com.google.android.gms.c.e.c.a(data, bundle);
    Parcel reply = a(4, data);
    // The reply carries a binder, turned back into a b_2 by the nested a_2 before the reply is
    // recycled.
    b_2 wrapper =
        b_2.a_2.a(reply.readStrongBinder());
    reply.recycle();
    return wrapper;
  }

  @Override
  public final void a() throws RemoteException {
    b(5, d_());
  }

  @Override
  public final void a(Bundle bundle) throws RemoteException {
    Parcel data = d_();
    com.google.android.gms.c.e.c.a(data, bundle);
    b(3, data);
  }

  @Override
  public final void a(b_2 wrapper,
      GoogleMapOptions options, Bundle bundle) throws RemoteException {
    Parcel data = d_();
    com.google.android.gms.c.e.c.a(data, wrapper);
    com.google.android.gms.c.e.c.a(data, options);
    com.google.android.gms.c.e.c.a(data, bundle);
    b(2, data);
  }

  @Override
  public final void a(i listener) throws RemoteException {
    Parcel data = d_();
    com.google.android.gms.c.e.c.a(data, listener);
    b(12, data);
  }

  @Override
  public final void b() throws RemoteException {
    b(6, d_());
  }

  @Override
  public final void b(Bundle bundle) throws RemoteException {
    Parcel data = d_();
    com.google.android.gms.c.e.c.a(data, bundle);
    Parcel reply = a(10, data);
    // A non-zero int means bundle data follows and is read into the caller's bundle, which thus
    // serves as both input and output; zero leaves that bundle unchanged.
    if (reply.readInt() != 0) {
      bundle.readFromParcel(reply);
    }
    reply.recycle();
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
