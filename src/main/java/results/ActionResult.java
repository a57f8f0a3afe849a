package results;

/**
 * What an ad tap reports to its ActionListener.
 */
public class ActionResult {
}
