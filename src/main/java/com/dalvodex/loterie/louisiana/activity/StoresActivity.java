/*
 * Shows nearby stores on a map, found around the user's first location fix. onCreate checks
 * location permissions, builds the views and asks for the map asynchronously. Each onResume builds
 * a fresh GoogleApiClient and LocationRequest and connects; onConnected starts fused location
 * updates. Only the first fix is stored in mLocation, where it triggers the radius request, while
 * the response fills mStores and updateViews draws up to 50 markers keyed by marker id. Tapping a
 * marker opens a slide-up panel with distance, call, directions and favorite actions, and onPause
 * stops updates, disconnects and cancels the pending stores request.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.io.response.StoresResponse;
import com.dalvodex.loterie.louisiana.core.model.game.Store;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.DataSourceHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own fused location listener, client connection and failure callback, information
 * dialog listener and map ready callback, so every asynchronous result lands back in this
 * activity.
 */
public class StoresActivity extends FragmentActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, InformationDialogFragmentListener, OnMapReadyCallback {

    private static final String TAG = StoresActivity.class.getSimpleName();

    /**
     * Request code for the runtime location permission request; onRequestPermissionsResult only
     * reacts to this code.
     */
    private static final int REQUEST_CODE_CHECK = 999;
    /**
     * Shared by connection failure resolution, location registration resolution and the Play
     * services error dialog; onActivityResult only logs the outcome for this code.
     */
    private static final int REQUEST_CODE_RESOLUTION = 9000;

    /**
     * Define an object that holds accuracy and frequency parameters
     */
    private LocationRequest mLocationRequest;

    /**
     * Panel made VISIBLE at the end of the slide-up animation and GONE at the end of the slide-out
     * animation.
     */
    private View mLayoutStoreInformationView;
    private TextView mStoreTitleView;
    private TextView mStoreAddressView;
    private TextView mStoreDistanceView;
    private TextView mStoreCallView;
    private TextView mStoreDirectionsView;
    private ImageView mFavoriteView;
    private TextView mTitleView;

    private SmoothProgressBar mProgressBarView;

