/*
 * Holds a place's address, region and coordinates, and implements Parcelable so it can be put into
 * an Intent or a Bundle.
 */
package com.selletec.xiamibike.module.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place or parking point picked as destination (also kept in the search history).
 */
public class AddressBean implements Parcelable {
    /**
     * id is private, with a getter and setter, while the other fields are public. It is still
     * written to the parcel like the others.
     */
    private int id;
    public String address;
    public String region_name;
    public String region_id;
    public double latitude;
    public double longitude;

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
        // Fields are read in the same order that writeToParcel writes them. A new field must go at
        // the same position in both methods.
        id = in.readInt();
        address = in.readString();
        region_name = in.readString();
        region_id = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeString(region_name);
        dest.writeString(region_id);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild beans, and arrays of them, from a parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
