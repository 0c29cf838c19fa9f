/*
 * Creates the favorites and recents tables from Table and keeps a single shared helper through
 * getIntance. Recents are inserted, counted, listed and deleted by url only in SQLite. Adding a
 * favorite writes the local row only when its url is absent, then reads the user's Firebase node
 * once, parses it as a JSON array, appends the favorite if no entry has its url and writes the
 * whole array back. Deleting a favorite removes the local rows first and then removes matching
 * entries from that Firebase array. Both list methods return the newest rows first.
 */
package comm.mangamo.mangamon.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.gson.Gson;

import comm.mangamo.mangamon.model.Favorite;
import comm.mangamo.mangamon.model.Recent;
import comm.mangamo.mangamon.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Keeps recents and favorites in a local SQLite database; favorite inserts and deletes also go to
 * Firebase under each user's email.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * This is the database file name, so changing it starts a new, empty database.
     */
    public static final String DATABASE_NAME = "apptruyentranh_database"; // Tên CSDL
    /**
     * Raising this number makes onUpgrade run once on existing installs, and that drops both
     * tables.
     */
    private static final int DATABASE_VERSION = 1; // Version Database

    //Đối tượng Database
    private SQLiteDatabase database;
    /**
     * The helper is built on the first getIntance call with that call's context; later calls
     * return it and ignore their own context.
     */
    private static DatabaseHelper mDB;
    //khởi tạo

    public DatabaseHelper(Context context) {
        // A null factory makes queries use the default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    //quản lý đối tượng DB
    public static DatabaseHelper getIntance(Context context) {
        if (mDB == null) {
            mDB = new DatabaseHelper(context);
        }
        return mDB;
    }

    //tạo bảng
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file does not exist yet, not on every open.
        db.execSQL(Table.CREATE_FAVORITE_TABLE);
        db.execSQL(Table.CREATE_RECENT_TABLE);
        Log.w("AAAA", "Created table success");
        Log.w(DatabaseHelper.class.getName(), "Created table success");

    }

    //upgrade DB
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion + ". Old data will be destroyed");
        // Every recent and favorite row is lost here, and onCreate then builds both tables again
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + Table.RECENT_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + Table.FAVORITE_TABLE_NAME);
        onCreate(db);

    }

// ================================= RECENTS =============================================

    //insert recents
    public void insertRecent(String title, String url) {
        // This local variable hides the static mDB field: here it is the open database, not the
        // helper.
        SQLiteDatabase mDB = this.getWritableDatabase();
        // The null first value lets AUTOINCREMENT assign the id, and the two placeholders fill
        // title and url in Table's column order. Nothing checks for an existing url, so each call
        // adds one more row.
        SQLiteStatement statement = mDB.compileStatement("INSERT INTO " + Table.RECENT_TABLE_NAME + " VALUES(null, ?, ?)");
        statement.clearBindings();
        // SQLiteStatement.bindString throws IllegalArgumentException for a null value, so title
        // and url must not be null.
        statement.bindString(1, title);
        statement.bindString(2, url);
        statement.executeInsert();
        statement.close();
    }

    //count RecentUrl
    public int countRecentUrl(String url) {

        int total = 0;
        SQLiteDatabase mDB = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + Table.RECENT_TABLE_NAME + " WHERE " + Table.RECENT_URL + "=?";
        Cursor cursor = mDB.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        // The result is the number of rows with exactly this url, where 0 means it has never been
        // recorded or was deleted.
        total = cursor.getCount();

        cursor.close();
        return total;
    }

    //getAll
    public List<Recent> getRecents() {
        List<Recent> listRecent = new ArrayList<>();
        SQLiteDatabase mDB = this.getWritableDatabase();
        // select all query
        String selectQuery = "SELECT  * FROM " + Table.RECENT_TABLE_NAME + " ORDER BY "
                + Table.RECENT_ID + " DESC";

        // Descending id puts the most recent insert first: rows with ids 1, 2 and 3 come back as
        // 3, 2, 1.
        Cursor cursor = mDB.rawQuery(selectQuery, null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // moveToFirst returns false on an empty table, so the loop is skipped and an empty
                // list is returned.
                do {

                    Recent p = convertCusor2Recent(cursor);
                    listRecent.add(p);
                } while (cursor.moveToNext());
            }
        } finally {
            // The close sits in its own try so that a failure there cannot replace an exception
            // from the loop.
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        // Closing here means the next getWritableDatabase call opens the database again.
        mDB.close();
        // return recent list
        return listRecent;
    }

    //delete Recent
    public void deleteRecent(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with this url is removed; a url that matches nothing removes zero rows without
        // error.
        db.delete(Table.RECENT_TABLE_NAME, Table.RECENT_URL + " = ?",
                new String[]{String.valueOf(url)});

        db.close();
    }

    private Recent convertCusor2Recent(Cursor cursor) {
        Recent recent = new Recent();
        // Columns are looked up by name, so the mapping does not depend on their position in the
        // row.
        recent.setTitle(cursor.getString(cursor.getColumnIndex(Table.RECENT_TITLE)));
        recent.setUrl(cursor.getString(cursor.getColumnIndex(Table.RECENT_URL)));
        return recent;
    }

