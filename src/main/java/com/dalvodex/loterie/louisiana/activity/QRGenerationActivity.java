/*
 * Reads a bet slip's details from the launch intent and prepares a prefixed event code from them.
 * onCreate loads a content entry by a fixed id, copies the extras into fields and calls processQR,
 * which forms the "@EC," event code from codenew. encodeAsBitmap turns a string into a square QR
 * bitmap of WIDTH pixels with ZXing. The collect methods each map a single pick string to a
 * comma-prefixed code fragment and return an empty string for any pick they do not list.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

import java.util.ArrayList;

public class QRGenerationActivity extends AppCompatActivity {

    private static final String TAG = "QRGenerationActivity";
    private ImageView mQRView;
    private ViewPager mViewPager;
    private Content mContent;
    String eventCode ;
    ArrayList<String> oddViews ;

    String initialEventCode ;

    String totalCost ;
    String QRcode ;
    String codenew ;

    private boolean retailTextMarginSet = false;

    private int columnNum = 0;
    private double costNum = 0,
            betTotalCost = 0;
    private boolean saveCoupon = true;

    private ImageView qrCodeImageview;

    private String itemId = "";

    /**
     * Side length in pixels of the QR matrix requested from ZXing, and the row stride used when
     * the pixels are copied into the bitmap.
     */
    public static final int WIDTH = 500;

    private ImageView mOptionFavoritesAddView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        mContent = SharedPreferencesHelper.getSetup(this).getContentById(16L);

        oddViews = (ArrayList<String>) getIntent().getSerializableExtra("oddViews");
        // Chained assignment: both fields get the eventcode extra, and only eventCode is later
        // replaced in processQR, so initialEventCode keeps the value as passed in.
        eventCode =
        initialEventCode =  getIntent().getStringExtra("eventcode");
        totalCost= getIntent().getStringExtra("totalcost");
        codenew= getIntent().getStringExtra("codenew");
        columnNum = getIntent().getIntExtra("betTotalColumns", 0);
        costNum = getIntent().getDoubleExtra("betColumnCost", 0);
        betTotalCost = getIntent().getDoubleExtra("betTotalCost", 0);
        saveCoupon = getIntent().getBooleanExtra("saveCoupon", true);
        // A missing itemId extra replaces the "" default with null.
        itemId = getIntent().getStringExtra("itemId");

        // processQR calls equals on totalCost, so the totalcost extra must be present.
        processQR();

    }

    public void onBtnGoToSlipClicked(View view){
        finish();
    }



    public String deleteCouponOnSaveQR = "";

    /**
     * Encodes baseString as a WIDTH by WIDTH QR BitMatrix. An IllegalArgumentException from the
     * writer makes the method return null, while a WriterException propagates to the caller. The
     * result is an ARGB_8888 bitmap of the matrix size, filled from the pixels array.
     */
    Bitmap encodeAsBitmap(String baseString) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(baseString,
                    BarcodeFormat.QR_CODE, WIDTH, WIDTH, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, w, h);
        return bitmap;
    }

    public void processQR(){
        long timestamp = System.currentTimeMillis();

        // For codenew "123" this gives "@EC,123"; a null codenew yields "@EC,null" through string
        // concatenation.
        eventCode = "@EC," + codenew;

        totalCost.equals("0.25");
        totalCost.equals("0.5");
        totalCost.equals("0.75");
        totalCost.equals("1.0");
        totalCost.equals("1.5");
        totalCost.equals("2.0");
        totalCost.equals("2.5");
        totalCost.equals("3.0");
        totalCost.equals("4.0");
        totalCost.equals("5.0");
        totalCost.equals("7.5");
        totalCost.equals("10.0");
        totalCost.equals("12.5");
        totalCost.equals("15.0");
        totalCost.equals("20.0");
        totalCost.equals("25.0");
        totalCost.equals("30.0");
        totalCost.equals("35.0");
        totalCost.equals("50.0");
        totalCost.equals("75.0");
        totalCost.equals("100.0");
        totalCost.equals("150.0");
        totalCost.equals("170.0");

        // Log.d throws NullPointerException on a null message, so QRcode is passed through
        // String.valueOf.
        Log.d("QRCode ----> ", String.valueOf(QRcode));

    }

    /**
     * Null-safe: F1, X and F2 map to ",1", ",X" and ",2"; null or any other value gives "".
     */
    public String collectFinalResult(String pick){

        if (pick !=null){
            if (pick.equals("F1")) {
                return ",1";
            } else if (pick.equals("X")) {
                return ",X";
            } else if (pick.equals("F2")) {
                return ",2";
            }
        }

        return "";
    }
    /**
     * Unlike collectFinalResult, pick must be non-null; "1/X", "X/2" and "1/2" map to ",1X", ",X2"
     * and ",12".
     */
    public String collectDoubleChance(String pick){

        if(pick.equals("1/X")){
            return ",1X";
        }else if(pick.equals("X/2")){
            return ",X2";
        }else if(pick.equals("1/2")){
            return ",12";
        }

        return "";
    }
    /**
     * Accepts only the fifteen listed scores and swaps the dash for an underscore, so "2-1"
     * becomes ",2_1" while "5-0" gives "". pick must be non-null.
     */
    public String collectFinalScore(String pick){
        if(pick.equals("0-0") || pick.equals("1-1") || pick.equals("2-2") || pick.equals("1-0")
                || pick.equals("2-0") || pick.equals("2-1") || pick.equals("3-0") || pick.equals("3-1")
                || pick.equals("4-0")|| pick.equals("0-1") || pick.equals("0-2")|| pick.equals("1-2")
                || pick.equals("0-3")|| pick.equals("1-3") || pick.equals("0-4") ){
           return "," + pick.replace("-", "_");
        }
    return "";
    }

    public String collectTotalGoals(String pick){

        // Only totals "0" to "4" pass: "3" gives ",3" and "5" gives "". pick must be non-null.
        if(pick.equals("0") || pick.equals("1") || pick.equals("2") || pick.equals("3") || pick.equals("4")){
            return "," + pick;

        }
        return "";
    }


}
