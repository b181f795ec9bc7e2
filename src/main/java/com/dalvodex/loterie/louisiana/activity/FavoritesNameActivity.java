/*
 * Asks the user to name a favorite coupon in a small form and hands the answer back to the
 * activity that started it for a result. The name and cost from the starting intent are read
 * before the views are built, so an existing name is prefilled. OK returns RESULT_OK with the
 * entered "name" and the cost it received, unchanged; an empty name shakes the field and keeps the
 * screen open. Cancel returns RESULT_CANCELED with no extras.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

public class FavoritesNameActivity extends Activity {

    private static final String TAG = FavoritesNameActivity.class.getSimpleName();

    /**
     * Both are set by handleIntent before setupViews reads name; cost is only passed back to the
     * caller.
     */
    private String name;
    private double cost;

    public FavoritesNameActivity() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        // Must come before setupViews, which prefills the field from name.
        handleIntent(getIntent());

        setupViews();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        LogHelper.d(TAG, "onStart");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogHelper.d(TAG, "onResume");

        // The Facebook SDK is initialized and the app activated with the configured id on every
        // resume.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this, Statics.FACEBOOK_ID);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogHelper.d(TAG, "onPause");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        LogHelper.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        LogHelper.d(TAG, "onDestroy");

        UiHelper.unbindDrawables(findViewById(R.id.root));

        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        Window window = getWindow();
        window.setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews()
    {
        setContentView(R.layout.activity_favorites_name);

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        TextView subtitle = (TextView) findViewById(R.id.subtitle);
        subtitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        final EditText nameView = (EditText) findViewById(R.id.name);
        nameView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        title.setText(R.string.add_favorite_coupon_title_en);
        subtitle.setText(R.string.add_favorite_coupon_subtitle_en);
        nameView.setHint(R.string.add_favorite_coupon_hint_en);

        // A null or empty name leaves the field blank so its hint shows.
        if (!TextUtils.isEmpty(name))
        {
            nameView.setText(name);
        }

        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        cancel.setText(R.string.cancel_en);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel sends back an empty intent, so the caller gets no name or cost.
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
            }
        });
        TextView ok = (TextView) findViewById(R.id.ok);
        ok.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // TextUtils.isEmpty checks only for zero length, so a name made of spaces is
                // accepted.
                if(!TextUtils.isEmpty(nameView.getText().toString()))
                {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("name", nameView.getText().toString());
                    // The cost received at start is echoed back so the caller gets it together
                    // with the name.
                    returnIntent.putExtra("cost", cost);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                else
                {
                    Animation shake = AnimationUtils.loadAnimation(FavoritesNameActivity.this, R.anim.shake);
                    nameView.startAnimation(shake);
                }
            }
        });
    }

    private void handleIntent(final Intent intent)
    {
        name = intent.getStringExtra("name");
        // A missing cost extra becomes 0, and a missing name stays null, which leaves the field
        // empty.
        cost = intent.getDoubleExtra("cost", 0);
    }

}
