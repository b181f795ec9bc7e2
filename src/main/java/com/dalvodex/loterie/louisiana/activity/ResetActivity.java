/*
 * Changes a user's password. The user enters the current password and the new one twice, and the
 * Reset button is enabled only when a shared TextWatcher finds all the input valid. Pressing it
 * chains three server calls, resetFirstTimePassword, then authenticateLogin with the new password,
 * then getUser, each started from the previous one's success callback. After getUser succeeds, the
 * user record is stored with the new password and saved credentials, two list filters are cleared,
 * and a welcome dialog is shown. Its OK opens OperatorLobbyActivity on a cleared task. The
 * username comes from the launching Intent.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.UserResponse;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.core.model.game.request.ResetPasswordRequest;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetActivity extends AppCompatActivity implements InformationDialogFragmentListener {

    // Logical fields
    private String mUsername;
    /**
     * Serializes ResetPasswordRequest to JSON text, which is then parsed into the JSONObject the
     * API call takes.
     */
    private Gson gson = new Gson();
    /**
     * Created at construction, before onCreate. Each failure callback checks it to choose between
     * the settings dialog and another outcome.
     */
    private ConnectivityHelper mConnectivityHelper;
    private EditText currentPasswordText;
    private EditText newPasswordText;
    private EditText confirmNewPasswordText;
    private TextView resetPasswordText;

    public ResetActivity() {
        mConnectivityHelper = ConnectivityHelper.createInstance(this);
    }

    //******************************************
    // Activity life cycle
    //******************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        // handleIntent must run here, because mUsername feeds both the reset request and the
        // follow-up login.
        handleIntent(getIntent());
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the reset and login steps of the chain by their tags and hides dialogs whenever
        // the screen leaves the foreground.
        RequestManager.getInstance(this).cancelRequest("RESET_PASSWORD");
        RequestManager.getInstance(this).cancelRequest("AUTHENTICATE_LOGIN");
        DialogManager.hideDialogs(this);
    }

    //******************************************
    // Layout
    //******************************************

    private void setupViews() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        currentPasswordText = (EditText) findViewById(R.id.current_password);
        currentPasswordText.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        // All three fields share one textWatcher, so an edit in any of them re-checks the whole
        // form.
        currentPasswordText.addTextChangedListener(textWatcher);

        newPasswordText = (EditText) findViewById(R.id.new_password);
        newPasswordText.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        newPasswordText.addTextChangedListener(textWatcher);

        confirmNewPasswordText = (EditText) findViewById(R.id.confirm_new_password);
        confirmNewPasswordText.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        confirmNewPasswordText.addTextChangedListener(textWatcher);

        resetPasswordText = (TextView) findViewById(R.id.reset_password);
        resetPasswordText.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        // Reset starts disabled. Only textWatcher enables it, once every rule holds.
        resetPasswordText.setEnabled(false);

        textView = (TextView) findViewById(R.id.password_format);
        textView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));
    }

    //******************************************
    // Listeners
    //******************************************

    public void onBtnBackClicked(View view) {
    }

    public void onBtnResetClicked(View view) {
        executeResetPasswordRequest();
    }

    //******************************************
    // Logic
    //******************************************

    private void executeResetPasswordRequest() {
        // Arguments are the current password, the new password and the username. The username is
        // null if the activity was started without the extra.
        ResetPasswordRequest request = new ResetPasswordRequest(currentPasswordText.getText().toString(),
                newPasswordText.getText().toString(), mUsername);
        String json = gson.toJson(request);

        JSONObject jsonObject = null;
        try {
            // If parsing throws, the stack trace is printed and jsonObject keeps its null value.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One loading dialog covers the whole chain. It is hidden in any failure callback or in
        // callGetUser's success.
        DialogManager.showLoadingDialog(this);

        RequestManager.getInstance(this).resetFirstTimePassword(jsonObject, new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                // The dialog is left up here, because the login step continues the chain.
                callAuthenticateLogin();
            }

            @Override
            public void onFailure(VolleyError error) {
                DialogManager.hideDialogs(ResetActivity.this);

                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(ResetActivity.this);
                } else {
                    // The CANCEL action type falls into onActionClicked's default branch, so
                    // dismissing it leaves the user on the form.
                    DialogManager.showInformationMessageDialog(ResetActivity.this, error, InformationDialogAction.TYPE.CANCEL);
                }
            }
        });

    }

    private void callAuthenticateLogin() {
        String username = mUsername;
        // The login uses the new password from the field, because the reset has just replaced the
        // old one.
        String password = newPasswordText.getText().toString();

        DialogManager.showLoadingDialog(this);

        RequestManager.getInstance(this).authenticateLogin(username, password, new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                callGetUser();
            }

            @Override
            public void onFailure(VolleyError error) {
                DialogManager.hideDialogs(ResetActivity.this);

                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(ResetActivity.this);
                } else {
                    // When online, a login failure still sends the user to OperatorLobbyActivity
                    // on a cleared task, because by this point the reset call has already
                    // succeeded.
                    OperatorLobbyActivity.showAndNewClearTask(ResetActivity.this);
                }
            }
        });
    }

    private void callGetUser() {

        RequestManager.getInstance(this).getUser(new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                DialogManager.hideDialogs(ResetActivity.this);
                Context context = getApplicationContext();
                // The response is cast to UserResponse. The record is flagged to save credentials,
                // given the new password, and then stored as the active user through UserHelper.
                UserInformation userInformation = ((UserResponse) response).getResponse();
                userInformation.setSaveCredentials(true);
                userInformation.setPassword(newPasswordText.getText().toString());
                UserHelper.setActiveUserInformation(context, userInformation);
                String title = getString(R.string.welcome_en);
                // successful_login_en is a format string, and the user's first name fills its
                // placeholder.
                String text = String.format(getString(R.string.successful_login_en), userInformation.getFirstName());

                InformationDialogAction informationDialogAction = new InformationDialogAction();
                informationDialogAction.action = getString(R.string.ok);
                informationDialogAction.type = InformationDialogAction.TYPE.OK_SUCCESS;

                // Both filters are reset to null, so the new session starts without earlier filter
                // choices.
                SharedPreferencesHelper.setEticketFilter(ResetActivity.this, null);
                SharedPreferencesHelper.setWalletFilter(ResetActivity.this, null);
                // This activity is passed as the listener, so the OK button comes back to
                // onActionClicked as OK_SUCCESS.
                DialogManager.showInformationDialog(ResetActivity.this, ResetActivity.this, title, text, null,
                        informationDialogAction);
            }

            @Override
            public void onFailure(VolleyError error) {
                DialogManager.hideDialogs(ResetActivity.this);

                // Failure handling matches the login step: the settings dialog when offline,
                // otherwise the lobby on a cleared task.
                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(ResetActivity.this);
                } else {
                    OperatorLobbyActivity.showAndNewClearTask(ResetActivity.this);
                }
            }
        });
    }

    //******************************************
    // Helpers
    //******************************************

    private void handleIntent(Intent intent) {
        // getStringExtra returns null when the extra is absent, and that null then goes into the
        // reset request and the login.
        mUsername = intent.getStringExtra("reset_login_username");
    }

    /**
     * The extra key must match the one handleIntent reads.
     */
    public static void show(Context context, String username) {
        Intent intent = new Intent(context, ResetActivity.class);
        intent.putExtra("reset_login_username", username);
        context.startActivity(intent);

    }

    //******************************************
    // Callback
    //******************************************

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // SETTINGS opens the Wi-Fi settings, and OK_SUCCESS moves to the lobby while clearing the
        // task. CANCEL and any other type do nothing.
        switch (type) {
            case SETTINGS:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case OK_SUCCESS:
                OperatorLobbyActivity.showAndNewClearTask(ResetActivity.this);
                break;
            default:

                break;

        }
    }

    /**
     * This field is initialized at construction, but its callbacks fire only after setupViews has
     * assigned the four views they read.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reset is enabled only when all of these hold: all three fields are non-empty, the
            // new password differs from the current one ignoring case, and it equals the
            // confirmation exactly. The new password must also match the regex, which needs at
            // least one digit, at least one ASCII letter, no whitespace and 8 or more characters.
            // For example, "abc12345" passes, and "abcdefgh" fails for lack of a digit. A new
            // "Pass1234" with a current "pass1234" fails the case-insensitive difference check.
            if (!currentPasswordText.getText().toString().equals("")
                    && !newPasswordText.getText().toString().equals("")
                    && !(newPasswordText.getText().toString().equalsIgnoreCase(currentPasswordText.getText().toString()))
                    && !confirmNewPasswordText.getText().toString().equals("")
                    && newPasswordText.getText().toString().matches("^(?=.*[0-9])(?=.*[a-zA-Z])(?=\\S+$).{8,}$")
                    && newPasswordText.getText().toString().equals(confirmNewPasswordText.getText().toString())) {
                resetPasswordText.setEnabled(true);
            } else {
                resetPasswordText.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
