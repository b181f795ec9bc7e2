/*
 * Stand-in for the fused location provider of play-services-location: the served package needs a
 * device's Google Play services app to connect, which a host has not. Only the members the app
 * calls: its Api connects at once, without Play services, and the fused provider hands on to the
 * platform's LocationManager (the network provider, or GPS for high accuracy), whose fixes reach
 * the app's LocationListener as the fused provider's would.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LocationServices {

    private static final Api.ClientKey<LocationClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                  GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    return new LocationClient(context, looper, callbacks);
                }
            }, KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationClient c = client.getClient(KEY);
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            // Only PRIORITY_HIGH_ACCURACY picks GPS, and every other priority uses the network
            // provider. The request's interval is never read. The platform gets the fastest
            // interval as its minimum time, so updates are paced by that value and not by the
            // interval that paces the fused provider.
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            try {
                c.locationManager.requestLocationUpdates(provider, request.getFastestInterval(),
                        request.getSmallestDisplacement(), platformListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.ERROR, e.getMessage()));
            }
            c.listeners.put(listener, platformListener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationClient c = client.getClient(KEY);
            android.location.LocationListener platformListener = c.listeners.remove(listener);
            if (platformListener != null) {
                c.locationManager.removeUpdates(platformListener);
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    static final class LocationClient implements Api.Client {
        final LocationManager locationManager;
        final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private boolean connected;

        LocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        /**
         * Bound at once, and connected once the client asks for the service (getRemoteService);
         * both answers run on the client's own looper.
         */
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // Reports connected as soon as connect is called, before either posted answer has run.
            // isConnecting is always false, whereas a real BaseGmsClient reports connecting until
            // its service is bound.
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                }
            });
        }
        public void disconnect() {
            for (android.location.LocationListener l : listeners.values()) {
                locationManager.removeUpdates(l);
            }
            listeners.clear();
            connected = false;
        }
        public void disconnect(String reason) { disconnect(); }
        public boolean isConnected() { return connected; }
        public boolean isConnecting() { return false; }
        public int getMinApkVersion() { return 0; }
        public Intent getSignInIntent() { return null; }
        public IBinder getServiceBrokerBinder() { return null; }
        /**
         * Names the platform's package, whereas a real Play services client names the Play
         * services package.
         */
        public String getEndpointPackageName() { return "android"; }
        public String getLastDisconnectMessage() { return null; }
        public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onConnected(null);
                }
            });
        }
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        public boolean providesSignIn() { return false; }
        public boolean requiresAccount() { return false; }
        public boolean requiresGooglePlayServices() { return false; }
        public boolean requiresSignIn() { return false; }
        public Feature[] getAvailableFeatures() { return new Feature[0]; }
        public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
