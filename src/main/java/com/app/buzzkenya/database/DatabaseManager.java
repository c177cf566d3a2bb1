/*
 * Opens the SQLite database "Buzz" at version 1 through SQLiteOpenHelper. Creating it defines no
 * tables and only logs and shows a toast, and upgrading reruns that same creation step.
 */
package com.app.buzzkenya.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class DatabaseManager extends SQLiteOpenHelper
{
    private Context ctx = null;

    private static DatabaseManager SQLite_manager = null;

    private static String Database_Name = "Buzz";
    private static int Database_Version = 1;

    public DatabaseManager(Context context)
    {
        // The database file is not opened here; SQLiteOpenHelper runs onCreate or onUpgrade only
        // on the first getReadableDatabase or getWritableDatabase call.
        super(context, Database_Name, null, Database_Version);
        this.ctx = context;
        Toast.makeText(ctx, "object create", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.e("table", "succes");
        try {
            Toast.makeText(ctx, "bgdhfghf", Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Log.e("Error in creating table", ""+e);

        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e("Upgrade", "In Upgrade");
        onCreate(db);

    }
}
