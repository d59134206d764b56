// Stand-in for Google Maps' GroundOverlayOptions.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class GroundOverlayOptions {
  public Bitmap image;
  public LatLngBounds bounds;
  public float transparency;

  public GroundOverlayOptions image(Bitmap image) {
    this.image = image;
    return this;
  }

  public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
    this.bounds = bounds;
    return this;
  }

  /**
   * No 0-to-1 range check here, unlike Google Maps, which throws.
   */
  public GroundOverlayOptions transparency(float transparency) {
    this.transparency = transparency;
    return this;
  }
}
