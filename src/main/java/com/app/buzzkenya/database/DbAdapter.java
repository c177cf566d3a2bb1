/*
 * Stores favourite news posts in a single table, favourites, inside the SQLite database
 * "BuzzKenya" at version 2. A shared instance comes from getInstance. setFavouriteList checks
 * favouriteExists by post id and then writes through insertQuery, while getFavouriteList reads
 * every row back through fetchQuery and maps its columns by position into NewsBean objects.
 * fetchQuery, deleteAll and isLogin accept any table name. isLogin queries through the shared
 * instance, so getInstance must have run before it is called.
 */
package com.app.buzzkenya.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.buzzkenya.model.NewsBean;

import java.util.ArrayList;

public class DbAdapter extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade drop and recreate the favourites table, which discards
     * every saved favourite.
     */
    private static final int DATABASE_VERSION = 2;

    public static final String DATABASE_NAME = "BuzzKenya";
    public static final String TABLE_NAME_FAVOURITE = "favourites";



    public static final String COLUMN_POST_ID = "post_id";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_FAVOURITE_ID = "favourite_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_CATEGORYNAME = "categoryname";
    public static final String COLUMN_AUTHORNAME = "author_name";


    /**
     * Only favourite_id and post_id get a declared type. Column order here fixes the indexes
     * getFavouriteList reads: 0 favourite_id, 1 post_id, 2 content, 3 image_url, 4 title, 5 date,
     * 6 author_name, 7 link, 8 categoryname.
     */
    private final String DATABASE_CREATE_TABLE_FAVOURITE = "CREATE TABLE " + TABLE_NAME_FAVOURITE + "(" +
            COLUMN_FAVOURITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_POST_ID + " INTEGER,"
            + COLUMN_CONTENT + ", " +  COLUMN_IMAGE_URL + ", " + COLUMN_TITLE
            + ", " + COLUMN_DATE + " , " +  COLUMN_AUTHORNAME + ", " + COLUMN_LINK + ", " + COLUMN_CATEGORYNAME + ")";


    private static DbAdapter mDbHelper;



    public DbAdapter(Context context) {

        super(context, DATABASE_NAME, null,DATABASE_VERSION);

        Log.e("DBAdapter", "In Constructor");
    }




    /**
     * Synchronized so two threads cannot both see null and build two helpers; every later caller
     * gets the instance built from the first Context passed.
     */
    public static synchronized DbAdapter getInstance(Context con) {

        if (mDbHelper == null) {
            mDbHelper = new DbAdapter(con);
        }
        return mDbHelper;
    }


    /**
     * Returns true only when the table holds at least one row. A failed query, for example on a
     * table that does not exist, gives a null cursor and therefore false.
     */
    public boolean isLogin(String TABLE_NAME) {
        Cursor cursor = mDbHelper.fetchQuery(TABLE_NAME);
        if (cursor == null) {
            return false;
        }
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }


    /**
     * Returns the row id from SQLiteDatabase.insert, which reports -1 when the insert fails; if
     * opening the database throws, the exception is logged and 0 is returned.
     */
    public long insertQuery(String tableName, ContentValues contentValues) throws SQLException {
        long value = 0;
        try{
            value = getWritableDatabase().insert(tableName, null, contentValues);
        }catch(Exception e){
            e.printStackTrace();
            Log.e("In Exception" , "" + e);
        }
        return value;

    }



    /**
     * Returns a cursor over every row, or null when the query throws; the caller must close it.
     */
    public Cursor fetchQuery(String TABLE_NAME) {
        Cursor c = null;

        try {
            String selectQuery = "SELECT  * FROM " + TABLE_NAME;
            SQLiteDatabase db = getReadableDatabase();
            c = db.rawQuery(selectQuery, null);
        }
        catch (Exception e)
        {
            Log.e("In Exception fetch query" ,e.toString());
        }

        return c;
    }

    /*Delete All data from table*/
    public void deleteAll(String TABLE_NAME) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }


    /**
     * The integer post_id is concatenated into the SQL. A successful moveToFirst means at least
     * one matching row exists, and the cursor is closed on both paths.
     */
    public boolean favouriteExists(int post_id) {
        SQLiteDatabase db = this.getWritableDatabase();


        String Query = "Select * from "+ DbAdapter.TABLE_NAME_FAVOURITE + " where "+ DbAdapter.COLUMN_POST_ID + " = " + post_id;

        Cursor cursor = db.rawQuery(Query,null);

        if(cursor != null && cursor.moveToFirst()){
            cursor.close();
            return true;
        }
        if(cursor != null){
            cursor.close();
        }


        return false;

    }





    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_TABLE_FAVOURITE);
        Log.e("DbAdapter On Create", "In");

    }





    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("DbAdapter On Create", "onUpgrade");
        //create new tables if upgrade the DATABASE_VERSION
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVOURITE);
        // Recreating after the drop means an upgrade from any older version leaves an empty
        // favourites table.
        onCreate(db);

    }



    public long setFavouriteList(NewsBean newsBean) {
        long value = 0;
        Log.e("DbAdpter", "In set Boundary");
        // parseInt throws NumberFormatException for a non-numeric id before anything is written.
        // When the post is already saved, nothing is inserted and 0 is returned.
        if(!favouriteExists(Integer.parseInt(newsBean.getId()))) {

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_POST_ID, newsBean.getId());
            contentValues.put(COLUMN_IMAGE_URL, newsBean.getImage_path());
            contentValues.put(COLUMN_CONTENT, newsBean.getContent());
            contentValues.put(COLUMN_TITLE, newsBean.getTitle());
            contentValues.put(COLUMN_DATE, newsBean.getDate());
            contentValues.put(COLUMN_AUTHORNAME, newsBean.getAuthor());
            contentValues.put(COLUMN_LINK, newsBean.getLink());
            contentValues.put(COLUMN_CATEGORYNAME, newsBean.getCategory());

            value = insertQuery(TABLE_NAME_FAVOURITE, contentValues);
            Log.e("Id value", "" + value);
        }
        return value;

    }


    public ArrayList<NewsBean> getFavouriteList() {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        Log.e("DbAdpter", "In get Boundary");
        Cursor cursor = fetchQuery(TABLE_NAME_FAVOURITE);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Log.e("In Get Data", "Got it");
                        NewsBean newsBean = new NewsBean();

                        // Index 0, favourite_id, is skipped; post_id at index 1 goes back to a
                        // string id, so 42 becomes "42".
                        newsBean.setId(""+cursor.getInt(1));
                        newsBean.setContent(cursor.getString(2));
                        newsBean.setImage_path(cursor.getString(3));
                        newsBean.setTitle(cursor.getString(4));
                        newsBean.setDate(cursor.getString(5));
                        newsBean.setAuthor(cursor.getString(6));
                        newsBean.setLink(cursor.getString(7));
                        newsBean.setCategory(cursor.getString(8));

                        list.add(newsBean);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure partway keeps the posts read so far, and the cursor is still closed
                // below.
                Log.e("In Exception", "" + e);
            }
            cursor.close();
        }

        return list;
    }


}
