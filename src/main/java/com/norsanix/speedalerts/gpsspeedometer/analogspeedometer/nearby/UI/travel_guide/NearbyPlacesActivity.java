/*
 * Lists places matching a query near a point passed in by the launching intent. onCreate reads
 * latlng, query, lat and lng from the intent, then starts one asynchronous search. The reply's
 * venues are copied into venueArrayList and shown in a RecyclerView through NearbyPlacesAdapter,
 * with this activity as the click listener. A tap opens DirectionsActivity from the intent's
 * lat/lng to the tapped venue. The base class's progress dialog is shown before the request and
 * hidden on each path of the callback.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.UI.travel_guide;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Adapters.NearbyPlacesAdapter;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.AppGlobalConstant;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.CustomActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.DirectionsActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces.GetPlacesInterface;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces.ItemClickListener;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels.NearbyPlace;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels.Venue;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearbyPlacesActivity extends CustomActivity implements ItemClickListener {

    RecyclerView recyclerView;
    RecyclerView.Adapter nearbyPlacesAdapter;

    /**
     * The one list that both the adapter shows and onItemClick indexes into.
     */
    ArrayList<Venue> venueArrayList;



    double lat, lng;
    String latlng, query;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_places);

        loadBannerAd();
        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        setPremiumButton(R.id.premium_btn);



        // Missing permission only brings up the dialog; the search still runs, because it uses the
        // latlng extra rather than the device's location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(NearbyPlacesActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);

        venueArrayList = new ArrayList<>();

        latlng = this.getIntent().getStringExtra("latlng");
        query = getIntent().getStringExtra("query");
        // These default to 0 when the extras are absent. They serve only as the directions origin,
        // while the search uses the latlng string.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);


        // This catches only errors thrown while building or queuing the request; failures of the
        // request itself arrive in onFailure.
        try{

            searchNearByPlaces();




        }catch (Exception e){
            Toast.makeText(this, "Error: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    void searchNearByPlaces() {

        // Shown here and hidden inside the callback, so it stays up for the whole request.
        m_ProgressDialog.show();

        // A new Retrofit instance is built on every search.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppGlobalConstant.PLACES_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GetPlacesInterface getPlacesInterface = retrofit.create(GetPlacesInterface.class);

        // The client id and secret come from string resources. The radius and the version
        // parameter are fixed strings.
        Call<NearbyPlace> call = getPlacesInterface.getNearbyPlaces(getResources().getString(R.string.CLIENT_ID),
                getResources().getString(R.string.CLIENT_SECRET),
                query,
                "3000",
                latlng,
                "20201230");

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so they may update views directly.
        call.enqueue(new Callback<NearbyPlace>() {
            @Override
            public void onResponse(Call<NearbyPlace> call, Response<NearbyPlace> response) {

                NearbyPlace nearbyPlace = response.body();

                // Retrofit leaves the body null for an unsuccessful HTTP status or an empty reply.
                if(response.body() == null){
                    m_ProgressDialog.hide();
                    Toast.makeText(NearbyPlacesActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    return;
                }


                try {
                    // An empty venue list gets the same message as a missing body.
                    if(nearbyPlace.getResponse().getVenues().size() <= 0){
                        m_ProgressDialog.hide();
                        Toast.makeText(NearbyPlacesActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                    // A reply without its response section or venue list counts as empty too.
                    m_ProgressDialog.hide();
                    Toast.makeText(NearbyPlacesActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.e("TAG", "onResponse:1 " + nearbyPlace.getResponse().getVenues().toArray().toString() + "  ***size  " + nearbyPlace.getResponse().getVenues().size());
                m_ProgressDialog.hide();

                try {
                    // Appends to the list created in onCreate.
                    for (Venue venue : nearbyPlace.getResponse().getVenues()) {
                        venueArrayList.add(venue);
                        Log.e("TAG", "onResponse: :" + venue.getName() + " loc :" + venue.getLocation());
                    }
                }catch (Exception e){

                }


                try {
                    // Passes the same list instance, so a position reported by the adapter matches
                    // the index used in onItemClick.
                    nearbyPlacesAdapter = new NearbyPlacesAdapter(NearbyPlacesActivity.this, venueArrayList, NearbyPlacesActivity.this);
                    recyclerView.setAdapter(nearbyPlacesAdapter);
                }catch (Exception e){

                }

            }

            @Override
            public void onFailure(Call<NearbyPlace> call, Throwable t) {
                m_ProgressDialog.hide();
                // The failure is only logged; the user sees no message.
                Log.e("TAG", "onResponse:1 "+ "Error**********" + "  ***size  ");

            }
        });

    }

    @Override
    public void onItemClick(int pos) {

        // pos indexes venueArrayList. The origin is the intent's numeric lat/lng, not the latlng
        // string used for the search.
        Intent intent = new Intent(this, DirectionsActivity.class);
        intent.putExtra("venue_lat", venueArrayList.get(pos).getLocation().getLat());
        intent.putExtra("venue_lng", venueArrayList.get(pos).getLocation().getLng());
        intent.putExtra("name", venueArrayList.get(pos).getName());
        intent.putExtra("user_lat", lat);
        intent.putExtra("user_lng", lng);
        startActivity(intent);
    }
}
