/*
 * Parcelable record of one draw on a coupon: id, draw number, column price, draw date, status,
 * sales window, a winners-loaded flag and an untyped results value. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, so the two must change together. The
 * CREATOR field yields MLDraw instances built from the parcel rather than CouponDraw itself.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CouponDraw implements Parcelable {

    public long id;
    public int drawNumber;
    public int columnPrice;
    public long drawDate;
    public int status;
    public int salesStart;
    public int salesEnd;
    public boolean winnersLoaded;

    public Object results;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }

    public int getColumnPrice() {
        return columnPrice;
    }

    public void setColumnPrice(int columnPrice) {
        this.columnPrice = columnPrice;
    }

    public long getDrawDate() {
        return drawDate;
    }

    public void setDrawDate(long drawDate) {
        this.drawDate = drawDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSalesStart() {
        return salesStart;
    }

    public void setSalesStart(int salesStart) {
        this.salesStart = salesStart;
    }

    public int getSalesEnd() {
        return salesEnd;
    }

    public void setSalesEnd(int salesEnd) {
        this.salesEnd = salesEnd;
    }

    public boolean isWinnersLoaded() {
        return winnersLoaded;
    }

    public void setWinnersLoaded(boolean winnersLoaded) {
        this.winnersLoaded = winnersLoaded;
    }

    public Object getResults() {
        return results;
    }

    public String getChileLotoResults() {
        return "";
    }

    /**
     * Accepts only a String and stores it in the Object field, which the parcel code writes as a
     * generic value.
     */
    public void setResults(String results) {
        this.results = results;
    }

    protected CouponDraw(Parcel in) {
        id = in.readLong();
        drawNumber = in.readInt();
        columnPrice = in.readInt();
        drawDate = in.readLong();
        status = in.readInt();
        salesStart = in.readInt();
        salesEnd = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        winnersLoaded = in.readByte() != 0;
        // Mirrors writeValue(results), so any type writeValue accepts round-trips, loaded through
        // this class's loader.
        results = in.readValue(CouponDraw.class.getClassLoader());
    }

    /**
     * Consumers of this CREATOR receive MLDraw objects: it calls new MLDraw(in) and allocates
     * MLDraw arrays.
     */
    public static final Creator<MLDraw> CREATOR = new Creator<MLDraw>() {
        @Override
        public MLDraw createFromParcel(Parcel in) {
            return new MLDraw(in);
        }

        @Override
        public MLDraw[] newArray(int size) {
            return new MLDraw[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(drawNumber);
        dest.writeInt(columnPrice);
        dest.writeLong(drawDate);
        dest.writeInt(status);
        dest.writeInt(salesStart);
        dest.writeInt(salesEnd);
        dest.writeByte((byte) (winnersLoaded ? 1 : 0));
        dest.writeValue(results);
    }

    public ArrayList<Number> getResultsAsNumbers() {
        return null;
    }

    public ArrayList<Number> getResultsAsNumbersForFavorites(int qpMultiplier) {
        return null;
    }

}
