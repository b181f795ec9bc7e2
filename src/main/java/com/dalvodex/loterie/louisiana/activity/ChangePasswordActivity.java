/*
 * Lets the user change their password. A shared TextWatcher on the three fields sets isValid when
 * all are non-empty and the new password matches its confirmation; updateSaveText greys Save out
 * otherwise. Save runs three steps in turn: validateUserInfo checks the new password's format,
 * saveUserInformation builds the request JSON, and updateRequest sends it through RequestManager.
 * On success the stored active user gets the new password and a success dialog appears, whose OK,
 * handled in onActionClicked, closes the screen.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.io.APICallback;
import com.dalvodex.loterie.louisiana.core.io.RequestManager;
import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;
import com.dalvodex.loterie.louisiana.core.model.game.UserInformation;
import com.dalvodex.loterie.louisiana.dialog.DialogManager;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogAction;
import com.dalvodex.loterie.louisiana.dialog.InformationDialogFragmentListener;
import com.dalvodex.loterie.louisiana.util.helper.AnalyticsHelper;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends FragmentActivity implements
		InformationDialogFragmentListener
{
	private static final String TAG = ChangePasswordActivity.class
			.getSimpleName();
	private TextView currentPasswordText;
	private TextView newPasswordText;
	private TextView confirmNewPasswordText;
	private TextView optionSaveText;
	/**
	 * Recomputed on every edit by textWatcher. Save ignores clicks while it is false, and it also
	 * sets the Save text colour.
	 */
	private boolean isValid = false;

	private ConnectivityHelper mConnectivityHelper = ConnectivityHelper
			.createInstance(this);

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogHelper.d(TAG, "onCreate");
		AnalyticsHelper.logScreen(this, "ACCOUNT.CHANGE_PASSWORD");
		setupViews();
	};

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
	}

	protected void onPause()
	{
		super.onPause();
		LogHelper.d(TAG, "onPause");
		// A change-password request still pending under this tag is cancelled, along with open
		// dialogs, when the screen pauses.
		RequestManager.getInstance(this).cancelRequest(
				"CHANGE_PASSWORD");
		DialogManager.hideDialogs(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LogHelper.d(TAG, "onStop");
	}

	protected void onDestroy()
	{
		super.onDestroy();
		LogHelper.d(TAG, "onDestroy");
	}

	private void setupViews()
	{
		setContentView(R.layout.activity_change_password);

		TextView tv = (TextView) this.findViewById(R.id.title);
		tv.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));

		currentPasswordText = (EditText) this
				.findViewById(R.id.edtxt_current_password);
		currentPasswordText.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));
		currentPasswordText.addTextChangedListener(textWatcher);

		newPasswordText = (EditText) this.findViewById(R.id.edtxt_new_password);
		newPasswordText.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));
		// Each of the three fields has a watcher, so typing in any of them updates isValid.
		newPasswordText.addTextChangedListener(textWatcher);

		confirmNewPasswordText = (EditText) this
				.findViewById(R.id.edtxt_confirm_new_password);
		confirmNewPasswordText.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));
		confirmNewPasswordText.addTextChangedListener(textWatcher);

		optionSaveText = (TextView) this.findViewById(R.id.option_save);
		optionSaveText.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));

		tv = (TextView) this.findViewById(R.id.text_current_password);
		tv.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));

		tv = (TextView) this.findViewById(R.id.text_new_password);
		tv.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));

		tv = (TextView) this.findViewById(R.id.password_format);
		tv.setTypeface(TypefacesHelper.get(this,
				"fonts/RobotoCondensed-Regular.ttf"));

		// Called once here so Save starts grey, since isValid is false while the fields are empty.
		updateSaveText();
	}

	private void updateSaveText()
	{
		if (isValid)
		{
			optionSaveText.setTextColor(ContextCompat.getColor(this, R.color.black));
		}
		else
		{
            optionSaveText.setTextColor(ContextCompat.getColor(this, R.color.gray));
        }
	}

	public void onBtnSaveClicked(View view)
	{
		if (isValid)
		{
			validateUserInfo();
		}
	}

	/**
	 * Created as a field, so it exists before setupViews attaches it. For example, current "old",
	 * new "Pass1234" and confirm "Pass123" give false; changing confirm to "Pass1234" makes it
	 * true and turns Save black.
	 */
	TextWatcher textWatcher = new TextWatcher()
	{

		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
			// Reads all three fields rather than only the edited one, so the result is the same
			// whichever field changed last.
			if (!currentPasswordText.getText().toString().equals("")
					&& !confirmNewPasswordText.getText().toString().equals("")
					&& !newPasswordText.getText().toString().equals("")
					&& newPasswordText.getText().toString()
							.equals(confirmNewPasswordText.getText().toString()))
			{
				isValid = true;
				updateSaveText();
			}
			else
			{
				isValid = false;
				updateSaveText();
			}
		}
	};

	public static void show(Context context)
	{
		context.startActivity(new Intent(context, ChangePasswordActivity.class));
	}

	public void onBtnBackClicked(View view)
	{
		finish();
	}

	/**
	 * Only the new password's format is checked here; isValid has already ensured that the fields
	 * are non-empty and that the confirmation matches.
	 */
	private void validateUserInfo()
	{
		boolean hasErrors = false;
		String errorMessage = null;

		// Requires 8 to 14 characters with at least one digit and one letter. "abc12345" passes,
		// "abcdefgh" fails for lacking a digit, and "ab12" fails for being too short.
		if (!newPasswordText.getText().toString()
				.matches("(?=^.{8,14}$)((?=.*[A-Za-z0-9])(?=.*[0-9])(?=.*[A-Za-z]))^.*"))
		{
			hasErrors = true;
			errorMessage = getString(R.string.information_invalid_password_field_en);
		}

		if (hasErrors)
		{
			InformationDialogAction action = new InformationDialogAction();
			action.action = getString(R.string.ok);
			action.type = InformationDialogAction.TYPE.OK_FAILURE;
			DialogManager.showInformationDialog(this, this,
					getString(R.string.error_en), errorMessage, null, action);
		}
		else
		{
			saveUserInformation();
		}
	}

	private void saveUserInformation()
	{
		// The NewPassword and OldPassword keys form the body passed to
		// RequestManager.changePassword.
		JSONObject obj = new JSONObject();

		try
		{
			obj.put("NewPassword", newPasswordText.getText());
			obj.put("OldPassword",
					currentPasswordText.getText());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// On a JSONException nothing is sent and no dialog is shown.
			return;
		}

		updateRequest(obj);
	}

	private void updateRequest(JSONObject obj)
	{
		RequestManager.getInstance(this).changePassword(obj, new APICallback()
		{
			@Override
			public void onSuccess(JSONResponse response)
			{
				// The active UserInformation kept by UserHelper is updated with the new-password
				// field's text before the success dialog appears.
				UserInformation tempUserInformation = UserHelper
						.getActiveUserInformation(getApplicationContext());
				tempUserInformation
						.setPassword(newPasswordText.getText().toString());
				UserHelper.setActiveUserInformation(getApplicationContext(),
						tempUserInformation);

				InformationDialogAction action = new InformationDialogAction();
				action.action = getString(R.string.ok);
				action.type = InformationDialogAction.TYPE.OK_SUCCESS;

				DialogManager
						.showInformationDialog(
								ChangePasswordActivity.this,
								ChangePasswordActivity.this,
								getString(R.string.success_en),
								getString(R.string.information_password_change_success_en),
								null, action);
			}

			@Override
			public void onFailure(VolleyError error)
			{
				// When offline, the settings dialog is shown, and onActionClicked handles its
				// SETTINGS action. Otherwise the Volley error is shown with OK_FAILURE, which
				// leaves the screen open for another try.
				if (!mConnectivityHelper.isOnline())
				{
					DialogManager
							.showInformationSettingsDialog(ChangePasswordActivity.this);
				}
				else
				{
					DialogManager.showInformationMessageDialog(
							ChangePasswordActivity.this, error,
							InformationDialogAction.TYPE.OK_FAILURE);
				}
			}
		});
	}

	/**
	 * OK_SUCCESS from the success dialog closes the screen and SETTINGS opens the Wi-Fi settings;
	 * other types, such as OK_FAILURE, do nothing.
	 */
	@Override
	public void onActionClicked(InformationDialogAction.TYPE type)
	{
		switch (type)
		{
		case OK_SUCCESS:
			finish();
			break;

		case SETTINGS:
		{
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			startActivity(intent);
		}
		}

	}
}
