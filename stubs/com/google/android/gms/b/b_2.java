// Stand-in for Play services' object-wrapper interface, under the names t.java uses.
package com.google.android.gms.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
  abstract class a_2 extends Binder implements b_2 {
    private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public a_2() {
      attachInterface(this, DESCRIPTOR);
    }

    /** Returns null for null, the local wrapper when the binder holds one, else a wrapper over the binder. */
    public static b_2 a(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof b_2) {
        return (b_2) local;
      }
      return () -> binder;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
