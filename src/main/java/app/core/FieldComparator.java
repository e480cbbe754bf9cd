/*
 * Implements many orderings in one Comparator, chosen by kind. The delegate holds what each
 * ordering needs: another comparator for most kinds, or a list, GuideInput or RecordingDialog for
 * the rest. Chained kinds run the delegate first and fall back to a field of the items only on a
 * tie, so one FieldComparator can wrap another to stack several keys. Every final comparison goes
 * through MiscUtils.compareNullable. Missing values are first mapped to defaults such as 0, 0.0,
 * Integer.MAX_VALUE or the list size.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.ObjectTriple;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FieldComparator implements Comparator {
   public final int kind;
   public final Object delegate;

   public FieldComparator(int kind, Object delegate) {
      super();
      this.kind = kind;
      this.delegate = delegate;
   }

   public int compare(Object left, Object right) {
      switch(this.kind) {
      // Kinds 0, 9, 17 and 20, which no code creates, are kept in FieldComparatorUnreached.
      case 1: {
         // The tie-break uses the name lowercased with Locale.ROOT, so Abc and abc compare equal
         // whatever the device locale is.
         int result = ((SortComparator)this.delegate).compare(left, right);
         return result == 0 ? MiscUtils.compareNullable(((RecordingEntry)left).name.toLowerCase(Locale.ROOT), ((RecordingEntry)right).name.toLowerCase(Locale.ROOT)) : result;
      }
      case 2: {
         // Each string keeps its index in order, and any string not in the list gets
         // Integer.MAX_VALUE. With order [news, sport], news sorts before sport and both sort
         // before weather, while two unlisted strings tie.
         ArrayList order = (ArrayList)this.delegate;
         Integer leftIndex = order.indexOf((String)left);
         Integer found = leftIndex;
         if (leftIndex < 0) {
            found = null;
         }

         leftIndex = found;
         if (found == null) {
            leftIndex = Integer.valueOf(Integer.MAX_VALUE);
         }

         found = order.indexOf((String)right);
         if (found < 0) {
            found = null;
         }

         if (found == null) {
            found = Integer.MAX_VALUE;
         }

         return MiscUtils.compareNullable(leftIndex, found);
      }
      case 3: {
         int result = ((FieldComparator)this.delegate).compare(left, right);
         // When the wrapped comparator ties, the strings themselves are compared.
         return result == 0 ? MiscUtils.compareNullable((String)left, (String)right) : result;
      }
      case 4:
         // Each side is true when the channel id is not among the favorites, and false is below
         // true in Boolean's natural order, so favourites come before other channels and channels
         // within each group tie.
         return MiscUtils.compareNullable(((GuideInput)this.delegate).favorites.contains(((Channel)left).getId()) ^ true, ((GuideInput)this.delegate).favorites.contains(((Channel)right).getId()) ^ true);
      case 5: {
         int result = ((SortComparator)this.delegate).compare(left, right);
         if (result == 0) {
            result = MiscUtils.compareNullable((Comparable)((kotlin.Triple)left).getThird(), (Comparable)((kotlin.Triple)right).getThird());
         }

         return result;
      }
      case 6: {
         int result = ((SortComparator)this.delegate).compare(left, right);
         Integer fallback = 0;
         Integer leftScore;
         if (result == 0) {
            // Scores ascend, with null counted as 0. Scores 5 and null compare as 5 against 0, so
            // the entry with no score comes first.
            Integer score = ((ParsedEntry)left).score;
            leftScore = score;
            if (score == null) {
               leftScore = fallback;
            }

            score = ((ParsedEntry)right).score;
            if (score != null) {
               fallback = score;
            }

            result = MiscUtils.compareNullable(leftScore, fallback);
         }

         return result;
      }
      case 7: {
         int result = ((SortComparator)this.delegate).compare(left, right);
         Integer fallback = 0;
         Integer rightScore;
         if (result == 0) {
            // This is kind 6 with the sides swapped, so scores descend. Scores 5 and null compare
            // as 0 against 5, which puts the scored entry first.
            Integer score = ((ParsedEntry)right).score;
            rightScore = score;
            if (score == null) {
               rightScore = fallback;
            }

            score = ((ParsedEntry)left).score;
            if (score != null) {
               fallback = score;
            }

            result = MiscUtils.compareNullable(rightScore, fallback);
         }

         return result;
      }
      case 8: {
         int result = ((SortComparator)this.delegate).compare(left, right);
         Double fallback = 0.0;
         Double rightRatio;
         if (result == 0) {
            // Ratios descend, with null counted as 0.0.
            Double ratio = ((ParsedEntry)right).ratio;
            rightRatio = ratio;
            if (ratio == null) {
               rightRatio = fallback;
            }

            ratio = ((ParsedEntry)left).ratio;
            if (ratio != null) {
               fallback = ratio;
            }

            result = MiscUtils.compareNullable(rightRatio, fallback);
         }

         return result;
      }
      case 10: {
         int result = ((Comparator2)this.delegate).compare(left, right);
         if (result == 0) {
            // Kinds 5 and 10 differ only in the delegate's type; both break ties on the Triple's
            // third element.
            result = MiscUtils.compareNullable((Comparable)((kotlin.Triple)left).getThird(), (Comparable)((kotlin.Triple)right).getThird());
         }

         return result;
      }
      case 11: {
         int result = ((Comparator2)this.delegate).compare(left, right);
         if (result == 0) {
            result = MiscUtils.compareNullable((Comparable)((ObjectTriple)left).second, (Comparable)((ObjectTriple)right).second);
         }

         return result;
      }
      case 12: {
         String zone = (String)left;
         RecordingDialog dialog = (RecordingDialog)this.delegate;
         Context leftContext = dialog.getContext();
         Intrinsics.checkNotNullExpressionValue(leftContext, "getContext(...)");
         // Zones are ordered by the labels describeZone produces with the dialog's context, not by
         // the zone strings, so the order follows the displayed text.
         String leftLabel = RecordingRules.describeZone(leftContext, zone);
         zone = (String)right;
         Context rightContext = dialog.getContext();
         Intrinsics.checkNotNullExpressionValue(rightContext, "getContext(...)");
         return MiscUtils.compareNullable(leftLabel, RecordingRules.describeZone(rightContext, zone));
      }
      case 13: {
         int result = ((Comparator2)this.delegate).compare(left, right);
         if (result == 0) {
            result = MiscUtils.compareNullable((Comparable)((Pair)left).getSecond(), (Comparable)((Pair)right).getSecond());
         }

         return result;
      }
      case 14: {
         int result = ((KeyComparator)this.delegate).compare(left, right);
         if (result == 0) {
            // Ties fall back to the channel id.
            result = MiscUtils.compareNullable(((ProgrammeSearchResult)left).channel.getId(), ((ProgrammeSearchResult)right).channel.getId());
         }

         return result;
      }
      case 15: {
         int result = ((FieldComparator)this.delegate).compare(left, right);
         if (result == 0) {
            // Ties fall back to the programme's sortKey.
            result = MiscUtils.compareNullable(((ProgrammeSearchResult)left).programme.sortKey(), ((ProgrammeSearchResult)right).programme.sortKey());
         }

         return result;
      }
      case 16: {
         int result = ((Comparator2)this.delegate).compare(left, right);
         if (result == 0) {
            // This name comparison keeps case, unlike kind 1.
            result = MiscUtils.compareNullable(((RecordingEntry)left).name, ((RecordingEntry)right).name);
         }

         return result;
      }
      case 18: {
         // Orders by the position of the base language in the preferred list; unlisted languages go last.
         List languages = (List)this.delegate;
         SubtitleHit leftHit = (SubtitleHit)left;
         // substringBefore returns the whole tag when it has no dash. With languages [en, pt],
         // pt-BR ranks 1, en ranks 0, and de ranks 2, which is the list size.
         int index = languages.indexOf(StringsKt.substringBefore(leftHit.language, '-', leftHit.language));
         Integer leftRank;
         if (index >= 0) {
            leftRank = index;
         } else {
            leftRank = languages.size();
         }

         SubtitleHit rightHit = (SubtitleHit)right;
         index = languages.indexOf(StringsKt.substringBefore(rightHit.language, '-', rightHit.language));
         if (index < 0) {
            index = languages.size();
         }

         return MiscUtils.compareNullable(leftRank, index);
      }
      case 19: {
         int result = ((FieldComparator)this.delegate).compare(left, right);
         if (result == 0) {
            // The arguments are swapped so that entries with more downloads sort first.
            result = MiscUtils.compareNullable(((SubtitleHit)right).downloads, ((SubtitleHit)left).downloads);
         }

         return result;
      }
      default: {
         int result = ((Comparator2)this.delegate).compare(left, right);
         if (result == 0) {
            // Entries compare by the tracker's lastEndMs with right before left, so later end
            // times sort first.
            result = MiscUtils.compareNullable(((WatchTimeTracker)((Map.Entry)right).getValue()).lastEndMs, ((WatchTimeTracker)((Map.Entry)left).getValue()).lastEndMs);
         }

         return result;
      }
      }
   }
}
