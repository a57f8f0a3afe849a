/*
 * Codes saved with each cached reply through AppState.putCache, naming which request produced it.
 */
package constants;

/**
 * The "type" column of the connection cache: which request a cached reply belongs to, with zero
 * for unset.
 */
public abstract class ConnectionCacheTypes {

    public static int unsetType = 0;

    public static int newsList = 1;

    public static int articleDetails = 2;

    public static int articleComments = 3;

}
