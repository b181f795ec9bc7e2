/*
 * Signs a user in with a username and password through two chained requests: an authenticate call,
 * then a user fetch whose result is stored as the active user. If the user fetch fails, the whole
 * sequence is retried after 100 ms, up to two times, before an error is shown. If the authenticate
 * call fails, the error is handled at once: an offline dialog, a move to ResetActivity, or an
 * error dialog. A successful fetch shows a welcome dialog, and its OK action in onActionClicked
 * picks the next screen. onPause cancels pending requests and hides dialogs, and an intent extra
 * set by showWithLobby changes what Back does.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.UserResponse;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

public class LoginActivity extends FragmentActivity implements InformationDialogFragmentListener {

    /**
     * Extra set only by showWithLobby and read in onBackPressed.
     */
    private static final String FROM_FORCE_LOGOUT_EXTRA = "from_force_logout";

    // Debug
    private final static String TAG = "LoginActivity";

    // Variables
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    /**
     * Static, so every instance of this activity shares it. When true, OK on the welcome dialog
     * moves on to another screen; when false, it only finishes this activity.
     */
    private static boolean shouldRedirect = true;
    /**
     * Copied from the fetched user on success and read when OK_SUCCESS is clicked, to choose
     * ChangePasswordActivity over the lobby.
     */
    private boolean changePasswordAtLogin = false;

    // Views
    private EditText mUsernameView;
    private EditText mPasswordView;

    /**
     * Counts retries of the login sequence after failed user fetches. It is reset to 0 after a
     * successful fetch and again once the final error has been handled.
     */
    private int loginRetries = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialization
        AnalyticsHelper.logScreen(this, "LOGIN");

        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set the current Intent
        LogHelper.d(TAG, "onNewIntent");
        // Without setIntent, getIntent in onBackPressed would keep returning the intent that first
        // created the activity, so an extra such as the force-logout flag on a newer intent would
        // be ignored.
        setIntent(intent);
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

        // Remove Request
        RequestManager.getInstance(this).cancelRequest("AUTHENTICATE_LOGIN");
        // Both login requests are cancelled by tag when the screen is left. Nothing here restarts
        // them, so the user has to press Done again.
        RequestManager.getInstance(this).cancelRequest("USER_LOGIN");

        // Remove Dialogs
        DialogManager.hideDialogs(this);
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

        // Remove Views
        UiHelper.unbindDrawables(findViewById(R.id.root));

        // Process GC
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    @Override
    public void onBackPressed() {
        // After a forced logout, showWithLobby has cleared the task, so Back opens the lobby in a
        // fresh task instead of falling back to the default behaviour.
        if(getIntent().getBooleanExtra(FROM_FORCE_LOGOUT_EXTRA, false)){
            OperatorLobbyActivity.showAndNewClearTask(this);
        }else {
            super.onBackPressed();
        }
    }

    //region ================================================Initialization================================================

    /**
     * Setup Views
     */
    private void setupViews() {
        // Build layout
        setContentView(R.layout.activity_login);

        // Header
        TextView titleView = findViewById(R.id.title);
        titleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        // Resize (Options Images)
        ImageView optionImage = findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), optionImage, R.color.app_main, R.color.app_secondary);

        // Promo
        TextView promoView = findViewById(R.id.promo);
        promoView.setTypeface(TypefacesHelper.get(this, "fonts/Roboto-Thin.ttf"));

        // The two fields are kept because checkCredentials, callAuthenticateLogin and callGetUser
        // each read them again.
        mUsernameView = findViewById(R.id.username);
        mUsernameView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        mPasswordView = findViewById(R.id.password);
        mPasswordView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        TextView forgotPasswordBtn = findViewById(R.id.forgot_password);
        forgotPasswordBtn.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        TextView registerBtn = findViewById(R.id.register);
        registerBtn.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
    }

    //endregion

    //region ================================================Callback================================================

    /**
     * On Back Button clicked
     *
     * @param view Button
     */
    public void onBtnBackClicked(View view) {
        // Goes through onBackPressed so the force-logout case behaves the same as the system Back
        // key.
        onBackPressed();
    }

    /**
     * On Register Button clicked
     *
     * @param view Button
     */
    public void onBtnRegisterClicked(View view) {
    }

    /**
     * On Done Button clicked
     *
     * @param view Button
     */
    public void onBtnDoneClicked(View view) {
        checkCredentials();
    }

    /**
     * On Forgot Password Button clicked
     *
     * @param view Button
     */
    public void onBtnForgotPasswordClicked(View view) {
        RemindPasswordActivity.show(this);
    }

    //endregion

    //region ================================================Methods================================================



    public void checkCredentials() {
        String username = mUsernameView.getText().toString();
        String password = mPasswordView.getText().toString();

        String dialogMessage = null;
        boolean showDialog = false;

        // The username is checked first, so when both fields are empty only the username message
        // is shown.
        if (UtilitiesHelper.isEmpty(username)) {
            showDialog = true;
            dialogMessage = getString(R.string.information_empty_username_field_en);
        } else if (UtilitiesHelper.isEmpty(password)) {
            showDialog = true;
            dialogMessage = getString(R.string.information_empty_password_field_en);
        }

        if (showDialog) {
            InformationDialogAction okActionButton = new InformationDialogAction();
            okActionButton.action = getString(R.string.ok);
            okActionButton.type = InformationDialogAction.TYPE.OK_FAILURE;
            // The OK_FAILURE action comes back through onActionClicked, which has no case for it,
            // so the user stays on the form.
            DialogManager.showInformationDialog(this, this, getString(R.string.error_en), dialogMessage, null, okActionButton);
        } else {
            callAuthenticateLogin();
        }
    }

    private void callAuthenticateLogin(){
        LogHelper.d("AuthenticateLogin", "Init: "+loginRetries);

        // The fields are read again on each call, so a retry scheduled by callGetUser sends
        // whatever the fields hold at that moment.
        String username = mUsernameView.getText().toString();
        String password = mPasswordView.getText().toString();

        RequestManager.getInstance(this).authenticateLogin(username, password, new APICallback() {

            @Override
            public void onSuccess(JSONResponse response) {

                LogHelper.d("AuthenticateLogin", new Gson().toJson(response));
                // The user fetch runs only after authentication succeeds. The authenticate
                // response itself is only logged.
                callGetUser();
            }

            @Override
            public void onFailure(VolleyError error) {
                LogHelper.e("AuthenticateLogin", new Gson().toJson(error));

                // Check Device internet status
                if (!mConnectivityHelper.isOnline()) {
                    // The offline check comes first. A SETTINGS action that reaches
                    // onActionClicked opens the system Wi-Fi settings.
                    DialogManager.showInformationSettingsDialog(LoginActivity.this);
                } else {
                    // Putting the constant first in the comparison means a null message from
                    // onErrorResponse just fails the test. In the matching case, the username
                    // field's current text is passed to ResetActivity.
                    String message = DialogManager.onErrorResponse(error, LoginActivity.this);
                    //Password was temporary
                    if("522".equals(message)) {
                        ResetActivity.show(LoginActivity.this, mUsernameView.getText().toString());
                    } else {
                        DialogManager.showInformationMessageDialog(LoginActivity.this, error, InformationDialogAction.TYPE.CANCEL);
                    }
                }
            }
        });
    }

    private void callGetUser() {

        RequestManager.getInstance(this).getUser(new APICallback() {

            @Override
            public void onSuccess(JSONResponse response) {
                // A successful fetch ends the retry sequence, so the next login attempt starts
                // counting from zero.
                LoginActivity.this.loginRetries = 0;
                UserInformation userInfo = ((UserResponse) response).getResponse();
                LogHelper.d("AuthenticateLogin", new Gson().toJson(userInfo));

                changePasswordAtLogin = userInfo.isChangePasswordAtLogin();

                // Set user as active
                userInfo.setSaveCredentials(true);
                // The password stored with the user is the field's current text at this point.
                // setSaveCredentials(true) is set before the user information becomes the active
                // user.
                userInfo.setPassword(mPasswordView.getText().toString());
                UserHelper.setActiveUserInformation(getApplicationContext(), userInfo);

                // Information Dialog
                Object[] titleArgs = {userInfo.getFirstName()};
                InformationDialogAction okActionButton = new InformationDialogAction();
                okActionButton.action = getString(R.string.ok);
                okActionButton.type = InformationDialogAction.TYPE.OK_SUCCESS;
                String dialogTitle = getString(R.string.welcome_en);
                // titleArgs is passed as the varargs array, so the first name fills the format's
                // single placeholder. For example, "Welcome %s!" with first name X gives "Welcome
                // X!".
                String dialogMessage = String.format(getString(R.string.successful_login_en), titleArgs);

                // Clears the saved e-ticket and wallet filters, so no filter stored earlier
                // applies to the user who has just signed in.
                SharedPreferencesHelper.setEticketFilter(LoginActivity.this, null);
                SharedPreferencesHelper.setWalletFilter(LoginActivity.this, null);
                // Navigation waits for this dialog. Its OK_SUCCESS action is handled in
                // onActionClicked.
                DialogManager.showInformationDialog(LoginActivity.this, LoginActivity.this, dialogTitle, dialogMessage, null, okActionButton);
            }

            @Override
            public void onFailure(VolleyError error) {
                LogHelper.e("AuthenticateLogin", new Gson().toJson(error));

                // Trace: the first failure, at loginRetries 0, schedules a retry that raises the
                // count to 1. The second failure raises it to 2, and the third reaches this
                // branch, so the error comes after three user fetches. Each retry also repeats
                // authentication, not just the fetch.
                if (loginRetries >= 2) {
                    // Check Device internet status
                    if (!mConnectivityHelper.isOnline()) {
                        DialogManager.showInformationSettingsDialog(LoginActivity.this);
                    } else {
                        String message = DialogManager.onErrorResponse(error, LoginActivity.this);
                        //Password was temporary
                        if("522".equals(message)) {
                            ResetActivity.show(LoginActivity.this, mUsernameView.getText().toString());
                        } else {
                            DialogManager.showInformationMessageDialog(LoginActivity.this, error, InformationDialogAction.TYPE.CANCEL);
                        }
                    }
                    // Reset after handling the error, so the next Done press gets the full set of
                    // retries.
                    loginRetries = 0;
                } else {
                    // The no-argument Handler uses the Looper of the thread running this callback,
                    // and the Runnable runs after 100 ms. The counter is incremented inside the
                    // Runnable, so it changes only when the retry actually starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginRetries++;
                            LogHelper.d("AuthenticateLogin", "Login Retry #" + loginRetries);
                            callAuthenticateLogin();
                        }
                    }, 100);
                }
            }
        });
    }

    //endregion

    //region ================================================Static Callback================================================

    /**
     * Activity - Static Call
     *
     * @param context Class execution context (ArgExpected)
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof SplashActivity) {
            // The "is_splash" extra is added only when the caller is SplashActivity.
            intent.putExtra("is_splash", true);
        }
        context.startActivity(intent);
    }
    public static void showAndNewClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the target task and makes this login screen
        // its root, so Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void showWithLobby(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same flags as showAndNewClearTask, plus the extra that makes Back open the lobby instead
        // of leaving an empty task.
        intent.putExtra(FROM_FORCE_LOGOUT_EXTRA, true);
        context.startActivity(intent);
    }

    //endregion - Static Callback

    //region ================================================Dialog Callback================================================

    @Override
    public void onActionClicked(InformationDialogAction.TYPE actionType) {

        switch (actionType) {
            case OK_SUCCESS:
                // When shouldRedirect is true, a user who must change the password is sent to
                // ChangePasswordActivity on top of this screen. Everyone else goes to the lobby in
                // a cleared task.
                if (shouldRedirect) {
                    if (changePasswordAtLogin) {
                        ChangePasswordActivity.show(this);
                    }else {
                        OperatorLobbyActivity.showAndNewClearTask(this);
                    }
                } else {
                    finish();
                }
                break;
            case SETTINGS:
                // Any other action type, such as OK_FAILURE or CANCEL, matches no case and does
                // nothing.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }

    //endregion
}
