/*
 * Holds the table names, column names and CREATE statements for the favorites and recents tables,
 * which share one layout: an autoincrement integer id followed by title and url text.
 * DatabaseHelper inserts rows by position, so it relies on that column order.
 */
package comm.mangamo.mangamon.database;

public class Table {
    //TEN CÁC BẢNG
    public static final String FAVORITE_TABLE_NAME = "favorites";
    /**
     * Table names are joined into SQL strings without quoting, so they must stay plain
     * identifiers.
     */
    public static final String RECENT_TABLE_NAME = "recents";
    //TEN BẢNG  recents
    public static final String RECENT_ID = "id";
    public static final String RECENT_TITLE = "title";
    /**
     * The url column is what every count and delete in DatabaseHelper matches on.
     */
    public static final String RECENT_URL = "url";
    // TEN BẢNG favorites
    public static final String FAVORITE_ID = "id";
    public static final String FAVORITE_TITLE = "title";
    /**
     * The url column has no unique constraint, so the schema itself allows duplicate urls.
     */
    public static final String FAVORITE_URL = "url";

    //   tạo favorites
    public static final String CREATE_FAVORITE_TABLE = "CREATE TABLE IF NOT EXISTS " + FAVORITE_TABLE_NAME
            + "(" + FAVORITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + FAVORITE_TITLE + " TEXT,"
            + FAVORITE_URL + " TEXT)";
    // tạo  recents
    public static final String CREATE_RECENT_TABLE = "CREATE TABLE IF NOT EXISTS " + RECENT_TABLE_NAME
            + "(" + RECENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + RECENT_TITLE + " TEXT,"
            + RECENT_URL + " TEXT)";

}
