package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvodex.loterie.louisiana.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Used to build the {@link SegmentedGroup} with the necessary components
 * in order to produce the requested functionality.
 *
 * The button views that are added to the SegmentedGroup are normal RadioButtons,
 * each with unique tag and label. Each button gets a weight of 1 and the
 * SegmentedGroup's weight sum is set to the number of buttons.
 */
public class SegmentedSelectorBuilder {
    public interface ButtonDetails {

        String getText(int buttonTag);
        int getTag(int buttonTag);
    }

    /**
     * It will create a {@link SegmentedGroup} with a defined number of rdio buttons. Each
     * {@link RadioButton} will have a unique id. Check {@link #getButtonId(Context, int)}.
     * It will also execute a background update. This does not require any additional code
     * to run.
     *
     * @param segment A {@link SegmentedGroup} instance defined in layout file.
     * @param buttonCount The number of the {@link RadioButton}s to be added to this instance.
     * @param buttonDetails A {@link SegmentedSelectorBuilder.ButtonDetails} implementation to get the text and the tag of the view.
     */
    public static void build(SegmentedGroup segment, int text_color, int buttonCount, ButtonDetails buttonDetails) {
        segment.setWeightSum(buttonCount);

        Resources resources = segment.getResources();
        LayoutInflater inflater = LayoutInflater.from(segment.getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1f);
        // Starts at 1 because getButtonId resolves resource ids named segmented_radio_1 upward,
        // and getTag and getText receive the same 1-based number.
        for (int i = 1; i <= buttonCount; i++) {
            // Inflated with a null parent so the layout params are set explicitly on the next
            // lines instead of coming from the XML root.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.segmented_radio_button, null);

            // Returns 0 when no segmented_radio_<i> id resource exists, so buttonCount must not
            // exceed the declared ids or buttons end up sharing id 0.
            radioButton.setId(getButtonId(segment.getContext(), i));
            radioButton.setTag(buttonDetails.getTag(i));
            radioButton.setText(buttonDetails.getText(i));
            // One params object is shared by all buttons. Each has weight 1, which together with
            // the weight sum splits the group evenly.
            radioButton.setLayoutParams(params);

            segment.addView(radioButton);
        }

        // Tint must be applied after all buttons are added, and updateBackground runs last so
        // every child gets the segment drawable.
        segment.setTintColor(resources.getColor(R.color.white), text_color);
        segment.updateBackground();
    }

    /**
     * Returns the R.id of the generated {@link RadioButton} object.
     *
     * Since each {@link RadioButton} *must* have a unique id *inside* the same layout, we
     * need this method in order to find each’r other.
     */
    public static int getButtonId(Context context, int buttonIndex) {
        // Looks the id up by name at runtime, so the matching id entries must exist in the app
        // package.
        return context.getResources()
                .getIdentifier("segmented_radio_" + buttonIndex, "id", context.getPackageName());
    }
}
