package com.dalvodex.loterie.louisiana.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.model.setup.Setup;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;

/**
 * Game options of one lobby content, opened by a long press on its tile (OnGameLongClickListener)
 * with the content's id under "content_id": its title and subtitle. An unknown id closes the
 * screen.
 */
public class GameOptionsConfigurationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1.
        long contentId = getIntent().getLongExtra(Content.CONTENT_ID_EXTRA, -1);
        Setup setup = SharedPreferencesHelper.getSetup(this);
        Content content = setup != null ? setup.getContentById(contentId) : null;
        // Checked before setContentView, so a missing setup or unknown id never shows an empty
        // layout.
        if (content == null) {
            // The return matters: finish() does not stop the rest of onCreate from running.
            finish();
            return;
        }
        setContentView(R.layout.activity_game_options_configuration);
        ((TextView) findViewById(R.id.title)).setText(content.title);
        ((TextView) findViewById(R.id.subtitle)).setText(content.subtitle);
    }

    public void onBtnBackClicked(View view) {
        finish();
    }
}
