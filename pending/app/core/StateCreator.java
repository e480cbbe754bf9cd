/*
 * Parcelable creator for three saved-state types chosen by kind: 0 yields the shared L.B, 1 builds
 * a SavedStateHolder and any other value a SearchSavedState. The overload without a class loader
 * mirrors the other one with a null loader, and newArray makes an array of the matching type.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
     public final int kind;

     public StateCreator(int i) {
          this.kind = i;
     }

     @Override
     public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
          switch (this.kind) {
               case 0:
                    // A kind-0 parcel holds only a super state slot that must be null; anything
                    // stored there throws instead of being dropped.
                    Parcelable readParcelable = parcel.readParcelable(classLoader);
                    if (readParcelable != null) {
                         throw new IllegalStateException("superState must be null");
                    } else {
                         // Every kind-0 parcel maps to this same instance; no new object is made.
                         return L.B;
                    }
               case 1:
                    return new SavedStateHolder(parcel, classLoader);
               default:
                    return new SearchSavedState(parcel, classLoader);
          }
     }

     @Override
     public final Object[] newArray(int i) {
          switch (this.kind) {
               case 0:
                    // The array's element type follows kind, so kind 0 gives an L array with i
                    // slots.
                    return new L[i];
               case 1:
                    return new SavedStateHolder[i];
               default:
                    return new SearchSavedState[i];
          }
     }

     @Override
     public final Object createFromParcel(Parcel parcel) {
          switch (this.kind) {
               case 0:
                    Parcelable readParcelable = parcel.readParcelable((ClassLoader) null);
                    if (readParcelable != null) {
                         throw new IllegalStateException("superState must be null");
                    } else {
                         return L.B;
                    }
               case 1:
                    return new SavedStateHolder(parcel, (ClassLoader) null);
               default:
                    return new SearchSavedState(parcel, (ClassLoader) null);
          }
     }
}
