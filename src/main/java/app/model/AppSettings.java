/*
 * Holds the two settings lists. setCacheEntries and setPlacements are second names for the general
 * and ad-view setters. The lists are stored, not copied, so the caller and this object share them.
 */
package app.model;

import java.util.ArrayList;

/**
 * App settings from the server: general entries (settings_general) and ad placements
 * (settings_ad_views). Both lists start empty.
 */
public class AppSettings {

    private ArrayList<GeneralSetting> generalSettings = new ArrayList<GeneralSetting>();
    private ArrayList<AdPlacement> adViews = new ArrayList<AdPlacement>();

    public ArrayList<GeneralSetting> getGeneralSettings() {
        return generalSettings;
    }

    /** The first general entry with this name, or null. */
    public GeneralSetting getGeneralSetting(String name) {
        // Scans in list order, so with duplicate names the earliest entry wins; a null name throws
        // once the list has an entry.
        for (GeneralSetting entry : generalSettings) {
            if (name.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    public ArrayList<AdPlacement> getAdViews() {
        return adViews;
    }

    public void setGeneralSettings(ArrayList<GeneralSetting> l) {
        this.generalSettings = l;
    }

    public void setCacheEntries(ArrayList<GeneralSetting> l) {
        setGeneralSettings(l);
    }

    public void setAdViews(ArrayList<AdPlacement> l) {
        this.adViews = l;
    }

    public void setPlacements(ArrayList<AdPlacement> l) {
        setAdViews(l);
    }
}
