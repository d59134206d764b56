// Stand-in for Google Maps' BitmapDescriptorFactory: the image stands for itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
  /**
   * Returns the Bitmap itself; Google Maps returns a BitmapDescriptor.
   */
  public static Bitmap fromBitmap(Bitmap image) {
    return image;
  }
}
