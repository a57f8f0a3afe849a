/*
 * Holds account profile and premium fields. isPremium and isFscEnabled both read premiumStatus,
 * and setPremium and setPremiumExpiry forward to the longer-named setters, so both spellings write
 * the same field.
 */
package app.model;

/**
 * The account's settings: email, name, avatar and premium status. The avatar is never null.
 */
public class AccountSettings {

    private String email = "";
    private String personalName = "";
    /**
     * Starts as an empty Image, but setAvatar(null) would replace it, so the never-null rule holds
     * only while callers pass non-null values.
     */
    private Image avatar = new Image();
    private long lastChecked = 0;
    /**
     * Defaults to false, so a new object counts as non-premium, with the friend share code off,
     * until a premium setter is called.
     */
    private boolean premiumStatus = false;
    /**
     * Starts at 0 and is stored exactly as given; nothing here converts its unit.
     */
    private long premiumTimeExpiry = 0;

    public String getEmail() {
        return email;
    }

    public String getPersonalName() {
        return personalName;
    }

    public Image getAvatar() {
        return avatar;
    }

    public boolean getPremiumStatus() {
        return premiumStatus;
    }

    public boolean isPremium() {
        return getPremiumStatus();
    }

    /** The friend share code is offered by premium accounts only. */
    public boolean isFscEnabled() {
        return getPremiumStatus();
    }

    public long getPremiumTimeExpiry() {
        return premiumTimeExpiry;
    }

    public void setEmail(String s) {
        this.email = s;
    }

    public void setPersonalName(String s) {
        this.personalName = s;
    }

    public void setAvatar(Image i) {
        this.avatar = i;
    }

    public void setLastChecked(long t) {
        this.lastChecked = t;
    }

    public void setPremiumStatus(boolean b) {
        this.premiumStatus = b;
    }

    public void setPremium(boolean b) {
        setPremiumStatus(b);
    }

    public void setPremiumTimeExpiry(long t) {
        this.premiumTimeExpiry = t;
    }

    public void setPremiumExpiry(long t) {
        setPremiumTimeExpiry(t);
    }
}
