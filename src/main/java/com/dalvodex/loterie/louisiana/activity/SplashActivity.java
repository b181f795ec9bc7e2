/*
 * Runs the launch screen that gates entry to the app: it asks for privacy consent, requests
 * location, phone-state and storage permissions, then downloads the game-rules and GUI
 * configurations before moving on. The flow is a callback chain started from onResume:
 * executeConfigurationRequest feeds executeGuiRequest, which feeds opalLogin, which calls
 * callAuthenticateLogin to open the walkthrough or the lobby. Each download's raw text is written
 * to a private file and its parsed form is stored through SharedPreferencesHelper. When a download
 * fails, checkConfigFile tries the cached file, and otherwise the bundled setup assets are loaded.
 * The guiConfig and rulesConfig flags and the two permission flags are the state shared between
 * these steps.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import co.syvitro.opal.sdk.Opal;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.ConfigurationGUIResponse;
import com.dalvodex.loterie.louisiana.core.io.response.ConfigurationMobileLoterieResponse;
import com.dalvodex.loterie.louisiana.core.io.response.GUIFormatResponse;
import com.dalvodex.loterie.louisiana.core.io.response.GameRulesResponse;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.cellConfiguration.CellConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfig;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Page;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.core.util.parser.JsonParser;
import com.dalvodex.loterie.louisiana.util.helper.ConfigurationsHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class SplashActivity extends FragmentActivity {

    private ProgressBar mProgressBar;

    private ImageView mLogoView;
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set only by checkConfigFile when a cached file parses, and the fallback methods skip the
     * bundled assets while the matching flag is true. They are boxed Booleans, so the == false
     * checks unbox them.
     */
    private Boolean guiConfig = false, rulesConfig = false;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
     * results for any other request code are ignored there.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Becomes true once any of the four permissions is reported as denied; onResume then stops
     * asking again.
     */
    private boolean RejectAllNeededPermissions = false;
    /**
     * Read by getUUID; it becomes true only when onRequestPermissionsResult reports
     * READ_PHONE_STATE as granted.
     */
    private boolean HasReadPhoneState = false;
    /**
     * Created lazily and kept, so repeated calls to showPrivacyConsentDialog configure the same
     * dialog object instead of building a new one.
     */
    private AlertDialog consentDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the forced font scale.
        adjustFontScale(getResources().getConfiguration());
        setContentView(R.layout.activity_splash);
        // Runs on every create but does its work only once, guarded by a stored flag.
        cleanSharedPreferences();
        mLogoView = (ImageView) findViewById(R.id.logo);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Pins the font scale to 1.0 so the system text-size setting does not enlarge the text, and
     * recomputes scaledDensity as 1.0 times density so sp units size exactly like dp units. For
     * example, at density 3.0 the scaled density becomes 3.0 whatever size the user chose.
     */
    private void adjustFontScale(Configuration configuration) {
        configuration.fontScale = (float) 1.0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Builds the consent dialog from a custom layout. It is not cancelable, so the user must press
     * one of the two buttons: accepting stores the choice and re-runs the gate, cancelling closes
     * the activity.
     */
    private void showPrivacyConsentDialog() {

        if (consentDialog == null) {
            consentDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).create();
        }

        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //sets the custom dialog layout
        View dialogLayout = factory.inflate(R.layout.consent_dialog_information, null, false);

        //finds the layout items by id
        TextView okTextView = (TextView) dialogLayout.findViewById(R.id.ok);
        TextView cancelTextView = (TextView) dialogLayout.findViewById(R.id.cancel);
        TextView textViewSubTitle = (TextView) dialogLayout.findViewById(R.id.subtitle);
        TextView textViewTitle = (TextView) dialogLayout.findViewById(R.id.title);

        //sets the movement method and alignment of the text view
        textViewSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
        textViewSubTitle.setGravity(Gravity.LEFT);

        //sets the fonts in the text views
        okTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        cancelTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        textViewSubTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        textViewTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        //sets the texts in the text views
        textViewSubTitle.setText(R.string.privacy_policy_text);
        textViewTitle.setText(R.string.privacy_settings);

        //builds the dialog
        consentDialog.setCancelable(false);
        consentDialog.setView(dialogLayout);

        //sets the click listeners of the ok and cancel text View
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesHelper.setAcceptedTerms(getBaseContext(), true);
                consentDialog.dismiss();
                // Calling onResume directly re-runs the gate with the terms now accepted, so it
                // moves on to the permission check without waiting for a lifecycle change.
                onResume();
            }

        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consentDialog.dismiss();
                // Declining closes the splash screen, so nothing is downloaded or stored.
                finish();
            }
        });

        consentDialog.show();//shows the dialog
    }

    /**
     * One-time reset of user preferences; the flag is stored after the cleanup, so later launches
     * skip it.
     */
    private void cleanSharedPreferences() {
        if (!SharedPreferencesHelper.hasCleanUserPrefs(this)) {
            UserHelper.cleanUserSharedPreferences(this);
            SharedPreferencesHelper.setCleanUserPrefs(this, true);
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

        // Order of the gate: consent first, then on API 23 and later the four runtime permissions,
        // and only then the configuration download.
        if (SharedPreferencesHelper.getAcceptedTerms(getApplicationContext())) {
            if (UiHelper.API_23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Also reached on the resume that follows the permission dialog when all four
                    // were granted, because onRequestPermissionsResult starts nothing in that
                    // case.
                    executeConfigurationRequest();
                } else {
                    Log.d("permis", "request permission");
                    // After a denial the flag keeps the request from being shown again on each
                    // resume; the download was already started from onRequestPermissionsResult.
                    if (!RejectAllNeededPermissions) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                }
            } else {
                executeConfigurationRequest();
            }
        } else {
            // check if user has accepted our terms. if not then show them, else allow the app to proceed to its next state
            showPrivacyConsentDialog();
        }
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
        // Frees the drawables of the view tree under the root view before the collection hint.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // Every permission starts as granted and is then overwritten by the reported results,
            // so a permission missing from the arrays counts as granted. With empty arrays, as
            // when the request is interrupted, nothing is started here.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // Fill with results
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Check for READ_PHONE_STATE
            if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                HasReadPhoneState = true;
            }

            // Any denial marks the rejection and starts the download anyway, so the app continues
            // without the permissions. When all four are granted nothing happens here and the next
            // onResume starts it.
            if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permissions Denied
                RejectAllNeededPermissions = true;

                executeConfigurationRequest();
            }
        }
    }

    /**
     * Starts the splash screen as the root of a fresh task, clearing the existing one;
     * FLAG_ACTIVITY_NEW_TASK lets the context be one that is not an activity.
     */
    public static void showAndNewClearTask(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the device identifier sent with both configuration requests. On API 23 and later it
     * is used only when HasReadPhoneState is true, and an exception falls through to the fixed
     * fallback string. Below API 23 it is used when not null, otherwise the same fallback is
     * returned.
     */
    private String getUUID() {
        if (UiHelper.API_23) {
            if (HasReadPhoneState)
                try {
                    return UiHelper.getDeviceId(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

        } else
        if (UiHelper.getDeviceId(this) != null)
            return UiHelper.getDeviceId(this);

        return "123456";
    }

    /**
     * First link of the chain. Both callbacks continue to executeGuiRequest with language en, so
     * the GUI step runs whether or not the rules arrive.
     */
    private void executeConfigurationRequest() {
        startAnimation();

        String deviceType = "";
        if (UiHelper.isTablet(getResources())) {
            deviceType = "tablet";
        } else {
            deviceType = "phone";
        }
        // The parser gets this context before any parsing done in the callbacks below.
        JsonParser.setmContext(this);
        final String finalDeviceType = deviceType;
        RequestManager.getInstance(this).getMobileLoterieConfiguration(deviceType, UiHelper.getDeviceVersion(), getUUID(), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                LogHelper.d("WalkThrough", "onSuccess");
                ConfigurationMobileLoterieResponse mResponse = (ConfigurationMobileLoterieResponse) response;
                // The raw text is written first, so a JSONException from the parse skips only
                // storing the rules; the file, named like configuration_mobileLoterie_phone_en, is
                // what checkConfigFile reads back.
                try {
                    // write the configuration to file
                    writeFile("configuration_mobileLoterie_" + finalDeviceType + "_en", mResponse.mobileLoterieConfiguration);

                    // get game rules configuration
                    GameRulesResponse gameRulesResponse = JsonParser.parseGameRules(mResponse.mobileLoterieConfiguration);

                    // store game rules configuration
                    SharedPreferencesHelper.setGameRulesConfiguration(getApplicationContext(), gameRulesResponse.getGameRulesConfig());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called outside the try, so the GUI step runs even when the rules fail to parse.
                executeGuiRequest(finalDeviceType, "en");
            }

            @Override
            public void onFailure(VolleyError error) {
                LogHelper.d("WalkThrough", "onFailure");

                // A cached copy is used if it parses; only otherwise are the bundled rules loaded.
                if (!checkConfigFile("configuration_mobileLoterie")) {
                    setupFallbackMobileLoterieRules();
                }
                executeGuiRequest(finalDeviceType, "en");
            }
        });
    }

    /**
     * Second link: fetches the GUI configuration for the given device type and language and
     * continues to opalLogin from both callbacks.
     */
    private void executeGuiRequest(final String finalDeviceType, final String lang) {
        RequestManager.getInstance(this).getMobileLoterieGUIConfiguration(finalDeviceType, UiHelper.getDeviceVersion(), getUUID(), new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                ConfigurationGUIResponse mResponse = (ConfigurationGUIResponse) response;
                // The raw text is cached as configuration_gui_mobileLoterie_<device>_<lang>, while
                // checkConfigFile reads back only the en name.
                try {
                    // write the configuration to file
                    writeFile("configuration_gui_mobileLoterie_" + finalDeviceType + "_" + lang, mResponse.guiConfiguration);

                    // parse and store GUI format configuration
                    GUIFormatResponse guiFormatResponse = JsonParser.parseGUIFormat(mResponse.guiConfiguration);

                    SharedPreferencesHelper.setGUIFormatConfiguration(getApplicationContext(), guiFormatResponse.getGuiFormat());

                    // parse and set Cell Configurations
                    CellConfiguration cellConfiguration = ConfigurationsHelper.parseCellConfigurationFile(getApplicationContext(), "setup/CellConfiguration.json");
                    // The cell configuration comes from the bundled asset in both the success and
                    // fallback paths.
                    SharedPreferencesHelper.setCellConfiguration(getApplicationContext(), cellConfiguration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                opalLogin();
            }

            @Override
            public void onFailure(VolleyError error) {
                // As with the rules, a parseable cached GUI file avoids the bundled fallback.
                if (!checkConfigFile("configuration_gui_mobileLoterie")) {
                    setupFallbackMobileLoterieGui();
                }
                opalLogin();
            }
        });
    }

    /**
     * Loads the bundled GUI format and cell configuration, prepares each page's template through
     * JsonParser, then stores both. Does nothing when guiConfig is already true.
     */
    private void setupFallbackMobileLoterieGui() {
        LogHelper.d("TempLog", "setupFallbackMobileLoterieGui");
        if (guiConfig == false) {
            LogHelper.d("TempLog", "last online config is null \n fall back to local gui");
            GUIFormat guiFormat = ConfigurationsHelper.parseGUIFormatConfigurationFile(getApplicationContext(), "setup/GUIFormat.json");
            CellConfiguration cellConfiguration = ConfigurationsHelper.parseCellConfigurationFile(getApplicationContext(), "setup/CellConfiguration.json");

            for (Page page : guiFormat.getGuiConfiguration().getPages()) {
                JsonParser.setupTemplate(page);
            }

            SharedPreferencesHelper.setGUIFormatConfiguration(getApplicationContext(), guiFormat);
            SharedPreferencesHelper.setCellConfiguration(getApplicationContext(), cellConfiguration);
        }
    }

    /**
     * Loads the bundled game rules, sets up the option toggles of each rule entry and stores the
     * result; a JSONException on one entry skips only that entry. Does nothing when rulesConfig is
     * already true.
     */
    private void setupFallbackMobileLoterieRules() {
        LogHelper.d("TempLog", "setupFallbackMontanaRules");
        if (rulesConfig == false) {
            LogHelper.d("TempLog", "last online config is null \n fall back to local rules");
            GameRulesConfig config = ConfigurationsHelper.parseGameRulesConfigurationFile(getApplicationContext(), "setup/GameRulesConfig.json");

            for (int i = 0; i < config.getGameRulesConfiguration().size(); i++) {
                try {
                    JsonParser.setupOptionToggles(config.getGameRulesConfiguration().get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SharedPreferencesHelper.setGameRulesConfiguration(getApplicationContext(), config);
        }
    }

    /**
     * Third link: logs into Opal with the active user's name, or, with no active user, with a
     * random UUID.
     */
    private void opalLogin() {

        UserInformation userInformation = UserHelper.getActiveUserInformation(getApplicationContext());
        // prevent null pointer exception on null username
        if(userInformation == null){
            // The UUID is generated only when none is stored, so later launches without a user
            // reuse the same identifier.
            if (SharedPreferencesHelper.getUUID(getApplicationContext()) == null) {
                String uniqueID = UUID.randomUUID().toString();
                SharedPreferencesHelper.setUUID(getApplicationContext(), uniqueID);
            }

            Opal.loginUser(SharedPreferencesHelper.getUUID(getApplicationContext()));
        }else{
            String username = userInformation.getUsername();
            Opal.loginUser(username);
        }

        // Hides the progress bar, logs the stored user in again and replaces the task with the
        // lobby (the walkthrough on the first start), so Back does not return to the splash screen.
        stopProgressBar();
        callAuthenticateLogin();
    }

    /**
     * Reads a private file into one string, joining lines without their line breaks. Any
     * exception, such as a missing file, returns null, which checkConfigFile treats as no cache.
     */
    private String readFile(String fileName) {
        StringBuilder stringBuilder = null;
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        LogHelper.e(TAG, "Reading configuration from file...");
        try {
            inputStream = openFileInput(fileName);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            stringBuilder = new StringBuilder();
            String receiveString;
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
        } catch (Exception e) {
            LogHelper.e("Exception on Walkthrough", e.toString());
            e.printStackTrace();
            return null;
        } finally {
            // Each stream is closed in its own try, so one failing close does not skip the others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Saves text to a private file, replacing earlier content. The body is invoked through run(),
     * so the write finishes on the calling thread before writeFile returns.
     */
    private void writeFile(final String filename, final String data) {
        Thread thread = new Thread() {
            @Override
            public void run() {

                LogHelper.e(TAG, "Writing configuration to file....:" + data);
                FileOutputStream outputStream = null;
                try {
                    outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
                    // getBytes uses the platform default charset, matching the default-charset
                    // InputStreamReader in readFile.
                    outputStream.write(data.getBytes());
                } catch (Exception e) {
                    LogHelper.e("Exception on Walkthrough", e.toString());
                    e.printStackTrace();

                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        thread.run();
    }

    /**
     * Looks for a cached configuration named <name>_<device>_en, logs it and parses it only to
     * check it; the parsed result is not stored. Returns true and sets the matching flag only when
     * parsing succeeds. The name configuration_mobileLoterie, in any case, selects the rules
     * parser, and any other name the GUI parser.
     */
    private boolean checkConfigFile(String name) {

        boolean used = false;

        String deviceType = "";
        if (UiHelper.isTablet(getResources())) {
            deviceType = "tablet";
        } else {
            deviceType = "phone";
        }

        LogHelper.d("TempLog", name);
        String cachedConfig = readFile(name + "_" + deviceType + "_en");

        if (cachedConfig != null && cachedConfig.length() > -1) {
            int size = cachedConfig.length();
            int i = 0;
            int nextInt = 0;
            int length = 1024;
            // Logs in 1024-character chunks; for a 2500-character string the pieces are 0-1024,
            // 1024-2048 and 2048-2500, the last one ending at size.
            while (i < size) {
                nextInt = i + length;
                if (nextInt < size) {
                    LogHelper.d("Configuration", cachedConfig.substring(i, nextInt));
                    i = nextInt;
                } else {
                    LogHelper.d("Configuration", cachedConfig.substring(i, size));
                    i = nextInt;
                }
            }
            try {
                if (name.equalsIgnoreCase("configuration_mobileLoterie")) {
                    JsonParser.parseGameRules(cachedConfig);
                    rulesConfig = true;
                    used = true;
                } else {
                    JsonParser.parseGUIFormat(cachedConfig);
                    guiConfig = true;
                    used = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return used;
    }


    /**
     * Last link: with a stored user it re-authenticates with the saved credentials, and a failed
     * login still opens the lobby. After a successful login, or with no stored user, the first
     * launch opens the walkthrough and later launches open the lobby.
     */
    private void callAuthenticateLogin() {

        UserInformation userInformation = UserHelper.getActiveUserInformation(getApplicationContext());
        if (userInformation != null) {
            String username = userInformation.getUsername();
            String password = userInformation.getPassword();
            RequestManager.getInstance(this).authenticateLogin(username, password, new APICallback() {
                @Override
                public void onSuccess(JSONResponse response) {
                    stopProgressBar();
                    // The flag is stored before navigating, so the walkthrough is shown only on
                    // the first launch.
                    if (!SharedPreferencesHelper.isNotFirstTimeInApp(SplashActivity.this)) {
                        SharedPreferencesHelper.setNotFirstTimeInApp(SplashActivity.this, true);
                        WalkthroughsActivity.show(SplashActivity.this);
                    } else {
                        OperatorLobbyActivity.showAndNewClearTask(SplashActivity.this);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    stopProgressBar();
                    OperatorLobbyActivity.showAndNewClearTask(SplashActivity.this);
                }
            });
        } else {
            stopProgressBar();
            if (!SharedPreferencesHelper.isNotFirstTimeInApp(SplashActivity.this)) {
                SharedPreferencesHelper.setNotFirstTimeInApp(SplashActivity.this, true);
                WalkthroughsActivity.show(SplashActivity.this);
            } else {
                OperatorLobbyActivity.showAndNewClearTask(SplashActivity.this);
            }
        }
    }

    /**
     * Posts to the UI thread because it is called from request callbacks; calling it more than
     * once leaves the bar hidden.
     */
    private void stopProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setIndeterminate(false);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tints the spinner, then slides the logo up by a quarter of the screen height over 800 ms. On
     * a screen 1920 pixels tall, the integer division gives -480 pixels. The progress bar is made
     * visible only when the slide ends.
     */
    private void startAnimation() {
        int color = ContextCompat.getColor(this, R.color.dark_green);
        mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        PropertyValuesHolder pvhT = PropertyValuesHolder.ofFloat("translationY", -(metrics.heightPixels / 4));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mLogoView, pvhT);

        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator);
        set.setDuration(800);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }
}
