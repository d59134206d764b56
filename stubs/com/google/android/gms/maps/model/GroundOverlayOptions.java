// Stand-in for Google Maps' GroundOverlayOptions under the names the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class GroundOverlayOptions {
  public Bitmap image;
  public LatLngBounds bounds;
  public float a;

  public GroundOverlayOptions image(Bitmap image) {
    this.image = image;
    return this;
  }

  public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
    this.bounds = bounds;
    return this;
  }

  public GroundOverlayOptions a(float value) {
    a = value;
    return this;
  }
}
