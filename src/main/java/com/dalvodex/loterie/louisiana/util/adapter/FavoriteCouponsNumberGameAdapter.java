/*
 * Lists saved favourite coupons, one row per coupon, showing its name and a line with its
 * formatted cost, a euro sign and a pluralised column count. getView reuses recycled rows through
 * a ViewHolder stored as the row's tag, so view lookups and typeface setup run only when a row is
 * first inflated. setData and remove change the backing list without notifying the list view, so
 * the caller has to call notifyDataSetChanged for the change to show.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.game.Coupon;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public class FavoriteCouponsNumberGameAdapter extends BaseAdapter
{
    private static final String   TAG  = FavoriteCouponsNumberGameAdapter.class.getSimpleName();

    private LayoutInflater        mInflater;
    private Context               mContext;
    private ArrayList<Coupon>     mData;
    private Content               mContent;
    private DecimalFormat         mDecimalFormat;

    public FavoriteCouponsNumberGameAdapter( Context context, Content content, ArrayList<Coupon> coupons )
    {
        LogHelper.d( TAG, "CouponsNumberGameAdapter created" );
        mContext = context;
        mContent = content;
        mData = coupons;
        mInflater = LayoutInflater.from( context );
        // Costs are formatted with ',' for decimals and '.' for grouping, with at least two
        // fraction digits, e.g. 12.5 is shown as "12,50".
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
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        final Coupon coupon = mData.get( position );

        ViewHolder holder;

        if ( convertView == null )
        {
            // Inflated only when no recycled row is offered; the holder saved in the tag keeps the
            // found views for later reuse of this row.
            convertView = mInflater.inflate( R.layout.fragment_favorites_item, null );

            holder = new ViewHolder();
            holder.mTitleView = (TextView) convertView.findViewById( R.id.title );
            holder.mTitleView.setTypeface( TypefacesHelper.get( mContext , "fonts/RobotoCondensed-Bold.ttf" ) );
            holder.mInformationView = (TextView) convertView.findViewById( R.id.information );
            holder.mInformationView.setTypeface( TypefacesHelper.get( mContext , "fonts/RobotoCondensed-Regular.ttf" ) );

            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTitleView.setText( coupon.name );
        // The localized "favorite_cost_coupon" string takes the formatted cost as its argument;
        // the column count is passed twice, once to pick the plural form and once as its format
        // argument, e.g. 3 columns picks the plural for 3 and fills in 3.
        String information =
                mContext.getString( UiHelper.getLocalizedStringResourceIdentifier( mContext, "favorite_cost_coupon" ),
                                mDecimalFormat.format( coupon.calculatedCost ) )
                        + mContext.getString( R.string.euro ) + " - "
                        + mContext.getResources().getQuantityString( UiHelper.getLocalizedPluralsResourceIdentifier( mContext, "columns" ),
                                coupon.columns.size(), coupon.columns.size() );
        holder.mInformationView.setText( information );

        return convertView;
    }

    public void setData( ArrayList<Coupon> couponList )
    {
        mData = couponList;
    }

    public void remove( Coupon coupon )
    {
        // Removes by equality through List.remove(Object); a coupon not in the list leaves the
        // list unchanged.
        mData.remove( coupon );
    }

    class ViewHolder
    {
        TextView  mTitleView;
        TextView  mInformationView;
    }
}
