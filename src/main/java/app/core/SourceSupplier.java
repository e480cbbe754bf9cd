/*
 * Bundles several actions and values for the media-server screen behind one callable, chosen by
 * caseIndex. Every branch reads from or acts on the owning MediaServerController. Index 4 builds a
 * UI context that itself holds a new SourceSupplier with index 5, so the default branch serves as
 * that context's source of all saved configs.
 */
package app.core;

import kotlin.collections.builders.ListBuilder;
import android.app.Activity;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.ListIterator;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SourceSupplier implements ResultTask {

	public final int caseIndex;
	
	public final MediaServerController owner;
	
	public SourceSupplier(MediaServerController owner,int caseIndex) {
		this.caseIndex = caseIndex;
		this.owner = owner;
	}
	
	// Supplies one of the media-server screen's values, chosen by caseIndex.
	@Override
		public final Object call() {
			int i = this.caseIndex;
			Unit unit = Unit.INSTANCE;
			int position = 0;
			MediaServerController network = this.owner;
			switch (i) {
				case 0:
					Activity context2 = network.activity;
					// Case 0 creates an SSDP client bound to the owner's activity.
					return new SsdpClient(context2);
				case 1:
					// Case 1 opens the server form preset to DLNA with an empty final argument and
					// returns Unit.
					network.showServerForm(ServerType.DLNA, null, null, "");
					return unit;
				case 2:
					ListBuilder entries = network.repository.getDatabase().getAllSources();
					// The list is presized to the source list's size, or to 10 if the list is not
					// a Collection.
					int size4 = CollectionsKt.collectionSizeOrDefault(entries, 10);
					ArrayList configs = new ArrayList(size4);
					ListIterator iterator4 = entries.listIterator(0);
					while (true) {
						ListIterator entryIterator5 = iterator4;
						if (!entryIterator5.hasNext()) {
							break;
						}
						Config config = ((SourceSummary) entryIterator5.next()).config;
						configs.add(config);
					}
					// Case 2 builds the picker. It returns the full config list together with rows
					// only for Jellyfin and DLNA configs, so the Pair's first element is
					// unfiltered.
					String signInNeeded = network.getString2(R.string.media_server_sign_in_needed);
					ArrayList supported = new ArrayList();
					int size = configs.size();
					int index = 0;
					while (index < size) {
						Object next2 = configs.get(index);
						index++;
						Config config = (Config) next2;
						ServerType kind = config.getKind();
						Intrinsics.checkNotNullParameter(kind, "kind");
						if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA) {
							continue;
						}
						supported.add(next2);
					}
					int size5 = CollectionsKt.collectionSizeOrDefault(supported, 10);
					ArrayList items = new ArrayList(size5);
					int size6 = supported.size();
					while (position < size6) {
						Object nextOption = supported.get(position);
						position++;
						Config config = (Config) nextOption;
						// A disabled config gets a hollow-circle prefix.
						String marker = config.isEnabled() ? "" : "○  ";
						ServerType kind = config.getKind();
						Intrinsics.checkNotNullParameter(kind, "kind");
						String value = "";
						if (kind == ServerType.JELLYFIN) {
							// A Jellyfin config counts as signed in only when its password is
							// non-empty and its options hold a non-blank "deviceId".
							String deviceId = config.getPassword().length() != 0 ? (String) config.getOptions().get("deviceId") : null;
							boolean signedIn = deviceId != null && !StringsKt.isBlank(deviceId);
							// The sign-in note is appended only for Jellyfin configs that are not
							// signed in, and only if the localized text is not blank.
							if (!signedIn && !StringsKt.isBlank(signInNeeded)) {
								value = " · ".concat(signInNeeded);
							}
						}
						StringBuilder string4 = new StringBuilder(marker);
						string4.append(config.getName());
						string4.append(" · ");
						ServerType labelKind = config.getKind();
						Intrinsics.checkNotNullParameter(labelKind, "p0");
						string4.append(network.getKindLabel(labelKind));
						string4.append(value);
						// For example, a disabled Jellyfin config "Home" with an empty password
						// yields "○  Home · <kind label> · <sign-in text>".
						String label = string4.toString();
						OptionRow row = new OptionRow(config.getId(), label);
						items.add(row);
					}
					return new Pair(configs, items);
				case 3:
					// Case 3 opens the server-kind chooser with no preset kind and returns Unit.
					network.chooseServerKind(null);
					return unit;
				case 4:
					Activity context = network.activity;
					ChannelEventHandler background = network.background;
					ActionTask10 ssdpReference = new ActionTask10(0, network, MediaServerController.class, "ssdp", "ssdp()Lbg/orbit/tv/net/SsdpSearch;", 0, 0, 24);
					// The nested supplier uses index 5, which falls to the default branch, so the
					// UI context can reload every saved config.
					SourceSupplier function3 = new SourceSupplier(network, 5);
					DelegatingFunction function32 = new DelegatingFunction(1, network);
					return new UiContext(context, background, ssdpReference, function3, function32);
				default:
					// The default branch handles index 5 and any other index. It returns every
					// saved source's config, unfiltered.
					ListBuilder allEntries = network.repository.getDatabase().getAllSources();
					ArrayList allConfigs = new ArrayList(CollectionsKt.collectionSizeOrDefault(allEntries, 10));
					ListIterator iterator3 = allEntries.listIterator(0);
					while (true) {
						ListIterator entryIterator10 = iterator3;
						if (!entryIterator10.hasNext()) {
							break;
						}
						Config config2 = ((SourceSummary) entryIterator10.next()).config;
						allConfigs.add(config2);
					}
					return allConfigs;
			}
		}
	
}
