/*
 * Mutable incident entry; uid and text start empty and time at 0, so unset fields read as empty,
 * not null.
 */
package model;

/**
 * One entry of an incident feed (incident.IncidentParser): uid, time in seconds, dispatch text.
 */
public class Incident {
    private String uid = "";
    private long time;
    private String text = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
