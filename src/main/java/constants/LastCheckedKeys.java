/*
 * Holds a single string key constant named for a last-checked value.
 */
package constants;

public abstract class LastCheckedKeys {

    public static String lastChecked = "last_checked";

}
