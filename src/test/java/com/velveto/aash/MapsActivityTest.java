/*
 * Drives MapsActivity under Robolectric against RadarServer. launch writes 4×4 GIFs for chosen
 * minutes back into a fresh folder, so each test fixes which loads succeed and which get a 404.
 * Checks read the map through GoogleMap's public camera, overlays and location fields, and through
 * the activity's views. A load counts as finished once the status label TextView02 is GONE: await
 * polls for that, and assertControlsBack expects the slider and both step buttons enabled again.
 * Start reuses await, map and snackbarText.
 */
package com.velveto.aash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import radar.RadarServer;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
  private static final String FINE = android.Manifest.permission.ACCESS_FINE_LOCATION;
  private long baseTime;
  private MapsActivity activity;

  @After
  public void forgetLoadedImages() {
    // Resets Glide's singleton so that images loaded in one test don't carry into the next.
    Glide.tearDown();
  }

  @Test
  public void launchLaysTheLatestImageOverTheMap() throws Exception {
    launch(0);
    GoogleMap map = map(activity);
    assertArrayEquals(new double[] {35.6545, 139.6123, 10},
        new double[] {map.camera.target.latitude, map.camera.target.longitude, map.camera.zoom}, 1e-4);
    assertTrue(map.getUiSettings().a);
    assertFalse(map.myLocationEnabled);
    // Location is not granted at launch, so the app asks for it with request code 9999.
    assertEquals(9999, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertEquals(FINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    assertLoaded(0);
    var overlay = map.overlays.get(0).options;
    // A width of 4 matches the GIF that launch wrote, so this overlay holds the served image.
    assertEquals(4, overlay.image.getWidth());
    assertEquals(0.25f, overlay.transparency, 0);
    var bounds = overlay.bounds;
    assertArrayEquals(new double[] {35.124401579920430, 138.401641845703125, 36.218795055321960, 140.534362792968750},
        new double[] {bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude,
            bounds.northeast.longitude}, 0);
  }

  @Test
  public void missingImageShowsFailureAndGivesControlsBack() throws Exception {
    // With no images written, the first load gets a 404, yet the time label still shows minute 0.
    launch();
    assertEquals("取得失敗", snackbarText(activity));
    assertTrue(map(activity).overlays.isEmpty());
    assertEquals(time(0), text(R.id.TextView01));
    assertControlsBack();
  }

  @Test
  public void sliderShowsMinutesWhileDraggingAndLoadsOnRelease() throws Exception {
    launch(0, 10);
    Object first = map(activity).overlays.get(0).options;
    SeekBar bar = activity.findViewById(R.id.SeekBar01);
    SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
    listener.onStartTrackingTouch(bar);
    bar.setProgress(22);
    assertEquals("10分前", text(R.id.TextView02));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.TextView02).getVisibility());
    listener.onStopTrackingTouch(bar);
    await(activity);
    assertLoaded(10);
    // A new options object shows the overlay was replaced; assertLoaded has already checked that
    // only one remains.
    assertNotSame(first, map(activity).overlays.get(0).options);
  }

  @Test
  public void buttonsStepFiveMinutesAndStopAtTheEnds() throws Exception {
    launch(0, 5);
    SeekBar bar = activity.findViewById(R.id.SeekBar01);
    // ImageButton01 steps five minutes back and ImageButton02 five minutes forward, each followed
    // by a load.
    click(R.id.ImageButton01);
    assertLoaded(5);
    click(R.id.ImageButton02);
    assertLoaded(0);
    Object overlay = map(activity).overlays.get(0);
    // The view is already at the newest image, so the forward button changes nothing.
    click(R.id.ImageButton02);
    // setProgress without a touch release loads nothing. At progress 0, the oldest end, the back
    // button leaves the slider there and the overlay stays the same object.
    bar.setProgress(0);
    click(R.id.ImageButton01);
    assertEquals(0, bar.getProgress());
    assertSame(overlay, map(activity).overlays.get(0));
    assertLoaded(0);
  }

  @Test
  public void shareSendsTheSnapshotWithTheTime() throws Exception {
    launch(0);
    chooseMenuItem(0);
    // The snapshot callback is posted, so the share intent exists only after the looper runs.
    shadowOf(getMainLooper()).idle();
    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_SEND, intent.getAction());
    assertEquals("image/jpeg", intent.getType());
    assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertEquals(" #" + activity.getText(R.string.app_name) + " " + time(0) + " https://share-link.example/amessu ",
        intent.getStringExtra(Intent.EXTRA_TEXT));
    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    try (InputStream jpeg = activity.getContentResolver().openInputStream(uri)) {
      // A JPEG file starts with the bytes FF D8.
      assertEquals(0xFFD8, jpeg.read() << 8 | jpeg.read());
    }

    // With location granted, the layer is off until the snapshot is taken, and on again after it.
    shadowOf(activity.getApplication()).grantPermissions(FINE);
    map(activity).setMyLocationEnabled(true);
    shadowOf(activity).clearNextStartedActivities();
    chooseMenuItem(0);
    assertFalse(map(activity).myLocationEnabled);
    // Nothing is started until the posted snapshot callback runs.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    shadowOf(getMainLooper()).idle();
    assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    assertTrue(map(activity).myLocationEnabled);
  }

  @Test
  public void aboutShowsTheNotices() throws Exception {
    launch(0);
    chooseMenuItem(1);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The dialog's custom view holds the WebView as its first child.
    WebView notices = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    String html = shadowOf(notices).getLastLoadDataWithBaseURL().data;
    assertTrue(html.contains("Glide") && html.contains("LicensesDialog"));
  }

  @Test
  public void permissionAnswerSwitchesLocationOnOnlyWhenGranted() throws Exception {
    launch(0);
    activity.onRequestPermissionsResult(9999, new String[] {FINE}, new int[] {PackageManager.PERMISSION_DENIED});
    assertFalse(map(activity).myLocationEnabled);
    activity.onRequestPermissionsResult(9999, new String[] {FINE}, new int[] {PackageManager.PERMISSION_GRANTED});
    assertTrue(map(activity).myLocationEnabled);

    // Because permission is granted before the next launch, the app turns the layer on directly
    // and asks for nothing.
    shadowOf(activity.getApplication()).grantPermissions(FINE);
    launch(0);
    assertTrue(map(activity).myLocationEnabled);
    assertNull(shadowOf(activity).getLastRequestedPermission());
  }

  /** Starts MapsActivity with GIFs for the given minutes back, and waits for its first load. */
  private void launch(int... minutesWithImages) throws Exception {
    // Each launch gets a fresh folder, and serve points the one running server at it.
    Path folder = Files.createTempDirectory("radar");
    RadarServer.serve(folder);
    // Keeps clear of a five-minute step, so that the app's base time rounds as this one does.
    while ((System.currentTimeMillis() - 180000) % 300000 > 290000) {
      Thread.sleep(500);
    }
    baseTime = System.currentTimeMillis();
    for (int minutes : minutesWithImages) {
      // The file name uses the same rounding as the time labels, so each image and its label
      // agree.
      Path gif = folder.resolve(format("'mesh/100/'yyyyMMddHHmm'.gif'", minutes));
      Files.createDirectories(gif.getParent());
      ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "gif", gif.toFile());
    }
    // setup() takes the activity through create, start and resume before the first load is
    // awaited.
    activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    await(activity);
  }

  private String time(int minutesBack) {
    return format("yyyy年M月d日 HH:mm", minutesBack);
  }

  private String format(String pattern, int minutesBack) {
    // Goes 3 minutes further back, then floors to a multiple of 300000 ms. A base at 10:08:00
    // gives 10:05 for minute 0 and 10:00 for minute 5.
    long time = baseTime - (minutesBack + 3) * 60000L;
    return new SimpleDateFormat(pattern).format(new Date(time - time % 300000));
  }

  private void assertLoaded(int minutesBack) {
    assertEquals(time(minutesBack), text(R.id.TextView01));
    // Exactly one overlay means each load replaces the previous one rather than adding to it.
    assertEquals(1, map(activity).overlays.size());
    assertControlsBack();
  }

  private void assertControlsBack() {
    assertEquals(View.GONE, activity.findViewById(R.id.TextView02).getVisibility());
    for (int id : new int[] {R.id.SeekBar01, R.id.ImageButton01, R.id.ImageButton02}) {
      assertTrue(activity.findViewById(id).isEnabled());
    }
  }

  private void click(int id) throws InterruptedException {
    activity.findViewById(id).performClick();
    await(activity);
  }

  private void chooseMenuItem(int position) {
    activity.findViewById(R.id.ImageButton03).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Runs the main looper until the status label is hidden, that is until a load has finished. */
  static void await(Activity activity) throws InterruptedException {
    shadowOf(getMainLooper()).idle();
    // Gives up after about 3000 × 10 ms = 30 s without failing, which leaves a stuck load to the
    // caller's assertions.
    for (int i = 0; i < 3000 && activity.findViewById(R.id.TextView02).getVisibility() != View.GONE; i++) {
      Thread.sleep(10);
      shadowOf(getMainLooper()).idle();
    }
  }

  static GoogleMap map(MapsActivity activity) {
    // Reads the map from the fragment's public field, so no getMapAsync callback is needed.
    return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).map;
  }

  static String snackbarText(Activity activity) {
    TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
    // Returns null when no snackbar has been shown.
    return text == null ? null : text.getText().toString();
  }
}
