/*
 * Runs the user's account screen, which shows the profile name, wallet balance, loyalty line and
 * profile photo, and lets the user log out or open other screens. onCreate builds the views and a
 * Google sign-in client once. Each onResume reloads the active user and requests the wallet
 * balance, and that request's callback redraws the profile on success or failure. A long-press on
 * the photo opens a menu of photo sources: Facebook login, Google sign-in, the camera, the
 * gallery, or clearing the photo. Camera, gallery and Google results come back through
 * onActivityResult, while Facebook's comes through its own callback. Each chosen photo is saved in
 * shared preferences under the active username, so updateViews can show it again on later visits.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.WalletBalanceResponse;
import com.dalvodex.loterie.louisiana.core.model.game.ProfilePhoto;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.BitmapHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.CurrencyHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.dalvodex.loterie.louisiana.widget.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Implements the information-dialog listener so dialog action buttons reach onActionClicked. It
 * also implements the connection-failed listener that enableAutoManage in setupViews requires for
 * the Google client.
 */
public class AccountActivity extends BaseActivity implements InformationDialogFragmentListener,
                                                             GoogleApiClient.OnConnectionFailedListener
{

    private static final String TAG          = AccountActivity.class.getSimpleName();
    /**
     * Shared by the Google sign-in intent and by the connection-failure resolution in
     * onConnectionFailed, so both results arrive in onActivityResult and go to handleSignInResult.
     */
    private static final int    RC_SIGN_IN   = 0;

    /**
     * Request codes for camera capture and gallery selection. onActivityResult acts on them only
     * when the result is RESULT_OK.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1001;
    static final int REQUEST_IMAGE_SELECT  = 1002;

    /**************************************************
     * TextViews.
     **************************************************/

    private TextView profileTitleTextView, walletBalanceSubtitleView, loyaltyView, versionTXT;

    /**************************************************
     * ImageViews.
     **************************************************/

    private ImageView profileLogoImageView, profilePhotoImageView;

    /**************************************************
     * Variables.
     **************************************************/

    private UserInformation   userInformation;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the write-storage request
     * made before opening the camera.
     */
    private final int STORAGE_PERMISSION_CODE = 23;


    /**************************************************
     * Helpers.
     **************************************************/

    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    /**************************************************
     * Facebook.
     **************************************************/

    private CallbackManager callbackManager;

    /**************************************************
     * Google
     **************************************************/

    private GoogleApiClient mGoogleApiClient;
    /**
     * mIsResolving keeps a second resolution from starting while one is under way. mShouldResolve
     * must also be true before onConnectionFailed tries any resolution.
     */
    private boolean mIsResolving = false;
    private boolean mShouldResolve = false;


    /**************************************************
     * Activity Life Cycle.
     **************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogHelper.d(TAG, "onCreate");
        AnalyticsHelper.logScreen(AccountActivity.this, "ACCOUNT.USER_PROFILE");
        // Layout and the Google client are built once here; filling in user data is left to
        // onResume so it is refreshed each time the screen comes back.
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
        // Re-read on every resume so the screen follows the currently active user; updateViews
        // reads this field once the wallet request completes.
        userInformation = UserHelper.getActiveUserInformation(this);
        // Both the success and failure callbacks of this request end in updateViews, so the name
        // and photo are drawn only after the request finishes.
        callGetWalletBalance();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        LogHelper.d(TAG, "onPause");

        // Hide all available dialogs.
        DialogManager.hideDialogs(this);

        // A pending wallet request is cancelled by tag when the screen is paused, so its callback
        // does not show dialogs on a screen that is going away. The logout request, sent as the
        // screen closes, is left to reach the server.
        RequestManager.getInstance(AccountActivity.this).cancelRequest("WALLET_BALANCE");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        LogHelper.d(TAG, "onStop");
        // The client is created in setupViews during onCreate, so it is already set when onStop
        // runs.
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        LogHelper.d(TAG, "onDestroy");

        // Clear the memory of the View that we previously allocated the
        // memory.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A 16-bit window format combined with dithering, which spreads the colour error to reduce
        // visible banding in gradients.
        getWindow().setFormat(PixelFormat.RGB_565);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The callback manager is created only when the Facebook option is chosen, so Facebook
        // results are forwarded only after that.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // The result code is not checked, so a cancelled sign-in also reaches handleSignInResult,
        // which acts only on a successful result.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // With no output location set on the capture intent, the camera returns a small
            // thumbnail Bitmap in the "data" extra.
            Bitmap bmp = (Bitmap) data.getExtras().get("data");

            // The thumbnail is written into MediaStore to get a content Uri, whose string can be
            // saved and reloaded later by Picasso in updateViews.
            Uri uri = getImageUri(getApplicationContext(), bmp);

            Picasso.get()
                    .load(uri)
                    .transform(new CircleTransform())
                    .into(profilePhotoImageView);

            ProfilePhoto model = new ProfilePhoto();
            model.setSource(ProfilePhoto.Source.Camera);
            model.setInfo(uri.toString());

            // Saved under the active user's username, so each user who logs in on this device
            // keeps a separate photo choice.
            SharedPreferencesHelper.setProfilePhoto(this, model, UserHelper.getActiveUserInformation(this).getUsername());

        }

        if (requestCode == REQUEST_IMAGE_SELECT && resultCode == RESULT_OK) {

            // ACTION_GET_CONTENT returns the picked image's Uri as the result data. That Uri
            // string is saved and used as the load path.
            Uri uri = data.getData();

            Picasso.get()
                    .load(uri)
                    .transform(new CircleTransform())
                    .into(profilePhotoImageView);

            ProfilePhoto model = new ProfilePhoto();
            model.setSource(ProfilePhoto.Source.Image);
            model.setInfo(uri.toString());

            SharedPreferencesHelper.setProfilePhoto(this, model, UserHelper.getActiveUserInformation(this).getUsername());

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // Opened by a long-press on the profile photo, which setupViews registers for this menu.
        getMenuInflater().inflate(R.menu.menu_account_photo, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Each handled option returns true to consume the selection; any other item falls through
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.option_facebook: {
                onBtnFacebookClicked();
                return true;
            }

            case R.id.option_google: {
                onBtnGooglePlusClicked();
                return true;
            }

            case R.id.option_camera: {
                onBtnCameraClicked();
                return true;
            }

            case R.id.option_image: {
                onBtnImageClicked();
                return true;
            }

            case R.id.option_delete: {
                clearPhoto();
                return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**************************************************
     * Main Methods.
     **************************************************/


    private void setupViews() {

        // Must run before every findViewById call below, since those look up views in this layout.
        setContentView(R.layout.activity_account);

        handleEdge2Edge(findViewById(R.id.root));

        loyaltyView = (TextView) findViewById(R.id.txt_loyalty_points);
        loyaltyView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        // Starts with zero points in the loyalty text; updateLoyalty replaces it with a real
        // count.
        loyaltyView.setText(getString(R.string.loyaltyaccount, 0));

        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        ImageView backButtonView = (ImageView) findViewById(R.id.option_back);
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(), backButtonView, R.color.app_main, R.color.app_secondary);

        profileTitleTextView = (TextView) findViewById(R.id.profile_title);
        profileTitleTextView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        TextView walletView = (TextView) findViewById(R.id.txtv_wallet);
        walletView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        walletBalanceSubtitleView = (TextView) findViewById(R.id.txtv_wallet_balance);
        walletBalanceSubtitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        ImageView walletImageView = (ImageView) findViewById(R.id.imgv_wallet);

        // When UiHelper.getScreenWidth reports 480 or less, the wallet icon is shrunk to 48dp
        // square. Otherwise it keeps the size set in the layout. The same check is repeated below
        // for the other icons.
        if (UiHelper.getScreenWidth(this) <= 480) {
            ViewGroup.LayoutParams params = walletImageView.getLayoutParams();
            params.width = UiHelper.dpToPx(getResources(), 48);
            params.height = UiHelper.dpToPx(getResources(), 48);
            walletImageView.setLayoutParams(params);
        }

        TextView savedTicketsView = (TextView) findViewById(R.id.txtv_savedTickets);
        savedTicketsView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        ImageView ticketsImageView = (ImageView) findViewById(R.id.imgv_savedTickets);

        if (UiHelper.getScreenWidth(this) <= 480) {
            ViewGroup.LayoutParams params = ticketsImageView.getLayoutParams();
            
            params.width = UiHelper.dpToPx(getResources(), 48);
            params.height = UiHelper.dpToPx(getResources(), 48);
            ticketsImageView.setLayoutParams(params);
        }

        ticketsImageView.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        TextView favoriteNumbersView = (TextView) findViewById(R.id.txtv_favorite_numbers);
        favoriteNumbersView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Light.ttf"));

        ImageView favoriteNumbersImageView = (ImageView) findViewById(R.id.imgv_favorite_numbers);

        if (UiHelper.getScreenWidth(this) <= 480) {
            ViewGroup.LayoutParams params = favoriteNumbersImageView.getLayoutParams();
            params.width = UiHelper.dpToPx(getResources(), 48);
            params.height = UiHelper.dpToPx(getResources(), 48);
            favoriteNumbersImageView.setLayoutParams(params);
        }
        profileLogoImageView = (ImageView) findViewById(R.id.profile_logo);
        profilePhotoImageView = (ImageView) findViewById(R.id.profile_photo);

        // Shows the bundled placeholder as a rounded bitmap until updateViews draws a server or
        // saved photo; if rounding yields null, the layout's own image stays.
        Bitmap image = getRoundedImage(R.drawable.ic_profile_pic_new);
        if (image != null) {
            profilePhotoImageView.setImageBitmap(image);
        }

        // The logo and the photo both use 64dp squares when the width check is 480 or less, and
        // 120dp squares otherwise.
        if (UiHelper.getScreenWidth(this) <= 480) {
            ViewGroup.LayoutParams lp = profileLogoImageView.getLayoutParams();
            lp.width = UiHelper.dpToPx(getResources(), 64);
            lp.height = UiHelper.dpToPx(getResources(), 64);
            profileLogoImageView.setLayoutParams(lp);
        }
        else {
            ViewGroup.LayoutParams lp = profileLogoImageView.getLayoutParams();
            lp.width = UiHelper.dpToPx(getResources(), 120);
            lp.height = UiHelper.dpToPx(getResources(), 120);
            profileLogoImageView.setLayoutParams(lp);
        }

        if (UiHelper.getScreenWidth(this) <= 480) {
            ViewGroup.LayoutParams lp = profilePhotoImageView.getLayoutParams();
            lp.width = UiHelper.dpToPx(getResources(), 64);
            lp.height = UiHelper.dpToPx(getResources(), 64);
            profilePhotoImageView.setLayoutParams(lp);
        }
        else {
            ViewGroup.LayoutParams lp = profilePhotoImageView.getLayoutParams();
            lp.width = UiHelper.dpToPx(getResources(), 120);
            lp.height = UiHelper.dpToPx(getResources(), 120);
            profilePhotoImageView.setLayoutParams(lp);
        }

        // Lets a long-press on the photo open the context menu built in onCreateContextMenu.
        registerForContextMenu(profilePhotoImageView);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Plus.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Gives the sign-in button the same scopes as the sign-in options built above.
        SignInButton signInButton = (SignInButton) findViewById(R.id.btn_google_plus);
        signInButton.setScopes(gso.getScopeArray());

        versionTXT = (TextView) findViewById(R.id.version_txt);
        // Trims the build suffix for display: "v2.0.15.PRD" has 11 characters, so substring(0, 7)
        // shows "Version: v2.0.15".
        versionTXT.setText("Version: " + removeLastFourChars("v2.0.15.PRD"));

        TextView setting_Title_Privacy = (TextView) findViewById(R.id.privacy_settings_title);
        String txt = getResources().getString(R.string.privacy_policy_en);

        final SpannableString spanString = new SpannableString(txt);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines the whole privacy text, from index 0 to its length, so it looks like a link.
        spanString.setSpan(underlineSpan, 0, txt.length(), 0);


        setting_Title_Privacy.setMovementMethod(LinkMovementMethod.getInstance()); // for click listener
        setting_Title_Privacy.setText(spanString);
        // Tapping the title opens the privacy policy page in any app that handles ACTION_VIEW for
        // a web address.
        setting_Title_Privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://lottery.example/privacy.html"));
                startActivity(i);
            }
        });
    }

    /**
     * Returns null for null or empty input, and otherwise the text without its last four
     * characters. A string of one to three characters gives substring a negative end index and
     * throws StringIndexOutOfBoundsException.
     */
    public static String removeLastFourChars(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        return (str.substring(0, str.length() - 4));
    }

    /**
     * Refresh the views.
     */
    private void updateViews()
    {

        // Builds the title as first name, last name, then the username in parentheses.
        profileTitleTextView.setText(String.format("%s %s (%s)",
                userInformation.getFirstName(),
                userInformation.getLastName(),
                userInformation.getUsername()));

        // The server copy of the photo comes as a Base64 string. It is decoded, rounded with a
        // 320dp size argument, and shown; an empty string leaves the current image as it is.
        if(userInformation != null && userInformation.getImage() != null){
            String profilePhotoEncoded  = userInformation.getImage();

            if(!profilePhotoEncoded.equalsIgnoreCase("")){

                byte[] decodedString = Base64.decode(profilePhotoEncoded, Base64.DEFAULT);
                Bitmap photoImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                photoImage = BitmapHelper.getRoundedBitmap(photoImage, UiHelper.dpToPx(getResources(), 320));
                profilePhotoImageView.setImageBitmap(photoImage);
            }
        }

        // The photo the user picked on this device is shown as it was when picked.
        ProfilePhoto profilePhoto = SharedPreferencesHelper.getProfilePhoto(this, userInformation.getUsername());
        if (profilePhoto != null) {
            // Loaded after the server image, so when a local choice is saved it replaces the
            // view's content once Picasso finishes. The stored info string, whatever its source
            // saved, is used as the load path.
            Picasso.get()
                    .load(profilePhoto.getInfo())
                    .transform(new CircleTransform())
                    .into(profilePhotoImageView);
        }
    }

    /**
     * Decodes a drawable resource and rounds it through BitmapHelper with a size argument of 320dp
     * in pixels, the same size that updateViews uses for the server photo.
     */
    private Bitmap getRoundedImage(int imageResourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResourceId);

        return BitmapHelper.getRoundedBitmap(bitmap, UiHelper.dpToPx(getResources(), 320));
    }

    /**
     * Updates the wallet's available balance.
     *
     * @param balance
     */
    private void updateWalletBalance(double balance)
    {
        // Formats the balance with CurrencyHelper before it is shown under the wallet label.
        walletBalanceSubtitleView.setText(CurrencyHelper.formatAmount(balance));
    }

    /**
     * Updates the loyalty program status.
     *
     * @param pointsResponse
     */
    private void updateLoyalty(long pointsResponse) {
        // Puts the points value into the loyalty string resource, the same resource setupViews
        // fills with zero.
        loyaltyView.setText(getString(R.string.loyaltyaccount, pointsResponse));
    }

    /**************************************************
     * Click Listeners Methods.
     **************************************************/

    public void onBtnBackClicked(View v)
    {
        finish();
    }

    public void onBtnLogoutClicked(View v)
    {
        // The server logout runs asynchronously while the active user is removed locally right
        // away. The screen then closes without waiting for the server's reply.
        callAuthenticateLogout();

        UserHelper.removeActiveUserInformation(getApplicationContext());

        finish();
    }

    public void onBtnAddPhotoClicked(View v) {
    }

    public void onBtnFavoriteNumbersClicked(View v)
    {


        // Each navigation button opens its screen through that activity's static show helper,
        // leaving this screen on the back stack.
        FavoriteNumbersActivity.show(this);



    }

    public void onBtnScannedTicketsClicked(View v)
    {
        CheckedTicketsActivity.show(this);
    }

    public void onBtnSavedTicketsClicked(View v)
    {
        SavedTicketsActivity.show(this);
    }

    public void onBtnSettingsClicked(View v)
    {
        SettingsActivity.show(this);
    }

    private void onBtnCameraClicked() {


        // The camera opens only when write-storage access is already granted. Otherwise permission
        // is requested, and onRequestPermissionsResult opens the camera if access is given.
        if (isWriteStorageAllowed()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            } catch (SecurityException e) {

                // The dialog's action type is SETTINGS_PERMISSIONS, which onActionClicked turns
                // into opening this app's details page in system settings.
                InformationDialogAction alertAction = new InformationDialogAction();
                alertAction.action = getString(R.string.ok);
                alertAction.type = InformationDialogAction.TYPE.SETTINGS_PERMISSIONS;
                DialogManager.showInformationDialog(AccountActivity.this, this,
                        getString(R.string.success_en), "Example Games does not have access to your camera.\n" +
                                "To enable access,\n" +
                                "go to Settings > Example Games > Permissions and turn on Camera.", null, alertAction);

            }
        } else {
            requestStoragePermission();
        }
    }

    private void onBtnImageClicked() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        // The picked image comes back to onActivityResult under REQUEST_IMAGE_SELECT.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select image"), REQUEST_IMAGE_SELECT);
    }

    private void onBtnFacebookClicked() {

        // A new callback manager is made on each tap and kept in the field so onActivityResult can
        // pass the login result to it.
        callbackManager = CallbackManager.Factory.create();

        // Forces the login to run in a web view rather than through another app.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        LogHelper.e("Successful Facebook Login", loginResult.toString());

                        // With the new access token, asks the Graph API for the logged-in user's
                        // own profile; the callback gets the returned JSON object.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(final JSONObject user, GraphResponse response) {

                                        // A null user means the profile request returned nothing
                                        // usable, and the photo is left unchanged.
                                        if (user != null) {

                                            // The view update and the save are posted to the UI
                                            // thread because this callback touches views.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // The profile picture address is built from the
                                                    // user's id, asking for the large size.
                                                    Picasso.get()
                                                            .load("https://graph.facebook.com/" + user.optString("id") + "/picture?type=large")
                                                            .transform(new CircleTransform())
                                                            .into(profilePhotoImageView);

                                                    ProfilePhoto model = new ProfilePhoto();
                                                    // Only the Facebook id is saved as the photo info,
                                                    // with Facebook as the source.
                                                    model.setInfo(user.optString("id"));
                                                    model.setSource(ProfilePhoto.Source.Facebook);

                                                    SharedPreferencesHelper.setProfilePhoto(AccountActivity.this, model,
                                                            UserHelper.getActiveUserInformation(AccountActivity.this).getUsername());
                                                }
                                            });
                                        }
                                    }


                                });
                        // Lists the profile fields the me request asks for.
                        Bundle params = new Bundle();
                        params.putString("fields", "id,name,first_name,last_name,birthday,email,gender");
                        request.setParameters(params);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel()
                    {
                        // cancelled
                    }

                    @Override
                    public void onError(FacebookException error) {

                        LogHelper.e("Facebook Login Failed", error.toString());

                        // When offline, shows the settings dialog, whose SETTINGS action opens
                        // Wi-Fi settings through onActionClicked. When online, shows a generic
                        // try-again message.
                        if (!mConnectivityHelper.isOnline()) {
                            DialogManager.showInformationSettingsDialog(AccountActivity.this);
                        } else {
                            DialogManager.showInformationMessageDialog(AccountActivity.this,
                                    getResources().getString(R.string.try_again),
                                    getResources().getString(R.string.error_en));
                        }
                    }
                });

        // Starts the login with these read permissions; the outcome reaches the callback above
        // through the forwarded activity result.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday"));

    }

    private void onBtnGooglePlusClicked() {

        // Builds the sign-in intent from the auto-managed client; its result returns under
        // RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    private void clearPhoto() {

        // Clears the image view and the stored choice for the active user. The server Base64 image
        // is untouched, so updateViews can show it again on the next resume.
        profilePhotoImageView.setImageDrawable(null);


       SharedPreferencesHelper.removeProfilePhoto(this, UserHelper.getActiveUserInformation(this).getUsername());

    }

    /**
     * Writes the bitmap into the shared MediaStore image collection with the title "Title" and no
     * description. It returns the inserted item's address, parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Control InformationDialogFragment actions.
     *
     * @param type
     *         InformationDialogAction type.
     */
    @Override
    public void onActionClicked(InformationDialogAction.TYPE type)
    {
        // SETTINGS opens Wi-Fi settings and SETTINGS_PERMISSIONS opens this app's details page;
        // any other type does nothing.
        switch (type)
        {
            case SETTINGS: {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            }

            case SETTINGS_PERMISSIONS: {
                // The package: Uri points the system settings screen at this app, where its
                // permissions can be changed.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    /**************************************************
     * Other Public Methods.
     **************************************************/

    /**
     * Static Ops method to perform Activity create operations.
     *
     * @param context
     *         Activity.
     */
    public static void show(Context context)
    {
        // Any Context can open this screen through this helper.
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    /**************************************************
     * Private Methods.
     **************************************************/

    /**
     * Perform authenticate logout request.
     */
    private void callAuthenticateLogout()
    {
        // A successful logout needs no action. On failure, an offline device gets the settings
        // dialog and otherwise the Volley error is shown with an OK_FAILURE action.
        RequestManager.getInstance(AccountActivity.this).authenticateLogout(new APICallback() {
            @Override
            public void onSuccess(JSONResponse response)
            {

            }

            @Override
            public void onFailure(VolleyError error)
            {
                // The connectivity check chooses between the settings dialog and the error message
                // dialog.
                if (!mConnectivityHelper.isOnline())
                {
                    DialogManager.showInformationSettingsDialog(AccountActivity.this);
                }
                else
                {
                    DialogManager.showInformationMessageDialog(AccountActivity.this,
                            error, InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }

    /**
     * Perform wallet balance request.
     */
    private void callGetWalletBalance()
    {
        // onPause cancels this request by the "WALLET_BALANCE" tag; its callbacks show the balance
        // and redraw the profile.
        RequestManager.getInstance(AccountActivity.this).getWalletBalance(new APICallback()
        {
            @Override
            public void onSuccess(JSONResponse response)
            {
                // The response is cast to the wallet type; when it is null, the balance text stays
                // as it was and only the profile is redrawn.
                WalletBalanceResponse info = (WalletBalanceResponse) response;

                if (info != null)
                {
                    updateWalletBalance(info.getResponse().getCurrentBalance());
                }

                // Called on both paths so the profile is drawn even when the balance cannot be
                // fetched.
                updateViews();
            }

            @Override
            public void onFailure(VolleyError error)
            {
                if (!mConnectivityHelper.isOnline())
                {
                    DialogManager.showInformationSettingsDialog(AccountActivity.this);
                }
                else
                {
                    DialogManager.showInformationMessageDialog(AccountActivity.this,
                            error, InformationDialogAction.TYPE.OK_FAILURE);
                }

                updateViews();
            }
        });
    }

    /**************************************************
     * Additional Components.
     * (CALLBACKS, Classes, etc)
     **************************************************/

    /**
     * Google Plus Sign-In.
     */

    private void handleSignInResult(GoogleSignInResult result) {
        // Logs whether the sign-in result reports success.
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {

            // Reads the signed-in person from the Plus API on the same client and loads their
            // image URL into the photo.
            Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

            Picasso.get()
                    .load(person.getImage().getUrl())
                    .transform(new CircleTransform())
                    .into(profilePhotoImageView);

        // The Google image URL is saved as the photo info, with Google as the source, under the
        // active username.
        ProfilePhoto model = new ProfilePhoto();
            model.setInfo(person.getImage().getUrl());
            model.setSource(ProfilePhoto.Source.Google);

            SharedPreferencesHelper.setProfilePhoto(this, model, UserHelper.getActiveUserInformation(this).getUsername());
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Could not connect to Google Play Services.  The user needs to select an account,
        // grant permissions or resolve an error in order to sign in. Refer to the javadoc for
        // ConnectionResult to see possible error codes.
        LogHelper.e(TAG, "onConnectionFailed:" + connectionResult);

        // A resolution is tried only when none is in progress, resolving is requested, and the
        // result offers a resolution. Its outcome comes back under RC_SIGN_IN.
        if (!mIsResolving && mShouldResolve) {
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, RC_SIGN_IN);
                    // Set after a successful start so later failures do not start a second
                    // resolution.
                    mIsResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    LogHelper.e(TAG, "Could not resolve ConnectionResult.");
                    // If the resolution intent cannot be sent, the flag is cleared and the client
                    // tries to connect again.
                    mIsResolving = false;
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted; onBtnCameraClicked uses it to
     * decide between opening the camera and asking for access.
     */
    private boolean isWriteStorageAllowed() {
        //Getting the permission status

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

//Requesting permission
    private void requestStoragePermission() {

        // The system's answer to this request comes back through onRequestPermissionsResult under
        // STORAGE_PERMISSION_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Only the first grant result is checked, since only one permission is requested. An empty
     * array, which occurs when the request is interrupted, leaves the camera closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted, open the camera
            if (grantResults.length > 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED) {
                // Opens the camera with the same request code, so onActivityResult handles the
                // photo as in onBtnCameraClicked.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

}