// ================================= FAVORITES =============================================

    //insert Favorites
    public void insertFavorite(Activity activity, final String title, final String url, final String email) {
        // The local table keeps one row for each favorite url.
        if (countFavoriteUrl(url) == 0) {
            // This insert uses the same positional VALUES(null, ?, ?) form as insertRecent.
            SQLiteStatement statement = this.getWritableDatabase().compileStatement("INSERT INTO " + Table.FAVORITE_TABLE_NAME + " VALUES(null, ?, ?)");
            statement.bindString(1, title);
            statement.bindString(2, url);
            statement.executeInsert();
            statement.close();
        }
        Firebase firebase = new Firebase(Const.FIREBASE_ROOT_URL);
        // The path is the version child, then "user", then the email. A single-value listener
        // reads the node once and stops listening.
        firebase.child(Const.key_child_version).child("user").child(email).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Any exception from parsing or Gson ends the callback here without writing
                // anything back.
                try {
                    Favorite favorite = new Favorite();
                    favorite.title = title;
                    favorite.url = url;
                    // A missing node gives an empty string and so an empty array; otherwise the
                    // node is expected to hold a JSON array string such as
                    // [{"title":"A","url":"/a"}].
                    String jsonString = snapshot.getValue() == null ? "" : snapshot.getValue().toString();
                    JSONArray JsonNew = new JSONArray();
                    Gson gson = new Gson();
                    if (!(jsonString == null || jsonString.isEmpty())) {
                        JsonNew = new JSONArray(jsonString);
                    }
                    boolean valid = false;
                    Favorite dd;
                    // valid ends up true if any entry already has this url. Each entry is turned
                    // into Favorite through Gson so that its url field can be compared.
                    for (int i = 0; i < JsonNew.length(); i++) {
                        Object tokenobject = JsonNew.get(i);
                        dd = gson.fromJson(tokenobject.toString(), Favorite.class);
                        if (dd.url.equals(favorite.url)) {
                            valid = true;
                        }
                    }

                    // Only a missing url is appended, so a url present locally but absent here is
                    // still added remotely, and one present here triggers no write.
                    if (!valid) {
                        //json Object
                        JsonNew.put(gson.toJsonTree(favorite));
                        Firebase firebase = new Firebase(Const.FIREBASE_ROOT_URL);
                        // The array is stored as one string value, which is why it is parsed back
                        // from a string above.
                        firebase.child(Const.key_child_version).child("user").child(email).setValue(JsonNew.toString(), new Firebase.CompletionListener() {
                            @Override
                            public void onComplete(FirebaseError firebaseError, Firebase firebase) {
                                // On failure the message is only printed; a toast shows on
                                // success.
                                if (firebaseError != null) {
                                    System.out.println("Data could not be saved. " + firebaseError.getMessage());
                                } else {
                                    Toast.makeText(activity, "Add Favorites Success !!!", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }

            // A cancelled read leaves the Firebase data unchanged, while the local insert above
            // has already happened.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    //count Favorites Url
    public int countFavoriteUrl(String url) {

        int total = 0;
        // Reads only the local table, which insertFavorite and deleteFavorite keep beside Firebase.
        SQLiteDatabase mDB = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + Table.FAVORITE_TABLE_NAME + " WHERE " + Table.FAVORITE_URL + "=?";
        Cursor cursor = mDB.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        // insertFavorite inserts only when this count is 0.
        total = cursor.getCount();

        cursor.close();
        return total;
    }

    //getAll
    public List<Favorite> getFavorites() {
        SQLiteDatabase mDB = this.getWritableDatabase();
        List<Favorite> listFavorites = new ArrayList<>();
        // select all query
        String selectQuery = "SELECT  * FROM " + Table.FAVORITE_TABLE_NAME + " ORDER BY "
                + Table.FAVORITE_ID + " DESC";

        // As with recents, descending id returns the newest favorite first.
        Cursor cursor = mDB.rawQuery(selectQuery, null);

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {

                    Favorite f = convertCusor2Favorite(cursor);
                    listFavorites.add(f);
                } while (cursor.moveToNext());
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
        // The database is closed after reading, as in getRecents.
        mDB.close();
        // return Favorite list
        return listFavorites;
    }

    private Favorite convertCusor2Favorite(Cursor cursor) {
        Favorite f = new Favorite();
        // Favorite exposes title and url as plain fields, unlike Recent, which uses setters.
        f.title = cursor.getString(cursor.getColumnIndex(Table.FAVORITE_TITLE));
        f.url = cursor.getString(cursor.getColumnIndex(Table.FAVORITE_URL));
        return f;
    }

    //delete Favorite
    public void deleteFavorite(Activity activity, final String url, final String email) {
        // The local row is deleted before the remote read and does not depend on the Firebase
        // result.
        this.getWritableDatabase().delete(Table.FAVORITE_TABLE_NAME, Table.FAVORITE_URL + " = ?", new String[]{url});
        Firebase firebase = new Firebase(Const.FIREBASE_ROOT_URL);
        firebase.child(Const.key_child_version).child("user").child(email).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    String jsonString = snapshot.getValue() == null ? "" : snapshot.getValue().toString();
                    JSONArray JsonNew = new JSONArray();
                    Gson gson = new Gson();
                    if (!(jsonString == null || jsonString.isEmpty())) {
                        JsonNew = new JSONArray(jsonString);
                    }
                    // Each entry whose url matches is removed, and the array as it then stands is
                    // written back at once, so there is one write for each match.
                    for (int i = 0; i < JsonNew.length(); i++) {
                        Object tokenobject = JsonNew.get(i);
                        Favorite dd = gson.fromJson(tokenobject.toString(), Favorite.class);
                        if (dd.url.equals(url)) {
                            JsonNew.remove(i);
                            Firebase firebase = new Firebase(Const.FIREBASE_ROOT_URL);
                            firebase.child(Const.key_child_version).child("user").child(email).setValue(JsonNew.toString(), new Firebase.CompletionListener() {
                                @Override
                                public void onComplete(FirebaseError firebaseError, Firebase firebase) {
                                    if (firebaseError != null) {
                                        System.out.println("Data could not be saved. " + firebaseError.getMessage());
                                    } else {
                                        // The toast runs on each successful write, so several
                                        // matches can show several toasts.
                                        Toast.makeText(activity, "Delete From Favorites !!!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                }
            }

            // A cancelled read leaves the remote array untouched, while the local rows are already
            // gone.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }
}
