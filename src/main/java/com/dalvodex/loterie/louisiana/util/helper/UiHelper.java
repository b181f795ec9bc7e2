/*
 * Static helpers for Android UI work: hex colour conversion, dp/px conversion, screen size and
 * density lookup, resource-id lookup by name (plain, or with a language suffix taken from
 * SharedPreferencesHelper), tinting of image drawables and text-view backgrounds, and view
 * teardown. The tint methods that take two colours or two colour resources set a resting tint at
 * once. They then install an OnTouchListener that switches to the pressed tint on ACTION_DOWN and
 * back on ACTION_UP or ACTION_CANCEL. Logo and background lookups for one game swap in alternate
 * drawables once DateHelper.isBeforeMegaMillionsChange() returns false. The API_* flags are
 * computed once when the class loads and choose between older and newer framework calls.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.util.Statics;

/**
 * Helper class for UI issues
 */
public class UiHelper {

    /**
     * Each flag compares the running SDK level with one API level, once at class load. API_13
     * chooses Display.getSize over getWidth/getHeight, and API_16 chooses View.setBackground over
     * setBackgroundDrawable.
     */
    public static final boolean API_11 = Build.VERSION.SDK_INT >= 11;
    public static final boolean API_13 = Build.VERSION.SDK_INT >= 13;
    public static final boolean API_16 = Build.VERSION.SDK_INT >= 16;
    public static final boolean API_23 = Build.VERSION.SDK_INT >= 23;

    /**
     * All members are static, so an instance carries no state.
     */
    public UiHelper() {

    }

    /**
     * Method that return device IMEI
     * @param context
     * @return
     */
    public static String getDeviceId(Context context){
        // Looks up the TelephonyManager system service and returns its device id as the platform
        // reports it, with no caching or formatting here.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getDeviceVersion(){
        // Concatenating with an empty string turns the SDK level into its decimal text, so level
        // 23 becomes "23".
        return "" +  Build.VERSION.SDK_INT;
    }


    /**
     * Enumeration with available resource types
     */
    public enum ResourceType {
        /**
         * Each constant carries the type name that Resources.getIdentifier expects as its defType
         * argument, as passed by getResourceIdentifier and getLocalizedResourceIdentifier.
         */
        STRING("string"), PLURALS("plurals"), ARRAY("array"), LAYOUT("layout"), ID("id"), DRAWABLE("drawable");

        private final String id;

        private ResourceType(final String value) {
            this.id = value;
        }

        public String getValue() {
            return id;
        }
    }

    /**
     * Helper method for converting HEX color format to decimal RGB format
     * 
     * @param hex
     *            String representing the HEX color
     * @return int representing the color to be used e.g. with
     *         {@link TextView#setTextColor(int)}
     */
    public static int convertHexToRGB(String hex) {
        // Expects "#RRGGBB": the first character is skipped and each two-character pair is read in
        // base 16, so "#336699" gives red 51, green 102, blue 153. A shorter string throws
        // StringIndexOutOfBoundsException and a non-hex pair throws NumberFormatException;
        // Color.rgb always yields a fully opaque colour.
        return Color.rgb(Integer.valueOf(hex.substring(1, 3), 16), Integer.valueOf(hex.substring(3, 5), 16),
                Integer.valueOf(hex.substring(5, 7), 16));
    }

    /**
     * Lowers each channel by the fraction percent of itself and truncates, so 0.05 turns "#C86432"
     * (200, 100, 50) into (190, 95, 47). A channel that would fall below zero, as when percent
     * exceeds 1, is clamped to 0. Uses the same #RRGGBB layout as convertHexToRGB.
     */
    public static int convertHexToRGBDarkerByPercent(String hex, float percent) {
        int red = Integer.valueOf(hex.substring(1, 3), 16);
        int green = Integer.valueOf(hex.substring(3, 5), 16);
        int blue = Integer.valueOf(hex.substring(5, 7), 16);
        red = (int) (red - (red * percent));
        green = (int) (green - (green * percent));
        blue = (int) (blue - (blue * percent));

        return Color.rgb((red < 0 ? 0 : red), (green < 0 ? 0 : green), (blue < 0 ? 0 : blue));
    }


