/*
 * Ad event callbacks; only the click carries an ActionResult, and the close carries nothing.
 */
package listeners;

import results.ActionResult;

/**
 * Events of an ad: tapped or closed.
 */
public interface ActionListener {
    void onClicked(ActionResult result);

    void onClosed();
}
