/*
 * Takes no arguments, so any state it needs must be captured by the implementer.
 */
package listeners;

/**
 * The action an ActionItem runs when it is picked.
 */
public interface ActionCallback {
    void onAction();
}
