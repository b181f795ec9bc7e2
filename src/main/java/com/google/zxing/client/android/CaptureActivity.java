package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalvodex.loterie.louisiana.activity.ScannedTicketDetailsActivity;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * The ticket checker's scanner: scans a ticket's barcode with the camera (through the
 * zxing-android-embedded library) and opens the ticket's details with the barcode read.
 */
public class CaptureActivity extends Activity implements BarcodeCallback {

    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // The title extra is only present when started through show; without it the layout's own
        // title and status text stay.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
            barcodeScannerView.setStatusText(title);
        }
        // The manager asks for the camera permission and opens and closes the camera with the
        // activity's lifecycle; the decoded barcode comes back to barcodeResult.
        capture = new CaptureManager(this, barcodeScannerView);
        // The manager reads the scan settings from the intent's extras, the beep flag put by show
        // among them, and restores its state when the activity is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Single decoding: after the first barcode is read, decoding stops, so barcodeResult runs
        // at most once per scan.
        barcodeScannerView.decodeSingle(this);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        ScannedTicketDetailsActivity.show(this, result.getText());
        // Finishing means that going back from the details does not return to a scanner that has
        // stopped decoding.
        finish();
    }

    /**
     * Candidate points are ignored; only the decoded text is used.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager opens the camera on resume and releases it on pause and destroy. Without
        // these calls the camera stays closed or stays held.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that the manager can start the camera once the camera permission is
        // granted.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the scanner with the given title; beepEnabled sounds a beep when a barcode is read.
     */
    public static void show(Context context, String title, boolean beepEnabled) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(Intents.Scan.BEEP_ENABLED, beepEnabled);
        context.startActivity(intent);
    }
}
