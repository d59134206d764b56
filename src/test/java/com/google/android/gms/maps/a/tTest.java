/*
 * Wraps a local Binder in t and checks what t sends. The Binder verifies the map-fragment delegate
 * interface token and logs each transaction code with its decoded arguments in received, so a
 * single expected list pins the code and argument order of every call made. Its replies come from
 * result, replyBundle and failure.
 */
package com.google.android.gms.maps.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.b.b_2;
import com.google.android.gms.maps.GoogleMapOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class tTest {
  /** What each code carries: b a binder, o the map options, p a bundle (each behind its flag). */
  private static final Map<Integer, String> ARGUMENTS = Map.of(2, "bop", 3, "p", 4, "bbp", 10, "p", 12, "b");

  private final List<Object> received = new ArrayList<>();
  private final b_2 result = new b_2.a_2() {};
  private Bundle replyBundle;
  private RuntimeException failure;

  /** Stands for the remote delegate: records each code and its arguments, and answers. */
  private final t delegate = new t(new Binder() {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
      received.add(code);
      // Unknown codes read nothing. 'b' reads a binder; any other kind first reads a presence int,
      // and 0 gives null. After that, 'o' records "options" with no body to read, and 'p' rebuilds
      // the Bundle and keeps its "at". Code 2 sent with a null state gives second, "options",
      // null.
      for (char kind : ARGUMENTS.getOrDefault(code, "").toCharArray()) {
        received.add(kind == 'b' ? data.readStrongBinder() : data.readInt() == 0 ? null
            : kind == 'o' ? "options" : Bundle.CREATOR.createFromParcel(data).getString("at"));
      }
      // This replaces the no-exception header, so the call on t rethrows the exception.
      if (failure != null) {
        reply.writeException(failure);
        return true;
      }
      reply.writeNoException();
      if (code == 4) {
        // The assertSame below holds only if t maps this binder back to the same local object.
        reply.writeStrongBinder(result.asBinder());
      } else if (code == 10) {
        com.google.android.gms.c.e.c.a(reply, replyBundle);
      }
      return true;
    }
  });

  @Test
  public void eachCallSendsItsCodeAndArgumentsInOrderAndReadsItsReply() throws Exception {
    b_2 first = new b_2.a_2() {};
    b_2 second = new b_2.a_2() {};
    IBinder listener = new Binder();
    assertSame(result, delegate.a(first, second, bundle("state")));
    delegate.a(second, new GoogleMapOptions(), null);
    delegate.a(bundle("saved"));
    delegate.a(() -> listener);
    delegate.a();
    delegate.b();
    delegate.c();
    delegate.d();
    delegate.e();
    delegate.f();
    delegate.g();
    Bundle bundle = bundle("caller");
    delegate.b(bundle);
    // Besides the calls with arguments, this fixes a() as 5, b() 6, c() 7, d() 8, e() 9, f() 15,
    // g() 16 and b(Bundle) 10.
    assertEquals(Arrays.asList(4, first, second, "state", 2, second, "options", null, 3, "saved", 12, listener,
        5, 6, 7, 8, 9, 15, 16, 10, "caller"), received);

    // The saved state refills the caller's bundle only when the reply holds one.
    assertEquals("caller", bundle.getString("at"));
    // From here on, code 10 replies with a bundle.
    replyBundle = bundle("remote");
    delegate.b(bundle);
    assertEquals("remote", bundle.getString("at"));
  }

  @Test(expected = IllegalStateException.class)
  public void remoteExceptionReachesTheCaller() throws Exception {
    failure = new IllegalStateException();
    delegate.c();
  }

  private static Bundle bundle(String at) {
    Bundle bundle = new Bundle();
    bundle.putString("at", at);
    return bundle;
  }
}
