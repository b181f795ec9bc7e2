/*
 * Parcelable filter option that pairs a status string with a selected flag, so a list of these can
 * be passed between Android components in a Parcel.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusFilter implements Parcelable {
    private String status;
    private boolean isSelected;

    public StatusFilter(String status,boolean isSelected)
    {
        this.status = status;
        this.isSelected = isSelected;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads fields in the order writeToParcel writes them: the status string, then one byte where
     * any nonzero value means selected. Changing the order on one side only breaks unparcelling.
     */
    protected StatusFilter(Parcel in) {
        status = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances and arrays,
     * so its name and visibility must stay as they are.
     */
    @SuppressWarnings("unused")
    public static final Creator<StatusFilter> CREATOR = new Creator<StatusFilter>() {
        @Override
        public StatusFilter createFromParcel(Parcel in) {
            return new StatusFilter(in);
        }

        @Override
        public StatusFilter[] newArray(int size) {
            return new StatusFilter[size];
        }
    };
}
