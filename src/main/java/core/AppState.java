/*
 * Process-wide singleton made by init, which loads the account, its settings and the app settings
 * from AppDataStore once; the getters then serve these in-memory copies, and the setters write to
 * the store before replacing them. Cache, read-mark and topic calls pass straight through to the
 * store. Every state method is synchronized on the one instance, so calls from different threads
 * run one at a time.
 */
package core;

import android.content.Context;

import app.model.Account;
import app.model.AccountSettings;
import app.model.AppSettings;
import app.storage.AppDataStore;

/**
 * The app-wide state kept in the database: the signed-in account and its settings, the app
 * settings, the response cache, read marks and followed topics. Set up by the Application.
 */
public class AppState {
    /**
     * Null until init runs, so getInstance and get return null before that; a second init replaces
     * it with a freshly loaded instance.
     */
    private static AppState instance;

    private final AppDataStore store;
    private Account account;
    private AccountSettings accountSettings;
    private AppSettings appSettings;

    private AppState(Context context) {
        this.store = new AppDataStore(context);
        this.account = store.loadAccount();
        this.accountSettings = store.loadAccountSettings();
        this.appSettings = store.loadSettings();
    }

    public static synchronized void init(Context context) {
        instance = new AppState(context);
    }

    public static AppState getInstance() {
        return instance;
    }

    public static AppState get() {
        return instance;
    }

    /**
     * Calls made on the returned store skip this object's lock.
     */
    public AppDataStore getStore() {
        return store;
    }

    public synchronized Account getAccount() {
        return account;
    }

    /**
     * The store is written first: if saving throws, the in-memory account stays as it was.
     */
    public synchronized void setAccount(Account account) {
        store.saveAccount(account);
        this.account = account;
    }

    public synchronized AccountSettings getAccountSettings() {
        return accountSettings;
    }

    public AccountSettings getSettings() {
        return getAccountSettings();
    }

    public synchronized void setAccountSettings(AccountSettings settings) {
        store.saveAccountSettings(settings);
        this.accountSettings = settings;
    }

    public Account getSession() {
        return getAccount();
    }

    /** Active when a reader is signed in: the paywall then offers the subscribe link. */
    public Account getSubscription() {
        return getSession();
    }

    /**
     * Signs out: the stored account and its settings are removed.
     */
    public synchronized void clear() {
        store.clearAccount();
        // Fresh empty objects take the old ones' place, so callers after sign-out get empty
        // objects rather than null.
        this.account = new Account();
        this.accountSettings = new AccountSettings();
    }

    public synchronized AppSettings getAppSettings() {
        return appSettings;
    }

    public synchronized void setAppSettings(AppSettings settings) {
        store.saveSettings(settings);
        this.appSettings = settings;
    }

    public synchronized void recordView(String uid, String type) {
        store.markContentRead(uid, type);
    }

    public synchronized boolean isRead(String uid, String type) {
        return store.hasContentRead(uid, type);
    }

    /**
     * The count is the store's tally of premium articles read for free.
     */
    public synchronized int getArticlesRead() {
        return store.countPremiumFreeReads();
    }

    public synchronized String getCache(String key) {
        return store.loadConnectionContent(key);
    }

    public synchronized void putCache(String key, int type, String content) {
        store.saveConnectionCache(key, type, content);
    }

    public synchronized boolean hasTopic(String topic) {
        return store.hasTopic(topic);
    }

    public synchronized void saveTopic(String topic) {
        store.saveTopic(topic);
    }

    public synchronized void deleteTopic(String topic) {
        store.deleteTopic(topic);
    }
}
