/*
 * Stores trip records in one SQLite table whose columns are all TEXT. addSpeedHistory turns each
 * field into text with String.valueOf, and cursorToSpeedHistoryArray parses the fields back by
 * column position. The column order in onCreate and the index order in cursorToSpeedHistoryArray
 * must therefore stay in step. getSpeedHistory returns every row, and searchSpeedHistory returns
 * the rows whose date contains a keyword.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Models.SpeedHistory;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String db_name = "MYDB.db";
    public static final String table_speed_history = "SPEEDOMETER_HISTORY";

    public DatabaseHandler(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards all stored trips.
        super(context, db_name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Database creation sql statement
        String CREATE_Speed_History_TABLE = "CREATE TABLE IF NOT EXISTS " + table_speed_history + " (" +
                "duration TEXT, start_lat TEXT, start_lng TEXT, end_lat TEXT, end_lng TEXT, max_speed TEXT, avg_speed TEXT, distance TEXT, date TEXT, start_address TEXT, end_address TEXT)";
        sqLiteDatabase.execSQL(CREATE_Speed_History_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table loses all history before onCreate rebuilds it empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + table_speed_history);

        // Create tables again
        onCreate(sqLiteDatabase);
    }


    public void addSpeedHistory(SpeedHistory speedHistory) {
        ContentValues values = speedHistoryToContentValue(speedHistory);
        getWritableDatabase().insert(table_speed_history, null, values);
    }

    public ArrayList<SpeedHistory> getSpeedHistory() {
        // Null columns returns every column in table order, which the index-based parse relies on.
        // With no ORDER BY clause, row order is left to SQLite.
        Cursor cursor = getWritableDatabase().query(table_speed_history, null, null, null, null, null, null);
        ArrayList<SpeedHistory> speedHistoryArrayList = cursorToSpeedHistoryArray(cursor);
        Log.d("cursor: ", String.valueOf(cursor.getCount()));
        cursor.close();
        return speedHistoryArrayList;
    }

    public ArrayList<SpeedHistory> searchSpeedHistory(String keyword) {
        // The keyword is bound as a parameter and wrapped in %, so it matches any substring of
        // date. A % or _ inside the keyword also acts as a wildcard, and an empty keyword matches
        // every non-null date.
        Cursor cursor = getWritableDatabase().rawQuery("select * from " + table_speed_history + " WHERE date Like ?", new String[]{"%" + keyword + "%"});
        ArrayList<SpeedHistory> speedHistoryArrayList = cursorToSpeedHistoryArray(cursor);
        cursor.close();
        return speedHistoryArrayList;
    }

    public ContentValues speedHistoryToContentValue(SpeedHistory speedHistory) {
        ContentValues values = new ContentValues();
        values.put("duration", String.valueOf(speedHistory.getDuration()));
        values.put("start_lat", String.valueOf(speedHistory.getStartLat()));
        values.put("start_lng", String.valueOf(speedHistory.getStartLng()));
        values.put("end_lat", String.valueOf(speedHistory.getEndLat()));
        values.put("end_lng", String.valueOf(speedHistory.getEndLng()));
        values.put("max_speed", String.valueOf(speedHistory.getMaxSpeed()));
        values.put("avg_speed", String.valueOf(speedHistory.getAvgSpeed()));
        values.put("distance", String.valueOf(speedHistory.getDistance()));
        // A null date is stored as the text "null", because String.valueOf of a null object
        // returns that string.
        values.put("date", String.valueOf(speedHistory.getDate()));
        values.put("start_address", String.valueOf(speedHistory.getStartAddress()));
        values.put("end_address", String.valueOf(speedHistory.getEndAddress()));

        return values;
    }

    public ArrayList<SpeedHistory> cursorToSpeedHistoryArray(Cursor cursor) {
        ArrayList<SpeedHistory> speedHistoryList = new ArrayList<>();
        // An empty cursor yields an empty list. moveToFirst is needed because a cursor starts
        // before its first row.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SpeedHistory speedHistory = new SpeedHistory();
                // These parse calls succeed because the columns were written by String.valueOf of
                // numbers; a duration of 3725, for example, is stored as "3725" and read back as
                // 3725. Text that is not a number would throw NumberFormatException.
                speedHistory.setDuration(Long.parseLong(cursor.getString(0)));
                speedHistory.setStartLat(Double.parseDouble(cursor.getString(1)));
                speedHistory.setStartLng(Double.parseDouble(cursor.getString(2)));
                speedHistory.setEndLat(Double.parseDouble(cursor.getString(3)));
                speedHistory.setEndLng(Double.parseDouble(cursor.getString(4)));
                speedHistory.setMaxSpeed(Double.parseDouble(cursor.getString(5)));
                speedHistory.setAvgSpeed(Double.parseDouble(cursor.getString(6)));
                speedHistory.setDistance(Double.parseDouble(cursor.getString(7)));
                speedHistory.setDate(cursor.getString(8));
                speedHistory.setStartAddress(cursor.getString(9));
                speedHistory.setEndAddress(cursor.getString(10));

                speedHistoryList.add(speedHistory);

            } while (cursor.moveToNext());
        }
        return speedHistoryList;
    }
}
