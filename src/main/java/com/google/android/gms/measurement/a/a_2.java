/*
 * Wraps one b_2 instance, passed to the constructor and held in a final field.
 */
package com.google.android.gms.measurement.a;

import com.google.android.gms.c.f.b_2;

public class a_2 {
  private final b_2 delegate;

  public a_2(b_2 delegateInstance) {
    this.delegate = delegateInstance;
  }
}
