/*
 * Shows a ticket's code as a QR image in an activity that does not close when touched outside.
 * onCreate reads the code, ticket cost and flags from the extras through handleIntent and builds
 * the views. It then encodes the code with QRCodeEncoder at the screen width and sets the bitmap
 * as the QR view's background. The view's size is limited first by setupViews on narrow screens
 * and then by a density-based cap, and any exception during encoding or resizing finishes the
 * activity. The close button returns RESULT_CANCELED and finishes.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.util.qr.QRCodeEncoder;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

public class QRCodeActivity extends Activity {

    private static final String TAG = QRCodeActivity.class.getSimpleName();

    private boolean mIsFastPlayGame = false;

    private String mQRCode;
    private String mTicketCost;
    /**
     * Set from the isComboTicket extra; when true, onCreate prepends a prefix to the cost.
     */
    private boolean mIsComboTicket;

    private ImageView mQRView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        setFinishOnTouchOutside(false);

        handleIntent(getIntent());
        // handleIntent can call finish for an empty code, but onCreate does not check isFinishing,
        // so the views are still built and encoding is still attempted.
        setupViews();

        int qrCodeSize = UiHelper.getScreenWidth(this);
        try {
            // The code reaches QRCodeEncoder as the EXTRA_TEXT of an ACTION_SEND intent; this
            // intent is only handed to the encoder and is never started.
            Intent savedIntent = new Intent(Intent.ACTION_SEND);
            String qrData = mQRCode;
            LogHelper.e(TAG, "QR: " + qrData);
            savedIntent.putExtra(Intent.EXTRA_TEXT, qrData);

            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(this, savedIntent, qrCodeSize, false);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            UiHelper.setBackgroundDrawable(mQRView, bd);

            // Caps the QR view at 4.5 times the screen density in pixels: 720 px at 160 dpi, 2160
            // px at 480 dpi. MATCH_PARENT and WRAP_CONTENT are negative, so such widths are never
            // capped; the height is set to the width only when the cap applies.
            int px = (int) (4.5 * UiHelper.getScreenDensityDPI(this));
            ViewGroup.LayoutParams params = mQRView.getLayoutParams();
            LogHelper.e(TAG, "PX: " + px);
            LogHelper.e(TAG, "PX IMAGE: " + params.width);
            if (params.width > px) {
                params.width = px;
                params.height = px;
                mQRView.setLayoutParams(params);
            }

            // Check the ticket cost/odd combination.
            if (mIsComboTicket) {
                mTicketCost = "\u2264 " + mTicketCost;
            }
        } catch (WriterException e) {
            // Both catch blocks print the trace and finish, so any failure in encoding or resizing
            // closes the screen.
            e.printStackTrace();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogHelper.d(TAG, "onDestroy");
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {
        // Set the content view.
        setContentView(R.layout.activity_ticket_qr);

        // Title.
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        title.setText(R.string.activity_qr_code_en);

        // QR Image.
        mQRView = (ImageView) findViewById(R.id.qr);

        // Screens at most 480 px wide get a fixed 224 dp QR view; this runs before the density cap
        // in onCreate, which may shrink it further.
        if (UiHelper.getScreenWidth(this) <= 480) {
            ViewGroup.LayoutParams params = mQRView.getLayoutParams();
            params.width = UiHelper.dpToPx(getResources(), 224);
            params.height = UiHelper.dpToPx(getResources(), 224);
            mQRView.setLayoutParams(params);
        }

        // Information Message.
        TextView information = (TextView) findViewById(R.id.information);
        information.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        information.setText(R.string.qr_message_en);

        // Close Button.
        TextView close = (TextView) findViewById(R.id.close);
        close.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        close.setText(R.string.close_en);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // Save Button.
        if (mIsFastPlayGame) {
            TextView save = (TextView) findViewById(R.id.save);
        }

    }

    private void handleIntent(Intent intent) {
        // The extra keys match those written by show(). Missing booleans default to false, and
        // missing strings leave the fields null.
        mQRCode = intent.getStringExtra("qr");
        mTicketCost = intent.getStringExtra("ticketCost");
        mIsComboTicket = intent.getBooleanExtra("isComboTicket", false);
        mIsFastPlayGame = intent.getBooleanExtra("isFastPlayGame", false);

        // TextUtils.isEmpty is true for both null and "", so either case sets RESULT_CANCELED and
        // finishes.
        if (TextUtils.isEmpty(mQRCode)) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * Attempts to start the {@link QRCodeActivity}.
     *
     * @param context The context that will issue this request.
     * @param qr The unique QR code.
     * @param ticketCost The combined cost of the ticket.
     * @param isComboTicket Indicates if the ticket is a combo ticket.
     */
    public static void show(Context context, String qr, String ticketCost, boolean isComboTicket, boolean isFastPlayGame) {

        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("qr", qr);
        intent.putExtra("ticketCost", ticketCost);
        intent.putExtra("isComboTicket", isComboTicket);
        intent.putExtra("isFastPlayGame", isFastPlayGame);
        context.startActivity(intent);
    }
}
