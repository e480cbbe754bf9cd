/*
 * Holds a shared list of three tab identifier strings in a fixed order.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;


public abstract class NavTabs {

   public static final List tabIds = CollectionsKt.listOf(new String[]{"★", "", "recent"});
}
