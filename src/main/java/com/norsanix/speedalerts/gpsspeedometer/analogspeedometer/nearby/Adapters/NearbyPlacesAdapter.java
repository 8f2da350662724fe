/*
 * Shows a list of venues in a RecyclerView, one inflated row per venue with its name, address and
 * a formatted distance. The caller owns the venue list and the click listener, and the adapter
 * reads both by reference. A tap reports the row's current adapter position to the listener, and
 * the caller then looks the venue up in its own list.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Interfaces.ItemClickListener;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.PlaceModels.Venue;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.R;

import java.util.ArrayList;

/**
 * One row a venue: its name, address and distance. A tap reports the row's position.
 */
public class NearbyPlacesAdapter extends RecyclerView.Adapter<NearbyPlacesAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Venue> venues;
    private final ItemClickListener itemClickListener;

    /**
     * The list is stored as given, not copied, so the caller must call the adapter's notify
     * methods after changing it or the RecyclerView will show stale rows.
     */
    public NearbyPlacesAdapter(Context context, ArrayList<Venue> venues, ItemClickListener itemClickListener) {
        this.context = context;
        this.venues = venues;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are read.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Venue venue = venues.get(position);
        holder.name.setText(venue.getName());
        holder.address.setText(venue.getLocation().getAddress());
        // The distance is the venue's whole number of metres, put into the
        // R.string.text_distance_m format; a distance of 250 is passed as the int 250.
        holder.distance.setText(context.getString(R.string.text_distance_m, venue.getLocation().getDistance()));
        // The position is read when the tap happens, not the bound one, so a row that has moved
        // since binding still reports where it is now.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, address, distance;

        /**
         * Looks the three text views up once per row, so binding does not search the view tree
         * again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.place_name);
            address = itemView.findViewById(R.id.place_address);
            distance = itemView.findViewById(R.id.place_distance);
        }
    }
}
