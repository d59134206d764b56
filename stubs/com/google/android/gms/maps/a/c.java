// Stand-in for Google Maps' map-fragment delegate interface, under the names t.java uses.
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.b.b_2;
import com.google.android.gms.maps.GoogleMapOptions;

public interface c extends IInterface {
  b_2 a(b_2 wrapper1, b_2 wrapper2, Bundle state) throws RemoteException;

  void a() throws RemoteException;

  void a(Bundle state) throws RemoteException;

  void a(b_2 wrapper, GoogleMapOptions options, Bundle state) throws RemoteException;

  void a(i listener) throws RemoteException;

  void b() throws RemoteException;

  void b(Bundle state) throws RemoteException;

  void c() throws RemoteException;

  void d() throws RemoteException;

  void e() throws RemoteException;

  void f() throws RemoteException;

  void g() throws RemoteException;
}
