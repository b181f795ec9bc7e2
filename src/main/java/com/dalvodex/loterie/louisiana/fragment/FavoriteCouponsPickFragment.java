package com.dalvodex.loterie.louisiana.fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Fragment owning a {@link com.dalvodex.loterie.louisiana.util.adapter.FavoriteCouponsPickNumberGameAdapter};
 * it keeps the ids of the favourite coupons checked in its rows.
 */
public class FavoriteCouponsPickFragment extends Fragment {

    private ArrayList<String> selectedCouponIds = new ArrayList<>();

    public void setSelectedCoupon(String couponId, boolean selected) {
        // Removing first keeps at most one copy of each id, so selecting twice does not add a
        // duplicate.
        selectedCouponIds.remove(couponId);
        if (selected) {
            selectedCouponIds.add(couponId);
        }
    }
}
