/*
 * Retrofit declaration of one GET request whose arguments are all sent as named query-string
 * parameters. The JSON reply is parsed into NearbyPlace by whatever converter the Retrofit builder
 * adds.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels.NearbyPlace;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetPlacesInterface {

    /**
     * This is a relative path that Retrofit resolves against the builder's base URL, which must
     * end with a slash.
     */
    @GET("search")
    Call<NearbyPlace> getNearbyPlaces(@Query("client_id") String client_id,
                                      @Query("client_secret") String client_secret,
                                      @Query("query") String query,
                                      @Query("radius") String radius,
                                      @Query("ll") String ll,
                                      @Query("v") String v);
}
