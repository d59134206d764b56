/*
 * Runs the app once against RadarServer, serving the folder named by the system property radar.
 * When the property is unset, it serves an empty temporary folder where every image gets a 404.
 * After the first load it prints the labels, any snackbar and each overlay's size and
 * transparency. It then draws the whole window into target/start.png; native graphics mode makes
 * that drawing produce real pixels.
 */
package com.velveto.aash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import radar.RadarServer;

/** The start (see README). It asserts nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    String folder = System.getProperty("radar", "");
    // A relative folder is resolved against the working directory.
    RadarServer.serve(folder.isEmpty() ? Files.createTempDirectory("radar") : Paths.get(folder).toAbsolutePath());
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    MapsActivityTest.await(activity);

    TextView status = activity.findViewById(R.id.TextView02);
    System.out.println("time label: " + ((TextView) activity.findViewById(R.id.TextView01)).getText()
        + "\nstatus label: " + (status.getVisibility() == View.VISIBLE ? status.getText() : "(hidden)")
        + "\nsnackbar: " + MapsActivityTest.snackbarText(activity));
    for (var overlay : MapsActivityTest.map(activity).overlays) {
      Bitmap image = overlay.options.image;
      System.out.println("overlay: " + image.getWidth() + "x" + image.getHeight() + ", transparency " + overlay.options.transparency);
    }
    View window = activity.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screen));
    // The path is relative to the working directory, and the target folder must already exist.
    try (FileOutputStream png = new FileOutputStream("target/start.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
  }
}
