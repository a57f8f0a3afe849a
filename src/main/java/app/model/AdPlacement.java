/*
 * Holds one ad placement row. Every field has a default, so a row with missing values still gives
 * usable numbers.
 */
package app.model;

/**
 * One ad view from the app settings (settings_ad_views row). Unless the server says otherwise an
 * ad comes every 5 items with a 100 percent chance; contentUid starts empty (NOT NULL column).
 */
public class AdPlacement {

    private String name = "";
    private int positionType = 0;
    private int vendorType = 0;
    /**
     * interval and chance are stored as given, with no range check, so a value such as 0, or a
     * chance over 100, reaches whoever reads them.
     */
    private int interval = 5;
    private int chance = 100;
    private String contentUid = "";

    public String getName() {
        return name;
    }

    public int getPositionType() {
        return positionType;
    }

    public int getVendorType() {
        return vendorType;
    }

    public int getInterval() {
        return interval;
    }

    public int getChance() {
        return chance;
    }

    public String getContentUid() {
        return contentUid;
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setPositionType(int i) {
        this.positionType = i;
    }

    public void setVendorType(int i) {
        this.vendorType = i;
    }

    public void setInterval(int i) {
        this.interval = i;
    }

    public void setChance(int i) {
        this.chance = i;
    }

    public void setContentUid(String s) {
        this.contentUid = s;
    }
}
