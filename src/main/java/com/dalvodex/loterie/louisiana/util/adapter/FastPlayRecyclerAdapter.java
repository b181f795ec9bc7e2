/*
 * Shows a mixed list of fast-play section titles and game tiles in a RecyclerView, choosing the
 * row kind from each item's type value. onCreateViewHolder builds a TitleViewHolder for the Title
 * type and a game ViewHolder for every other type. onBindViewHolder dispatches on the holder's
 * class to fill it from the item at the same position. Game rows report taps through the listener
 * set by setOnFPGameClickListener, and load their logo from the network when online or from a
 * bundled image otherwise.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.FPAdapterItem;
import com.dalvodex.loterie.louisiana.util.helper.ConnectivityHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FastPlayRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context                    mContext;
    private HashMap<String, String>    statusMap = new HashMap<String, String>();
    private ConnectivityHelper         mConnectivityHelper;
    private List<FPAdapterItem>        fpItems   = new ArrayList<>();

    private OnFPGameClickListener      onFPGameClickListener;

    /**
     * The context must be an Activity because it is cast to one for the connectivity helper; any
     * other Context throws ClassCastException here.
     */
    public FastPlayRecyclerAdapter( Context context, List<FPAdapterItem> _fpItems )
    {
        mContext = context;
        fpItems = _fpItems;
        mConnectivityHelper = ConnectivityHelper.createInstance( (Activity) mContext );
    }

    public void setOnFPGameClickListener( OnFPGameClickListener _onFPGameClickListener )
    {
        onFPGameClickListener = _onFPGameClickListener;
    }

    /**
     * Replaces the list and redraws every row, so positions index the new list from then on.
     */
    public void setFpGames( List<FPAdapterItem> _fpItems )
    {
        fpItems = _fpItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The returned value is compared with FPAdapterItem.GameType.Title.getValue() in
        // onCreateViewHolder to choose the holder kind.
        return fpItems.get( position ).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {

        if ( viewType == FPAdapterItem.GameType.Title.getValue() )
        {
            // Inflated with no parent, so the layout root's layout attributes are not applied; the
            // title row then gets its dark yellow background in code.
            View itemView = LayoutInflater.from( mContext ).inflate( R.layout.fastplay_title_item, null );
            itemView.setBackgroundColor( mContext.getColor(R.color.dark_yellow) );
            return new TitleViewHolder( itemView );
        }

        View convertView = LayoutInflater.from( mContext ).inflate( R.layout.activity_fpgame_item, null );

        return new ViewHolder( convertView );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        if ( holder instanceof ViewHolder )
        {
            ( (ViewHolder) holder ).bind( fpItems.get( position ) );
        }
        else if ( holder instanceof TitleViewHolder )
        {
            ( (TitleViewHolder) holder ).bind( fpItems.get( position ).getTitle() );
        }
        else
        {
            // Reached only if a holder of another class appears, since onCreateViewHolder creates
            // just these two kinds.
            throw new IllegalArgumentException( "No ViewHolder found, did you forget to setup a view holder?" );
        }

    }

    @Override
    public int getItemCount()
    {
        return fpItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        TextView  costView;
        ImageView imageView;

        public ViewHolder(View itemView)
        {
            super( itemView );

            costView = (TextView) itemView.findViewById( R.id.cost );
            costView.setTypeface( TypefacesHelper.get( mContext, "fonts/RobotoCondensed-Bold.ttf" ) );
            imageView = (ImageView) itemView.findViewById( R.id.image );
        }

        void bind( final FPAdapterItem item )
        {
            // The listener is set again on each bind so a recycled row reports the item it now
            // shows; the adapter's listener field is read at tap time, so a listener set after
            // binding still takes effect.
            itemView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    if ( onFPGameClickListener != null )
                    {
                        onFPGameClickListener.onItemClick( item.getCost(), item.getId() );
                    }
                }
            } );

            if ( item.getCost() != null )
            {
                // The cost is shown with a dollar sign in front, e.g. cost "5" becomes "$5".
                costView.setText( "$" + item.getCost() );
            }

            // The network path needs a helper, a logo containing a dot and a live connection; a
            // non-null logo that fails any of these falls through to the bundled image below.
            if ( ( mConnectivityHelper != null ) && ( item.getLogo() != null ) && ( item.getLogo().contains( "." ) )
                    && ( mConnectivityHelper.isOnline() ) )
            {
                Glide.with( mContext ).load( Uri.parse( item.getLogo() ) ).into( imageView );
            }
            else if ( item.getLogo() != null )
            {
                // offline: use the bundled tile image named after the logo file
                String[] gameLogoUrlSplit = item.getLogo().split( "/" );
                // A null logo skips this branch. For "a/b/Game.png" the
                // bundled image key is "game".
                String gameNameWithExtension = gameLogoUrlSplit[gameLogoUrlSplit.length - 1];
                String[] gameNameSplit = gameNameWithExtension.split( "\\." );
                // Everything after the first dot is dropped, so "Game.v2.png" also yields the key
                // "game".
                int resourceId = UiHelper.getTileBackgroundImage( mContext, gameNameSplit[0].toLowerCase() );
                Glide.with( mContext ).load( Integer.valueOf( resourceId ) ).into( imageView );
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder
    {

        TextView titleView;

        public TitleViewHolder(View itemView)
        {
            super( itemView );

            titleView = (TextView) itemView.findViewById( R.id.fp_title_text_view );
        }

        void bind( final String title )
        {
            titleView.setText( title );
            titleView.setContentDescription( title );
        }
    }

    public interface OnFPGameClickListener
    {
        void onItemClick( String gameCost, String gameId );
    }
}
