package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a venue is: its address, coordinates and distance in metres from the searched point.
 */
public class Location implements Serializable {

    @SerializedName("address")
    private String mAddress;

    @SerializedName("lat")
    private double mLat;

    @SerializedName("lng")
    private double mLng;

    @SerializedName("distance")
    private int mDistance;

    public String getAddress() {
        return mAddress;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public int getDistance() {
        return mDistance;
    }
}