    private GoogleMap mMap;
    /**
     * Stays null until the first successful stores response; onResume checks for null to decide
     * whether the next fix should request stores again.
     */
    private ArrayList<Store> mStores;
    /**
     * Maps a marker id to its marker and store; cleared together with the map in updateViews so
     * that every key belongs to a marker currently on the map.
     */
    private HashMap<String, Map.Entry<Marker, Store>> mMarkers = new HashMap<String, Map.Entry<Marker, Store>>();
    /**
     * Store shown in the panel, or null when the panel is closed; the call, directions and
     * favorite buttons do nothing while it is null.
     */
    private Store store;
    /**
     * Reloaded from DataSourceHelper on every redraw and compared by retailer id to choose pin
     * icons and the favorite button image.
     */
    private Store mFavoriteStore;
    /**
     * First location fix. While it is non-null, onLocationChanged ignores new fixes, and the panel
     * measures store distances from it.
     */
    private Location mLocation;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Created during field initialisation, with this activity passed as the context.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);

    /**
     * Wraps a prebuilt Dialog so the support fragment manager can show it; setDialog must be
     * called before show.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        private Dialog mDialog = null;

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Hands back whatever dialog setDialog stored.
            return mDialog;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        AnalyticsHelper.logScreen(this, "STORE_LOCATOR");
        // The permission request runs asynchronously, and setup goes on without waiting. A grant
        // later restarts the activity.
        checkPermissions();
        // Must run before onResume, because applyCurrentLanguage writes to the panel views found
        // here.
        setupViews();
        setupMap();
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
        applyCurrentLanguage();
        // A new client is built on each resume; the previous one was disconnected in onPause.
        buildGoogleApiClient();
        // Must come before connect, since onConnected passes mLocationRequest to
        // requestLocationUpdates.
        setupLocation();
        // Without a loaded store list, the next fix starts the stores request again.
        if (mStores == null) {
            mLocation = null;
        }
        // Connects asynchronously; the result arrives in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");
        if (mGoogleApiClient != null) {
            // Updates are removed while the client is still connected. Any exception from the
            // removal is printed and ignored inside stopPeriodicUpdates.
            stopPeriodicUpdates();
            mGoogleApiClient.disconnect();
        }

        DialogManager.hideDialogs(StoresActivity.this);
        // Cancels by the "GET_STORES" tag. If the response had not arrived yet, mStores stays
        // null, so the next onResume clears mLocation and the next fix requests stores again.
        RequestManager.getInstance(this).cancelRequest("GET_STORES");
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
        // Releases the drawables of the whole view tree under the root view before asking for
        // garbage collection.
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is retried here. Returning from the resolution screen resumes the activity, and
        // onResume builds and connects a fresh client.
        if (requestCode == REQUEST_CODE_RESOLUTION) {
            if (resultCode == Activity.RESULT_OK) {
                LogHelper.d(TAG, "Resolved");
            } else {
                LogHelper.d(TAG, "Not Resolved");
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses a 16-bit window format with dithering turned on to smooth colour banding.
        this.getWindow().setFormat(PixelFormat.RGB_565);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    private void setupViews() {
        setContentView(R.layout.activity_stores);
        mTitleView = (TextView) findViewById(R.id.title);

        mTitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        final ImageView optionBack = (ImageView) findViewById(R.id.option_back);

        /*  Apply secondary color */
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                optionBack, R.color.app_main, R.color.app_secondary);

        mProgressBarView = (SmoothProgressBar) findViewById(R.id.progress_bar);
        // The progress bar is tinted with the secondary app colour; startProgressBar and
        // stopProgressBar drive it while stores load.
        mProgressBarView.setSmoothProgressDrawableColor(getResources().getColor(R.color.app_secondary));

        setupStoreInformationLayout();
    }

    private void applyCurrentLanguage() {

        // Texts are always set from the English string resources, whatever the device language.
        mTitleView.setText(R.string.activity_stores_en);
        mStoreCallView.setText(R.string.call_en);
        mStoreDirectionsView.setText(R.string.directions_en);

    }


    private void setupStoreInformationLayout() {
        mLayoutStoreInformationView = findViewById(R.id.layout_information);

        mStoreTitleView = (TextView) mLayoutStoreInformationView.findViewById(R.id.store_title);
        mStoreAddressView = (TextView) mLayoutStoreInformationView.findViewById(R.id.store_address);
        mStoreDistanceView = (TextView) mLayoutStoreInformationView.findViewById(R.id.store_distance);
        mStoreCallView = (TextView) mLayoutStoreInformationView.findViewById(R.id.store_call);
        mStoreDirectionsView = (TextView) mLayoutStoreInformationView.findViewById(R.id.store_directions);
        // Looked up on the activity rather than inside the panel, unlike the other panel views.
        mFavoriteView = (ImageView) findViewById(R.id.store_favorites_add);
        final ImageView close = (ImageView) mLayoutStoreInformationView.findViewById(R.id.store_close);

        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                close, R.color.app_main, R.color.app_secondary);

        Drawable drawableCall = getResources().getDrawable(R.drawable.btn_call);
        Drawable drawableDirections = getResources().getDrawable(R.drawable.btn_directions);
        Drawable drawableDistance = getResources().getDrawable(R.drawable.ic_map_pin_sm);

        // Each icon is tinted with the main app colour before it is attached as the left compound
        // drawable below.
        UiHelper.applyColorToDrawableViaResourceIdentifier(getResources(), drawableCall, R.color.app_main);
        UiHelper.applyColorToDrawableViaResourceIdentifier(getResources(), drawableDirections, R.color.app_main);
        UiHelper.applyColorToDrawableViaResourceIdentifier(getResources(), drawableDistance, R.color.app_main);

        mStoreTitleView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mStoreAddressView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mStoreDistanceView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mStoreCallView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mStoreDirectionsView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mStoreCallView.setCompoundDrawablesWithIntrinsicBounds(drawableCall, null, null, null);
        mStoreDirectionsView.setCompoundDrawablesWithIntrinsicBounds(drawableDirections, null, null, null);
        mStoreDistanceView.setCompoundDrawablesWithIntrinsicBounds(drawableDistance, null, null, null);
        mStoreDistanceView.setCompoundDrawablePadding(0);
    }


    private void updateViews() {

        // Nothing is drawn until onMapReady has set mMap; mStores is kept either way.
        if (mMap != null) {
            // The map and mMarkers are cleared together, so stale marker ids never map to removed
            // markers.
            mMap.clear();
            mMarkers.clear();
            // Reread on every redraw, so a change made with the favorite button shows at once in
            // the pin icons.
            mFavoriteStore = DataSourceHelper.getFavoriteStore(StoresActivity.this);
            boolean isPositionSet = false;
            for (Store store : mStores) {

                // The camera moves once per redraw, to the first store in response order. An
                // exception, for example from unparsable coordinates, is printed and the camera
                // stays where it is.
                if (!isPositionSet) {
                    try {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(store.getLatitudeAsDouble(), store.getLongitudeAsDouble()))      // Sets the center of the map to the first store
                                .zoom(15)                   // Sets the zoom
                                .build();                   // Creates a CameraPosition from the builder
                        mMap.animateCamera(CameraUpdateFactory
                                .newCameraPosition(cameraPosition));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isPositionSet = true;
                }

                int icon;
                // A store gets the favorite pin only when a favorite is saved and its retailer id
                // matches; otherwise it gets the normal pin.
                if (mFavoriteStore == null || store.getRetailerId() != mFavoriteStore.getRetailerId()) {
                    icon = R.drawable.ic_map_pin_opap;
                } else {
                    icon = R.drawable.ic_map_pin_opap_favorite;
                }

                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(store.getLatitudeAsDouble(), store.getLongitudeAsDouble()))
                        .title(store.getDescription())
                        .snippet(String.format("%s", store.getAddress()))
                        .icon(BitmapDescriptorFactory.fromResource(icon)));

                // Each added marker gets its own id on this map, so this check normally adds every
                // marker.
                if (!mMarkers.containsKey(marker.getId())) {
                    mMarkers.put(marker.getId(), new AbstractMap.SimpleEntry<Marker, Store>(marker, store));
                }

                // Caps the map at 50 markers. With 80 stores, only the first 50 in response order
                // are drawn.
                if (mMarkers.size() == 50) {
                    break;
                }
            }

            // Returning false keeps the map's default behaviour: the info window opens and the
            // camera moves to the marker, in addition to the panel opening.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    startStoreInformationLayout(mMarkers.get(marker.getId()));
                    return false;
                }
            });

            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The info window click looks the marker up only after checking the marker,
                    // its id and the map entry for null.
                    if (marker != null && marker.getId() != null && mMarkers.get(marker.getId()) != null) {
                        startStoreInformationLayout(mMarkers.get(marker.getId()));
                    }
                }
            });
        }

    }

    /////////////////////////////////////////////////////////////////////////////////
    /////////
    ///////// User Interaction
    /////////
    /////////////////////////////////////////////////////////////////////////////////


