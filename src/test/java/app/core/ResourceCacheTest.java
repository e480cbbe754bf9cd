package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The cache the account identity store reads its encrypted values through. */
public class ResourceCacheTest {
    @Test
    public void aValueThatDoesNotConvertReadsAsAbsentAndLeavesTheEarlierOne() {
        int[] loads = new int[1];
        ResourceCache cache = new ResourceCache(text -> {
            loads[0]++;
            if (((String) text).startsWith("bad")) {
                throw new IllegalArgumentException("not sealed by this device");
            }
            return "plain:" + text;
        });
        assertEquals("plain:v1", cache.get("device_id", "v1"));
        assertNull(cache.get("device_id", "bad-v2"));
        // The earlier entry stays, and reading its text again does not convert it again.
        assertEquals("plain:v1", cache.get("device_id", "v1"));
        assertEquals(2, loads[0]);
        // A removed value drops the entry.
        assertNull(cache.get("device_id", null));
        assertEquals("plain:v1", cache.get("device_id", "v1"));
        assertEquals(3, loads[0]);
    }
}
