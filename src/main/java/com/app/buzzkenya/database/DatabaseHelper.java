/*
 * Keeps one shared DatabaseHelper whose only state is a stored Context.
 */
package com.app.buzzkenya.database;

import android.content.Context;

public class DatabaseHelper {
    private Context context = null;
    private static DatabaseHelper SQLite_helper = null;
    private DatabaseHelper(Context con)
    {
        context = con;
    }
    // if helper is not null then return same helper.
    public static DatabaseHelper getSQLiteDatabaseHelperObject(Context con)
    {
        // Later calls ignore con and return the first instance, so the first context given is the
        // one kept.
        if(SQLite_helper == null)
        {
            SQLite_helper = new DatabaseHelper(con);
        }
        return SQLite_helper;
    }
}
