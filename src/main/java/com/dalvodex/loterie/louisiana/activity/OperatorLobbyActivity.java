package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.PageTile;
import com.dalvodex.loterie.louisiana.util.adapter.OperatorLobbyFlipAdapter;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.dalvodex.loterie.louisiana.util.helper.UserHelper;

/**
 * The operator lobby: the pages of tiles of the GUI configuration, one page at a time; a swipe
 * moves between pages and a tile opens its screen through AppLinker. The header opens the account
 * (the login when no user is active) and the inbox.
 */
public class OperatorLobbyActivity extends BaseActivity {

    private static final String TAG = OperatorLobbyActivity.class.getSimpleName();

    private AdapterViewFlipper mPages;
    private GestureDetector mGestureDetector;

    public static void show(Context context) {
        context.startActivity(new Intent(context, OperatorLobbyActivity.class));
    }

    /**
     * Callers pass the application context too, so the lobby starts a new task in place of the
     * current one.
     */
    public static void showAndNewClearTask(Context context) {
        Intent intent = new Intent(context, OperatorLobbyActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair leaves the lobby as the
        // only screen of its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Brings the lobby back over the screens above it, on the page that holds the game's tile.
     */
    public static void showAndClearStack(Context context, LobbyGame lobbyGame) {
        Intent intent = new Intent(context, OperatorLobbyActivity.class);
        // With SINGLE_TOP, the lobby that CLEAR_TOP leaves on top is reused and gets the extra in
        // onNewIntent, rather than being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("lobby_game", lobbyGame);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.d(TAG, "onCreate");
        setContentView(R.layout.activity_operator_lobby);
        handleEdge2Edge(findViewById(R.id.root));

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Bold.ttf"));
        // Null when no GUI configuration has been stored. The title then keeps the layout's text
        // and the pages get no adapter.
        GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);
        if (guiFormat != null && guiFormat.getGuiConfiguration().getNavigationTitle() != null) {
            title.setText(guiFormat.getGuiConfiguration().getNavigationTitle());
        }

        mPages = (AdapterViewFlipper) findViewById(R.id.pages);
        // Without an adapter, swipes and the page extras are ignored, since both check for one.
        if (guiFormat != null) {
            mPages.setAdapter(new OperatorLobbyFlipAdapter(this, guiFormat));
        }
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen. A mostly vertical fling is not
                // a page swipe and is passed on.
                if (e1 == null || mPages.getAdapter() == null || Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                    return false;
                }
                // A leftward swipe goes forward and a rightward one goes back. The bounds checks
                // stop at the first and last page rather than wrapping around.
                if (e2.getX() < e1.getX() && mPages.getDisplayedChild() < mPages.getAdapter().getCount() - 1) {
                    mPages.showNext();
                } else if (e2.getX() > e1.getX() && mPages.getDisplayedChild() > 0) {
                    mPages.showPrevious();
                }
                // Returns true even on an end page, so the fling is consumed and
                // super.dispatchTouchEvent does not get the lifting event; a tile under a swipe is
                // not tapped.
                return true;
            }
        });
        // Runs after the adapter is set, since handleIntent does nothing without one.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // So a later getIntent() returns this intent, not the one the lobby was created with.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, since logging in or out happens on other screens.
        TextView account = (TextView) findViewById(R.id.option_account);
        account.setText(UserHelper.getActiveUserInformation(this) == null ? R.string.lobby_login : R.string.lobby_account);
    }

    /**
     * Shows the zero-based "page" of the deep links, or the page holding the tile of "lobby_game".
     */
    private void handleIntent(Intent intent) {
        if (mPages.getAdapter() == null) {
            return;
        }
        // -1 means no page was asked for.
        int page = intent.getIntExtra("page", -1);
        LobbyGame lobbyGame = (LobbyGame) intent.getSerializableExtra("lobby_game");
        // A game overrides the page extra. The loop does not stop at the first match, so a game on
        // several pages shows the last of them.
        if (lobbyGame != null) {
            GUIFormat guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(this);
            for (int i = 0; i < guiFormat.getGuiConfiguration().getPages().size(); i++) {
                for (PageTile tile : guiFormat.getGuiConfiguration().getPages().get(i).getPageTiles()) {
                    if (tile.getTileGameId() == lobbyGame.getLobbyGameId()) {
                        page = i;
                    }
                }
            }
        }
        // A page out of range, such as -1 or a game with no tile, keeps the current page shown.
        if (page >= 0 && page < mPages.getAdapter().getCount()) {
            mPages.setDisplayedChild(page);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The tiles take the taps, so a swipe across them is read here before they see it.
        return mGestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    public void onBtnAccountClicked(View view) {
        if (UserHelper.getActiveUserInformation(this) == null) {
            LoginActivity.show(this);
        } else {
            AccountActivity.show(this);
        }
    }

    /**
     * Opens the inbox.
     */
    public void onBtnInboxClicked(View view) {
        InboxActivity.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiHelper.unbindDrawables(findViewById(R.id.root));
    }
}
