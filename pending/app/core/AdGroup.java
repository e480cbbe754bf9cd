/*
 * Holds one group of ad entries as parallel arrays indexed by ad position: a state, a track, a
 * duration, a MIME type and a DRM entry for each, plus a uri copied out of each track. The
 * constructor checks array lengths and derives the uris. nextPendingIndex scans the state array,
 * and equals and hashCode cover the same seven fields. A static block builds twelve base-36 key
 * strings.
 */
package app.core;

import android.net.Uri;

import java.util.Arrays;

import app.core.SW;
import app.core.UE0;
import app.core.y2;
import com.google.common.base.Preconditions;

public final class AdGroup {
   public final int adCount;
   public final int contentIndex;
   public final int[] states;
   public final SW[] tracks;
   public final long[] durations;
   public final Uri[] uris;
   public final String[] mimeTypes;
   public final y2[] drmInfos;
   public static final String KEY_0;
   public static final String KEY_1;
   public static final String KEY_2;
   public static final String KEY_3;
   public static final String KEY_4;
   public static final String KEY_5;
   public static final String KEY_6;
   public static final String KEY_7;
   public static final String KEY_8;
   public static final String KEY_9;
   public static final String KEY_10;
   public static final String KEY_11;

   /**
    * Throws IllegalArgumentException unless states, tracks and drmInfos have the same length; the
    * lengths of durations and mimeTypes are not checked. All arrays are stored as passed, not
    * copied, so later writes by the caller show through.
    */
   public AdGroup(int adCount, int contentIndex, int[] states, SW[] tracks, long[] durations, String[] mimeTypes, y2[] drmInfos) {
      int stateCount = states.length;
      int trackCount = tracks.length;
      boolean sizesMatch = true;
      Preconditions.checkArgument(stateCount == trackCount);
      if (states.length != drmInfos.length) {
         sizesMatch = false;
      }

      Preconditions.checkArgument(sizesMatch);
      this.adCount = adCount;
      this.contentIndex = contentIndex;
      this.states = states;
      this.tracks = tracks;
      this.durations = durations;
      this.uris = new Uri[tracks.length];

      // uris gets one slot per track; a null track leaves a null uri, otherwise the uri is read
      // from that track's b.a.
      for(int index = 0; index < this.uris.length; ++index) {
         SW track = tracks[index];
         Uri uri;
         if (track == null) {
            uri = null;
         } else {
            uri = track.b.a;
         }

         this.uris[index] = uri;
      }

      this.mimeTypes = mimeTypes;
      this.drmInfos = drmInfos;
   }

   /**
    * Returns the first index after the given one whose state is 0 or 1, or states.length if there
    * is none; passing -1 searches from the start. Example: with states {2,0,3,1} and index 1, the
    * loop skips index 2 and returns 3.
    */
   public final int nextPendingIndex(int index) {
      ++index;

      while(index < this.states.length) {
         int[] states = this.states;
         if (states[index] == 0 || states[index] == 1) {
            break;
         }

         ++index;
      }

      return index;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            if (AdGroup.class != other.getClass()) {
               return false;
            }

            AdGroup group = (AdGroup)other;
            // uris is neither compared here nor hashed; it is derived from tracks, which are.
            return this.adCount != group.adCount ? false : (this.contentIndex != group.contentIndex ? false : (!Arrays.equals(this.tracks, group.tracks) ? false : (!Arrays.equals(this.states, group.states) ? false : (!Arrays.equals(this.durations, group.durations) ? false : (!Arrays.equals(this.mimeTypes, group.mimeTypes) ? false : Arrays.equals(this.drmInfos, group.drmInfos))))));
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = (this.adCount * 31 + this.contentIndex) * 31;
      int zero = 0;
      result = (Arrays.hashCode(this.tracks) + (result + zero) * 31) * 31;
      result = (Arrays.hashCode(this.states) + result) * 31;
      result = (((Arrays.hashCode(this.durations) + result) * 31 + zero) * 961 + Arrays.hashCode(this.mimeTypes)) * 31;
      return (Arrays.hashCode(this.drmInfos) + result) * 31;
   }

   static {
      // Reading this field makes sure UE0 is initialized first.
      String unused = UE0.a;
      // Integer.toString with radix 36 gives "0" to "9" for 0–9, then "a" and "b" for 10 and 11.
      KEY_0 = Integer.toString(0, 36);
      KEY_1 = Integer.toString(1, 36);
      KEY_2 = Integer.toString(2, 36);
      KEY_3 = Integer.toString(3, 36);
      KEY_4 = Integer.toString(4, 36);
      KEY_5 = Integer.toString(5, 36);
      KEY_6 = Integer.toString(6, 36);
      KEY_7 = Integer.toString(7, 36);
      KEY_8 = Integer.toString(8, 36);
      KEY_9 = Integer.toString(9, 36);
      KEY_10 = Integer.toString(10, 36);
      KEY_11 = Integer.toString(11, 36);
   }
}
