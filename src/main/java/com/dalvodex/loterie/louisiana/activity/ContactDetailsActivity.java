/*
 * Lets the active user edit mobile number, landline, street address, postal code, region and city,
 * with fields prefilled from the stored user information and regions and cities read from a
 * bundled regions JSON asset. Saving runs a fixed chain of checks, including that the typed
 * password matches the stored one. It then sends the details through RequestManager.updateUser,
 * and on success writes them back to the stored user and closes. Choosing a region rebuilds the
 * city list. Pending edit and login requests are cancelled and dialogs hidden when the screen
 * pauses.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.configuration.Regions;
import com.dalvodex.loterie.louisiana.core.model.game.Address;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConfigurationsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailsActivity extends FragmentActivity implements InformationDialogFragmentListener {
    private static final String TAG = "ContactDetailsActivity";

    /**
     * Used only in the save failure callback, to choose between the Wi-Fi settings dialog and the
     * error dialog.
     */
    private ConnectivityHelper mConnectivityHelper = ConnectivityHelper.createInstance(this);
    private Gson gson = new Gson();

    private EditText edtxt_mobile, edtxt_tel, edtxt_address, edtxt_postalCode, edtxt_password;
    private Spinner region_spinner, city_spinner;

    /**
     * Stays true until the city spinner has been preselected with the stored city once; after
     * that, a region change leaves the city at the new adapter's default item.
     */
    private boolean firstTime = true;
    /**
     * Loaded in onCreate before setupViews, which reads it and its address to prefill the form, so
     * that order must be kept.
     */
    private UserInformation userInformation;
    /**
     * Request body, rebuilt on every valid save.
     */
    private JSONObject detailsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");

        AnalyticsHelper.logScreen(this, "ACCOUNT.PROFILE_EDIT");

        userInformation = UserHelper.getActiveUserInformation(this);

        setupViews();
        updateViews();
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
        updateViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause");

        // Cancel requests
        RequestManager.getInstance(this).cancelRequest("EDIT_ACCOUNT");
        RequestManager.getInstance(this).cancelRequest("USER_LOGIN");

        // Dismiss dialogs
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
    }

    // <editor-fold desc="Private Methods">

    private void setupViews() {
        setContentView(R.layout.activity_contact_details);

        edtxt_mobile = findViewById(R.id.edtxt_mobile);
        edtxt_tel = findViewById(R.id.edtxt_tel);
        edtxt_address = findViewById(R.id.edtxt_address);
        edtxt_postalCode = findViewById(R.id.edtxt_postalCode);
        edtxt_password = findViewById(R.id.edtxt_password);
        region_spinner = findViewById(R.id.region_spinner);
        city_spinner = findViewById(R.id.city_spinner);

        edtxt_mobile.setText(userInformation.getMobileNumber());
        edtxt_tel.setText(userInformation.getPhoneNumber());
        edtxt_address.setText(userInformation.getAddress().getAddress());
        edtxt_postalCode.setText(userInformation.getAddress().getPostalCode());


        // The order of this list sets the spinner positions, and the region listener uses those
        // positions to index straight back into it for cities.
        final Regions regions = ConfigurationsHelper.parseRegionConfigurationFile(getApplicationContext(),
                "setup/Regions.json");

        List<String> regionsList = new ArrayList<String>();
        for(int i=0; i<regions.getRegions().size(); i++){
            regionsList.add(regions.getRegions().get(i).getRegion());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, R.layout.spinner_item, regionsList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        region_spinner.setAdapter(dataAdapter);
        // getPosition gives -1 when the stored province is not among the region names.
        int spinnerPosition = dataAdapter.getPosition(userInformation.getAddress().getProvince());
        region_spinner.setSelection(spinnerPosition);
        // Spinner also reports the initial selection once laid out, and that first call is where
        // firstTime lets the stored city be preselected.
        region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position works as an index into regions because regionsList was filled in the
                // same order.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter(ContactDetailsActivity.this,
                        R.layout.spinner_item, regions.getRegions().get(position).getCities());
                dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                city_spinner.setAdapter(dataAdapter);

                if(firstTime) {
                    int spinnerPosition = dataAdapter.getPosition(userInformation.getAddress().getCity());
                    city_spinner.setSelection(spinnerPosition);
                    firstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Runs at creation and on every resume, but its body is empty, so fields keep whatever the
     * user has typed.
     */
    private void updateViews() {

    }

    // </editor-fold>

    // <editor-fold desc="Public Methods">

    public void onBtnSaveClicked(View view){
        // Text is used as typed with no trimming, so a stray space makes the number and postal
        // code patterns fail.
        final String msisdn =  edtxt_mobile.getText().toString();
        final String phone =  edtxt_tel.getText().toString();
        final String address =  edtxt_address.getText().toString();
        final String postalcode =  edtxt_postalCode.getText().toString();
        String password =  edtxt_password.getText().toString();
        String mPass = UserHelper.getActiveUserInformation(this).getPassword();

        // Validation Check
        boolean valid = true;
        String message = null;
        // Checks stop at the first failure, so only one message is shown; for example "0612345678"
        // passes the mobile check: 06 followed by eight digits.
        if(UtilitiesHelper.isEmpty(msisdn)) {
            valid = false;
            message = getString(R.string.information_empty_mobile_phone_field_en);
        } else if(!msisdn.matches("^06[0-9]{8}$")) {
            valid = false;
            message = getString(R.string.information_invalid_mobile_phone_field_en);
        }
        else if(!phone.matches("^05[0-9]{8}$")) {
            valid = false;
            message = getString(R.string.information_invalid_telephone_field_en);
        }
        else if(UtilitiesHelper.isEmpty(address)) {
            valid = false;
            message = getString(R.string.information_empty_address_field_en);
        }
        else if(UtilitiesHelper.isEmpty(postalcode)) {
            valid = false;
            message = getString(R.string.information_empty_postal_code_field_en);
        }
        else if(!postalcode.matches("^[0-9]{5}$")) {
            valid = false;
            message = getString(R.string.information_invalid_postal_code_field_en);
        }
        else if(!password.equals(mPass)){
            valid = false;
            message = getString(R.string.information_wrong_password_field_en);
        }

        // Update User
        if(!valid) {
            // onActionClicked does nothing for OK_FAILURE, so closing this dialog leaves the form
            // open for correction.
            final InformationDialogAction action = new InformationDialogAction();
            action.action = getString(R.string.ok);
            action.type = InformationDialogAction.TYPE.OK_FAILURE;
            DialogManager.showInformationDialog(this, this, getString(R.string.error_en), message, null, action);
        } else {
            JSONObject addressJsonObj = new JSONObject();

            try {
                addressJsonObj.put("address", address);
                addressJsonObj.put("city", city_spinner.getSelectedItem().toString());
                addressJsonObj.put("postalCode", postalcode);
                addressJsonObj.put("province", region_spinner.getSelectedItem().toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // Aborts the save if the nested address cannot be built; the outer object's
                // failure below is only logged.
                return;
            }

            // Body shape: phoneNumber, mobileNumber and a nested address with address, city,
            // postalCode and province.
            detailsInfo = new JSONObject();
            try {
                detailsInfo.put("phoneNumber", phone);
                detailsInfo.put("mobileNumber", msisdn);
                detailsInfo.put("address", addressJsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DialogManager.showLoadingDialog(this);
            RequestManager.getInstance(this).updateUser(detailsInfo, new APICallback() {
                @Override
                public void onSuccess(JSONResponse response) {

                    // Local user is changed only after the server succeeds. Phone and mobile come
                    // from the values that were validated, but address, postal code and spinners
                    // are reread from the views at response time.
                    userInformation.setPhoneNumber(phone);
                    userInformation.setMobileNumber(msisdn);
                    Address add = new Address();
                    add.setAddress(edtxt_address.getText().toString());
                    add.setCity(city_spinner.getSelectedItem().toString());
                    add.setPostalCode(edtxt_postalCode.getText().toString());
                    add.setProvince(region_spinner.getSelectedItem().toString());
                    userInformation.setAddress(add);

                    // Persisting makes later getActiveUserInformation calls, such as the password
                    // check on the next save, see the new values.
                    UserHelper.setActiveUserInformation(getApplicationContext(), userInformation);
                    DialogManager.showInformationMessageDialogType(ContactDetailsActivity.this,
                            getString(R.string.information_user_update_success_en),
                            getString(R.string.success_en), InformationDialogAction.TYPE.OK_FINISH);
                    finish();
                }

                @Override
                public void onFailure(VolleyError error) {
                    // Offline leads to the settings dialog; otherwise the Volley error is shown
                    // with OK_FAILURE, which leaves the form open.
                    if(!mConnectivityHelper.isOnline()){
                        DialogManager.showInformationSettingsDialog(ContactDetailsActivity.this);
                    } else {
                        DialogManager.showInformationMessageDialog(ContactDetailsActivity.this, error,
                                InformationDialogAction.TYPE.OK_FAILURE);
                    }
                }
            });
        }
    }

    public void onBtnBackClicked(View view) {
            finish();
    }

    /**
     * Needs no extras, since the screen takes all its data from the stored user.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        context.startActivity(intent);
    }

    // </editor-fold>

    // <editor-fold desc="Interface Implementation">

    @Override
    public void onActionClicked(InformationDialogAction.TYPE type) {
        // OK_SUCCESS goes to login and closes this screen; SETTINGS opens Wi-Fi settings; every
        // other type, including OK_FAILURE and OK_FINISH, is ignored here.
        switch(type) {
            case OK_SUCCESS:
                LoginActivity.show(ContactDetailsActivity.this);
                finish();
                break;
            case SETTINGS:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                ContactDetailsActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    // </editor-fold>
}
