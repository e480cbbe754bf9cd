/*
 * Holds an item list, a fixed capacity of 5, and first and last seen times starting at zero.
 */
package app.core;

import java.util.ArrayList;

public final class RecentItems {

    public final ArrayList items = new ArrayList();
    public final int capacity = 5;
    public long firstSeen = 0;
    public long lastSeen = 0;

    public RecentItems() {
    }
}
