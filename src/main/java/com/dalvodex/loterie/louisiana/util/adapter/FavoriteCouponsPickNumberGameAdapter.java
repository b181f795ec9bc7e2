/*
 * Lists saved favourite coupons for picking, one row per coupon with its name, a cost line and a
 * check toggle. getView reuses rows through a tag-stored ViewHolder and restores each row's check
 * from a set of selected coupon ids. Tapping the check reports the new state to the owning
 * FavoriteCouponsPickFragment, updates the id set and flips the view's selected state. setData and
 * remove change the list without notifying the list view, and neither clears the selected ids.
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
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.LobbyGame;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.fragment.FavoriteCouponsPickFragment;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;

public class FavoriteCouponsPickNumberGameAdapter extends BaseAdapter
{
    private static final String          TAG  = FavoriteCouponsPickNumberGameAdapter.class.getSimpleName();

    private Context                      mContext;
    private ArrayList<Coupon>            mData;
    private LobbyGame                    lobbyGame;
    private LayoutInflater               mInflater;
    private FavoriteCouponsPickFragment  mFragment;
    private DecimalFormat                mDecimalFormat;
    /**
     * Ids of the coupons checked in this adapter; kept across setData calls and changed only by
     * check taps.
     */
    private HashSet<Object>              mSelectedIds = new HashSet<Object>();

    public FavoriteCouponsPickNumberGameAdapter( FavoriteCouponsPickFragment fragment, Context context,
            LobbyGame lobbyGame, ArrayList<Coupon> coupons )
    {
        LogHelper.d( TAG, "FavoriteCouponsPickNumberGameAdapter created" );
        mContext = context;
        mData = coupons;
        mFragment = fragment;
        mInflater = LayoutInflater.from( context );
        // Costs are formatted with ',' for decimals and '.' for grouping, with at least two
        // fraction digits, e.g. 1.5 becomes "1,50".
        mDecimalFormat = new DecimalFormat();
        final DecimalFormatSymbols instance = mDecimalFormat.getDecimalFormatSymbols();
        instance.setGroupingSeparator('.');
        instance.setDecimalSeparator(',');
        mDecimalFormat.setDecimalFormatSymbols(instance);
        mDecimalFormat.setMinimumFractionDigits( 2 );
        mDecimalFormat.setGroupingUsed( true );
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Coupon getItem(int position) {
        return mData.get( position );
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a coupon before them is removed.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        final Coupon coupon = mData.get( position );

        ViewHolder holder;

        if ( convertView == null )
        {
            convertView = mInflater.inflate( R.layout.fragment_favorites_pick_item, null );

            holder = new ViewHolder();
            holder.mTitleView = (TextView) convertView.findViewById( R.id.title );
            holder.mTitleView.setTypeface( TypefacesHelper.get( mContext , "fonts/RobotoCondensed-Bold.ttf" ) );
            holder.mInformationView = (TextView) convertView.findViewById( R.id.information );
            holder.mInformationView.setTypeface( TypefacesHelper.get( mContext , "fonts/RobotoCondensed-Regular.ttf" ) );
            holder.mCheckedView = (ImageView) convertView.findViewById( R.id.checked );

            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTitleView.setText( coupon.name );
        // The cost line is the localized "favorite_cost_coupon" text with the formatted cost, then
        // the dirham string, " - " and the column count, which both selects the plural form and
        // fills it in.
        String information =
                mContext.getString( UiHelper.getLocalizedStringResourceIdentifier( mContext, "favorite_cost_coupon" ),
                                mDecimalFormat.format( coupon.calculatedCost ) )
                        + mContext.getString( R.string.dirham ) + " - "
                        + mContext.getResources().getQuantityString( UiHelper.getLocalizedPluralsResourceIdentifier( mContext, "columns" ),
                                coupon.columns.size(), coupon.columns.size() );
        holder.mInformationView.setText( information );
        holder.mCheckedView.setSelected( mSelectedIds.contains( coupon.id ) );

        // A new listener is set on each bind so it captures this row's current coupon.
        holder.mCheckedView.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v )
            {
                // The fragment is told first, with the state the check is about to take;
                // v.isSelected() still holds the old state until the last line flips it, e.g. an
                // unchecked row sends true, adds the id and then shows as checked.
                mFragment.setSelectedCoupon( coupon.id, ( !v.isSelected() ) );
                // Selection is kept per coupon and restored on bind, so a recycled row shows its
                // own coupon's check.
                if ( !v.isSelected() )
                {
                    mSelectedIds.add( coupon.id );
                }
                else
                {
                    mSelectedIds.remove( coupon.id );
                }
                v.setSelected( !v.isSelected() );
            }
        } );

        return convertView;
    }

    public void setData( ArrayList<Coupon> couponList )
    {
        mData = couponList;
    }

    public void remove( Coupon coupon )
    {
        // Removing a coupon here does not drop its id from the selected set.
        mData.remove( coupon );
    }

    class ViewHolder
    {
        TextView   mTitleView;
        TextView   mInformationView;
        ImageView  mCheckedView;
    }
}
