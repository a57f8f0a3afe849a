/*
 * Covers the incident helpers: IncidentListParser turning the feed's data array into Incident
 * objects, and AddressExtractor pulling an address out of the message text. It also covers the
 * order of ResourceTypeList and CategoryList and the relative time an incident row's label shows.
 * Malformed feeds must raise JSONException rather than yield a partial or empty list.
 */
package incident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.TimeUtils;
import model.Incident;
import model.VehicleType;
import nl.bralatra.twente112.R;

@RunWith(RobolectricTestRunner.class)
public class IncidentTest {

    @Test
    public void parsesTheFeedsDataArrayAndThrowsOnAMalformedFeed() throws Exception {
        ArrayList<Incident> incidents = IncidentListParser.parseIncidents(new JSONObject(
                "{\"data\":[{\"uid\":\"i1\",\"time\":1700000000,\"text\":\"P 1 Woningbrand Dorpsstraat 5 Stad\"},"
                        + "{\"uid\":\"i2\",\"time\":1700000100,\"text\":\"P 2 Dier in problemen\"}]}"));
        assertEquals(2, incidents.size());
        assertEquals("i1", incidents.get(0).getUid());
        assertEquals(1700000000L, incidents.get(0).getTime());
        assertEquals("P 2 Dier in problemen", incidents.get(1).getText());

        // A missing data array and a non-numeric time both throw, so a parser change that
        // defaulted either one would fail here.
        assertThrows(JSONException.class, () -> IncidentListParser.parseIncidents(new JSONObject("{\"items\":[]}")));
        assertThrows(JSONException.class, () -> IncidentListParser.parseIncidents(
                new JSONObject("{\"data\":[{\"uid\":\"i3\",\"time\":\"gisteren\",\"text\":\"x\"}]}")));
    }

    @Test
    public void extractsTheAddressAfterTheCategoryOrNone() {
        // The expected results keep only what follows the category word, dropping the priority,
        // unit code and bracketed note; when nothing follows, the result is an empty string.
        assertEquals("Hoek Dorpsstraat 5 Stad", AddressExtractor.extractAddress("P 1 BRT-01 Woningbrand (prio) Hoek Dorpsstraat 5 Stad"));
        assertEquals("7555 AB Hengelo", AddressExtractor.extractAddress("P 2 Gebouwbrand 7555 AB Hengelo"));
        assertEquals("", AddressExtractor.extractAddress("P 2 Dier in problemen"));
    }

    @Test
    public void categoriesStartWithEveryResourceCodeThenTheIncidentWords() {
        List<VehicleType> types = new ResourceTypeList().getItems();
        List<String> categories = new CategoryList().getItems();
        // Index 16 of the resource types is TS, and the category list repeats every resource code
        // in the same order before its first incident word.
        assertEquals("TS", types.get(16).getCode());
        assertEquals("Tankautospuit", types.get(16).getDescription());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.get(i).getCode(), categories.get(i));
        }
        assertEquals("Controle", categories.get(types.size()));
    }

    @Test
    public void rowShowsTheIncidentsTimeAgoAndText() {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.incident_item, null));
        // Timestamps are in seconds from TimeUtils; the label counts minutes, and at 86400 seconds
        // switches to days, with separate singular and plural forms.
        holder.timeLabel.setTimestamp(TimeUtils.currentTimeSeconds() - 5 * 60);
        holder.textView.setText("P 1 Woningbrand Dorpsstraat 5 Stad");
        assertEquals("5 min geleden", holder.timeLabel.getText().toString());
        holder.timeLabel.setTimestamp(TimeUtils.currentTimeSeconds() - 86400);
        assertEquals("1 dag geleden", holder.timeLabel.getText().toString());
        holder.timeLabel.setTimestamp(TimeUtils.currentTimeSeconds() - 2 * 86400);
        assertEquals("2 dagen geleden", holder.timeLabel.getText().toString());
        assertEquals("P 1 Woningbrand Dorpsstraat 5 Stad", holder.textView.getText().toString());
    }
}
