/*
 * Subclass of TypeCarrier fixing its type argument as List<? extends ExtraEpgFeed>.
 */
package app.core;

import java.util.List;

public final class ExtraEpgFeedListToken extends TypeCarrier<List<? extends ExtraEpgFeed>> {}
