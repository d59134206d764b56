// Stand-in for Google Maps' GoogleMap: it keeps the camera, the UI
// settings, the location layer and the ground overlays, and draws nothing.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  public interface SnapshotReadyCallback {
    void onSnapshotReady(Bitmap bitmap);
  }

  public final List<GroundOverlay> overlays = new ArrayList<>();
  public CameraUpdate camera;
  public boolean myLocationEnabled;
  private final UiSettings uiSettings = new UiSettings();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Fragment fragment;

  GoogleMap(Fragment fragment) {
    this.fragment = fragment;
  }

  public void moveCamera(CameraUpdate update) {
    camera = update;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /**
   * Skips the permission check; Google Maps throws SecurityException without location permission.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
    GroundOverlay overlay = new GroundOverlay(overlays, options);
    overlays.add(overlay);
    return overlay;
  }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    mainHandler.post(callback::onMapLoaded);
  }

  /**
   * Draws the fragment's plain view, not map tiles.
   */
  public void snapshot(SnapshotReadyCallback callback) {
    View view = fragment.getView();
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    mainHandler.post(() -> callback.onSnapshotReady(bitmap));
  }
}
