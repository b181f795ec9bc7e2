/*
 * Parcelable filter option that pairs a transaction type string with a selected flag, so a list of
 * these can be passed between Android components in a Parcel.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionTypeFilter implements Parcelable {
    private String transactionType;
    private boolean isSelected;

    public TransactionTypeFilter(String transactionType,boolean isSelected)
    {
        this.transactionType = transactionType;
        this.isSelected = isSelected;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Mirrors writeToParcel: it reads the type string first, then one byte where any nonzero value
     * means selected. The two methods must keep the same field order, or values land in the wrong
     * fields.
     */
    protected TransactionTypeFilter(Parcel in) {
        transactionType = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionType);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild single instances and sized
     * arrays from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Creator<TransactionTypeFilter> CREATOR = new Creator<TransactionTypeFilter>() {
        @Override
        public TransactionTypeFilter createFromParcel(Parcel in) {
            return new TransactionTypeFilter(in);
        }

        @Override
        public TransactionTypeFilter[] newArray(int size) {
            return new TransactionTypeFilter[size];
        }
    };
}
