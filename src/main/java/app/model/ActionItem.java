/*
 * Fields are set once by the constructor and read back only through getters; the action id is kept
 * alongside the icon, title and callback.
 */
package app.model;

import listeners.ActionCallback;

/**
 * One entry of an action sheet: icon, label, action id and the callback it runs.
 */
public class ActionItem {

    private int icon;
    private String title;
    private int id;
    private ActionCallback action;

    public ActionItem(int icon, String title, int id, ActionCallback action) {
        this.icon = icon;
        this.title = title;
        this.id = id;
        this.action = action;
    }

    public ActionCallback getAction() {
        return action;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
