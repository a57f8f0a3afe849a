package markup;

import markup.escape.NameNormalizer;
import markup.node.Node;

/**
 * Strings are always trimmed, and a null string throws on trim. NameNormalizer lower-cases only
 * when the matching flag is false, so HTML_DEFAULT lower-cases and PRESERVE_CASE passes through
 * unchanged.
 */
public class ParserSettings {

	public final static ParserSettings HTML_DEFAULT = new ParserSettings (false, false);
	public final static ParserSettings PRESERVE_CASE = new ParserSettings (true, true);

	private final boolean preserveAttributeCase;
	private final boolean preserveTagCase;

	public ParserSettings(
			boolean preserveAttributeCase,
			boolean preserveTagCase
	) {
		this.preserveAttributeCase = preserveAttributeCase;
		this.preserveTagCase = preserveTagCase;
	}

	public String normalizeTag(String str) {
		str = str.trim();
		if (!preserveTagCase) {
			str = NameNormalizer.lowerCase(str);
		}
		return (str);
	}

	/**
	 * Ends the node only when preserveTagCase is false; null is returned as given.
	 */
	Node endNode(Node node) {
		if (node != null && !preserveTagCase) {
			node.end();
		}
		return (node);
	}

	public String normalizeAttribute(String str) {
		str = str.trim();
		if (!preserveAttributeCase) {
			str = NameNormalizer.lowerCase(str);
		}
		return (str);
	}

	public boolean preserveTagCase() {
		return (preserveTagCase);
	}

	public boolean preserveAttributeCase() {
		return (preserveAttributeCase);
	}

}
