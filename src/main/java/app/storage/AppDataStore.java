/*
 * Persists the app's local state in the SQLite database opened by DatabaseOpenHelper: a per-URL
 * response cache, read markers, free-read slots, push topics, the signed-in account and downloaded
 * settings. The constructor opens one writable handle into db, and every public method works on
 * that handle, so it must be open before any other call. Account, account settings and general
 * settings are stored as name/value rows: each save empties its table and rewrites every row, and
 * each load maps names back onto model setters. Existence checks before inserts keep topics, read
 * markers and cached URLs to one row each.
 */
package app.storage;

import constants.ConnectionCacheTypes;
import constants.VisibilityFlags;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Account;
import app.model.AccountSettings;
import app.model.AppSettings;
import app.model.AdPlacement;
import app.model.GeneralSetting;
import app.model.Image;
import app.core.Logger;
import app.core.AppConfig;

public class AppDataStore {

    /**
     * Creates the schema on first open and upgrades it when the version changes; used only to
     * obtain db.
     */
    private DatabaseOpenHelper helper;
    /**
     * Shared writable handle set by openDatabase; every read and write below goes through it.
     */
    private SQLiteDatabase db;

    public AppDataStore(Context context){
        this.helper = new DatabaseOpenHelper(context);
        this.openDatabase();
    }
    /**
     * Empties both settings tables so that saveSettings can rewrite them from scratch.
     */
    private void clearSettings(){
        String table = "settings_general";
        String sql = "DELETE FROM " + table;
        this.db.execSQL(sql);
        table = "settings_ad_views";
        sql = "DELETE FROM " + table;
        this.db.execSQL(sql);
    }
    // Keeps only the 20 newest cache rows of the given type.
    private void trimConnectionCache(int type){
        // Example with 25 rows of one type, ids 1 to 25: the subquery picks ids 25 down to 6, MIN
        // gives 6, and ids 1 to 5 are deleted. With 20 or fewer rows the minimum is the oldest id,
        // so nothing goes; with no rows MIN is NULL and the comparison matches nothing.
        String sql = "DELETE FROM connection_cache " +
                "WHERE type = "+type+" " +
                "AND id  < (" +
                "SELECT MIN(id) " +
                "FROM (" +
                "SELECT id " +
                "FROM connection_cache "+
                "WHERE type = "+type+" " +
                "ORDER BY id DESC " +
                "LIMIT 20" +
                ")" +
                ")";
        this.db.execSQL(sql);
    }

    /**
     * True when at least one cache row of any type has this URL; a query failure is logged and
     * reported as false.
     */
    private boolean hasConnectionCache(String url){
        boolean hasCache = false;
        String sql = "SELECT * FROM connection_cache WHERE url=?";
        try {
            Cursor cursor = this.db.rawQuery(sql, new String[]{url});
            if (cursor.getCount() > 0) {
                hasCache = true;
            }
            cursor.close();
        } catch (Exception e){
            Logger.logException(e);
        }
        return hasCache;
    }