    /**
     * Raises each channel by the fraction percent of itself and clamps at 255. With 0.5, a red of
     * 200 becomes 300 and is cut to 255, while a channel of 0 stays 0 because the increase is
     * proportional.
     */
    public static int convertHexToRGBBrighterByPercent(String hex, float percent) {
        int red = Integer.valueOf(hex.substring(1, 3), 16);
        int green = Integer.valueOf(hex.substring(3, 5), 16);
        int blue = Integer.valueOf(hex.substring(5, 7), 16);
        red = (int) (red + (red * percent));
        green = (int) (green + (green * percent));
        blue = (int) (blue + (blue * percent));

        return Color.rgb((red > 255 ? 255 : red), (green > 255 ? 255 : green), (blue > 255 ? 255 : blue));
    }

    /**
     * @param res to value of boolean.xml in device
     * @return true if the resources mark the device as a tablet
     */
    public static boolean isTablet(Resources res) {
        // The answer comes entirely from the R.bool.isTablet resource; no screen measurement is
        // done here.
        return res.getBoolean(R.bool.isTablet);
    }

    /**
     * Method returns pixels from dp
     * 
     * @param res
     * 
     * @param dp
     * @return
     */
    public static int dpToPx(Resources res, int dp) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // applyDimension multiplies dp by the display density and the cast truncates, so 25 dp at
        // density 1.5 gives 37.5 and returns 37.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Method returns dp from pixels
     * 
     * @param res
     * @param px
     * @return
     */
    public static int pxToDp(Resources res, int px) {
        // For example, 100 px at density 3.0 gives 33.33 and returns 33, so converting back with
        // dpToPx yields 99 rather than 100.
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // The pixel value is divided by the screen density and the result is truncated.
        return (int) (px / displayMetrics.density);
    }

    /**
     * Returns the resource identifier for the specified resource name. The
     * resource name is used as given, without a language suffix
     * 
     * @param context
     *            Context where resource will be searched
     * @param resourceType
     *            Type of Resource
     * @param resourceName
     *            Name of Resource
     * @return A Resource ID that is associated with the specified resource.
     */
    public static int getResourceIdentifier(Context context, ResourceType resourceType, String resourceName) {
        // getIdentifier returns 0 when no resource of that type and name exists in the app's
        // package, so callers must treat 0 as not found.
        return context.getResources().getIdentifier(resourceName, resourceType.getValue(), context.getPackageName());
    }

    /**
     * Method returns the Res identifier of each game logo
     *
     * @param gameId
     * @return Returns a Resource ID that is associated with the specified resource.
     */
    public static int getGameLogo(int gameId) {
        // Maps the game constants from Statics to logo drawables, and any id not listed falls to
        // the default app logo. The MEGA_MILLIONS case chooses between two drawables at call time
        // through DateHelper, so the result can change while the app runs.
        switch (gameId) {
            case Statics.INSTANT:
                return R.drawable.scratch_logo_new;
            case Statics.POWERBALL:
                return R.drawable.logo_powerball;
            case Statics.EASY_5:
                return R.drawable.logo_easy5;
            case Statics.LOTO:
                return R.drawable.logo_lotto;
            case Statics.FASTPLAY:
                return R.drawable.logo_fpgame;
            case Statics.PICK_3:
                return R.drawable.logo_pick3;
            case Statics.PICK_4:
                return R.drawable.logo_pick4;
            case Statics.PICK_5:
                return R.drawable.logo_pick5;
            case Statics.MEGA_MILLIONS:
                if (DateHelper.isBeforeMegaMillionsChange()) {
                    return R.drawable.logo_megamillions;
                } else {
                    return R.drawable.logo_megamillions_new;
                }
            default:
                return R.drawable.loterie_louisiana_logo;
        }
    }

