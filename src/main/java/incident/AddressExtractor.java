/*
 * Pulls an address out of a free-text incident description: a pattern finds a postcode or street,
 * and the latest-placed known category label marks where the returned text starts.
 */
package incident;

import app.deeplink.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AddressExtractor {
    /**
     * Picks the category found latest in the descriptor, ignoring case; at equal positions the
     * longer wins, e.g. 'Berm/Ruigte/Bosschage' over 'Berm/Ruigte'. Absent categories score -1 and
     * tie with the start value, so the longest absent one is returned when none occurs.
     */
    private static String findCategory(String descriptor){
        List<String> categories = (new CategoryList()).getItems();
        String category = "";
        int lastPos = -1;
        for(String cat : categories){
            int pos = descriptor.toLowerCase().indexOf(cat.toLowerCase());
            if(pos > lastPos || (pos == lastPos && cat.length() > category.length())){
                lastPos = pos;
                category = cat;
            }
        }

        return category;
    }

    public static String extractAddress(String descriptor){
        ArrayList<Pattern> patterns = new ArrayList<Pattern>();
        // One case-insensitive pattern: postcodes, or a word ending in straat, weg, plein and
        // similar, an optional number, then a next word.
        patterns.add(Pattern.compile("([1-9]{1,3}\\s?[0-9]{4}\\s?[A-z]{2})(\\s[A-z]+)?|([0-9]{4}\\s?[A-z]{2})(\\s[A-z]+)?|([A-z]+)straat(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)weg(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)plein(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)hoek(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)ring(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)laan(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)horst(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)dijk(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)hof(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)markt(\\s([0-9]+))?\\s([A-z]+)|oude markt(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)brink(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)haven(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)singel(\\s([0-9]+))?\\s([A-z]+)|([A-z]+)pad(\\s([0-9]+))?\\s([A-z]+)", Pattern.CASE_INSENSITIVE));

        // check for postcode or street address
        for(Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(descriptor);
            if(matcher.find()){
                String match = matcher.group(0);
                String category = findCategory(descriptor);
                String combi = "";
                if(category.length() > 0) combi = StringUtils.extractBetween(descriptor, category, match) + match;
                // Removes parenthesised parts and stray brackets, e.g. 'A (B) C' becomes 'A C'.
                if(combi.length() > 0) combi = combi.trim().replaceAll("\\(.*?\\) ?|\\(|\\)", "");

                // Falls back to the bare match when no text was assembled.
                return combi.length() > 0 ? combi : match;
            }
        }

        return "";
    }
}
