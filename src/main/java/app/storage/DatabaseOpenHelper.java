/*
 * Defines the SQLite schema of the database file naf.db at schema version 7. onCreate builds the
 * eight tables with CREATE TABLE IF NOT EXISTS, so running it again creates only the tables that
 * are missing. onUpgrade drops the connection cache and both settings tables when the stored
 * version is 2 or lower, logs a warning for each older version, and then calls onCreate to
 * recreate whatever is missing. Tables that survive an upgrade keep their rows and their old
 * columns.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context) {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade the next time the
        // database is opened.
        super(context, "naf.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table has an autoincrement integer id; name/value tables carry int, long and
        // string columns side by side.
        String table, sql;

        table = "connection_cache";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "url text not null, "+
                "type integer, "+
                "content text not null default NONE"+
        ");";
        db.execSQL(sql);

        table = "content_read";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "uid text not null, "+
                "type text not null default NONE"+
        ");";
        db.execSQL(sql);

        table = "premium_free_read_slots";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "uid text not null, "+
                "date integer"+
        ");";
        db.execSQL(sql);

        table = "settings_general";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "name text not null, "+
                "value_int integer, "+
                "value_long integer, "+
                "value_string text not null default NONE"+
        ");";
        db.execSQL(sql);

        table = "settings_ad_views";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "name text not null, "+
                "position_type integer, "+
                "vendor_type integer, "+
                "interval integer, "+
                "chance integer, "+
                "content_uid text not null default NONE"+
        ");";
        db.execSQL(sql);

        table = "account";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "name text not null, "+
                "value_int integer, "+
                "value_long integer, "+
                "value_string text not null default NONE"+
        ");";
        db.execSQL(sql);

        table = "account_settings";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "name text not null, "+
                "value_int integer, "+
                "value_long integer, "+
                "value_string text not null default NONE"+
        ");";
        db.execSQL(sql);

        table = "push_topics";
        sql = "CREATE TABLE IF NOT EXISTS "+table+" ("+
                "id integer primary key autoincrement, "+
                "topic text not null"+
        ");";
        db.execSQL(sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "";
        Log.w("naf_app", "Upgrading database.");
        // A version 1 database enters this block and the next one; DROP TABLE IF EXISTS makes the
        // second round a no-op.
        if(oldVersion <= 1){
            Log.w("naf_app", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data.");
            sql = "DROP TABLE IF EXISTS "+"connection_cache";
            db.execSQL(sql);
            sql = "DROP TABLE IF EXISTS "+"settings_general";
            db.execSQL(sql);
            sql = "DROP TABLE IF EXISTS "+"settings_ad_views";
            db.execSQL(sql);
        }
        if(oldVersion <= 2){
            Log.w("naf_app", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data.");
            sql = "DROP TABLE IF EXISTS "+"connection_cache";
            db.execSQL(sql);
            sql = "DROP TABLE IF EXISTS "+"settings_general";
            db.execSQL(sql);
            sql = "DROP TABLE IF EXISTS "+"settings_ad_views";
            db.execSQL(sql);
        }
        // From version 3 onward the steps only log; no table is changed.
        if(oldVersion <= 3){
            Log.w("naf_app", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data.");
        }
        if(oldVersion <= 4){
            Log.w("naf_app", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data.");
        }
        if(oldVersion <= 5){
            Log.w("naf_app", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data.");
        }
        if(oldVersion <= 6){
            Log.w("naf_app", "Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data.");
        }
        // Recreates the dropped tables. Because of IF NOT EXISTS, columns added to a CREATE
        // statement do not reach tables that already exist.
        this.onCreate(db);
    }
}
