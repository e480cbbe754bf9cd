/*
 * Builds one of three views of a ProgrammeBrowseWindow, chosen by mode, each time call() runs.
 * Mode 0 turns the window's days into a flat row list: a separator for each day, followed by that
 * day's programmes, each listed only once. Mode 1 collects the programmes from the lazily built
 * rows. Any other mode maps each programme's key to its row. Modes other than 0 force the Lazy
 * rows value the first time they run.
 */
package app.core;

import java.time.Instant;
import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.ListBuilder;

public final class EntrySupplier implements ResultTask
{
	public final int mode;
	public final ProgrammeBrowseWindow source;

	public EntrySupplier(ProgrammeBrowseWindow s, int e)
	{
		this.mode = e;
		this.source = s;
	}

	@Override
	public final Object call()
	{
		switch (mode) {
			case 0:
			{
				// A programme's identity is the triple of its start, end and id.
				Set<kotlin.Triple> set = new LinkedHashSet<>();

				ListBuilder bookmarkList = (ListBuilder) CollectionsKt.createListBuilder();

				for (ProgrammeBrowseDay dg : source.days)
				{
					LocalDate datelyDate = dg.query.date;

					// Every day gets a separator, even when all of its programmes were already
					// listed under an earlier day.
					bookmarkList.add(new Separator(datelyDate, dg.phase, dg.problem));

					for (Programme program : (List<Programme>) dg.programmes)
					{
						kotlin.Triple ident = new kotlin.Triple(program.getStart(), program.getEnd(), program.getId());

						// Each programme is listed only once
						if (set.add(ident))
						{
							// The row date comes from the programme's start in that day's zone, so
							// it can differ from the separator date. For example, a programme that
							// started the previous evening gets the earlier date.
							LocalDate programmeDate = Instant.ofEpochMilli(program.getStart())
								.atZone(dg.query.zone).toLocalDate();
							ProgrammeKey programmeKey = ProgrammeKey.Companion.of(dg.query.channel, program);
							bookmarkList.add(new ProgrammeItem(programmeDate, programmeKey, program));
						}
					}
				}

				return CollectionsKt.build(bookmarkList);
			}
			case 1:
			{
				Iterable<Tag> entries = (List) ((kotlin.Lazy) source.rows).getValue();
				ArrayList<Programme> programmes = new ArrayList<>();

				for (Tag entry : entries)
				{
					// Rows that are not ProgrammeItem, such as separators, are skipped.
					ProgrammeItem programmeItem = entry instanceof ProgrammeItem ? (ProgrammeItem) entry : null;
					Programme programme = programmeItem != null ? programmeItem.programme : null;

					if (programme != null)
					{
						programmes.add(programme);
					}
				}

				return programmes;
			}
			default:
			{
				Iterable<Tag> xx = (List) ((kotlin.Lazy) source.rows).getValue();
				ArrayList<ProgrammeItem> programmeItems = new ArrayList<>();

				for (Object entry : xx)
				{
					if (entry instanceof ProgrammeItem)
					{
						programmeItems.add((ProgrammeItem) entry);
					}
				}

				List<ProgrammeItem> ohh;
				// Items are reversed so that, for a repeated key, the first row wins. For rows
				// A(k1), B(k2), C(k1): C is put first and then overwritten by A, giving k1 mapped
				// to A and k2 mapped to B.
				if (programmeItems.size() <= 1)
				{
					ohh = CollectionsKt.toList(programmeItems);
				}
				else
				{
					ohh = CollectionsKt.toMutableList(programmeItems);
					Collections.reverse(ohh);
				}
				// Capacity comes from the item count and is at least 16.
				int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ohh, 10));

				LinkedHashMap<ProgrammeKey, ProgrammeItem> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

				for (ProgrammeItem item : ohh)
				{
					linkedHashMap.put(item.key, item);
				}

				return linkedHashMap;
			}
		}
	}
}
