package markup;

import markup.escape.HtmlEscaper;
import markup.node.Node;

/**
 * Strings are always trimmed, and a null string throws on trim. HtmlEscaper runs only when the
 * matching flag is false, so PLAIN escapes and ESCAPED passes through unchanged.
 */
public class ParserSettings {

	public final static ParserSettings PLAIN = new ParserSettings (false, false);
	public final static ParserSettings ESCAPED = new ParserSettings (true, true);

	private final boolean escapeAttr;
	private final boolean escapeText;

	public ParserSettings(
			boolean escapeAttr,
			boolean escapeText
	) {
		this.escapeAttr = escapeAttr;
		this.escapeText = escapeText;
	}

	public String formatText(String str) {
		str = str.trim();
		if (!escapeText) {
			str = HtmlEscaper.escape(str);
		}
		return (str);
	}

	/**
	 * Ends the node only when escapeText is false; null is returned as given.
	 */
	Node endNode(Node node) {
		if (node != null && !escapeText) {
			node.end();
		}
		return (node);
	}

	public String formatAttr(String str) {
		str = str.trim();
		if (!escapeAttr) {
			str = HtmlEscaper.escape(str);
		}
		return (str);
	}

	public boolean isEscapeText() {
		return (escapeText);
	}

	public boolean isEscapeAttr() {
		return (escapeAttr);
	}

}
