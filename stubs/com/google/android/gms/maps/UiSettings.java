// Stand-in for Google Maps' UiSettings: keeps the flag the app sets.
package com.google.android.gms.maps;

public class UiSettings {
  public boolean a;

  public void a(boolean enabled) {
    a = enabled;
  }
}
