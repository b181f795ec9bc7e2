/*
 * Supplies one view per fast-play page to an adapter-backed widget, building each page view
 * through a FastPlayViewCreator set to no animation. The page list from the constructor or from
 * setFastPlayPage is read directly on every count and view request. The click listener set through
 * setListener is handed to the creator each time a page view is built.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvodex.loterie.louisiana.core.enumeration.AnimationType;
import com.dalvodex.loterie.louisiana.core.model.game.FastPlayPage;
import com.dalvodex.loterie.louisiana.util.creator.FastPlayViewCreator;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;

import java.util.List;

/**
 * Tip: Adapter is already filled when it's constructed
 */
public class FastPlayFlipAdapter extends BaseAdapter
{
    private static final String          TAG         = FastPlayFlipAdapter.class.getSimpleName();

    private FastPlayViewCreator          factory;
    private List<FastPlayPage>           fastPlayPage;
    private OnFastPlayFlipClickListener  listener;

    /**
     * The list reference is kept as given, so the count and the views follow later changes made to
     * that same list.
     */
    public FastPlayFlipAdapter( Context context, List<FastPlayPage> _fastPlayPage )
    {
        LogHelper.d( TAG, "FastPlayFlipAdapter constructed" );
        fastPlayPage = _fastPlayPage;

        factory = new FastPlayViewCreator( context, AnimationType.NO_ANIMATION );
    }

    @Override
    public int getCount() {
        return fastPlayPage.size();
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
        // A new view is built on every call and convertView is not reused; the listener in place
        // at that moment is the one passed to the creator.
        return factory.createFastPlayView( fastPlayPage.get( position ), listener );
    }

    public void setFastPlayPage( List<FastPlayPage> fastPlayPage )
    {
        this.fastPlayPage = fastPlayPage;
        notifyDataSetChanged();
    }

    public void setListener( OnFastPlayFlipClickListener listener )
    {
        this.listener = listener;
    }

    public interface OnFastPlayFlipClickListener
    {
        void onItemClick( String gameId, String price );
    }
}
