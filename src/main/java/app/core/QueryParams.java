/*
 * Converts a channel hit into a parameter map, and reads non-blank string arguments from a JSON
 * object.
 */
package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class QueryParams {
	public static final Codec helper = new Codec();

	/** Builds the parameter map for a channel hit. */
	public static Map toParams(ChannelHit hit) {
		Intrinsics.checkNotNullParameter(hit, "hit");
		String sourceId = hit.sourceId;
		String id = hit.channelId;
		String str = hit.name;
		String group = hit.group;
		int archiveDays = hit.archiveDays;
		// Each of these throws, naming the field, if that string is null. archiveDays and source
		// are not checked.
		Intrinsics.checkNotNullParameter(sourceId, "sourceId");
		Intrinsics.checkNotNullParameter(id, "channelId");
		Intrinsics.checkNotNullParameter(str, "name");
		Intrinsics.checkNotNullParameter(group, "group");
		// The channel id appears twice, under id and under channelId. archiveDays is kept as an
		// Int rather than a String, and source is added last.
		return MapsKt.plus(
			MapsKt.mapOf(new Pair("id", id), new Pair("channelId", id),
				new Pair("sourceId", sourceId), new Pair("name", str),
				new Pair("group", group), new Pair("archiveDays", archiveDays)),
			new Pair("source", hit.source));
	}

	/** Returns the argument stored under the key, or null when it is absent or blank. */
	public static String nonBlankArg(String str, JsonObject args) {
		Intrinsics.checkNotNullParameter(args, "args");
		JsonElement value = args.get(str);
		// Only JSON primitives are read, so an object, an array or a missing key yields null.
		String l = value instanceof JsonPrimitive ? value.getAsString() : null;
		// A value made only of whitespace, such as three spaces, counts as absent.
		return (l == null || StringsKt.isBlank(l)) ? null : l;
	}
}
