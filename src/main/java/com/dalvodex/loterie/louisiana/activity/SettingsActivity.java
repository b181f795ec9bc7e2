/*
 * Runs the account settings screen: it applies one condensed font to the layout's titles and sends
 * each tapped option to another activity, an email chooser, a bundled PDF or a logout
 * confirmation. A PDF is copied from the app's assets into the shared Download folder and opened
 * in an external viewer through a file Uri. Logout goes through an information dialog whose
 * listener, on the confirm action, sends a server logout request, clears stored user data and
 * opens the lobby. Dialogs are hidden on pause, and view drawables are released on destroy.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingsActivity extends FragmentActivity {
    private static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Built while the activity's fields are initialized, with the activity as context; only the
     * logout failure callback reads it, to pick which error dialog to show.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    /**
     * Receives button taps from dialogs opened here. OK_SUCCESS is the type given to the logout
     * button in onBtnLogoutClicked and runs logout; SETTINGS opens the system Wi-Fi settings; any
     * other type, such as CANCEL, matches no case and does nothing here.
     */
    public InformationDialogFragmentListener informationDialogFragmentListener = new InformationDialogFragmentListener() {
        @Override
        public void onActionClicked(InformationDialogAction.TYPE action) {
            switch (action) {
                case OK_SUCCESS:
                    logout();
                    break;
                case SETTINGS:
                    Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(settingsIntent);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.d(TAG, "onCreate");

        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);

        // Runs on every creation, so recreating the activity, as on rotation, logs the screen
        // again.
        AnalyticsHelper.logScreen(this, "ACCOUNT.SETTINGS");

        // setupViews calls setContentView, so it must run before any findViewById call, including
        // the one in onDestroy.
        setupViews();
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

        // Runs after super.onDestroy while the content view is still reachable by id; the helper
        // releases drawables in the tree under R.id.root before the helper's gc call.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // An RGB_565 surface has fewer colour levels than 32-bit formats, so FLAG_DITHER is added
        // to soften banding in gradients.
        window.setFormat(PixelFormat.RGB_565);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {
        // Must come before the lookups below, because findViewById returns null until a layout is
        // set.
        setContentView(R.layout.activity_settings);

        TextView txtTitle = (TextView) findViewById(R.id.title);
        // Each title and label in this method gets the same asset font, found by its path under
        // the assets folder.
        txtTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView imgOptionBack = (ImageView) findViewById(R.id.option_back);

        // The back arrow is tinted through the helper, which gets both app colour resources by id.
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                imgOptionBack,
                R.color.app_main,
                R.color.app_secondary);

        TextView txtAccountSettingsTitle = (TextView) findViewById(R.id.account_settings_title);
        txtAccountSettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtChangePasswordTitle = (TextView) findViewById(R.id.change_password_title);
        txtChangePasswordTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtPlayLimitsTitle = (TextView) findViewById(R.id.play_limits_title);
        txtPlayLimitsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtSelfExclusionTitle = (TextView) findViewById(R.id.self_exclusion_title);
        txtSelfExclusionTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtAboutSettingsTitle = (TextView) findViewById(R.id.about_settings_title);
        txtAboutSettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtContactSettingsTitle = (TextView) findViewById(R.id.contact_settings_title);
        txtContactSettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtTermsSettingsTitle = (TextView) findViewById(R.id.terms_settings_title);
        txtTermsSettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtGaingSettingsTitle = (TextView) findViewById(R.id.gaming_settings_title);
        txtGaingSettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtPrivacySettingsTitle = (TextView) findViewById(R.id.privacy_settings_title);
        txtPrivacySettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtAccountLabel = (TextView) findViewById(R.id.account_label);
        txtAccountLabel.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtAboutLabel = (TextView) findViewById(R.id.about_label);
        txtAboutLabel.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        TextView txtLogoutSettingsTitle = (TextView) findViewById(R.id.logout_settings_title);
        txtLogoutSettingsTitle.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
    }

    /**
     * The View parameter gives these handlers the signature that XML onClick attributes need; none
     * of them reads it.
     */
    public void onBtnAccountClicked(View view) {
        ContactDetailsActivity.show(this);
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnChangePasswordClicked(View view) {
        ChangePasswordActivity.show(this);
    }

    public void onBtnPlayLimitsClicked(View view) {
    }

    public void onBtnSelfExclusionClicked(View view) {
    }

    public void onBtnAboutClicked(View view) {
        AboutActivity.show(SettingsActivity.this);
    }

    public void onBtnContactClicked(View view) {
        // The message/rfc822 type limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL takes a String array, even for a single recipient.
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] {getString(R.string.contact_loterie_email)});
        // The subject is the app name with a fixed build tag appended, so each email sent from
        // here names the app build.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.app_name)
                        + " (Android v2.0.15.PRD-Production)");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            // The chooser is shown on each tap; if no app can take the intent, startActivity
            // throws and a toast is shown instead.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    public void onBtnTermsClicked(View view) {
        viewPDF("terms_and_conditions.pdf");
    }

    public void onBtnGamingClicked(View view) {
        viewPDF("responsible_gaming.pdf");
    }

    public void onBtnPrivacyClicked(View view) {
        viewPDF("privacy_policy.pdf");
    }

    /**
     * Copies the asset policy/<fileName> to a file in the Download folder of external storage,
     * then asks another app to display it as application/pdf. An exception in the copy is logged,
     * and the view intent is still sent for the target file.
     */
    public void viewPDF(String fileName) {
        AssetManager mgr = this.getAssets();

        String FilePath;
        File f = null;

        //save the pdf on devices 'root/Download' folder
        String PATH = Environment.getExternalStorageDirectory().toString();
        File file = new File(PATH, "Download");
        // mkdir's result is ignored; it returns false when Download already exists, which is the
        // usual case.
        file.mkdir();

        // Underscores become spaces in the saved name: "terms_and_conditions.pdf" is saved as
        // "terms and conditions.pdf", while the asset is still opened by the original name.
        FilePath = fileName.replace("_", " ");
        f = new File(file,FilePath);
        try {
            // createNewFile returns false if the file already exists; the FileOutputStream below
            // truncates and rewrites it anyway, so each view refreshes the copy from the asset.
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            InputStream in = mgr.open("policy/" + fileName);
            // This path is built by concatenation and points at the same file as f.
            OutputStream out = new FileOutputStream(PATH+"/Download/"+FilePath);

            // Copy the bits from input stream to output stream
            copyFile((in), out);
            in.close();
            out.flush();
            out.close();
        } catch(Exception e) {
            Log.e("tag", e.getMessage());
        }

        //show a intent to view the pdf file on the device
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri U = Uri.fromFile(f);
        intent.setDataAndType(U, "application/pdf");
        // As for the contact button, a device without a PDF viewer gets a toast.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.no_pdf_viewer), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the whole input in chunks of up to 1024 bytes and closes neither stream, so the
     * caller must close both.
     */
    private void copyFile(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read = input.read(buffer);
        while (read != -1) {
            // Only the count just read is written, because read may fill part of the buffer. A
            // 2500-byte asset is copied as 1024, 1024 and 452 bytes before read returns -1.
            output.write(buffer, 0, read);
            read = input.read(buffer);
        }
    }

    /**
     * Starts this screen from any caller's context without extra intent flags.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }
    
    public void onBtnLogoutClicked(View view) {
        // The cancel label is a fixed string, not a resource. Its CANCEL type matches no case in
        // the listener, so choosing it runs no logout.
        InformationDialogAction cancelAction = new InformationDialogAction();
        cancelAction.action = "Cancel";
        cancelAction.type = InformationDialogAction.TYPE.CANCEL;

        InformationDialogAction logoutAction = new InformationDialogAction();
        logoutAction.action = getString(R.string.logoutettings);
        logoutAction.type = InformationDialogAction.TYPE.OK_SUCCESS;

        // The dialog gets the confirmation string as its title and an empty second text, and its
        // taps go to informationDialogFragmentListener.
        DialogManager.showInformationDialog(this,
                informationDialogFragmentListener,
                getString(R.string.logout_confirmation),
                "",
                cancelAction,
                logoutAction);
    }

    /**
     * The server request is only started here, and the local user data and limits are cleared at
     * once, whatever the server answers. The activity finishes before the lobby is launched.
     */
    private void logout() {
        callAuthenticateLogout();
        UserHelper.removeActiveUserInformation(getApplicationContext());
        SharedPreferencesHelper.removeUserLimits(SettingsActivity.this);
        finish();
        OperatorLobbyActivity.showAndNewClearTask(SettingsActivity.this);
    }

    private void callAuthenticateLogout() {
        // A successful logout needs no action here. On failure, the offline check decides between
        // the settings dialog and a dialog built from the Volley error with type OK_FAILURE. The
        // callback can arrive after logout has already finished this activity.
        RequestManager.getInstance(this).authenticateLogout(new APICallback() {
            @Override
            public void onSuccess(JSONResponse jsonResponse) {
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(SettingsActivity.this);
                } else {
                    DialogManager.showInformationMessageDialog(SettingsActivity.this,
                            volleyError,
                            InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }

}
