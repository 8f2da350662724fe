/*
 * Gson fills a venue from the places reply's JSON; a field missing from the reply is left null,
 * and the adapter reads the name and location.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One venue of the places reply.
 */
public class Venue implements Serializable {

    @SerializedName("name")
    private String mName;

    @SerializedName("location")
    private Location mLocation;

    public String getName() {
        return mName;
    }

    public Location getLocation() {
        return mLocation;
    }
}
