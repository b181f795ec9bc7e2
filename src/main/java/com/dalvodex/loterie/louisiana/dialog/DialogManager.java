/*
 * Shows and hides the app's modal dialogs through static methods: a loading dialog and an
 * information dialog with up to two buttons, each added to the activity's support fragment manager
 * under a fixed tag. Each show method first removes the tagged dialogs and then asks for the new
 * dialog to be shown on the UI thread, so a new dialog replaces the one under the same tag. The
 * dialogs last built are kept in two static fields that the posted show runnables read. Several
 * builders turn a Volley error into text: onErrorResponse reads the response body, trying a
 * field-error list through getData and then a recursive key search through trimMessage. Button
 * taps reach the caller as an InformationDialogAction.TYPE through
 * InformationDialogFragmentListener, which several builders obtain by casting the activity.
 */
package com.dalvodex.loterie.louisiana.dialog;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DialogManager {

    /**
     * The posted show runnables read these fields when they run, not when they are posted, so each
     * shows whatever dialog the field holds at that moment.
     */
    private static LoadingDialogFragment mLoadingDialog;
    private static InformationDialogFragment mInformationDialog;

    /**
     * The removals and the show all go through runOnUiThread, which runs at once on the UI thread
     * and otherwise queues in call order, so the old dialogs are removed before the new one is
     * shown.
     */
    public static void showLoadingDialog(final FragmentActivity activity) {
        removeDialogFragmentFromBackStack(activity, "informationDialogFragment");
        removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");

        mLoadingDialog = new LoadingDialogFragment();
        // Back presses and outside taps do not close it; it stays until hideLoadingDialog,
        // hideDialogs or another show method removes it by its tag.
        mLoadingDialog.setCancelable(false);

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show(activity.getSupportFragmentManager(), "loadingDialogFragment");

                }
            });
        }

    }

    /**
     * Same flow as showLoadingDialog, with a message for the dialog; cancelable is left at its
     * default here, so the user can close this one.
     */
    public static void showMessageLoadingDialog(final FragmentActivity activity, String message) {
        removeDialogFragmentFromBackStack(activity, "informationDialogFragment");
        removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");

        mLoadingDialog = new LoadingDialogFragment(message);

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show(activity.getSupportFragmentManager(), "loadingDialogFragment");

                }
            });
        }

    }

    /**
     * Either action may be null: InformationDialogFragment hides the button for a null action, and
     * it hides the separator when either action is missing. With a null activity the dialog is
     * still built but never shown.
     */
    public static void showInformationDialog(final FragmentActivity activity,
                                             final InformationDialogFragmentListener mInformationDialogFragmentListener
            , String title, String subtitle, InformationDialogAction actionLeft, InformationDialogAction actionRight) {

        removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");
        removeDialogFragmentFromBackStack(activity, "informationDialogFragment");

        // The dialog is built on the calling thread; only the show is posted to the UI thread.
        mInformationDialog = new InformationDialogFragment(mInformationDialogFragmentListener,
                title, subtitle, actionLeft, actionRight);

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInformationDialog.show(activity.getSupportFragmentManager(), "informationDialogFragment");
                }
            });
        }
    }

    /**
     * Removes both tagged dialogs, but not a dialog shown under the upgradeDialogFragment tag.
     */
    public static void hideDialogs(FragmentActivity activity) {
        removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");
        removeDialogFragmentFromBackStack(activity, "informationDialogFragment");
    }

    public static void hideLoadingDialog(FragmentActivity activity) {
        removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");
    }

    /**
     * The activity must implement InformationDialogFragmentListener; otherwise the cast throws
     * ClassCastException, the catch only logs it, and no dialog appears. The listener receives
     * CANCEL or SETTINGS.
     */
    public static void showInformationSettingsDialog(FragmentActivity activity) {
        try {
            if (activity != null) {
                InformationDialogAction actionLeft = new InformationDialogAction();
                actionLeft.action = activity.getString(R.string.cancel_en);
                actionLeft.type = InformationDialogAction.TYPE.CANCEL;

                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.settings_en);
                actionRight.type = InformationDialogAction.TYPE.SETTINGS;

                showInformationDialog(activity, (InformationDialogFragmentListener) activity, activity.getString(R.string.error_en),
                        activity.getString(R.string.information_no_internet_connectivity_en), actionLeft, actionRight);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showInformationSettingsDialog with a location message; the right button reports
     * SETTINGS_LOCATION.
     */
    public static void showInformationLocationSettingsDialog(FragmentActivity activity) {
        try {
            if (activity != null) {
                InformationDialogAction actionLeft = new InformationDialogAction();
                actionLeft.action = activity.getString(R.string.cancel_en);
                actionLeft.type = InformationDialogAction.TYPE.CANCEL;

                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.settings_en);
                actionRight.type = InformationDialogAction.TYPE.SETTINGS_LOCATION;

                showInformationDialog(activity, (InformationDialogFragmentListener) activity, activity.getString(R.string.error_en),
                        activity.getString(R.string.information_no_location_connectivity_en), actionLeft, actionRight);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on a null activity or a destroyed fragment manager. Pending transactions are run
     * first, so a dialog whose show is still pending is found and removed.
     */
    private static void removeDialogFragmentFromBackStack(final FragmentActivity activity,
                                                          final String tag) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                    activity.getSupportFragmentManager().executePendingTransactions();
                    Fragment dialog = activity.getSupportFragmentManager()
                            .findFragmentByTag(tag);
                    if (dialog != null) {
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.remove(dialog);
                        // The removal may run after the activity state has been saved, so state
                        // loss is allowed here.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * A single OK button reports OK_SUCCESS to the given listener; with no left action, the cancel
     * button and the separator are hidden.
     */
    public static void showInformationErrorDialog(FragmentActivity activity, InformationDialogFragmentListener informationDialogFragmentListener) {
        try {
            if (activity != null) {
                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.button_ok);
                actionRight.type = InformationDialogAction.TYPE.OK_SUCCESS;

                showInformationDialog(activity, informationDialogFragmentListener, activity.getString(R.string.error_en),
                        activity.getString(R.string.information_error_session_expired_en), null, actionRight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Note the argument order: message becomes the dialog's subtitle and title its heading. It
     * removes and shows the dialog itself, in the same order as showInformationDialog. The
     * activity must implement InformationDialogFragmentListener and receives OK_FAILURE.
     */
    public static void showInformationMessageDialog(FragmentActivity activity, String message, String title) {
        try {
            if (activity != null) {
                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.button_ok);
                actionRight.type = InformationDialogAction.TYPE.OK_FAILURE;
                removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");
                removeDialogFragmentFromBackStack(activity, "informationDialogFragment");

                mInformationDialog = new InformationDialogFragment((InformationDialogFragmentListener) activity, title, message, null, actionRight);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mInformationDialog.show(activity.getSupportFragmentManager(), "informationDialogFragment");

                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the three-argument showInformationMessageDialog, but the OK button reports the type the
     * caller passes.
     */
    public static void showInformationMessageDialogType(FragmentActivity activity, String message, String title, InformationDialogAction.TYPE type) {
        try {
            if (activity != null) {
                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.button_ok);
                actionRight.type = type;
                removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");
                removeDialogFragmentFromBackStack(activity, "informationDialogFragment");

                mInformationDialog = new InformationDialogFragment((InformationDialogFragmentListener) activity, title, message, null, actionRight);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mInformationDialog.show(activity.getSupportFragmentManager(), "informationDialogFragment");

                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A button is built when its text or its type is non-null, so both null hides it. A null text
     * with a type still shows a button with no label.
     */
    public static void showInformationMessageDialogType(FragmentActivity activity, String message, String title, String leftTxt, String rightTxt,
                                                        InformationDialogAction.TYPE leftType, InformationDialogAction.TYPE rightType, boolean isCancelable) {
        try {
            if (activity != null) {
                InformationDialogAction actionLeft = null;
                if (leftTxt != null || leftType != null) {
                    actionLeft = new InformationDialogAction();
                    actionLeft.action = leftTxt;
                    actionLeft.type = leftType;
                }
                InformationDialogAction actionRight = null;
                if (rightTxt != null || rightType != null) {
                    actionRight = new InformationDialogAction();
                    actionRight.action = rightTxt;
                    actionRight.type = rightType;
                }
                removeDialogFragmentFromBackStack(activity, "loadingDialogFragment");
                removeDialogFragmentFromBackStack(activity, "informationDialogFragment");
                // A non-cancelable dialog goes under its own upgradeDialogFragment tag, which no
                // other show or hide method removes. It therefore remains while later dialogs are
                // shown, and only another non-cancelable call here replaces it.
                if (!isCancelable)
                    removeDialogFragmentFromBackStack(activity, "upgradeDialogFragment");

                mInformationDialog = new InformationDialogFragment((InformationDialogFragmentListener) activity, title, message, actionLeft, actionRight);
                // When false, back presses and outside taps do not close the dialog; only a button
                // tap does.
                mInformationDialog.setCancelable(isCancelable);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isCancelable can be read here because the parameter is never
                            // reassigned, which makes it effectively final.
                            mInformationDialog.show(activity.getSupportFragmentManager(), isCancelable ? "informationDialogFragment" : "upgradeDialogFragment");
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text comes from the error body through onErrorResponse. It falls back to the generic
     * error string when that returns null or an empty string, for example when the error has no
     * response data, or when trimMessage finds a matching object with no error field.
     */
    public static void showInformationMessageDialog(FragmentActivity activity, VolleyError error, InformationDialogAction.TYPE type) {
        try {
            if (activity != null) {
                String message = onErrorResponse(error, activity);

                if (message == null || message.equals(""))
                    message = activity.getString(R.string.information_generic_error_en);

                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.button_ok);
                actionRight.type = type;

                // An exact match of this server message is shown with an empty title, which
                // InformationDialogFragment hides; any other message, including the text 522 for
                // that status, gets the error title.
                if (message.equals("Coupon is cancelled"))
                    showInformationDialog(activity, (InformationDialogFragmentListener) activity, "", message, null, actionRight);
                else
                    showInformationDialog(activity, (InformationDialogFragmentListener) activity, activity.getString(R.string.error_en), message, null, actionRight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the error, its response or its body is null. Otherwise status 522 gives
     * the literal text 522. Any other status is read from the body, first as a list of field
     * errors through getData, then, if that finds nothing, by key search through trimMessage.
     */
    public static String onErrorResponse(VolleyError error, FragmentActivity activity) {
        String msg = null;
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            if (error.networkResponse.statusCode == 522) {
                msg = "522";
            } else {
                // The body is decoded with the platform default charset. Below, 6 is the length of
                // the marker, so "Notice<br />{"a":1}" becomes "{"a":1}".
                String response = new String(error.networkResponse.data);

                // keep only the part after the last HTML line break
                if (response.contains("<br />"))
                    response = response.substring(response.lastIndexOf("<br />") + 6);

                String message = getData(response, "errorMessage", activity);
                if (message != null)
                    msg = message;
                else
                    msg = trimMessage(response, "errorMessage");
            }
        }

        return msg;
    }

    /**
     * Expects {"error":{<key>:{"data":[{"field":..,"error":..}]}}}, where the key is the
     * errorMessage argument. Each entry that matches a known field and error pair sets the
     * message, so the last match in the array wins; entries with other pairs leave it unchanged.
     */
    private static String getData(String response, String errorMessage, FragmentActivity activity) {
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing key or a wrong type throws JSONException, which is only logged; the method
            // then returns the match found so far, or null if none was found before the throw.
            JSONArray dataArray = jsonObject.getJSONObject("error").getJSONObject(errorMessage).getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                String field = obj.getString("field");
                String error = obj.getString("error");

                // Example: a data entry {"field":"username","error":"size"} gives the
                // register_error_username_short_en string.
                if (field.equals("username")) {
                    if (error.equals("size")) {
                        msg = activity.getString(R.string.register_error_username_short_en);
                    } else if (error.equals("unique")) {
                        msg = activity.getString(R.string.register_error_username_exists_en);
                    }
                } else if (field.equals("legalIdentity")) {
                    if (error.equals("unique")) {
                        msg = activity.getString(R.string.register_error_id_exists_en);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Walks the keys of the top-level object in iteration order. At the first key that holds an
     * object, it returns that object's error text if this is the key sought, and otherwise the
     * result of searching inside it, so later keys are never examined. A key with a non-object
     * value returns that value only when it is the key sought.
     */
    private static String trimMessage(String json, String key) {
        try {
            // A non-object top value throws ClassCastException, which is caught below.
            JSONObject obj = (JSONObject) new JSONTokener(json).nextValue();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                try {
                    JSONObject inside = obj.optJSONObject(k);
                    if (inside != null) {
                        // optString gives an empty string, not null, when error is absent, so a
                        // matching object always returns here.
                        if (k.equals(key) && inside.optString("error") != null) {
                            return inside.optString("error");
                        }
                        // Example: searching for errorMessage in {"x":{"errorMessage":"Bad"}}
                        // recurses into the inner object and returns Bad.
                        return trimMessage(inside.toString(), key);
                    } else {
                        // getString also turns a number or boolean value into text. Any exception
                        // for this key is swallowed and the loop moves on to the next key.
                        if (k.equals(key))
                            return obj.getString(key);
                    }
                } catch (Exception e) {
                }
            }
            // No key matched at this level, and no key held an object.
            return null;
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Any button tap finishes the activity, because the listener ignores the type. The message
     * comes from getMessage for the given error code.
     */
    public static void showErrorDialog(final FragmentActivity activity, String error){
        try {
            if (activity != null) {
                InformationDialogAction actionRight = new InformationDialogAction();
                actionRight.action = activity.getString(R.string.button_ok);
                actionRight.type = InformationDialogAction.TYPE.OK_SUCCESS;

                showInformationDialog(activity, new InformationDialogFragmentListener() {
                    @Override
                    public void onActionClicked(InformationDialogAction.TYPE type) {
                        activity.finish();
                    }
                }, activity.getString(R.string.error_en), DialogManager.getMessage(activity, error), null, actionRight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getMessage(FragmentActivity activity, String error){
        String packageName = activity.getPackageName();
        Resources resources = activity.getResources();
        // Looks up a string resource named error_code_ followed by the code, for example
        // error_code_42 for "42"; a null code looks up error_code_null.
        int error_id = resources.getIdentifier(String.format("error_code_%1$s", error), "string", packageName);
        // getIdentifier returns 0 when no such resource exists, so an unknown code falls back to
        // the generic error_code string.
        if (error_id == 0)
            error_id = R.string.error_code;

        return resources.getString(error_id);
    }
}
