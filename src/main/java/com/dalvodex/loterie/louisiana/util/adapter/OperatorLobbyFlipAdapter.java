/*
 * Supplies an AdapterView with one view per page in the GUI format's page list. Each page is built
 * by an OperatorLobbyViewCreator set to NO_ANIMATION. The position serves as both the item and its
 * id.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvodex.loterie.louisiana.core.enumeration.AnimationType;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.GUIFormat;
import com.dalvodex.loterie.louisiana.util.creator.OperatorLobbyViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

public class OperatorLobbyFlipAdapter extends BaseAdapter{
    private static final String TAG = "OperatorLobbyFlipAdapter";
    private Context context;
    private GUIFormat guiFormat;
    private OperatorLobbyViewCreator factory;

    public OperatorLobbyFlipAdapter(Context aContext, GUIFormat guiFormat) {
        LogHelper.d(TAG, "OperatorLobbyFlipAdapter");
        context = aContext;
        this.guiFormat = guiFormat;
        factory = new OperatorLobbyViewCreator(context, AnimationType.NO_ANIMATION);
    }

    @Override
    public int getCount() {
        // Read from guiFormat on each call rather than cached, so the count follows the current
        // page list.
        return this.guiFormat.getGuiConfiguration().getPages().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Every call asks the creator for a fresh page view.
        return factory.createPageView(this.guiFormat.getGuiConfiguration().getPages().get(position));
    }
}
