package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "response" object of the places reply: the venues found.
 */
public class Response implements Serializable {

    @SerializedName("venues")
    private List<Venue> mVenues;

    public List<Venue> getVenues() {
        return mVenues;
    }
}
