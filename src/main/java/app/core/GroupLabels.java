package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bg.orbit.tv.R;

/**
 * The channel list's groups: favourites ("\u2605"), all channels (""), recent ("recent"), then the
 * source's groups and the radio stations ("radio"); and the label each shows.
 */
public final class GroupLabels {
    public static final String FAVORITES = "\u2605";
    public static final String ALL = "";
    public static final String RECENT = "recent";
    public static final String RADIO = "radio";

    private GroupLabels() {
    }

    /** The fixed groups first, then the panel's own groups without them or "custom". */
    public static List mergePanelOrder(List groupPanel) {
        ArrayList groups = new ArrayList();
        groups.add(FAVORITES);
        groups.add(ALL);
        groups.add(RECENT);
        for (Object item : groupPanel) {
            String group = (String) item;
            if (!groups.contains(group) && !"custom".equals(group)) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** How many channels each group holds, in the order the groups first appear. */
    public static Map countByGroup(List channels) {
        LinkedHashMap counts = new LinkedHashMap();
        for (Object item : channels) {
            String group = ((Channel) item).getGroup();
            if (group == null) {
                group = "";
            }
            Integer count = (Integer) counts.get(group);
            counts.put(group, count == null ? 1 : count + 1);
        }
        return counts;
    }

    public static String getGroupLabel(Context context, String group) {
        if (group == null || ALL.equals(group)) {
            return context.getString(R.string.guide_all_channels);
        }
        if (FAVORITES.equals(group)) {
            return context.getString(R.string.guide_favorites);
        }
        if (RECENT.equals(group)) {
            return context.getString(R.string.guide_recent);
        }
        if (RADIO.equals(group)) {
            return context.getString(R.string.guide_radio);
        }
        if ("custom".equals(group)) {
            return context.getString(R.string.guide_custom_groups);
        }
        return group;
    }
}
