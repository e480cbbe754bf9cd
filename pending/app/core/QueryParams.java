package app.core;

import java.util.Map;
import kotlin.Pair;

public abstract class QueryParams {
	public static final ArgumentEncoder helper = new ArgumentEncoder();

	/** Builds the parameter map for a channel hit. */
	public static Map toParams(ChannelHit hit) {
		NullChecks.checkParameter(hit, "hit");
		String sourceId = hit.sourceId;
		String id = hit.channelId;
		String str = hit.name;
		String group = hit.group;
		int archiveDays = hit.archiveDays;
		NullChecks.checkParameter(sourceId, "sourceId");
		NullChecks.checkParameter(id, "channelId");
		NullChecks.checkParameter(str, "name");
		NullChecks.checkParameter(group, "group");
		// id and channelId carry the same value. source is added last and is not null-checked.
		return MapHelpers.plus(
			MapHelpers.mapOf(new Pair("id", id), new Pair("channelId", id),
				new Pair("sourceId", sourceId), new Pair("name", str),
				new Pair("group", group), new Pair("archiveDays", archiveDays)),
			new Pair("source", hit.source));
	}

	/** Returns the argument stored under the key, or null when it is absent or blank. */
	public static String nonBlankArg(String str, ArgumentMap args) {
		NullChecks.checkParameter(args, "args");
		ArgumentValue value = args.find(str);
		String l = value == null ? null : value.textOrNull();
		// Example: a missing key and "  " both give null, while " a " is returned unchanged.
		return (l == null || StringChecks.isBlank(l)) ? null : l;
	}
}
