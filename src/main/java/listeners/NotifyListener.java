/*
 * Receives one notified item, typed only as Object.
 */
package listeners;

public interface NotifyListener {
    void onNotify(Object item);
}
