package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

/**
 * Tells that the password reminder was sent; Done goes back to the login
 */
public class RemindPasswordSuccessActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remind_password_success);

        TextView title = findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
    }

    public void onBtnDoneClicked(View view) {
        // Back to the login screen that the reminder was asked from
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // CLEAR_TOP removes this screen only when the login lies below it in the task; finish
        // removes it in every case.
        finish();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, RemindPasswordSuccessActivity.class);
        context.startActivity(intent);
    }
}
