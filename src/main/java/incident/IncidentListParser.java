/*
 * Turns a response object's "data" array into Incident objects, handing each element to
 * IncidentParser in array order.
 */
package incident;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.Incident;

public abstract class IncidentListParser {
    public static ArrayList<Incident> parseIncidents(JSONObject jsonObject){
        // Any failure, such as a missing "data" key or a malformed element, aborts the whole list
        // and reaches the caller as the original exception, with no partial result.
        try {
            JSONArray items = jsonObject.getJSONArray("data");
            ArrayList<Incident> incidents = new ArrayList<Incident>();

            for (int i = 0; i < items.length(); i++) {
                incidents.add(IncidentParser.parseIncident(items.getJSONObject(i)));
            }

            return incidents;
        } catch (Throwable t){
            throw sneakyThrow(t);
        }
    }

    // rethrows the original throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
