/*
 * Parcelable status record of a flag, label, mode, priority and timestamp. The constructor stores
 * mode and priority as one less than the indexes that Checks and ArrayCopies return. writeToParcel
 * writes the five values as numbered fields one to five inside one section.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends ParcelableBase {
   public static final Parcelable.Creator<StatusParcel> CREATOR = new TypedParcelCreator(2);
   public final boolean enabled;
   public final String label;
   public final int mode;
   public final int priority;
   public final long timestamp;

   public StatusParcel(boolean enabled, String label, int mode, int priority, long timestamp) {
      super();
      this.enabled = enabled;
      this.label = label;
      this.mode = Checks.modeToIndex(mode) - 1;
      this.priority = ArrayCopies.priorityToIndex(priority) - 1;
      this.timestamp = timestamp;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = MiscUtils.beginParcelSection(parcel, 20293);
      MiscUtils.writeHeader(parcel, 1, 4);
      byte enabledValue;
      if(this.enabled) {
         enabledValue = 1;
      } else {
         enabledValue = 0;
      }

      parcel.writeInt(enabledValue);
      MiscUtils.writeStringField(parcel, 2, this.label);
      MiscUtils.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.mode);
      MiscUtils.writeHeader(parcel, 4, 4);
      parcel.writeInt(this.priority);
      // Each header's size matches the bytes that follow: 4 for each int and 8 for the long
      // timestamp.
      MiscUtils.writeHeader(parcel, 5, 8);
      parcel.writeLong(this.timestamp);
      MiscUtils.endParcelSection(parcel, header);
   }
}
