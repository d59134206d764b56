// Stand-in for Google Maps' GroundOverlay: stays in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
  public final GroundOverlayOptions options;
  private final List<GroundOverlay> mapOverlays;

  public GroundOverlay(List<GroundOverlay> mapOverlays, GroundOverlayOptions options) {
    this.mapOverlays = mapOverlays;
    this.options = options;
  }

  public void remove() {
    mapOverlays.remove(this);
  }
}
