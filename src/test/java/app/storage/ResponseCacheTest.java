/*
 * Checks that AppDataStore's connection cache drops the oldest rows of a type once many are saved,
 * leaves rows of other types in place, and that saving a key again makes later loads return the
 * new copy.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseCacheTest {

    @Test
    public void keepsTheNewestRowsPerTypeAndServesTheNewestCopy() {
        AppDataStore store = new AppDataStore(RuntimeEnvironment.getApplication());
        store.saveConnectionCache("details", 2, "{\"a\":1}");
        for (int i = 0; i < 25; i++) {
            store.saveConnectionCache("list" + i, 1, "{\"page\":" + i + "}");
        }
        // After 25 saves of type 1, the first key has been evicted, and loading it yields an empty
        // string rather than null; the single type 2 row survives.
        assertEquals("", store.loadConnectionContent("list0"));
        assertEquals("{\"page\":24}", store.loadConnectionContent("list24"));
        assertEquals("{\"a\":1}", store.loadConnectionContent("details"));

        store.saveConnectionCache("list24", 1, "{\"page\":\"new\"}");
        assertEquals("{\"page\":\"new\"}", store.loadConnectionContent("list24"));
    }
}
