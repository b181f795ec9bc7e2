/*
 * Fills a list of option rows. Each row shows the option's title, a circle when the option is
 * enabled and a tick when it is selected. getView reuses row views through a ViewHolder stored as
 * the view's tag. updateDataSet replaces the contents of the held list in place and tells the list
 * view to redraw.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;

import java.util.ArrayList;

/**
 * Adapter that populates the option toggles list.
 */
public class OptionsToggleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Option> optionTogglesArrayList;
    private int lobbyGameID;
    private LayoutInflater inflater;

    public OptionsToggleAdapter(Context aContext, ArrayList<Option> optionToggles, int lobbyGameID) {
        context = aContext;
        optionTogglesArrayList = optionToggles;
        this.lobbyGameID = lobbyGameID;
        inflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return optionTogglesArrayList.size();
    }

    @Override
    public Option getItem(int position) {
        return optionTogglesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Option option = optionTogglesArrayList.get(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder is stored as the
        // tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_toggle_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.optionTitle.setText(option.getOptionTitle());

        // Both visibility states are set explicitly because a recycled row may carry the previous
        // option's circle or tick.
        if (optionTogglesArrayList.get(position).getEnabled()) {
            holder.optionCircle.setVisibility(View.VISIBLE);
        } else {
            holder.optionCircle.setVisibility(View.GONE);
        }

        if (optionTogglesArrayList.get(position).getSelected()) {
            holder.optionTick.setVisibility(View.VISIBLE);
        } else {
            holder.optionTick.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void updateDataSet(ArrayList<Option> options) {
        // Clears and refills the same list object the constructor received, so the caller's
        // original list changes too. The argument must not be that same list: clear() would empty
        // it before addAll, leaving no options.
        optionTogglesArrayList.clear();
        optionTogglesArrayList.addAll(options);
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView optionTitle;
        public ImageView optionTick;
        public ImageView optionCircle;

        public ViewHolder(View convertView) {
            optionTitle = (TextView) convertView.findViewById(R.id.option_toggles_text);
            optionTick = (ImageView) convertView.findViewById(R.id.options_toggles_tick);
            optionCircle = (ImageView) convertView.findViewById(R.id.options_toggles_circle);
        }
    }
}