    /**
     * Reads one column of the current row, falling back to 0 when the cursor is empty or the
     * column is missing, because getColumnIndexOrThrow throws and the exception is caught here.
     */
    private int getIntColumn(Cursor cursor, String columnId){
        int val = 0;
        try {
            if (cursor.getCount() > 0) {
                val = cursor.getInt(cursor.getColumnIndexOrThrow(columnId));
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return val;
    }
    /**
     * Same fallback as getIntColumn, with 0L as the default.
     */
    private long getLongColumn(Cursor cursor, String columnId){
        long val = 0L;
        try {
            if (cursor.getCount() > 0) {
                val = cursor.getLong(cursor.getColumnIndexOrThrow(columnId));
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return val;
    }
    /**
     * Same fallback as getIntColumn, with an empty string as the default.
     */
    private String getStringColumn(Cursor cursor, String columnId){
        String val = "";
        try {
            if (cursor.getCount() > 0) {
                val = cursor.getString(cursor.getColumnIndexOrThrow(columnId));
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Replaces any earlier entry for the URL, whatever its type, so lookups by URL find a single
     * row.
     */
    public void saveConnectionCache(String url, int type, String content){
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("type", type);
        values.put("content", content);

        if(this.hasConnectionCache(url)){
            this.db.delete("connection_cache", "url = ?", new String[]{url});
        }

        // The trim runs before the insert, so right after a save a type can hold 21 rows; the next
        // save trims it back to 20 before adding its own row.
        this.trimConnectionCache(ConnectionCacheTypes.unsetType);
        this.trimConnectionCache(ConnectionCacheTypes.newsList);
        this.trimConnectionCache(ConnectionCacheTypes.articleDetails);
        this.trimConnectionCache(ConnectionCacheTypes.articleComments);

        this.db.insert("connection_cache", null, values);
    }

    /**
     * Deleting before inserting keeps one row per topic, re-added with a new id.
     */
    public void saveTopic(String topic){
        ContentValues values = new ContentValues();
        values.put("topic", topic);

        if(this.hasTopic(topic)){
            this.db.delete("push_topics", "topic = ?", new String[]{topic});
        }

        this.db.insert("push_topics", null, values);
    }
    public void deleteTopic(String topic){
        String whereClause = "topic = ?";
        this.db.delete("push_topics", whereClause, new String[]{topic});
    }
    /**
     * Query failures are logged and reported as absent.
     */
    public boolean hasTopic(String topic){
        boolean hasCache = false;
        String sql = "SELECT * FROM push_topics WHERE topic=?";
        try {
            Cursor cursor = this.db.rawQuery(sql, new String[]{topic});
            if (cursor.getCount() > 0) {
                hasCache = true;
            }
            cursor.close();
        } catch (Exception e){
            Logger.logException(e);
        }
        return hasCache;
    }

    /**
     * Starts from a fresh Account, so fields with no stored row keep the model's defaults.
     */
    public Account loadAccount(){
        Account appMember = new Account();

        Cursor cursor = this.db.rawQuery("SELECT * FROM " + "account", new String[]{});
        try {
            while (cursor.moveToNext()) {
                String name = getStringColumn(cursor, "name");
                getLongColumn(cursor, "value_long");
                String valueString = getStringColumn(cursor, "value_string");

                // Rows with unknown names are ignored; if a name appears twice, the later row
                // wins.
                if(name.equals("uid"))
                    appMember.setUid(valueString);
                else if(name.equals("auth_token"))
                    appMember.setAuthToken(valueString);
                else if(name.equals("username"))
                    appMember.setUsername(valueString);
            }
        } finally {
            cursor.close();
        }
        return appMember;
    }
    /**
     * Every column is read for each row, but only the one matching the row's name is used.
     */
    public AccountSettings loadAccountSettings(){
        AccountSettings accountSettings = new AccountSettings();

        Cursor cursor = this.db.rawQuery("SELECT * FROM "+ "account_settings", new String[]{});
        try {

            while(cursor.moveToNext()){
                String name = getStringColumn(cursor, "name");
                int valueInt = getIntColumn(cursor, "value_int");
                Long valueLong = getLongColumn(cursor, "value_long");
                String valueString = getStringColumn(cursor, "value_string");

                // premium_status counts as true only when value_int is exactly 1, which is how
                // saveAccountSettings is read back.
                if(name.equals("email"))
                    accountSettings.setEmail(valueString);
                else if(name.equals("personal_name"))
                    accountSettings.setPersonalName(valueString);
                else if(name.equals("avatar_uid"))
                    accountSettings.setAvatar(new Image(valueString));
                else if(name.equals("last_checked"))
                    accountSettings.setLastChecked(valueLong);
                else if(name.equals("premium_status"))
                    accountSettings.setPremiumStatus(valueInt == 1);
                else if(name.equals("premium_time_expiry"))
                    accountSettings.setPremiumTimeExpiry(valueLong);
            }
        } finally {
            cursor.close();
        }
        return accountSettings;
    }

    /**
     * Rebuilds AppSettings from the two tables that saveSettings writes.
     */
    public AppSettings loadSettings(){
        AppSettings appSettings = new AppSettings();
        ArrayList<GeneralSetting> settings = new ArrayList<>();

        Cursor cursor = this.db.rawQuery("SELECT * FROM "+ "settings_general", new String[]{});
        try {
            while(cursor.moveToNext()){
                GeneralSetting setting = new GeneralSetting();
                setting.setName(getStringColumn(cursor, "name"));
                setting.setValueInt(getIntColumn(cursor, "value_int"));
                setting.setValueLong(getLongColumn(cursor, "value_long"));
                setting.setValueString(getStringColumn(cursor, "value_string"));
                settings.add(setting);
            }
        } finally {
            // Set in finally, so the list collected so far is attached even when reading a row
            // throws; the exception still propagates.
            appSettings.setGeneralSettings(settings);
            cursor.close();
        }

        ArrayList<AdPlacement> adViews = new ArrayList<>();

        cursor = this.db.rawQuery("SELECT * FROM "+ "settings_ad_views", new String[]{});
        try {
            while(cursor.moveToNext()){
                AdPlacement settingsAdView = new AdPlacement();

                settingsAdView.setName(getStringColumn(cursor, "name"));
                settingsAdView.setPositionType(getIntColumn(cursor, "position_type"));
                settingsAdView.setVendorType(getIntColumn(cursor, "vendor_type"));

                // getColumnIndex returns -1 for a missing column, so interval and chance are set
                // only when the table has them; otherwise the AdPlacement defaults stay.
                if(cursor.getColumnIndex("interval") != -1){
                    settingsAdView.setInterval(getIntColumn(cursor, "interval"));
                }
                if(cursor.getColumnIndex("chance") != -1){
                    settingsAdView.setChance(getIntColumn(cursor, "chance"));
                }

                settingsAdView.setContentUid(getStringColumn(cursor, "content_uid"));

                adViews.add(settingsAdView);
            }
        } finally {
            appSettings.setAdViews(adViews);
            cursor.close();
        }
        return appSettings;
    }

    /**
     * Returns an empty string when the URL has no cached entry; otherwise returns the content of
     * the first matching row.
     */
    public String loadConnectionContent(String url){
        String content = "";

        if(this.hasConnectionCache(url)){
            String sql = "SELECT * FROM "+ "connection_cache" +" WHERE url=?";
            Cursor cursor = this.db.rawQuery(sql, new String[]{url});

            // Safe to move without checking the result, because hasConnectionCache has just
            // confirmed a row exists.
            cursor.moveToFirst();
            content = cursor.getString(cursor.getColumnIndexOrThrow("content"));

            cursor.close();
        }
        return content;
    }
    /**
     * Counts the free-read slots whose stored time falls inside a look-back window ending now.
     */
    public int countPremiumFreeReads(){
        long day;
        // Visible mode looks back ten years, 86400000 × 365 × 10 = 315,360,000,000 ms; otherwise
        // 31 days, 2,678,400,000 ms.
        if(AppConfig.getInstance().getConfig().getVisibility() == VisibilityFlags.visibleVisibility){
            day = 86400000L * 365L * 10L;
        } else {
            day = 86400000L * 31L;
        }
        // Slot dates are epoch milliseconds from saveFreeReadSlot, so they compare directly with
        // this cutoff.
        long timeWindow = System.currentTimeMillis()-day;
        int count = 0;
        String sql = "SELECT * FROM premium_free_read_slots WHERE date >= ?";
        try {
            Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(timeWindow)});
            count = cursor.getCount();
            cursor.close();
        } catch(Exception e){
            Logger.logException(e);
        }
        return count;
    }

    public boolean hasContentRead(String uid, String type){
        boolean hasReadContent = false;
        String sql = "SELECT * FROM content_read" +
                " WHERE uid=? AND type=?";
        try {
            Cursor cursor = this.db.rawQuery(sql, new String[]{uid, type});
            if (cursor.getCount() > 0) {
                hasReadContent = true;
            }
            cursor.close();
        } catch(Exception e){
            Logger.logException(e);
        }
        return hasReadContent;
    }

    /**
     * Records that this uid used a free read at the current time.
     */
    public void saveFreeReadSlot(String uid){
        long currentTime = System.currentTimeMillis();

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("date", currentTime);

        // No second slot is added while the uid still has one inside hasFreeReadSlot's window;
        // once the old one ages out, a new save adds another row.
        if(this.hasFreeReadSlot(uid)){
            return;
        }

        this.db.insert("premium_free_read_slots", null, cv);
    }
    /**
     * Visible mode uses a 365-day window here, 31,536,000,000 ms, shorter than the ten years
     * countPremiumFreeReads uses; otherwise both use 31 days.
     */
    public boolean hasFreeReadSlot(String uid){
        long day;
        if(AppConfig.getInstance().getConfig().getVisibility() == VisibilityFlags.visibleVisibility){
            day = 86400000L * 365L;
        } else {
            day = 86400000L * 31L;
        }
        long timeWindow = System.currentTimeMillis()-day;
        boolean hasTickets = false;
        String sql = "SELECT * FROM premium_free_read_slots WHERE uid = ? AND date >= ?";
        try {
            Cursor cursor = this.db.rawQuery(sql, new String[]{uid, String.valueOf(timeWindow)});
            if (cursor.getCount() > 0) {
                hasTickets = true;
            }
            cursor.close();
        } catch(Exception e){
            Logger.logException(e);
        }
        return hasTickets;
    }
    /**
     * Adds a (uid, type) marker only when it is absent, so each pair is stored at most once.
     */
    public void markContentRead(String uid, String type){
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("type", type);

        if(this.hasContentRead(uid, type)) return;

        this.db.insert("content_read", null, cv);
    }

    /**
     * Called by the constructor; calling it again reassigns db from the same helper.
     */
    public void openDatabase(){
        this.db = this.helper.getWritableDatabase();
    }

    /**
     * Removes both the account rows and the account settings rows, so loadAccount and
     * loadAccountSettings then return default models.
     */
    public void clearAccount(){
        String table = "account";
        String sql = "DELETE FROM "+table;
        this.db.execSQL(sql);

        table = "account_settings";
        sql = "DELETE FROM "+table;
        this.db.execSQL(sql);
    }

    /**
     * Replaces the whole table with three name/value rows: uid, auth_token and username.
     */
    public void saveAccount(Account account){
        String table = "account";
        String sql = "DELETE FROM "+table;
        this.db.execSQL(sql);

        System.currentTimeMillis();

        ContentValues cv = new ContentValues();
        cv.put("name", "uid");
        cv.put("value_string", account.getUid());
        this.db.insert("account", null, cv);

        cv = new ContentValues();
        cv.put("name", "auth_token");
        cv.put("value_string", account.getAuthToken());
        this.db.insert("account", null, cv);

        cv = new ContentValues();
        cv.put("name", "username");
        cv.put("value_string", account.getUsername());
        this.db.insert("account", null, cv);
    }
    /**
     * Replaces the whole table with one row per field, in the layout loadAccountSettings expects.
     */
    public void saveAccountSettings(AccountSettings accountSettings){
        String table = "account_settings";
        String sql = "DELETE FROM "+table;
        this.db.execSQL(sql);

        // last_checked is stamped with the save time, not copied from accountSettings.
        long lastChecked = System.currentTimeMillis();

        ContentValues cv = new ContentValues();
        cv.put("name", "email");
        cv.put("value_string", accountSettings.getEmail());
        this.db.insert("account_settings", null, cv);

        cv = new ContentValues();
        cv.put("name", "personal_name");
        cv.put("value_string", accountSettings.getPersonalName());
        this.db.insert("account_settings", null, cv);

        cv = new ContentValues();
        cv.put("name", "avatar_uid");
        cv.put("value_string", accountSettings.getAvatar().getUid());
        this.db.insert("account_settings", null, cv);

        cv = new ContentValues();
        cv.put("name", "last_checked");
        cv.put("value_long", lastChecked);
        this.db.insert("account_settings", null, cv);

        // loadAccountSettings reads this back as true only when value_int is 1.
        cv = new ContentValues();
        cv.put("name", "premium_status");
        cv.put("value_int", accountSettings.getPremiumStatus());
        this.db.insert("account_settings", null, cv);

        cv = new ContentValues();
        cv.put("name", "premium_time_expiry");
        cv.put("value_long", accountSettings.getPremiumTimeExpiry());
        this.db.insert("account_settings", null, cv);
    }

    /**
     * Full replace: both settings tables are emptied first, so entries missing from appSettings
     * are removed.
     */
    public void saveSettings(AppSettings appSettings){
        this.clearSettings();

        ArrayList<GeneralSetting> settings = appSettings.getGeneralSettings();
        Iterator it = settings.iterator();
        while(it.hasNext()){
            GeneralSetting setting = (GeneralSetting)it.next();
            ContentValues cv = new ContentValues();
            cv.put("name", setting.getName());
            cv.put("value_int", setting.getValueInt());
            cv.put("value_long", setting.getValueLong());
            cv.put("value_string", setting.getValueString());

            this.db.insert("settings_general", null, cv);
        }
        ArrayList<AdPlacement> adViews = appSettings.getAdViews();
        it = adViews.iterator();
        while(it.hasNext()){
            AdPlacement adView = (AdPlacement)it.next();
            ContentValues cv = new ContentValues();
            cv.put("name", adView.getName());
            cv.put("position_type", adView.getPositionType());
            cv.put("vendor_type", adView.getVendorType());
            cv.put("interval", adView.getInterval());
            cv.put("chance", adView.getChance());
            cv.put("content_uid", adView.getContentUid());

            this.db.insert("settings_ad_views", null, cv);
        }
    }
}
