/*
 * Picks text sizes, square sizes and margins for several kinds of UI element from the screen's
 * characteristics, then writes them onto TextViews and ViewGroups. Each value comes from a nested
 * conditional. On phones, the choice is by the width that UiHelper.getScreenWidth reports, tested
 * against 1080, then 320, then 480. On tablets, text sizes go by screen density, square sizes by
 * width against 1600, and margins use a fixed 4. The chosen figure is passed to UiHelper.dpToPx.
 * getSize and getMargins feed the setSize and setMargins families and have values only for BALL
 * and OPTION; the other types yield 0.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DimensionsHelper {

    /**
     * The element kinds that the size tables are keyed on. getSize and getMargins handle only BALL
     * and OPTION, while setTextSize handles all five.
     */
    public enum DimensionType {
        TITLE,
        BALL,
        OPTION,
        BADGE,
        BALL_WITH_PREFIX
    }

    /**
     * Sets the text size.
     *
     * @param controller the controller
     * @param textView   the text view
     * @param type       the type
     */
    public static void setTextSize(Context controller, TextView textView, DimensionType type) {
        // A null type throws a NullPointerException at the switch; a type with no case below
        // leaves the text size unchanged.
        switch (type) {
            // A phone at width 720 is not at least 1080, nor at most 320, nor at most 480, so it
            // gets 12; at 1080 or more the figure is 8. Tablets get 24 at density 2.0 and above,
            // 32 at 1.0 and below, and 24 in between.
            case TITLE:
                textView.setTextSize(
                        !UiHelper.isTablet(controller.getResources()) ?
                                (UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 8) :
                                        (UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 20) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 16) :
                                                (UiHelper.dpToPx(controller.getResources(), 12)))) :
                                (UiHelper.getScreenDensity(controller) >= 2.0F ? UiHelper.dpToPx(controller.getResources(), 24) :
                                        (UiHelper.getScreenDensity(controller) <= 1.0F ? UiHelper.dpToPx(controller.getResources(), 32) :
                                                (UiHelper.dpToPx(controller.getResources(), 24)))));


                break;
            // Phone widths map to 6, 14, 11 or 9 in the same order as for TITLE. Tablets get 16 at
            // density 2.0 or more and 22 otherwise, since both lower branches give 22.
            case BALL:
                textView.setTextSize
                        (
                                !UiHelper.isTablet(controller.getResources()) ? (
                                        UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 6) :
                                                UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 14) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 11) : UiHelper.dpToPx(controller.getResources(), 9)
                                )

                                        :
                                        (
                                                (UiHelper.getScreenDensity(controller) >= 2.0F) ? UiHelper.dpToPx(controller.getResources(), 16) :
                                                        (UiHelper.getScreenDensity(controller) <= 1.0F ? UiHelper.dpToPx(controller.getResources(), 22) :
                                                                UiHelper.dpToPx(controller.getResources(), 22))));
                break;
            // On phones the figure is 5 only at width 1080 or more and 2 at any smaller width;
            // tablets get 14, 10 or 12 by density.
            case BALL_WITH_PREFIX:
                textView.setTextSize(
                        (!UiHelper.isTablet(controller.getResources())) ? (
                                UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 5) :
                                        UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 2) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 2) : UiHelper.dpToPx(controller.getResources(), 2)
                        )
                        :
                        (
                                (UiHelper.getScreenDensity(controller) >= 2.0F) ? UiHelper.dpToPx(controller.getResources(), 14) :
                                        (UiHelper.getScreenDensity(controller) <= 1.0F ? UiHelper.dpToPx(controller.getResources(), 10) :
                                                UiHelper.dpToPx(controller.getResources(), 12))));
                break;
            // Phones get 4, 10, 8 or 6 by width; tablets get 12 at density 2.0 or more and 16
            // otherwise.
            case OPTION:
                textView.setTextSize(
                        (!UiHelper.isTablet(controller.getResources())) ?
                                UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 4) :
                                        UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 10) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 8) : UiHelper.dpToPx(controller.getResources(), 6)
                                :
                                (
                                        (UiHelper.getScreenDensity(controller) >= 2.0F) ? UiHelper.dpToPx(controller.getResources(), 12) :
                                                (UiHelper.getScreenDensity(controller) <= 1.0F ? UiHelper.dpToPx(controller.getResources(), 16) :
                                                        UiHelper.dpToPx(controller.getResources(), 16))));
                break;
            // Phones get 3, 9, 7 or 5 by width; tablets get 10, 15 or 12 by density.
            case BADGE:
                textView.setTextSize(
                        (!UiHelper.isTablet(controller.getResources())) ?
                                UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 3) :
                                        UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 9) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 7) : UiHelper.dpToPx(controller.getResources(), 5)
                                :
                                (
                                        (UiHelper.getScreenDensity(controller) >= 2.0F) ? UiHelper.dpToPx(controller.getResources(), 10) :
                                                (UiHelper.getScreenDensity(controller) <= 1.0F ? UiHelper.dpToPx(controller.getResources(), 15) :
                                                        UiHelper.dpToPx(controller.getResources(), 12))));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the size.
     *
     * @param controller the controller
     * @param textView   the text view
     * @param type       the type
     */
    public static void setSize(Context controller, TextView textView, DimensionType type) {
        // Width and height both come from getSize, so the TextView is made square; for TITLE,
        // BALL_WITH_PREFIX and BADGE it becomes 0 by 0.
        int size = getSize(controller, type);
        textView.setWidth(size);
        textView.setHeight(size);
    }

    /**
     * Sets the size.
     *
     * @param controller the controller
     * @param view       the view
     * @param type       the type
     */
    public static void setSize(Context controller, ViewGroup view, DimensionType type) {
        int size = getSize(controller, type);
        // Edits the view's existing layout params in place, so they must already be set:
        // getLayoutParams returns null on a view without them, and this line would then throw.
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /**
     * Sets the size with extra parameters.
     *
     * @param controller the controller
     * @param view       the view
     * @param type       the type
     */
    public static void setSizeWithExtra(Context controller, ViewGroup view, DimensionType type, float extraX, float extraY) {
        int size = getSize(controller, type);
        // Each side grows by its own fraction of the base size. A size of 40 px with extraX 0.5
        // and extraY 0 gives 60 by 40, and the int cast truncates, so 30 px with extraX 0.25 gives
        // 37.
        view.getLayoutParams().width = (int) (size + (extraX * size));
        view.getLayoutParams().height = (int) (size + (extraY * size));
    }

    /**
     * Sets the margins.
     *
     * @param controller the controller
     * @param textView   the text view
     * @param type       the type
     */
    public static void setMargins(Context controller, TextView textView, DimensionType type) {
        // The same margin goes on all four sides. The new LinearLayout.LayoutParams replaces
        // whatever params the view had, so its earlier width, height and weight give way to
        // WRAP_CONTENT.
        int maigns = getMargins(controller, type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(maigns, maigns, maigns, maigns);

        textView.setLayoutParams(params);
    }

    /**
     * Sets the margins statistics.
     *
     * @param controller the controller
     * @param textView   the text view
     * @param type       the type
     */
    public static void setMarginsStatistics(Context controller, TextView textView, DimensionType type) {
        // Same steps and the same result as setMargins for a TextView.
        int maigns = getMargins(controller, type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(maigns, maigns, maigns, maigns);

        textView.setLayoutParams(params);

    }

    /**
     * Sets the margins.
     *
     * @param controller the controller
     * @param view       the view
     * @param type       the type
     */
    public static void setMargins(Context controller, ViewGroup view, DimensionType type) {
        // Does the same for a ViewGroup: its params are replaced by WRAP_CONTENT params with equal
        // margins on every side.
        int maigns = getMargins(controller, type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(maigns, maigns, maigns, maigns);

        view.setLayoutParams(params);
    }

    /**
     * Gets the size.
     *
     * @param controller the controller
     * @param type       the type
     * @return the size
     */
    public static int getSize(Context controller, DimensionType type) {
        // Stays 0 for types with no case below, and setSize then applies that as a zero width and
        // height.
        int size = 0;
        // Figures for BALL on phones, from the smallest width bucket to the largest.
        int ballSizeLow = 24;
        int ballSizeNormal = 28;
        int ballSizeHight = 30;
        int ballSizeMax = 32;

        switch (type) {
            case BALL:
                // Phone trace: width 400 is neither at least 1080 nor at most 320, but it is at
                // most 480, so it gets ballSizeNormal, 28. Width exactly 320 takes ballSizeLow,
                // 24. Tablets get 64 at width 1600 or more and 48 otherwise.
                size = (!UiHelper.isTablet(controller.getResources())) ?
                        (UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), ballSizeMax) :
                                (UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), ballSizeLow) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), ballSizeNormal) :
                                        (UiHelper.dpToPx(controller.getResources(), ballSizeHight)))) :
                        (UiHelper.getScreenWidth(controller) >= 1600 ? UiHelper.dpToPx(controller.getResources(), 64) :
                                UiHelper.dpToPx(controller.getResources(), 48));
                break;
            case OPTION:
                // On phones, OPTION gets 26 at width 1080 or more, 20 at 320 or less, and 24
                // otherwise, since both remaining branches give 24. Tablets get 60 at width 1600
                // or more and 48 otherwise.
                size = (!UiHelper.isTablet(controller.getResources())) ?
                        (UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 26) :
                                (UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 20) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 24) :
                                        (UiHelper.dpToPx(controller.getResources(), 24)))) :
                        (UiHelper.getScreenWidth(controller) >= 1600 ? UiHelper.dpToPx(controller.getResources(), 60) :
                                UiHelper.dpToPx(controller.getResources(), 48));
                break;
            case TITLE:
            case BALL_WITH_PREFIX:
            case BADGE:
            default:
                break;
        }

        return size;
    }

    /**
     * Gets the margins.
     *
     * @param controller the controller
     * @param type       the type
     * @return the margins
     */
    public static int getMargins(Context controller, DimensionType type) {
        // Returns 0 for TITLE, BALL_WITH_PREFIX and BADGE, so setMargins with those types sets
        // zero margins.
        int margin = 0;
        switch (type) {
            case BALL:
                // For BALL, phones get 2 at width 1080 or more, 1 at 480 or less, and 2 in
                // between; every tablet gets 4.
                margin = (!UiHelper.isTablet(controller.getResources())) ?
                        (UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 2) :
                                (UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 1) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 1) :
                                        (UiHelper.dpToPx(controller.getResources(), 2)))) :
                        UiHelper.dpToPx(controller.getResources(), 4);

                break;

            case OPTION:
                // For OPTION, phones get 2 in every width branch and tablets get 4.
                margin = (!UiHelper.isTablet(controller.getResources())) ?
                        (UiHelper.getScreenWidth(controller) >= 1080 ? UiHelper.dpToPx(controller.getResources(), 2) :
                                (UiHelper.getScreenWidth(controller) <= 320 ? UiHelper.dpToPx(controller.getResources(), 2) : UiHelper.getScreenWidth(controller) <= 480 ? UiHelper.dpToPx(controller.getResources(), 2) :
                                        (UiHelper.dpToPx(controller.getResources(), 2)))) :
                        UiHelper.dpToPx(controller.getResources(), 4);

                break;
            case TITLE:
            case BALL_WITH_PREFIX:
            case BADGE:
            default:
                break;
        }
        return margin;
    }
}