// <editor-fold desc="User Interaction">

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnFavoriteAddClicked(View view) {
        // Only one favorite is kept. A different store replaces the old one by deleting it and
        // then adding the new one. Tapping the current favorite again changes nothing, and
        // updateViews redraws the pins with the new icons.
        if (store != null) {
            if (mFavoriteStore != null) {
                if (store.getRetailerId() != mFavoriteStore.getRetailerId()) {
                    DataSourceHelper.deleteFavoriteStore(this, mFavoriteStore.getRetailerId());
                    DataSourceHelper.addFavoriteStore(this, store);

                    mFavoriteView.setImageResource(R.drawable.btn_favorites_general);
                    UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                            mFavoriteView, R.color.app_main, R.color.app_secondary);
                    updateViews();
                }
            } else {
                // No favorite saved yet, so the selected store is added directly.
                DataSourceHelper.addFavoriteStore(this, store);

                mFavoriteView.setImageResource(R.drawable.btn_favorites_general);
                UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                        mFavoriteView, R.color.app_main, R.color.app_secondary);
                updateViews();
            }
        }
    }

    public void onBtnCloseStoreClicked(View view) {
        // Close already set retailer/store
        store = null;
        stopStoreInformationLayout();
    }

    public void onBtnDirectionsStoreClicked(View view) {

        if (store == null) {
            return;
        }

        // Uses the selected store's coordinates as the directions destination.
        showOtherDirections(store.getLatitudeAsDouble(), store.getLongitudeAsDouble());

    }

    public void onBtnCallStoreClicked(View view) {

        if (store == null) {
            return;
        }

        // An empty phone number leads to the error dialog in callTelephone instead of the dialer.
        callTelephone(store.getBhPhone());
    }

