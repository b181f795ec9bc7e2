/*
 * Runs a three-page swipe introduction: a ViewPager gets one fresh page fragment per position from
 * its adapter, and a circle indicator is bound to that pager. onCreate first switches the loyalty
 * setting on if the preferences helper reports it unavailable, then loads the GUI format
 * configuration into a static field, then builds the views. A failure in either preference step is
 * printed and does not stop the layout from being built. The Close button and the explore handler
 * open the operator lobby, and the login handler opens the login screen.
 */
package com.dalvodex.loterie.louisiana.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.util.enumeration.ActivityTransitionType;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.SharedPreferencesHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Extends FragmentActivity so that getSupportFragmentManager is available for the fragment-based
 * pager adapter.
 */
public class WalkthroughsActivity extends FragmentActivity {

    private static final String TAG = WalkthroughsActivity.class.getSimpleName();

    /**
     * Static, so every instance shares it and each onCreate overwrites it; if loading throws, it
     * keeps whatever an earlier instance stored, or null if none did.
     */
    private static GUIFormat guiFormat;

    private ViewPager mViewPagerView;
    private CirclePageIndicator circlePageIndicator;
    private TextView mCloseView;
    private TextView mLoginView;
    private TextView mRegisterView;
    private TextView mExploreView;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHelper.d(TAG, "onCreate");

        // Both preference calls sit in one try, so an exception from the loyalty step also skips
        // loading guiFormat.
        try {
            // Writes true only when the helper reports the setting unavailable, so an existing
            // stored value is left untouched.
            if (!SharedPreferencesHelper.isSettingLoyaltyAvailable(getApplicationContext())) {
                SharedPreferencesHelper.setSettingLoyalty(getApplicationContext(), true);
            }

            guiFormat = SharedPreferencesHelper.getGUIFormatConfiguration(getApplicationContext());

        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the screen is built even when reading preferences fails.
        setupViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();

        LogHelper.d(TAG, "onStart");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        LogHelper.d(TAG, "onResume");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();

        LogHelper.d(TAG, "onPause");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();

        LogHelper.d(TAG, "onStop");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogHelper.d(TAG, "onDestroy");

        UiHelper.unbindDrawables(findViewById(R.id.root));
        UiHelper.gc();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RGB_565 is a 16-bit color format, and the dither flag smooths the banding that gradients
        // show at that depth.
        this.getWindow().setFormat(PixelFormat.RGB_565);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    /**
     * Hides the close button, pager and indicator with GONE so they stop taking layout space, then
     * slides register and login up and explore in from the bottom.
     */
    private void showOptionsViews() {
        mCloseView.setVisibility(View.GONE);
        mViewPagerView.setVisibility(View.GONE);
        circlePageIndicator.setVisibility(View.GONE);

        final Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        animationIn.setDuration(750);
        // fillAfter together with fillEnabled keeps the buttons at their end position instead of
        // snapping back when the animation finishes.
        animationIn.setFillAfter(true);
        animationIn.setFillEnabled(true);
        // The overshoot interpolator carries the views past their target and then settles them
        // back over the 750 ms.
        animationIn.setInterpolator(new OvershootInterpolator());
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationStart(Animation animation) {
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                // Borders are applied only once the slide-in ends, and the same Drawable object is
                // set on both buttons.
                final Drawable border = getResources().getDrawable(R.drawable.drawable_border);
                UiHelper.setBackgroundDrawable(mRegisterView, border);
                UiHelper.setBackgroundDrawable(mLoginView, border);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Each view is made visible before its animation starts so the slide is drawn; one
        // Animation object drives both register and login.
        mRegisterView.setVisibility(View.VISIBLE);
        mRegisterView.startAnimation(animationIn);
        mLoginView.setVisibility(View.VISIBLE);
        mLoginView.startAnimation(animationIn);

        final Animation animationBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        animationBottomIn.setDuration(750);
        animationBottomIn.setFillAfter(true);
        animationBottomIn.setFillEnabled(true);
        animationBottomIn.setInterpolator(new OvershootInterpolator());

        mExploreView.setVisibility(View.VISIBLE);
        mExploreView.startAnimation(animationBottomIn);
    }

    private void setupViews() {
        // Must come first: every findViewById below reads from this layout.
        setContentView(R.layout.activity_walkthroughs);

        // Set up the view for the login button label.
        mLoginView = (TextView) findViewById(R.id.login);
        // The same condensed regular font path is used for the login, register, explore and close
        // labels and for the page titles.
        mLoginView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        // Set up the view for the register button label.
        mRegisterView = (TextView) findViewById(R.id.register);
        mRegisterView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        // Set up the view for the explore button label.
        mExploreView = (TextView) findViewById(R.id.explore);
        mExploreView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));

        // Set up the view for the walkthroughs pager.
        mViewPagerView = (ViewPager) findViewById(R.id.view_pager);

        // Uses the support FragmentManager; a FragmentStatePagerAdapter may destroy pages that
        // move off screen and rebuild them later through getItem.
        final WalkthroughsActivity.WalkthroughsPagerAdapter adapter = new WalkthroughsPagerAdapter(getSupportFragmentManager());
        mViewPagerView.setAdapter(adapter);
        // The page margin is given in pixels, so pages are separated by 30 px whatever the screen
        // density.
        mViewPagerView.setPageMargin(30);

        //Set up the view for the walkthroughs pager indicator.
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.view_pager_indicator);
        // The indicator is bound after setAdapter so it has an adapter to read the page count
        // from, which gives three dots here.
        circlePageIndicator.setViewPager(mViewPagerView);

