/*
 * Shows promos in a RecyclerView, one card each with a title, a description, an image and an
 * action label. Binding a row also works out whether the promoted Android app is installed. The
 * package name is parsed from the promo's Android URL and looked up through PackageManager, and
 * both results are written back onto the Promo before the label is chosen. Clicks on the action
 * label go to an optional OnPromoClickListener along with the current position and item.
 */
package com.dalvodex.loterie.louisiana.util.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Promo;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UtilitiesHelper;

import java.util.ArrayList;

public class PromosRecyclerAdapter extends RecyclerView.Adapter<PromosRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so the two are shared; passing that
     * same list to updateDataset would clear it before copying and leave it empty.
     */
    private ArrayList<Promo> promos = new ArrayList<>();
    private OnPromoClickListener onPromoClickListener;

    public PromosRecyclerAdapter(Context context, ArrayList<Promo> promos) {
        this.promos = promos;
        this.context = context;
    }

    /**
     * The click handler reads this field at click time, so it may be set after holders exist;
     * while it is null, clicks do nothing.
     */
    public void setOnPromoClickListener(OnPromoClickListener onPromoClickListener) {
        this.onPromoClickListener = onPromoClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = (LayoutInflater.from(context).inflate(R.layout.recycler_promos_item, null));
        ViewHolder viewHolder = new ViewHolder(itemView);
        // The position is read when the click happens, not when the holder is bound, so the
        // listener sees the item's current index. If the holder has already been removed,
        // getAdapterPosition returns NO_POSITION and the click is ignored.
        viewHolder.getAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPromoClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    onPromoClickListener.onItemClick(v, viewHolder.getAdapterPosition(), getItem(viewHolder.getAdapterPosition()));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Promo promo = promos.get(position);
        if (promo != null) {
            holder.titleView.setText(promo.getTitle());
            holder.descriptionView.setText(promo.getDescription());
            Glide.with(context).load(promo.getImage()).into(holder.imageView);
            // appInstalled also stores installed and packageName on the Promo, so a listener
            // reading the item after binding sees those values.
            if (appInstalled(promo)) {
                holder.getAppView.setText(R.string.promos_open);
            } else {
                holder.getAppView.setText(R.string.promos_get);
            }
        }
    }

    /**
     * For a URL ending in ?id=com.example.app, the split on "id=" yields com.example.app. Without
     * "?id=", the name stays empty and the app counts as not installed.
     */
    private boolean appInstalled(Promo promo) {
        String packageName = "";
        if (promo.getAndroidUrl().contains("?id=")) {
            packageName = promo.getAndroidUrl().split("id=")[1];
        }
        boolean installed = checkPackageName(packageName);
        promo.setInstalled(installed);
        promo.setPackageName(packageName);
        return installed;
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package by that name is installed, which
     * maps to false. An empty name returns false without asking PackageManager.
     */
    private boolean checkPackageName(String packageName) {
        if (!UtilitiesHelper.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.promos.size();
    }

    public Promo getItem(int position) {
        return promos.get(position);
    }

    /**
     * Non-static so it can use the adapter's context; fonts and colours are applied once per
     * holder, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        ImageView imageView;
        TextView getAppView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            titleView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Bold.ttf"));
            descriptionView = itemView.findViewById(R.id.description);
            descriptionView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
            titleView.setTextColor(context.getResources().getColor(R.color.black, context.getTheme()));
            descriptionView.setTextColor(context.getResources().getColor(R.color.black, context.getTheme()));
            imageView = itemView.findViewById(R.id.logo);
            getAppView = itemView.findViewById(R.id.get_app);
            getAppView.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which runs the installed check again for each promo.
     */
    public void updateDataset(ArrayList<Promo> promos) {
        this.promos.clear();
        this.promos.addAll(promos);
        notifyDataSetChanged();
    }

    public interface OnPromoClickListener {
        void onItemClick(View view, int position, Promo item);
    }
}
