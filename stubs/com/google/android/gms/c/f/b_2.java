// Stand-in for the measurement delegate type that measurement/a/a_2.java keeps; nothing calls it.
package com.google.android.gms.c.f;

public interface b_2 {
}
