/*
 * Shows a map with an image, fetched per 5-minute slot, laid over a fixed area, and lets the user
 * step back through earlier slots or share a JPEG snapshot. onCreate wires the views and requests
 * the map; onMapReady stores it, handles location permission and calls resetToLatest, which fixes
 * baseTime and loads the newest slot. The seek bar and step buttons turn the bar position into
 * minutes back and call loadRadar, which disables them until Glide reports success or failure.
 * Sharing turns the location layer off, captures the redrawn map, then turns the layer back on.
 */
package com.velveto.aash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.psdev.licensesdialog.LicensesDialog;

import java.io.FileOutputStream;
import java.util.Calendar;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap googleMap;
    /**
     * Kept so the next successful load can remove it before adding its replacement; null until the
     * first load succeeds.
     */
    private GroundOverlay radarOverlay;

    private TextView timeLabel;
    private TextView statusLabel;
    private SeekBar timeSeekBar;
    private ImageButton backButton;
    private ImageButton forwardButton;

    /**
     * Milliseconds captured by resetToLatest; every slot is computed back from it, so stepping the
     * seek bar is not shifted by the passing clock.
     */
    private long baseTime;
    /**
     * Label of the slot last requested by loadRadar, shown in timeLabel and reused in the share
     * text.
     */
    private String formattedTime;

    /**
     * With permission granted, capture waits for the map-loaded callback so the map has redrawn
     * without the location dot; takeSnapshot turns the layer back on afterwards.
     */
    private void shareSnapshot() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 位置情報が許可されているときは現在地表示をOFFにしてからスクショ
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    MapsActivity.this.takeSnapshot();
                }
            });
            // Disabled after the callback is registered, so the redraw it causes is seen by that
            // callback.
            googleMap.setMyLocationEnabled(false);
        } else {
            takeSnapshot();
        }
    }

    private void takeSnapshot() {
        // スクリーンショットを取ってファイルに保存
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    // MODE_PRIVATE overwrites the previous aash.jpg, so only the latest snapshot
                    // is kept, and other apps reach it only through the content URI below.
                    FileOutputStream stream = openFileOutput("aash.jpg",
                            Context.MODE_PRIVATE);
                    if (stream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.close();
                    }

                    // App Name + Time -> Hash Tag
                    String tag = getText(R.string.app_name) + " "
                            + formattedTime;

                    // set shared uri
                    Uri sharedUri = FileProvider.getUriForFile(MapsActivity.this,
                            "com.example.aash.fileprovider",
                            getFileStreamPath("aash.jpg"));

                    // The read-URI flag lets the receiving app open the private file; the text
                    // adds the app name and slot label as a hashtag plus a link.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, sharedUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            " #" + tag + " https://share-link.example/amessu ");

                    startActivityForResult(intent, 0);
                } catch (Exception ex) {
                    // Any failure while writing, resolving the URI or launching the share ends
                    // here with the same fixed message, anchored to timeLabel.
                    Snackbar.make(timeLabel,
                            "メモリーが足りません",
                            Snackbar.LENGTH_LONG).show();
                }

                // Runs whether or not sharing failed, restoring the layer that shareSnapshot
                // turned off; permission is checked again since it may have changed meanwhile.
                if (ContextCompat.checkSelfPermission(MapsActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    googleMap.setMyLocationEnabled(true);
            }
        });
    }

    /**
     * Called once the map is ready to be used: moves the camera to the initial
     * position, enables the location layer if permitted (asking otherwise) and
     * loads the latest radar image.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Move the camera to the initial position
        LatLng initialCenter = new LatLng(35.65455367231123, 139.6123410046487);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialCenter, 10));

        this.googleMap.getUiSettings().a(true);

        // Permission OK?
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        } else {
            // Request code 9999 is matched in onRequestPermissionsResult, which enables the
            // location layer if the user grants it.
            ActivityCompat.requestPermissions(MapsActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    9999);
        }

        // The first load is started here, not in onCreate, because its success callback adds the
        // overlay to googleMap, which is only set above.
        resetToLatest();
    }

    /**
     * Fetches the image for the slot beforeMinutes before baseTime, keeping the seek bar and step
     * buttons disabled until either Glide callback re-enables them.
     */
    protected void loadRadar(int beforeMinutes) {
        this.statusLabel.setText("通信中");
        this.statusLabel.setVisibility(View.VISIBLE);
        this.timeSeekBar.setEnabled(false);
        this.backButton.setEnabled(false);
        this.forwardButton.setEnabled(false);


        Calendar current = Calendar.getInstance();
        // Three extra minutes are subtracted so the chosen slot is at least that old.
        current.setTimeInMillis(
                this.baseTime - (beforeMinutes + 3) * 60 * 1000);

        // Flooring to a multiple of 5 picks the slot: baseTime at 12:09 with beforeMinutes 0 gives
        // 12:06, and 6 / 5 * 5 = 5, so slot 12:05; beforeMinutes 10 gives 11:56 and slot 11:55.
        int minute = current.get(Calendar.MINUTE) / 5 * 5;
        // Label and URL share the same calendar and floored minute, so they name the same slot;
        // months are zero-based in Calendar, hence the + 1.
        this.formattedTime =
                String.format("%d年%d月%d日 %02d:%02d",
                        current.get(Calendar.YEAR),
                        current.get(Calendar.MONTH) + 1,
                        current.get(Calendar.DAY_OF_MONTH),
                        current.get(Calendar.HOUR_OF_DAY),
                        minute);

        // The file name is the slot's year, month, day, hour and minute zero-padded to twelve
        // digits, so it changes once per 5-minute slot.
        String url = String.format(
                "https://tokyo-ame.jwa.or.jp/mesh/%03d/%04d%02d%02d%02d%02d.gif",
                100,
                current.get(Calendar.YEAR),
                current.get(Calendar.MONTH) + 1,
                current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.HOUR_OF_DAY),
                minute);


        // Glide ties the load to this activity's lifecycle and delivers the bitmap asynchronously
        // to one of the callbacks below.
        Glide.with(this)
                .asBitmap().load(url)
        .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                statusLabel.setVisibility(View.GONE);
                timeSeekBar.setEnabled(true);
                backButton.setEnabled(true);
                forwardButton.setEnabled(true);

                // The bitmap is stretched over these fixed southwest and northeast corners
                // whatever its pixel size, and drawn 25% transparent.
                LatLngBounds overlayBounds = new LatLngBounds(
                        new LatLng(35.124401579920430,138.401641845703125),
                        new LatLng(36.218795055321960,140.534362792968750));

                GroundOverlayOptions options = new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .positionFromBounds(overlayBounds)
                        .transparency(0.25f);

                // The old overlay goes only once a new bitmap is ready, so a failed load leaves
                // the previous image on screen.
                if (radarOverlay != null)
                    radarOverlay.remove();

                radarOverlay = googleMap.addGroundOverlay(options);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure re-enables the controls exactly as success does, but leaves the current
                // overlay in place.
                statusLabel.setVisibility(View.GONE);
                timeSeekBar.setEnabled(true);
                backButton.setEnabled(true);
                forwardButton.setEnabled(true);

                Snackbar.make(timeLabel, "取得失敗",
                        Snackbar.LENGTH_LONG).show();
            }
        });

        // Set regardless of the load's outcome, so after a failure the label names a slot that is
        // not shown.
        this.timeLabel.setText(this.formattedTime);
    }

    /**
     * Moving the bar to its maximum matches the 0 minutes back loaded here, since
     * loadRadarForProgress maps the maximum to 0.
     */
    protected void resetToLatest() {
        this.baseTime = System.currentTimeMillis();

        this.timeSeekBar.setProgress(this.timeSeekBar.getMax());
        this.loadRadar(0);
    }

    /**
     * Each step below the bar's maximum is 5 more minutes back; with max 12 and progress 9, (12 -
     * 9) * 5 = 15 minutes.
     */
    protected void loadRadarForProgress() {
        int beforeMinutes =
                (this.timeSeekBar.getMax() - this.timeSeekBar.getProgress()) * 5;
        this.loadRadar(beforeMinutes);
    }

    /**
     * Handles items inflated from menu_main in onCreateContextMenu; other ids go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                shareSnapshot();
                return true;

            case R.id.action_about:
                // Lists the notices from the raw resource together with the library's own license.
                new LicensesDialog.Builder(this)
                        .setNotices(R.raw.notices)
                        .setIncludeOwnLicense(true)
                        .build()
                        .show();
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map readiness is asynchronous; onMapReady, not this method, starts the first image load.
        mapFragment.getMapAsync(this);

        this.timeLabel = findViewById(R.id.TextView01);
        this.statusLabel = findViewById(R.id.TextView02);
        this.timeSeekBar = findViewById(R.id.SeekBar01);

        this.statusLabel.setVisibility(View.GONE);
        // Dragging only updates the minutes-back text; the image is reloaded once, when the touch
        // ends, not on each progress change.
        this.timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Same formula as loadRadarForProgress, so the preview matches the minutes the
                // reload will use.
                int beforeMinutes =
                        (timeSeekBar.getMax() - progress) * 5;
                statusLabel.setText(
                        beforeMinutes + "分前");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                statusLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hidden here, but loadRadar shows it again with its loading text.
                statusLabel.setVisibility(View.GONE);
                loadRadarForProgress();
            }
        });

        this.backButton = findViewById(R.id.ImageButton01);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back lowers progress by one, 5 minutes further into the past; at 0 it does
                // nothing and no load starts.
                if (timeSeekBar.getProgress() == 0)
                    return;

                timeSeekBar.setProgress(
                        timeSeekBar.getProgress() - 1);
                loadRadarForProgress();
            }
        });
        this.forwardButton = findViewById(R.id.ImageButton02);
        this.forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maximum is the newest slot relative to baseTime, so forward stops there.
                if (timeSeekBar.getProgress() == timeSeekBar.getMax())
                    return;

                timeSeekBar.setProgress(
                        timeSeekBar.getProgress() + 1);
                loadRadarForProgress();
            }
        });

        final View menuView = findViewById(R.id.ImageButton03);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu on a plain click; registerForContextMenu below also makes a long
                // press open it.
                openContextMenu(menuView);
            }
        });
        registerForContextMenu(menuView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * googleMap is set in onMapReady before the request is made, so it is non-null here; the layer
     * is enabled only when exactly the one requested permission was granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9999:
                if (permissions.length == 1 &&
                        permissions[0].equals(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
                break;
        }
    }
}
