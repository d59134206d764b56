// Stand-in for Play services' parcel helper that t.java writes its arguments with.
package com.google.android.gms.c.e;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class c {
  /** Writes 0 for null, else 1 and the parcelable. */
  public static void a(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static void a(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }
}
