/*
 * One no-argument hook; what end normalises is up to the implementer.
 */
package markup.node;

/**
 * A parsed node that settings can close; ending normalises what it holds.
 */
public interface Node {
	void end();
}
