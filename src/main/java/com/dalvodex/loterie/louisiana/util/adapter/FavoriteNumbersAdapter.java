/*
 * Shows a list of favourite number balls, each row showing the number's id as text and a tick view
 * over one oval background in the given colour. A number greater than the board's maximum is drawn
 * disabled in a faded colour and never shows a tick. An enabled number shows the tick only when it
 * is selected. setData swaps the list without notifying the list view, so the caller triggers the
 * refresh.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;

public class FavoriteNumbersAdapter extends BaseAdapter
{
    private static final String                   TAG  = FavoriteNumbersAdapter.class.getSimpleName();
    private LayoutInflater                        inflater;
    private Context                               context;
    private ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> data;
    private ShapeDrawable                         drawable;
    private Board board;

    public FavoriteNumbersAdapter( Context _context, ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> _data, String color, Board _board )
    {
        LogHelper.d( TAG, "FavoriteNumbersAdapter created" );
        context = _context;
        data = _data;
        board =  _board;
        inflater = LayoutInflater.from( context );
        // One drawable instance serves as the background of every row's tick view, so changing its
        // paint changes all rows at once.
        drawable = new ShapeDrawable( new OvalShape() );
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // construction fails on such a colour.
        drawable.getPaint().setColor( Color.parseColor( color ) );
        drawable.getPaint().setStrokeWidth( UiHelper.dpToPx( _context.getResources(), 1 ) );
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public com.dalvodex.loterie.louisiana.core.model.game.Number getItem(int position) {
        return data.get( position );
    }

    @Override
    public long getItemId(int position) {

        // The number's own id is the row id; if reading it throws, the position is used instead.
        long ret = position;
        try
        {
            ret = data.get( position ).id;
        }
        catch ( Exception e )
        {
            ret = position;
        }
        return ret;
    }
    
    public void setData( ArrayList<com.dalvodex.loterie.louisiana.core.model.game.Number> _data )
    {
        data = _data;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder;
        com.dalvodex.loterie.louisiana.core.model.game.Number temp = data.get( position );

        if ( convertView == null )
        {

            convertView = inflater.inflate( R.layout.activity_favorite_numbers_pick_item, null );
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById( R.id.title );
            holder.titleView.setTypeface( TypefacesHelper.get( context , "fonts/RobotoCondensed-Light.ttf" ) );
            holder.tickView = (ImageView) convertView.findViewById( R.id.image );
            // Set only on first inflation; a recycled row already carries the same drawable.
            UiHelper.setBackgroundDrawable( holder.tickView, drawable );

            convertView.setTag( holder );
        }
        else
        {
            holder = ( (ViewHolder) convertView.getTag() );
        }

        holder.titleView.setText( String.valueOf( temp.id ) );
        // start:enable/disable not active balls
        if ( ( temp.id ) > board.getMaximumNumber() || ( temp.id ) > board.getMaximumNumber() )
        {
            holder.titleView.setEnabled( false );
            holder.titleView.setTextColor( context.getResources().getColor( R.color.white_transparent_light ) );
        }
        else
        {
            holder.titleView.setEnabled( true );
            holder.titleView.setTextColor( context.getResources().getColor( R.color.white ) );
        }
        // enable/disable not active balls:end
        if ( holder.titleView.isEnabled() )
        {
            // Only enabled balls reach here; the tick is set both shown and hidden because the row
            // may be recycled from a ball with the other state.
            if ( temp.isSelected )
            {
                holder.tickView.setVisibility( View.VISIBLE );
            }
            else
            {
                holder.tickView.setVisibility( View.GONE );
            }
        }
        else
        {
            holder.tickView.setVisibility( View.GONE );
        }
        return convertView;
    }

    class ViewHolder
    {
        TextView   titleView;
        ImageView  tickView;
    }
}
