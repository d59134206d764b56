// Stand-in for Google Maps' map-ready callback interface that t.java sends.
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface i extends IInterface {
}
