/*
 * Gson model for the top level of the places reply, holding only its "response" object. Both
 * getter and setter pairs read and write the same field.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearbyPlace implements Serializable {

    @SerializedName("response")
    private Response mResponse;

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response response) {
        mResponse = response;
    }

    public Response getmResponse() {
        return mResponse;
    }

    public void setmResponse(Response mResponse) {
        this.mResponse = mResponse;
    }
}
