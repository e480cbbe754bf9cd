package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;
import org.junit.Test;

public class ConfigTest {
    private static Config source() {
        return new Config("src-1", "Home", ServerType.XTREAM, "http://127.0.0.1:8080", "http://127.0.0.1:8080/epg.xml",
                "user", "pass", Collections.singletonMap("deviceId", "d1"), 0);
    }

    @Test
    public void newSourceTakesDefaultsWhereTheIgnoreMaskSaysSo() {
        // 262139 leaves only bit 0x4 clear: everything but the kind is a default
        Config draft = new Config(null, null, ServerType.DLNA, null, null, null, null, null, 262139);
        assertEquals("Playlist", draft.getName());
        assertEquals(ServerType.DLNA, draft.getKind());
        assertEquals("", draft.getAddress());
        assertTrue(draft.getOptions().isEmpty());
        assertTrue(draft.isEnabled());
        assertEquals(36, draft.getId().length());
        // Two drafts get their own ids
        assertNotEquals(draft.getId(), new Config(null, null, ServerType.DLNA, null, null, null, null, null, 262139).getId());
        assertEquals("SourceConfig(id=src-1, kind=XTREAM)", source().toString());
    }

    @Test
    public void copyTakesTheArgumentsWhoseBitsAreClear() {
        Config config = source();
        // 262135 clears 0x8: only the address changes
        Config moved = Config.copy(config, "ignored", ServerType.M3U, "http://127.0.0.1:9090", null, null, null, null, null,
                null, null, null, null, null, null, null, false, 262135);
        assertEquals("http://127.0.0.1:9090", moved.getAddress());
        assertEquals("Home", moved.getName());
        assertEquals(ServerType.XTREAM, moved.getKind());
        assertTrue(moved.isEnabled());
        // 131071 clears 0x20000: only enabled changes
        assertFalse(Config.copy(config, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, false, 131071).isEnabled());
        // 196607 replaces the options; the id and the language are always kept
        Map options = Collections.singletonMap("startFolder", "0");
        Config edited = Config.copyWith(config, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, options, false, 196607);
        assertEquals(options, edited.getSettings());
        assertEquals("src-1", edited.getId());
        assertEquals("bg", edited.getLanguage());
        assertEquals(config, Config.copy$default(config, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, false, 262143));
    }

    @Test
    public void savingAnUnchangedSourceKeepsItsHeadersAndLogin() {
        Config config = Config.copy(source(), null, null, null, null, null, null, null, null, null, null, null, null, null,
                Collections.singletonMap("Referer", "http://127.0.0.1/"), null, false, 0x37FFF);
        assertEquals(config, ConfigMerger.between(config, config).mergeConfig(config));
    }
}
