/*
 * Carries one named setting with int, long and string slots, all starting at zero or empty; the
 * two-argument constructor fills only the name and the long slot.
 */
package app.model;

/**
 * One settings_general row (name with an int, long and string value), e.g. the last_checked time.
 * valueString starts empty because its column is NOT NULL.
 */
public class GeneralSetting {

    private String name = "";
    private int valueInt = 0;
    private long valueLong = 0;
    private String valueString = "";

    public GeneralSetting() {
    }

    /**
     * Goes through the setters, so valueInt stays 0 and valueString stays empty.
     */
    public GeneralSetting(String name, long value) {
        this.setName(name);
        this.setValueLong(value);
    }

    public String getName() {
        return name;
    }

    public int getValueInt() {
        return valueInt;
    }

    public long getValueLong() {
        return valueLong;
    }

    /**
     * Same value as getValueLong; the long slot doubles as a timestamp.
     */
    public long getTimestamp() {
        return getValueLong();
    }

    public String getValueString() {
        return valueString;
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setValueInt(int i) {
        this.valueInt = i;
    }

    public void setValueLong(long l) {
        this.valueLong = l;
    }

    public void setValueString(String s) {
        this.valueString = s;
    }
}
