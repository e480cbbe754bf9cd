/*
 * Reads and writes a parcel as a run of fields, each starting with a two-int header of byte length
 * and field id. startField opens a header while writing and back-fills the previous field's
 * length. find skips from header to header using those lengths until the id matches or can no
 * longer appear. child makes a nested reader that starts at the parcel's current data position and
 * shares the three key maps.
 */
package app.core;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelMapReader extends ParcelReader {
    public final SparseIntArray offsets;
    public int currentField;
    public int nextKey;
    public final Parcel parcel;
    public final int start;
    public final int end;
    public int position;
    public final String prefix;

    public ParcelMapReader(Parcel parcel) {
        // The top-level reader spans from the parcel's current data position to its data size,
        // with an empty prefix and new empty key maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyMap(0), new KeyMap(0), new KeyMap(0));
    }

    public ParcelMapReader(Parcel parcel, int start, int end, String prefix, KeyMap keys, KeyMap values, KeyMap extras) {
        super(keys, values, extras);
        this.offsets = new SparseIntArray();
        this.currentField = -1;
        this.nextKey = -1;
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    /**
     * If this reader has not stepped past its start, the child runs to this reader's end;
     * otherwise it ends at this reader's position, the start of the header after the last one
     * skipped.
     */
    @Override
    public final ParcelMapReader child() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int childEnd = this.position;
        if (childEnd == this.start) {
            childEnd = this.end;
        }
        String prefix = this.prefix;
        KeyMap keys = this.keys;
        KeyMap values = this.values;
        KeyMap extras = this.extras;
        String childPrefix = StringBuilders.concat(new StringBuilder(), prefix, "  ");
        return new ParcelMapReader(parcel, dataPosition, childEnd, childPrefix, keys, values, extras);
    }

    // Walks the length-prefixed fields until the requested id is reached or passed.
    @Override
    public final boolean find(int fieldId) {
        while (this.position < this.end) {
            int key = this.nextKey;
            if (key == fieldId) {
                return true;
            }
            // Ids compare as decimal strings, so when seeking 9 a key of 10 does not stop the walk
            // ("10" sorts before "9"), and the initial key -1 sorts before any non-negative id.
            if (String.valueOf(key).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int fieldStart = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(fieldStart);
            int fieldSize = parcel.readInt();
            this.nextKey = parcel.readInt();
            // The stored size counts from the header's first byte, matching what startField
            // writes, so position lands on the next header.
            this.position += fieldSize;
        }
        return this.nextKey == fieldId;
    }

    // Writes the previous field's length into its header, then opens a header for the new field.
    @Override
    public final void startField(int fieldId) {
        int previousField = this.currentField;
        SparseIntArray offsets = this.offsets;
        Parcel parcel = this.parcel;
        if (previousField >= 0) {
            int fieldStart = offsets.get(previousField);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            // Example: a header opened at offset 100, with writing now at 140, gets length 40,
            // header included; a field's length is written only when the next startField call
            // runs.
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
        this.currentField = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
