/*
 * Turns a list of saved trip records into list rows showing date, duration, top and average speed,
 * distance and start and end addresses. getView reuses a recycled row when one is given and fills
 * it from getItem(position). Duration and distance text come from getFormattedTime and
 * getFormattedDistance. Each row's map button opens DirectionsActivity with the trip's end point
 * as the destination and its start point as the origin.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.DirectionsActivity;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.SpeedHistory;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.R;

import java.util.ArrayList;
import java.util.Locale;

public class SpeedHistoryAdapter extends ArrayAdapter<SpeedHistory> {

    Context context;
    ArrayList objects;

    public SpeedHistoryAdapter(Context context, ArrayList<SpeedHistory> objects) {
        // Resource id 0 is never inflated, because getView inflates item_speed_history itself.
        super(context, 0, objects);
        this.context = context;
        this.objects = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_speed_history, parent, false);
        }

        final SpeedHistory item = getItem(position);

        TextView date = convertView.findViewById(R.id.date);
        TextView duration = convertView.findViewById(R.id.duration);
        TextView max_speed = convertView.findViewById(R.id.max_speed);
        TextView avg_speed = convertView.findViewById(R.id.avg_speed);
        TextView distance = convertView.findViewById(R.id.distance);
        TextView start_address = convertView.findViewById(R.id.start_address);
        TextView stop_address = convertView.findViewById(R.id.stop_address);
        MaterialRippleLayout map_btn = convertView.findViewById(R.id.map_btn);

        // The listener is set again on every call, so a recycled row's button opens the trip now
        // shown in that row, not the trip it was first bound to.
        map_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DirectionsActivity.class);
                intent.putExtra("venue_lat", item.getEndLat());
                intent.putExtra("venue_lng", item.getEndLng());
                // The trip's date goes in as the "name" extra.
                intent.putExtra("name", item.getDate());
                intent.putExtra("user_lat", item.getStartLat());
                intent.putExtra("user_lng", item.getStartLng());
                intent.putExtra("auto_start", false);
                context.startActivity(intent);
            }
        });

        date.setText(item.getDate());
        duration.setText(getFormattedTime(item.getDuration()));
        // The raw speed value and its unit string are joined with no space or rounding.
        max_speed.setText(item.getMaxSpeed() + item.getSpeedUnit());
        avg_speed.setText(item.getAvgSpeed() + item.getSpeedUnit());
        distance.setText(getFormattedDistance(item.getDistance()) + item.getDistanceUnit());
        start_address.setText(item.getStartAddress());
        stop_address.setText(item.getEndAddress());

        return convertView;
    }

    /**
     * Splits whole seconds into an unpadded hour count plus two-digit minutes and seconds. For
     * example, 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
     */
    public String getFormattedTime(long timeInSeconds) {
        long hours = timeInSeconds / 3600;
        long minutes = (timeInSeconds % 3600) / 60;
        long seconds = timeInSeconds % 60;
        return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Divides by 1000 and keeps two decimals by rounding to a whole number of hundredths. For
     * example, 12345 becomes 1234.5, which rounds to 1235 and is shown as "12.35". An input of
     * 5000 prints as "5.0", since the result is a double.
     */
    public String getFormattedDistance(double distance) {
        distance = Math.round(distance / 1000 * 100);
        return String.valueOf(distance / 100);
    }
}
