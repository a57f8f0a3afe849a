/*
 * Builds one Incident from a JSON item's uid, time and text; org.json's getters throw
 * JSONException when a key is missing or has the wrong type.
 */
package incident;

import org.json.JSONException;
import org.json.JSONObject;

import model.Incident;

public abstract class IncidentParser {
    public static Incident parseIncident(JSONObject item) throws JSONException {
        Incident incident = new Incident();
        incident.setUid(item.getString("uid"));
        incident.setTime(item.getLong("time"));
        incident.setText(item.getString("text"));

        return incident;
    }
}
