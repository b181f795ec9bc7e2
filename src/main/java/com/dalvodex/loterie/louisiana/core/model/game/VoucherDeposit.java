/*
 * Parcelable voucher deposit with an amount, an external reference and a success flag. The amount
 * is stored raw and scaled by Statics.DIVIDENT only when read.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvodex.loterie.louisiana.core.util.Statics;

public class VoucherDeposit implements Parcelable {
	/**
	 * Divides the raw stored amount by Statics.DIVIDENT, and the long cast truncates toward zero,
	 * dropping any fraction. setAmount takes the raw value, so passing getAmount's result back to
	 * setAmount does not give the same stored amount.
	 */
	public long getAmount() {
		return (long) (amount/Statics.DIVIDENT);
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}
	public String getExternalReference() {
		return externalReference;
	}
	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	private long amount;
	private String externalReference;
	private boolean isSuccess;

	public VoucherDeposit(){
		
	}
	
	/**
	 * Reads in writeToParcel's order: the raw amount rather than the divided one, then the
	 * reference string, then a byte where nonzero means success.
	 */
	protected VoucherDeposit(Parcel in) {
        amount = in.readLong();
        externalReference = in.readString();
        isSuccess = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(externalReference);
        dest.writeByte((byte) (isSuccess ? 0x01 : 0x00));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VoucherDeposit> CREATOR = new Parcelable.Creator<VoucherDeposit>() {
        @Override
        public VoucherDeposit createFromParcel(Parcel in) {
            return new VoucherDeposit(in);
        }

        @Override
        public VoucherDeposit[] newArray(int size) {
            return new VoucherDeposit[size];
        }
    };
}