        // Set up the view for the "Close" button.
        mCloseView = (TextView) findViewById(R.id.close);
        mCloseView.setTypeface(TypefacesHelper.get(this, "fonts/RobotoCondensed-Regular.ttf"));
        mCloseView.setOnClickListener(new View.OnClickListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onClick(View view) {
                // Passes the application context, whereas onBtnExploreClicked passes the activity
                // itself.
                OperatorLobbyActivity.showAndNewClearTask(getApplicationContext());
            }
        });
    }

    /**
     * IN and OUT both apply no_animation for enter and exit; any other value matches no case and
     * leaves the transition unchanged, and a null argument throws in the switch.
     */
    private void setupActivityTransitionAnimation(ActivityTransitionType activityTransitionType) {
        switch (activityTransitionType) {
            case IN: {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
                break;
            }
            case OUT: {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
                break;
            }
        }
    }

    /**
     * NEW_TASK combined with CLEAR_TASK starts this screen as the only activity of a fresh task,
     * and lets a non-activity context start it.
     */
    public static void show(Context context) {
        final Intent i = new Intent(context, WalkthroughsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute requires.
     */
    public void onBtnExploreClicked(View view) {
        OperatorLobbyActivity.showAndNewClearTask(this);
    }

    public void onBtnLoginClicked(View view) {
        LoginActivity.show(this);
    }

    public void onBtnRegisterClicked(View view) {
    }

    /**
     * Inner Class: WalkthroughsPagerAdapter
     */
    public class WalkthroughsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Gives positions 0, 1 and 2.
         */
        private final static int PAGES = 3;

        public WalkthroughsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on every call and passes the position through arguments rather
            // than a constructor, so the framework can recreate the fragment with its page.
            final Fragment fragment = new WalkthroughFragment();
            final Bundle args = new Bundle();
            args.putInt(WalkthroughFragment.ARG_PAGE, position);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getCount() {
            return PAGES;
        }
    }

    /**
     * Inner Class: WalkthroughFragment
     */
    public static class WalkthroughFragment extends Fragment {

        /**
         * Key under which the adapter stores the page position and onCreateView reads it back.
         */
        public static final String ARG_PAGE = "page";

        /**
         * {@inheritDoc}
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Holds 0 to 2 when the page comes from the adapter; getArguments is assumed non-null
            // here.
            final int page = getArguments().getInt(ARG_PAGE);
            final View view = inflater.inflate(R.layout.fragment_walkthroughs, container, false);

            // Set up the view for the title of the walkthrough.
            final TextView mTitleView = (TextView) view.findViewById(R.id.title);
            mTitleView.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Regular.ttf"));
            // The string resource is looked up by a name built at runtime, for example page 2
            // gives walkthrough_title_2, so each page needs a matching string.
            mTitleView.setText(UiHelper.getResourceIdentifier(getActivity(), UiHelper.ResourceType.STRING, "walkthrough_title_" + page));

            // Set up the subtitle of the walkthrough.
            final TextView mSubtitleView = (TextView) view.findViewById(R.id.subtitle);
            mSubtitleView.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
            mSubtitleView.setText(UiHelper.getResourceIdentifier(getActivity(), UiHelper.ResourceType.STRING, "walkthrough_subtitle_" + page));

            // Prepare a subtitle animation (it is never started).
            final Animation animationBottomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
            animationBottomIn.setDuration(750);
            // With a 500 ms offset and a 750 ms duration, the animation would end 1250 ms after
            // being started.
            animationBottomIn.setStartOffset(500);
            animationBottomIn.setFillAfter(true);
            animationBottomIn.setFillEnabled(true);
            animationBottomIn.setInterpolator(new OvershootInterpolator());

            // With adapter positions 0 to 2, only pages 1 and 2 match; page 0 keeps whatever
            // compound drawables the layout sets.
            if ((page == 1) ||
                    (page == 2) ||
                    (page == 3) ||
                    (page == 4) ||
                    (page == 5)) {
                // Zeros clear the left, top, right and bottom drawables of the subtitle.
                mSubtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            return view;
        }
    }
}
