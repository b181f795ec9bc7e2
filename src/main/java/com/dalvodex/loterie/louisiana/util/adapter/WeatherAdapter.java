/*
 * Backs a list of weather values in which the user taps a check image to pick up to a maximum
 * number of them. Each row shows a title as HTML, the value followed by its description, and the
 * selection state. A tap updates the WeatherValue's isSelected flag, the selectedNumbers list and
 * selectedCounter together, then tells the hosting WeatherActivity whether to show its confirm
 * button, so the Context passed in must be that activity.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.activity.WeatherActivity;
import com.dalvodex.loterie.louisiana.core.model.game.Number;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.weather.WeatherValue;

import java.util.ArrayList;

public class WeatherAdapter extends BaseAdapter {
    private static final String TAG = "WeatherAdapter";

    private ArrayList<WeatherValue> mData ;
    private Context mContext;
    private LayoutInflater mInflater;
    private int mMaximumSelections;
    /**
     * Kept equal to selectedNumbers.size(): incremented when a pick is added and decremented only
     * inside removeNumber.
     */
    private int selectedCounter;
    private ArrayList<Number> selectedNumbers = new ArrayList<>();

    public WeatherAdapter(final Context context, final ArrayList<WeatherValue> data, final int maxSelections) {
        LogHelper.d(TAG, "WeatherAdapter created");
        mContext = context;
        mData = data;
        mMaximumSelections = maxSelections;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mData.size();
    }

    public WeatherValue getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        final WeatherValue weatherValue = mData.get(position);
        ViewHolder holder;

        // Views are inflated and looked up once per new row and cached in a ViewHolder on the tag;
        // recycled rows only rebind the data below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_weather_item, null);
            holder = new ViewHolder();
            holder.mTitleView = (TextView) convertView.findViewById(R.id.title);
            holder.mTitleView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Regular.ttf"));
            holder.mInformationView = (TextView) convertView.findViewById(R.id.information);
            holder.mInformationView.setTypeface(TypefacesHelper.get(mContext, "fonts/RobotoCondensed-Bold.ttf"));
            holder.mCheckedView = (ImageView) convertView.findViewById(R.id.checked);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitleView.setText(Html.fromHtml(weatherValue.title));
        // Value and description are joined with no separator, so value 12 with description "X"
        // shows "12X".
        holder.mInformationView.setText(String.valueOf(weatherValue.value) + weatherValue.description);
        holder.mCheckedView.setSelected(weatherValue.isSelected);
        // A new listener is set on every bind, so a recycled row always acts on the weatherValue
        // currently bound to it.
        holder.mCheckedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // With maxSelections 3 and three picks, tapping a picked row deselects it and
                // removeNumber drops the count to 2; tapping any other row plays the error sound
                // and changes nothing.
                if (selectedCounter >= mMaximumSelections) {
                    // Limit reached: only deselection is allowed
                    if (weatherValue.isSelected) {
                        v.setSelected(!v.isSelected());

                        weatherValue.isSelected = false;

                        removeNumber(weatherValue.value);
                    }
                    else {
                        MediaPlayer mp = MediaPlayer.create(mContext, R.raw.error);
                        mp.start();
                    }
                }
                else {
                    v.setSelected(!v.isSelected());

                    // The model copies the view's new state, so isSelected and the check image
                    // agree on later rebinds.
                    weatherValue.isSelected = v.isSelected();

                    if (weatherValue.isSelected) {
                        Number number = new Number(weatherValue.value);
                        selectedNumbers.add(number);

                        selectedCounter++;
                    }
                    else {
                        removeNumber(weatherValue.value);
                    }
                }

                // The cast throws ClassCastException if the adapter was built with any other
                // Context.
                if (selectedCounter > 0) {
                    ((WeatherActivity) mContext).showHideConfirmBtn(true);
                }
                else {
                    ((WeatherActivity) mContext).showHideConfirmBtn(false);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the internal list itself, so later taps change what the caller holds.
     */
    public ArrayList<Number> getSelectedNumbers() {
        return selectedNumbers;
    }

    class ViewHolder {
        TextView mTitleView;
        TextView mInformationView;
        ImageView mCheckedView;
    }

    public void setData(final ArrayList<WeatherValue> values) {
        this.mData = values;
    }

    /**
     * Removes only the first Number whose id equals value; returning right after the removal keeps
     * the for-each loop from reading the modified list, which could throw
     * ConcurrentModificationException. If no id matches, neither list nor counter changes.
     */
    private void removeNumber(final int value) {
        for (final Number number : selectedNumbers) {
            if (number.id == value) {
                selectedNumbers.remove(number);
                selectedCounter--;
                return;
            }
        }
    }
}
