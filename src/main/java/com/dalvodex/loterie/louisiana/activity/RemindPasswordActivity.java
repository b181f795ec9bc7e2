/*
 * Lets a user ask for a forgotten password by entering a username and picking a birth date, then
 * sends both to the server through RequestManager. Tapping the birth date field opens a date
 * picker, and its onDateSet callback fills both the visible field and a separate yyyy-MM-dd value
 * kept for the request. The Done button calls executeRequest. That method shows a loading dialog
 * and opens RemindPasswordSuccessActivity when the response reports success. On failure it shows
 * either a connectivity settings dialog or an error message. When the screen leaves the
 * foreground, dialogs are hidden and the "PASSWORD_REMIND" request tag is cancelled.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.ResetPasswordResponse;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragment;
import com.dalvodex.loterie.louisiana.dialog.DatePickerDialogFragmentListener;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DateHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindPasswordActivity extends FragmentActivity implements
        InformationDialogFragmentListener, DatePickerDialogFragmentListener {
    private static final String TAG = RemindPasswordActivity.class.getSimpleName();
    /**
     * Created in the constructor. Read only in the request's failure callback, to choose between
     * the settings dialog and the error message.
     */
    private ConnectivityHelper mConnectivityHelper;

    // Layout fields
    private EditText mUsernameView;
    private EditText mBirthDateView;

    // Logical fields
    private String mBirthDateForRequest;

    public RemindPasswordActivity() {
        mConnectivityHelper = ConnectivityHelper.createInstance(this);
    }

    //******************************************
    // Activity life cycle
    //******************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen under the name "LOGIN.FORGOT_PASSWORD" each time the activity is
        // created.
        AnalyticsHelper.logScreen(this, "LOGIN.FORGOT_PASSWORD");
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogHelper.d(TAG, "onNewIntent");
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
        
        // Hides any open dialog and cancels work queued under the "PASSWORD_REMIND" tag whenever
        // the screen leaves the foreground.
        DialogManager.hideDialogs(this);
        RequestManager.getInstance(this).cancelRequest("PASSWORD_REMIND");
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

        // After destruction, drawables are unbound from the view tree under the root layout, and
        // then a collection is requested through UiHelper.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // RGB_565 is a 16-bit pixel format. The dither flag makes gradients drawn in it look less
        // banded.
        window.setFormat(PixelFormat.RGB_565);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    //******************************************
    // Layout
    //******************************************

    private void setupViews() {
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_remind_password);

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView back = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                back, R.color.app_main,
                R.color.app_secondary);

        textView = (TextView) findViewById(R.id.promo);
        textView.setTypeface(TypefacesHelper.get(this, "fonts/Roboto-Thin.ttf"));

        mUsernameView = (EditText) findViewById(R.id.username);
        mUsernameView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        mBirthDateView = (EditText) findViewById(R.id.birthDate);
        mBirthDateView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
        // Clicking the field opens a picker that gets this activity as its listener, so the chosen
        // date comes back through onDateSet.
        mBirthDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment fragment = new DatePickerDialogFragment(RemindPasswordActivity.this);
                fragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
    }

    //******************************************
    // Listeners
    //******************************************

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnDoneClicked(View view) {
        executeRequest();
    }

    //******************************************
    // Helpers
    //******************************************

    public static void show(Context context) {
        Intent intent = new Intent(context, RemindPasswordActivity.class);
        context.startActivity(intent);
    }

    //******************************************
    // Logic
    //******************************************

    private void executeRequest() {
        JSONObject request = new JSONObject();
       
        try {
            request.put("username", mUsernameView.getText().toString());
            request.put("birthDate", mBirthDateView.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading dialog appears before the call and is hidden in onSuccess.
        DialogManager.showLoadingDialog(this);
        
        // The username is taken straight from the text field. The birth date sent is the
        // yyyy-MM-dd value from onDateSet, not the MM/dd/yyyy text shown to the user.
        RequestManager.getInstance(this).requestUserPassword(
        		mUsernameView.getText().toString(), mBirthDateForRequest, new APICallback() {
        	@Override
            public void onSuccess(JSONResponse response) {
            	DialogManager.hideDialogs(RemindPasswordActivity.this);
            	// The response is cast to ResetPasswordResponse. The success screen opens only
            	// when the server's success flag is true; otherwise the loading dialog is gone and
            	// the user stays on the form.
            	if(((ResetPasswordResponse)response).getResponse().getSuccess()) {
            		RemindPasswordSuccessActivity.show(RemindPasswordActivity.this);
            	}
            }
            
            @Override
            public void onFailure(VolleyError error) {
	            // When offline, the settings dialog is shown, and its SETTINGS action is handled
	            // in onActionClicked. When online, the Volley error is shown with the OK_FAILURE
	            // action type.
	            if (!mConnectivityHelper.isOnline()) {
	                DialogManager.showInformationSettingsDialog(RemindPasswordActivity.this);
	            } else {
	            	DialogManager.showInformationMessageDialog(RemindPasswordActivity.this,
	                        error, InformationDialogAction.TYPE.OK_FAILURE);
	            }
            }
        });
    }

    //******************************************
    // Callback
    //******************************************

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // Only SETTINGS does anything, opening the system Wi-Fi settings. Every other action type
        // leaves the screen as it is.
        switch (type) {
            case SETTINGS:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:

                break;

        }

    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
    	// Calendar.getInstance starts from the current moment, so set replaces only the date. Both
    	// formats below drop the time of day.
    	Calendar calendar = Calendar.getInstance();
    	// Calendar months are zero-based, so monthOfYear must arrive that way. For example, year
    	// 1990, monthOfYear 4 and dayOfMonth 7 give 7 May 1990.
    	calendar.set(year, monthOfYear, dayOfMonth);
    	// Continuing that example, the field shows "05/07/1990" and the request value becomes
    	// "1990-05-07".
    	mBirthDateView.setText(DateHelper.parseTimestamp(calendar.getTime(), "MM/dd/yyyy"));
    	mBirthDateForRequest = DateHelper.parseTimestamp(calendar.getTime(), "yyyy-MM-dd");
    }

}
