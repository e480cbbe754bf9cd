package app.core;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LocaleUtils' members that are library internals (media3's audio capabilities of API 33, the typed
 * Bundle.getParcelable of androidx BundleCompat): no app code calls them and the app uses the real
 * libraries, so they stay here, unchanged, out of the build.
 */
public abstract class LocaleUtilsCopy {
   /**
    * Builds one entry per encoding, holding the union of channel masks from every direct profile
    * for these attributes.
    */
   public static AudioDeviceEvent getAudioFormats(final AudioManager manager, final AudioConfig config) {
      List<AudioProfile> profiles = manager.getDirectProfilesForAttributes(config.toAudioAttributes());
      Object defaultCapabilities = AudioDeviceEvent.EMPTY;
      HashMap formats = new HashMap();
      Integer defaultFormat = 2;
      List defaultMasks = MathUtils.channelMasks(12);
      // Format 2 with masks from 12 is seeded first, so it is always reported even when no profile
      // lists it.
      formats.put(defaultFormat, new HashSet(defaultMasks));

      for(int i = 0; i < profiles.size(); ++i) {
         AudioProfile profile = Action3.toAudioProfile(profiles.get(i));
         // Profiles with encapsulation type 1 are skipped entirely.
         if (profile.getEncapsulationType() != 1) {
            int format = profile.getFormat();
            if (MediaUtil.isSupported(format) || AudioDeviceEvent.supportedFormats.containsKey(format)) {
               // Several profiles can share a format; their masks are merged, and the set removes
               // duplicates.
               if (formats.containsKey(format)) {
                  Set masks = (Set)formats.get(format);
                  masks.addAll(MathUtils.channelMasks(profile.getChannelMasks()));
               } else {
                  Integer key = format;
                  List masks = MathUtils.channelMasks(profile.getChannelMasks());
                  formats.put(key, new HashSet(masks));
               }
            }
         }
      }

      BandwidthListener builder = ImmutableList.builder();
      Iterator iterator = formats.entrySet().iterator();

      // Output order follows HashMap iteration and is not tied to the order of the profiles.
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         Object defaultProfile = AudioProfile2.DEFAULT;
         builder.add(new AudioProfile2((Integer)entry.getKey(), (Set)entry.getValue()));
      }

      return new AudioDeviceEvent(builder.build());
   }

   /**
    * Returns the first routed device, or null when the attributes route to none.
    */
   public static AudioDeviceInfo getAudioDevice(final AudioManager manager, final AudioConfig config) {
      List<AudioDeviceInfo> devices = manager.getAudioDevicesForAttributes(config.toAudioAttributes());
      AudioDeviceInfo device;
      if (devices.isEmpty()) {
         device = null;
      } else {
         device = devices.get(0);
      }

      return device;
   }

   public static Object getParcelable(final String key, final Bundle bundle) {
      // The typed getParcelable overload requires API 33.
      return bundle.getParcelable(key, ParcelableType.class);
   }

}
