/*
 * Shows the status filters passed in under the "status" extra as a tappable list, and returns that
 * same list as the activity result when the screen closes. handleIntent fills mStatusFilterList in
 * onCreate, setupViews finds the RecyclerView, and updateViews attaches a new adapter over the
 * list on every resume. Taps reach onStatusClicked, which flips an entry's selected flag in place,
 * so the list returned by finishActivity carries the user's choices. Both back paths report
 * RESULT_OK.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.StatusFilter;
import com.dalvodex.loterie.louisiana.util.adapter.StatusRecyclerAdapter;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;

public class StatusActivity extends FragmentActivity implements StatusRecyclerAdapter.OnStatusClickListener {

    private static final String TAG = StatusActivity.class.getSimpleName();
    private RecyclerView mStatusRecycler;
    /**
     * Shared by the adapter and the returned result, so toggles made through the adapter's
     * callback end up in the result.
     */
    private ArrayList<StatusFilter> mStatusFilterList;
    private StatusRecyclerAdapter mStatusRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, because setupViews looks up the title and the
        // recycler by id.
        setContentView(R.layout.activity_status);
        LogHelper.d(TAG, "onCreate");
        handleIntent(getIntent());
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
        // Runs after onCreate has read the intent, so the list is already known by the first
        // resume.
        updateViews();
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
        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    @Override
    public void onBackPressed() {
        // System back returns the edited list as a result instead of cancelling.
        finishActivity();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.title)).setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mStatusRecycler = (RecyclerView) findViewById(R.id.statusRecycler);
    }

    private void updateViews() {
        // When the intent had no "status" list, no adapter is attached and the recycler stays
        // empty.
        if (mStatusFilterList != null) {
            // A new adapter is built on each resume, wrapping the same list object rather than a
            // copy.
            mStatusRecyclerAdapter = new StatusRecyclerAdapter(this, mStatusFilterList, this);
            mStatusRecycler.setLayoutManager(new LinearLayoutManager(this));
            mStatusRecycler.setAdapter(mStatusRecyclerAdapter);
        }
    }

    public void onBtnBackClicked(View view) {
        finishActivity();
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Stays null if the extra is missing, which updateViews checks before use.
            mStatusFilterList = intent.getParcelableArrayListExtra("status");
        }
    }

    private void finishActivity() {
        Intent intent = new Intent();
        // The list object received at start is sent back, now holding any toggled flags.
        intent.putParcelableArrayListExtra("status", mStatusFilterList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void clearCheckedRows() {
        if(mStatusFilterList.size() > 0) {
            for(int i = 0; i < mStatusFilterList.size() - 1; i++) {
                mStatusFilterList.get(i).setSelected(false);
            }
        }
    }

    private void clearAllRow() {
        mStatusFilterList.get(mStatusFilterList.size() - 1).setSelected(false);
    }

    @Override
    public void onStatusClicked(int position) {
        // Inverts the flag of the tapped row, for example a selected row becomes unselected.
        mStatusFilterList.get(position).setSelected(!mStatusFilterList.get(position).isSelected());
        // Redraws every row, so the tapped row shows its new state.
        mStatusRecyclerAdapter.notifyDataSetChanged();
    }
}