    /**
     * Method returns the Res identifier of each lobby background image
     *
     * @param context
     * @param imageName
     * @return Returns a Resource ID that is associated with the specified resource.
     */
    public static int getLobbyBackgroundImage(Context context, String imageName) {
        // Android resource names cannot contain hyphens, so the hyphens are turned into
        // underscores before the lookup and before the comparison below; "lobby-5189" therefore
        // also reaches the special case.
        imageName = imageName.replace("-", "_");
        // Only this one name is redirected to its "_new" variant, and only once
        // DateHelper.isBeforeMegaMillionsChange() returns false. Every other name is looked up
        // unchanged, and 0 is returned when no drawable has that name.
        if (imageName.equals("lobby_5189")) {
            if (DateHelper.isBeforeMegaMillionsChange()) {
                imageName = "lobby_5189";
            } else {
                imageName = "lobby_5189_new";
            }
        }
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Method returns the Res identifier of each game tile background image
     *
     * @param context
     * @param imageName
     * @return Returns a Resource ID that is associated with the specified resource.
     */
    public static int getTileBackgroundImage(Context context, String imageName) {
        // Same hyphen-to-underscore step and date-based "_new" swap as getLobbyBackgroundImage,
        // here applied to tile_102.
        imageName = imageName.replace("-", "_");
        if (imageName.equals("tile_102")) {
            if (DateHelper.isBeforeMegaMillionsChange()) {
                imageName = "tile_102";
            } else {
                imageName = "tile_102_new";
            }
        }
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }



    /**
     * Method returns the Res identifier of the given parameter and the language
     * of the selected resource
     *
     * @param context
     * @param resourceType
     * @param resourceName
     * @return Returns a Resource ID that is associated with the specified resource.
     */
    public static int getLocalizedResourceIdentifier(Context context, ResourceType resourceType, String resourceName) {
        // Appends an underscore and the toString of SharedPreferencesHelper.getLang, so "title"
        // with an "en" language looks up "title_en". When no resource has that exact name the
        // result is 0; there is no fallback to the bare name.
        final String name = String.format("%s_%s", resourceName, SharedPreferencesHelper.getLang(context).toString());
        return context.getResources().getIdentifier(name, resourceType.getValue(), context.getPackageName());
    }

    /**
     * Returns the Res identifier of the specified resource name, localized as per the selected
     * language
     *
     * @param context      Context where resource will be searched
     * @param resourceName Name of resource. WITHOUT LANGUAGE, i.e. _en, _de etc
     * @return A Resource ID that is associated with the specified resource
     */
    public static int getLocalizedPluralsResourceIdentifier(Context context, String resourceName) {
        return getLocalizedResourceIdentifier(context, ResourceType.PLURALS, resourceName);
    }

    /**
     * Returns the resource identifier for the specified resource name, localized as per the selected
     * language.
     *
     * @param context       Context where resource will be searched
     * @param stringResName Name of resource. WITHOUT LANGUAGE, i.e. _en, _de etc
     * @return A Resource ID that is associated with the specified resource
     */
    public static int getLocalizedStringResourceIdentifier(Context context, String stringResName) {
        return getLocalizedResourceIdentifier(context, ResourceType.STRING, stringResName);
    }

    /**
     * Array counterpart of the string and plurals wrappers above, with the same suffix rule and 0
     * on a miss.
     */
    public static int getLocalizedArrayResourceIdentifier(Context context, String resourceName) {
        return getLocalizedResourceIdentifier(context, ResourceType.ARRAY, resourceName);
    }

    public static int getScreenWidth(Context context) {
        // From API 13, Display.getSize fills a Point with the size in pixels; earlier devices use
        // the older getWidth. The default display reports the area available to the app, which can
        // leave out system decoration, so the value may be smaller than the physical panel.
        final WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        if (API_13) {
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } else {
            return display.getWidth();
        }
    }

    public static float getScreenDensity(Context context) {
        // Density is the dp scale factor, for example 1.0 at 160 dpi and 2.0 at 320 dpi.
        // getScreenDensityDPI returns the dots-per-inch value itself.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenDensityDPI(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenHeight(Context context) {
        // Mirrors getScreenWidth but returns the y dimension.
        final WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        if (API_13) {
            Point size = new Point();
            display.getSize(size);
            return size.y;
        } else {
            return display.getHeight();
        }
    }

    /**
     * Sets the resting tint from strMainColor at once, then replaces any OnTouchListener the view
     * already has so that touches switch between the two colours. MULTIPLY blends the colour with
     * the drawable's own pixels, so white areas take the full colour and black areas stay black.
     */
    public static void applyColorToImageViewViaHEXFormat(final ImageView imageView, final String strMainColor,
            final String strSecondaryColor) {
        if (imageView != null) {
            // A null, empty or unparsable colour is skipped or caught and logged, so the drawable
            // keeps whatever filter it already had. Color.parseColor accepts #RRGGBB, #AARRGGBB
            // and a few colour names.
            if (imageView.getDrawable() != null && strMainColor != null && !strMainColor.isEmpty()) {
                try {
                    int color = Color.parseColor(strMainColor);
                    imageView.getDrawable().setColorFilter(color, Mode.MULTIPLY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // ACTION_DOWN applies strSecondaryColor as the pressed tint. ACTION_UP and
                    // ACTION_CANCEL both restore strMainColor, so a touch that slides off and is
                    // cancelled does not leave the view in the pressed colour.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The drawable is read from the view on every event rather than
                            // captured, so a drawable set on the view after this call is the one
                            // that gets tinted.
                            if (imageView.getDrawable() != null && strSecondaryColor != null
                                    && !strSecondaryColor.isEmpty()) {
                                try {
                                    int positiveColor = Color.parseColor(strSecondaryColor);
                                    imageView.getDrawable().setColorFilter(positiveColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (imageView.getDrawable() != null && strMainColor != null && !strMainColor.isEmpty()) {
                                try {
                                    int negativeColor = Color.parseColor(strMainColor);
                                    imageView.getDrawable().setColorFilter(negativeColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            if (imageView.getDrawable() != null && strMainColor != null && !strMainColor.isEmpty()) {
                                try {
                                    int negativeColor = Color.parseColor(strMainColor);
                                    imageView.getDrawable().setColorFilter(negativeColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own click
                    // handling and any OnClickListener still receive the touch.
                    return false;
                }
            });
        }
    }

    /**
     * Has no null checks: a null view or drawable, or an unparsable colour, throws inside the try
     * and is only logged. Unlike the three-argument overload, it installs no touch listener.
     */
    public static void applyColorToImageViewViaHEXFormat(ImageView imageView, String colorFactor) {
        try {
            imageView.getDrawable().setColorFilter(Color.parseColor(colorFactor), Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id form of the touch tint: resNegative is the resting tint and resPositive the
     * pressed one, and an id of 0 or less skips that tint. Resources.getColor is not wrapped in a
     * try, so an id that is not a colour resource throws Resources.NotFoundException.
     */
    public static void applyColorToImageViewViaResourceIdentifier(final Resources resources, final ImageView imageView,
            final int resNegative, final int resPositive) {

        if (imageView != null) {
            if (imageView.getDrawable() != null && resNegative > 0) {
                imageView.getDrawable().setColorFilter(resources.getColor(resNegative), Mode.MULTIPLY);
            }

            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // Same switching as the hex variant: down shows resPositive, up and cancel
                    // restore resNegative, and false is returned so clicks still fire.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (imageView.getDrawable() != null && resPositive > 0) {
                                imageView.getDrawable().setColorFilter(resources.getColor(resPositive), Mode.MULTIPLY);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (imageView.getDrawable() != null && resNegative > 0) {
                                imageView.getDrawable().setColorFilter(resources.getColor(resNegative), Mode.MULTIPLY);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (imageView.getDrawable() != null && resNegative > 0) {
                                imageView.getDrawable().setColorFilter(resources.getColor(resNegative), Mode.MULTIPLY);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Works like the ImageView hex variant but tints the view's background drawable. A TextView
     * without a background gets no tint, but the listener is still installed and checks for a
     * background on every event.
     */
    public static void applyColorToTextViewViaHEXFormat(final TextView textView, final String strMainColor,
            final String strSecondaryColor) {
        if (textView != null) {
            if (textView.getBackground() != null && strMainColor != null && !strMainColor.isEmpty()) {
                try {
                    int color = Color.parseColor(strMainColor);
                    textView.getBackground().setColorFilter(color, Mode.MULTIPLY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (textView.getBackground() != null && strSecondaryColor != null
                                    && !strSecondaryColor.isEmpty()) {
                                try {
                                    int positiveColor = Color.parseColor(strSecondaryColor);
                                    textView.getBackground().setColorFilter(positiveColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (textView.getBackground() != null && strMainColor != null && !strMainColor.isEmpty()) {
                                try {
                                    int negativeColor = Color.parseColor(strMainColor);
                                    textView.getBackground().setColorFilter(negativeColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            if (textView.getBackground() != null && strMainColor != null && !strMainColor.isEmpty()) {
                                try {
                                    int negativeColor = Color.parseColor(strMainColor);
                                    textView.getBackground().setColorFilter(negativeColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Single-colour variant in which the pressed tint is strMainColor made 5% darker rather than a
     * second colour. The darker conversion reads fixed character positions, so it needs #RRGGBB;
     * "#6496C8" (100, 150, 200) gives a pressed tint of (95, 142, 190).
     */
    public static void applyColorToTextViewViaHEXFormat(final TextView textView, final String strMainColor) {
        if (textView != null) {
            if (textView.getBackground() != null && strMainColor != null && !strMainColor.isEmpty()) {
                try {
                    int color = Color.parseColor(strMainColor);
                    textView.getBackground().setColorFilter(color, Mode.MULTIPLY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A null, empty or non-#RRGGBB main colour makes the darker conversion
                            // throw here. The exception is caught and logged, and the background
                            // keeps its current filter.
                            if (textView.getBackground() != null) {
                                try {
                                    textView.getBackground().setColorFilter(
                                            convertHexToRGBDarkerByPercent(strMainColor, 0.05f), Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (textView.getBackground() != null && strMainColor != null && !strMainColor.isEmpty()) {
                                try {
                                    int negativeColor = Color.parseColor(strMainColor);
                                    textView.getBackground().setColorFilter(negativeColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            if (textView.getBackground() != null && strMainColor != null && !strMainColor.isEmpty()) {
                                try {
                                    int negativeColor = Color.parseColor(strMainColor);
                                    textView.getBackground().setColorFilter(negativeColor, Mode.MULTIPLY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Tints the given drawable in place with MULTIPLY; a null drawable or a bad colour string is
     * caught and logged. The drawable is not mutated first, so drawables that share its constant
     * state may show the same tint.
     */
    public static void applyColorToDrawableViaHEXFormat(Drawable drawable, String colorFactor) {
        try {
            drawable.setColorFilter(Color.parseColor(colorFactor), Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets width and height to the same pixel value from dpToPx, so 40 dp at density 2.0 gives an
     * 80 px square. The view must already have layout params, for example from inflation or from
     * being added to a parent. Nothing here requests a layout, so the new size appears at the next
     * layout pass.
     */
    public static void applySizeToImageView(Context context, ImageView imageView, int sizeInDP) {
        imageView.getLayoutParams().width = dpToPx(context.getResources(), sizeInDP);
        imageView.getLayoutParams().height = dpToPx(context.getResources(), sizeInDP);
    }

    public static void paintDrawableViaHEXFormat(ShapeDrawable shapeDrawable, String colorFactor) {
        // mutate() gives this drawable its own state before the Paint colour changes, so other
        // drawables created from the same resource keep their colour. Unlike the filter methods,
        // this replaces the paint colour outright rather than multiplying it.
        try {
            ((ShapeDrawable) shapeDrawable.mutate()).getPaint().setColor(Color.parseColor(colorFactor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyColorToDrawableViaResourceIdentifier(Resources resources, Drawable drawable,
            int colorResourceFactor) {
        // A null drawable or an id of 0 or less is ignored without error.
        if (drawable != null && colorResourceFactor > 0) {
            drawable.setColorFilter(resources.getColor(colorResourceFactor), Mode.MULTIPLY);
        }
    }

    /**
     * Provides Drawable for ListView Divider
     * 
     * @param res
     * @return Drawable
     */
    public static Drawable getListViewDivider(Resources res) {
        // Loads the divider and tints it white by multiplication. It then sets alpha 63 on the
        // 0–255 scale, which leaves the divider about a quarter opaque.
        Drawable dividerDrawable = res.getDrawable(R.drawable.drawable_divider);
        UiHelper.applyColorToDrawableViaResourceIdentifier(res, dividerDrawable, R.color.white);
        dividerDrawable.setAlpha(63);
        return dividerDrawable;
    }

    /**
     * Method to handle deprecation on method setBackgroundDrawable(), as well
     * as the new method setBackground()
     * 
     * @param view
     * @param drawable
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        // setBackground exists only from API 16, so older devices go through the deprecated
        // setBackgroundDrawable. Both calls accept null to clear the background.
        if (!API_16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /*
     * Important Method in order for clearing views and Drawables to avoid Out
     * of memory errors
     */
    public static void unbindDrawables(View view) {
        // Walks the view tree depth first. Each view's background loses its callback, so the
        // drawable no longer holds a reference back to the view.
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited by index before removeAllViews, because removing them first
            // would leave nothing to recurse into.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (UnsupportedOperationException nse) {
                // groups that don't support removing children are left as they are
            }
        }
    }

    public static void gc() {
        // System.gc only asks the runtime to collect garbage; it does not guarantee that anything
        // has been freed when it returns.
        System.gc();
    }
}
