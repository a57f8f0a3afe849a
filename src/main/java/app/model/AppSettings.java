package app.model;

import java.util.ArrayList;

/**
 * App settings from the server: general entries (settings_general) and ad placements
 * (settings_ad_views). Both lists start empty.
 */
public class AppSettings {

    private ArrayList<AdCacheEntry> generalSettings = new ArrayList<AdCacheEntry>();
    private ArrayList<AdPlacement> adViews = new ArrayList<AdPlacement>();

    public ArrayList<AdCacheEntry> getGeneralSettings() {
        return generalSettings;
    }

    /** The first general entry with this name, or null. */
    public AdCacheEntry getCacheEntry(String name) {
        for (AdCacheEntry entry : generalSettings) {
            if (name.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    public ArrayList<AdPlacement> getAdViews() {
        return adViews;
    }

    public void setGeneralSettings(ArrayList<AdCacheEntry> l) {
        this.generalSettings = l;
    }

    public void setCacheEntries(ArrayList<AdCacheEntry> l) {
        setGeneralSettings(l);
    }

    public void setAdViews(ArrayList<AdPlacement> l) {
        this.adViews = l;
    }

    public void setPlacements(ArrayList<AdPlacement> l) {
        setAdViews(l);
    }
}
