/*
 * Lower-cases with jsoup's normaliser, which uses a fixed English locale, so results do not depend
 * on the device locale.
 */
package markup.escape;

import org.jsoup.internal.Normalizer;

/**
 * Normalises a tag or attribute name to lower case, as jsoup's HTML settings do.
 */
public final class NameNormalizer {

	private NameNormalizer() {
	}

	public static String lowerCase(String str) {
		return Normalizer.lowerCase(str);
	}

}