// </editor-fold>

    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, StoresActivity.class);
        ctx.startActivity(intent);
    }


    public void callTelephone(String telephone) {

        // ACTION_DIAL opens the dialer with the number filled in and places no call itself. An
        // exception such as no matching activity is printed and ignored.
        if (!UtilitiesHelper.isEmpty(telephone)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + telephone);
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // OK_FAILURE falls into the default branch of onActionClicked, so confirming this
            // dialog only closes it.
            InformationDialogAction informationDialogAction = new InformationDialogAction();
            informationDialogAction.action = "OK";
            informationDialogAction.type = InformationDialogAction.TYPE.OK_FAILURE;

            DialogManager.showInformationDialog(
                    StoresActivity.this,
                    StoresActivity.this,
                    getString(R.string.error_en),
                    getString(R.string.information_stores_no_phone_en),
                    null,
                    informationDialogAction);

        }

    }

    /**
     * Opens a Google Maps directions view to the selected location.
     *
     * @param lat destination latitude
     * @param lng destination longitude
     */
    public void showOtherDirections(double lat, double lng) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // For latitude 29.95 and longitude -90.07 the destination reads daddr=29.95,-90.07. An
            // exception such as no app to handle the link is printed and ignored.
            intent.setData(Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + lng));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the panel for the tapped marker's store and slides the panel in if it is hidden; it
     * also sets the selection that the panel's buttons act on.
     */
    private void startStoreInformationLayout(Map.Entry<Marker, Store> entry) {

        this.store = entry.getValue();

        // The image is reset to the empty star first, so a previously shown favorite doesn't carry
        // over to a store that isn't the favorite.
        mFavoriteView.setImageResource(R.drawable.btn_favorites_empty);
        if (mFavoriteStore != null && store.getRetailerId() == mFavoriteStore.getRetailerId()) {
            mFavoriteView.setImageResource(R.drawable.btn_favorites_general);
        }
        UiHelper.applyColorToImageViewViaResourceIdentifier(getResources(),
                mFavoriteView, R.color.app_main, R.color.app_secondary);

        centerMapToSelectedMarker(this.store);

        mStoreTitleView.setText(store.getDescription());
        mStoreAddressView.setText(String.format("%s", store.getAddress()));

        float[] results = new float[3];
        // results[0] receives the distance in metres from the first fix to the store.
        Location.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(), entry.getValue().getLatitudeAsDouble(), entry.getValue().getLongitudeAsDouble(), results);

        // Metres are shown as the raw float followed by the metre string, for example 523.4567
        // plus the unit.
        String sDistance = results[0] + getString(R.string.meter_en);

        if (results[0] > 1000) {
            // Above 1000 m the value switches to kilometres, rounded half up to one decimal:
            // 1234.5 m gives 1.2345 and then 1.2, while 1250 m gives 1.25 and then 1.3.
            double distance = new BigDecimal(results[0] / 1000.0).setScale(1, RoundingMode.HALF_UP).doubleValue();
            sDistance = distance + getString(R.string.km_en);
        }
        mStoreDistanceView.setText(sDistance);

        Animation loadAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_up_in);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutStoreInformationView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        loadAnimation.setDuration(750);
        loadAnimation.setFillAfter(false);
        loadAnimation.setFillEnabled(false);

        // When the panel is already open, switching stores updates the texts in place without
        // animating again.
        if (mLayoutStoreInformationView.getVisibility() != View.VISIBLE) {
            mLayoutStoreInformationView.startAnimation(loadAnimation);
        }

    }

    private void centerMapToSelectedMarker(Store store) {

        // Both branches below reduce to the marker's own screen point. With a width of 1080, x =
        // 900 gives overlapX 360 and then 540 + 360 = 900, and x = 200 gives 540 - 340 = 200. The
        // camera therefore pans to the marker's position as converted back through the projection.
        int offset = UiHelper.getScreenHeight(this) / 2;
        LatLng position = new LatLng(store.getLatitudeAsDouble(), store.getLongitudeAsDouble());
        Projection projection = mMap.getProjection();
        Point point = projection.toScreenLocation(position);
        int overlapX = Math.abs(point.x - UiHelper.getScreenWidth(this) / 2);
        int overlapY = Math.abs(point.y - offset);
        int x = UiHelper.getScreenWidth(this) / 2;
        int y = UiHelper.getScreenHeight(this) / 2;
        x = (point.x >= UiHelper.getScreenWidth(this) / 2) ? x + overlapX : x - overlapX;
        y = (point.y >= offset) ? y + overlapY : y - overlapY;
        Point centerPoint = new Point(x, y);
        LatLng centered = projection.fromScreenLocation(centerPoint);
        mMap.animateCamera(CameraUpdateFactory.newLatLng(centered));

    }


    private void stopStoreInformationLayout() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_bottom_out);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutStoreInformationView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // fillAfter is off, so the view snaps back after the 1000 ms slide and the listener then
        // sets it GONE.
        loadAnimation.setDuration(1000);
        loadAnimation.setFillAfter(false);
        loadAnimation.setFillEnabled(false);

        mLayoutStoreInformationView.startAnimation(loadAnimation);
    }

    private void setupMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_stores);
        // The map arrives later in onMapReady; until then mMap stays null.
        mapFragment.getMapAsync(this);
    }

    private void setupLocation() {

        // Create a new global location parameters object
        mLocationRequest = LocationRequest.create();

        /*
         * Set the update interval
         */
        mLocationRequest.setInterval(5 * DateUtils.SECOND_IN_MILLIS);

        // Fixes closer than 15 metres to the last one are not delivered.
        mLocationRequest.setSmallestDisplacement(15);

        // Set the priority of the request
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        /*
         * Set the fastest update interval to 5 seconds
         */
        mLocationRequest.setFastestInterval(5 * DateUtils.SECOND_IN_MILLIS);


    }

    @Override
    public void onConnected(Bundle bundle) {
        LogHelper.e(TAG, "onConnected");
        // Location updates can only be registered once the client is connected, so they start
        // here.
        startPeriodicUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogHelper.e(TAG, "onConnectionSuspended");
        stopPeriodicUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogHelper.e(TAG, "onConnectionFailed");

        // A resolvable failure opens the Play services resolution screen, which reports back to
        // onActivityResult. Otherwise an error dialog for the code is shown.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            showErrorDialog(connectionResult.getErrorCode());
        }
    }

    private void checkPermissions() {
        // Both permissions are requested only when neither fine nor coarse location is granted;
        // holding either one is enough to go on.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            LogHelper.d(TAG, "request permission");

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE_CHECK);
        } else {
            LogHelper.d(TAG, "has permission");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CHECK: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {

                    // Permission was granted: restart the activity
                    LogHelper.d(TAG, "permission was granted");
                    // On a grant the activity restarts itself, so onCreate, onMapReady and
                    // onResume run again with the permission in place. Either the fine or the
                    // coarse result is enough.
                    finish();
                    startActivity(getIntent());
                } else {
                    // Permission denied: close the screen
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LogHelper.e(TAG, "onLocationChanged");

        // Only the first fix acts. Later fixes are ignored until onResume clears mLocation because
        // no stores have loaded.
        if (mLocation == null) {

            mLocation = location;
            // Arguments go in longitude, latitude order, matching executeRequest's parameters.
            executeRequest(location.getLongitude(), location.getLatitude());

            try {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to location user
                        .zoom(15)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder
                // If the map isn't ready, mMap is null; the exception thrown here is caught, and
                // the camera move is skipped.
                mMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startPeriodicUpdates() {

        LogHelper.e(TAG, "startPeriodicUpdates");

        // Without either permission the client stays connected but receives no fixes, so no stores
        // are ever requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If there's no permission exit from this function
            return;
        }

        // Registration completes asynchronously; the callback reports the status and starts a
        // resolution when one is offered.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                LogHelper.e(TAG, "onResult: " + status.getStatusMessage());
                if (status.isSuccess()) {
                    // Successfully registered
                } else if (status.hasResolution()) {
                    // Google provides a way to fix the issue
                    try {
                        status.startResolutionForResult(StoresActivity.this, REQUEST_CODE_RESOLUTION);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // No recovery possible, only log the failure
                    LogHelper.e(TAG, "Registering failed: " + status.getStatusMessage());
                }
            }
        });
    }

    private void stopPeriodicUpdates() {

        // Called from onPause and on a suspended connection. Failures are printed and ignored.
        try {
            if (mGoogleApiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                        mGoogleApiClient, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // OK_SUCCESS closes the screen, SETTINGS opens the Wi-Fi settings, and every other type,
        // OK_FAILURE included, does nothing beyond closing the dialog.
        switch(type) {
            case OK_SUCCESS:
                finish();
                break;
            case SETTINGS:
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void executeRequest(double lng, double lat) {
        // The progress bar runs until either callback stops it.
        startProgressBar();
        // The radius is passed as the string "5", and the coordinates go in longitude, latitude
        // order.
        RequestManager.getInstance(this).getStoresRadius(lng, lat, "5", new APICallback() {
            @Override
            public void onSuccess(JSONResponse response) {
                // Stores the list, which also stops onResume from clearing mLocation again, then
                // redraws the markers.
                StoresResponse storesResponse = (StoresResponse) response;
                mStores = storesResponse.getResponse();
                updateViews();
                stopProgressBar();
            }

            @Override
            public void onFailure(VolleyError e) {
                stopProgressBar();
                // When the device is offline, the settings dialog is shown; any other failure
                // shows a message dialog built from the Volley error.
                if(!mConnectivityHelper.isOnline()) {
                    DialogManager.showInformationSettingsDialog(StoresActivity.this);
                } else {
                    DialogManager.showInformationMessageDialog(StoresActivity.this, e, InformationDialogAction.TYPE.OK_FAILURE);
                }
            }
        });
    }


    private void showErrorDialog(int code) {
        // Nothing is shown when no dialog comes back for the error code.
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(code, this, REQUEST_CODE_RESOLUTION);
        if (dialog != null) {
            ErrorDialogFragment errorFragment = new ErrorDialogFragment();
            errorFragment.setDialog(dialog);
            errorFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Only the first map delivered is kept.
        if (mMap == null) {

            mMap = googleMap;

            if (mMap != null) {

                // Without either permission, the my-location layer stays off. After a grant, the
                // activity restarts and this check runs again.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                mMap.setMyLocationEnabled(true);

            }
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks and adds only the location
        // services API; connect is called separately in onResume.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void startProgressBar() {
        // Posted to the UI thread because the stores callbacks call these helpers; when already on
        // the UI thread, runOnUiThread runs the code immediately.
        runOnUiThread(new Runnable() {
            public void run() {
                mProgressBarView.setIndeterminate(true);
                mProgressBarView.progressiveStart();
            }
        });

    }

    private void stopProgressBar() {

        runOnUiThread(new Runnable() {
            public void run() {
                // Turns off indeterminate mode, then asks the bar to finish its current cycle and
                // stop.
                mProgressBarView.setIndeterminate(false);
                mProgressBarView.progressiveStop();
            }
        });

    }

}
