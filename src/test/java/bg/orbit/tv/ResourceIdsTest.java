package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;
import app.core.AttrIds;
import app.core.ResourceIds;
import app.core.StringResourceIds;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ids that the code writes as numbers resolve to the resources their callers read. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private void assertId(String type, String name, int id) {
        assertEquals(type, res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
    }

    @Test
    public void numericIdsKeepTheirResources() {
        assertId("string", "backup_busy", StringResourceIds.backup_busy);
        assertId("string", "web_wait_minute", StringResourceIds.web_wait_minute);
        // GuideView and ProgrammeGuideView write these as plain numbers.
        assertId("string", "nav_search", 2131756035);
        assertId("string", "programme_retry", 2131756248);
        // Styleable arrays: FontFamily (cardAttrs), ColorStateListItem (textAttrs), AppCompatTheme.
        assertId("attr", "fontProviderAuthority", AttrIds.cardAttrs[0]);
        assertId("attr", "fontProviderSystemFontFamily", AttrIds.cardAttrs[7]);
        assertId("attr", "lStar", AttrIds.textAttrs[4]);
        assertId("attr", "actionBarDivider", ResourceIds.ItemAttrs[2]);
        assertId("attr", "windowNoTitle", ResourceIds.ItemAttrs[ResourceIds.ItemAttrs.length - 1]);
        assertEquals("Next: 20:00 News", res.getString(R.string.programme_next, "20:00", "News"));
        assertEquals("3 channels", res.getQuantityString(R.plurals.groups_channel_count, 3, 3));
        assertEquals(8787, res.getInteger(R.integer.web_server_default_port));
    }

    @Test
    public void webAndAgentAssetsOpen() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : new String[] {"web/index.html", "web/app.js", "web/style.css"}) {
            try (InputStream in = assets.open(name)) {
                assertTrue(name, in.read() > 0);
            }
        }
        try (ZipInputStream zip = new ZipInputStream(assets.open("agent/orbit-agent.zip"))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("AGENT-INSTALL.md", entry.getName());
        }
    }
}
