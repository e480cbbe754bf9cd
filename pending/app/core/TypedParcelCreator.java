/*
 * Builds one of three record types from a Parcel, chosen by the kind given to the constructor: 0
 * gives ValueRecord, 1 gives MetadataRecord and any other value gives StatusParcel. Each branch
 * reads an object header to learn where the object's data ends. It then loops over tagged fields
 * up to that position, storing each value by its field id. Locals keep their defaults for any
 * field that is absent. The static writeRecord writes a ValueRecord using the same field ids the
 * kind 0 branch reads. newArray follows the same kind mapping.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TypedParcelCreator implements Parcelable.Creator {
    // Selects which record type this creator reads and builds.
    public final int kind;

    /**
     * Each writeHeader call gives a field id, matching the ids the kind 0 reader switches on, and
     * the byte size of the value written right after it: 4 for the int, 8 for longs and doubles.
     * Strings go through writeString with their id.
     */
    public static void writeRecord(ValueRecord record, Parcel parcel) {
        int start = MiscUtils.beginObjectHeader(parcel, 20293);
        MiscUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(record.type);
        MiscUtils.writeString(parcel, 2, record.title);
        MiscUtils.writeHeader(parcel, 3, 8);
        parcel.writeLong(record.startMs);
        // endMs and ratio are boxed and may be null. A null one is left out entirely, and the
        // reader then keeps its null default for that id.
        Long l = record.endMs;
        if (l != null) {
            MiscUtils.writeHeader(parcel, 4, 8);
            parcel.writeLong(l.longValue());
        }
        MiscUtils.writeString(parcel, 6, record.label);
        MiscUtils.writeString(parcel, 7, record.uri);
        Double d = record.ratio;
        if (d != null) {
            MiscUtils.writeHeader(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        // Closes the object opened at start, so every field must be written between the two header
        // calls.
        MiscUtils.finishObjectHeader(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                // validateObjectHeader returns the end position of this object's data, which
                // bounds the field loop below.
                int end = AppInitializer.validateObjectHeader(parcel);
                String title = null;
                Long endMs = null;
                Float floatValue = null;
                String label = null;
                String uri = null;
                Double ratio = null;
                long startMs = 0L;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    // Each field starts with a tag int. Casting it to char keeps the low 16 bits
                    // as the field id, while the full tag is passed on to the reader helper.
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            type = AppInitializer.readInt(parcel, readInt);
                            break;
                        case 2:
                            title = AppInitializer.createString(parcel, readInt);
                            break;
                        case 3:
                            startMs = AppInitializer.readLong(parcel, readInt);
                            break;
                        case 4: {
                            // Nullable field: a size of 0 means the value was absent and yields
                            // null. Otherwise checkSize checks the size against the 8 bytes of a
                            // long before reading. A size of 8 gives a Long; a size of 0 leaves
                            // endMs null.
                            int size = AppInitializer.readSize(parcel, readInt);
                            if (size == 0) {
                                endMs = null;
                                break;
                            }
                            AppInitializer.checkSize(parcel, size, 8);
                            endMs = Long.valueOf(parcel.readLong());
                            break;
                        }
                        case 5: {
                            int size = AppInitializer.readSize(parcel, readInt);
                            if (size == 0) {
                                floatValue = null;
                                break;
                            }
                            // Same nullable pattern, with the 4 bytes of a float.
                            AppInitializer.checkSize(parcel, size, 4);
                            floatValue = Float.valueOf(parcel.readFloat());
                            break;
                        }
                        case 6:
                            label = AppInitializer.createString(parcel, readInt);
                            break;
                        case 7:
                            uri = AppInitializer.createString(parcel, readInt);
                            break;
                        case 8: {
                            int size = AppInitializer.readSize(parcel, readInt);
                            if (size == 0) {
                                ratio = null;
                                break;
                            }
                            AppInitializer.checkSize(parcel, size, 8);
                            ratio = Double.valueOf(parcel.readDouble());
                            break;
                        }
                        default:
                            // Unknown ids are skipped rather than rejected, so extra fields in the
                            // parcel do not stop parsing.
                            AppInitializer.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Checks that the loop stopped exactly at end before the record is built.
                AppInitializer.ensureAtEnd(parcel, end);
                return new ValueRecord(type, title, startMs, endMs, floatValue, label, uri, ratio);
            }
            case 1: {
                int end = AppInitializer.validateObjectHeader(parcel);
                // These locals are what MetadataRecord receives for any id missing from the
                // parcel: zero or false for most primitives, empty strings for ids 25, 26, 31 and
                // 36, and null for the other strings and objects.
                long field6 = 0L;
                long field7 = 0L;
                long field14 = 0L;
                long field22 = 0L;
                long field29 = 0L;
                long field34 = 0L;
                long field37 = 0L;
                long field39 = 0L;
                boolean field10 = false;
                int field15 = 0;
                boolean field18 = false;
                boolean field28 = false;
                int field32 = 0;
                int field38 = 0;
                String field25 = "";
                String field26 = "";
                String field31 = "";
                String field36 = "";
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field8 = null;
                String field12 = null;
                Boolean field21 = null;
                ArrayList<String> field23 = null;
                String field27 = null;
                String field35 = null;
                // A few ids default to non-zero values when absent: id 30 to 100, ids 9 and 16 to
                // true, and id 11 to Integer.MIN_VALUE widened to long.
                int field30 = 100;
                boolean field9 = true;
                boolean field16 = true;
                long field11 = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int readInt2 = parcel.readInt();
                    // Ids with no case here, such as 1, 13, 17, 19, 20, 24 and 33, fall to the
                    // default branch and are skipped.
                    switch ((char) readInt2) {
                        case 2:
                            field2 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 3:
                            field3 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 4:
                            field4 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 5:
                            field5 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 6:
                            field6 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 7:
                            field7 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 8:
                            field8 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 9:
                            field9 = AppInitializer.readBoolean(parcel, readInt2);
                            break;
                        case 10:
                            field10 = AppInitializer.readBoolean(parcel, readInt2);
                            break;
                        case 11:
                            field11 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 12:
                            field12 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 14:
                            field14 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 15:
                            field15 = AppInitializer.readInt(parcel, readInt2);
                            break;
                        case 16:
                            field16 = AppInitializer.readBoolean(parcel, readInt2);
                            break;
                        case 18:
                            field18 = AppInitializer.readBoolean(parcel, readInt2);
                            break;
                        case 21: {
                            int size = AppInitializer.readSize(parcel, readInt2);
                            if (size == 0) {
                                field21 = null;
                                break;
                            }
                            AppInitializer.checkSize(parcel, size, 4);
                            // The Boolean travels as a 4-byte int, and any non-zero value reads as
                            // true.
                            field21 = Boolean.valueOf(parcel.readInt() != 0);
                            break;
                        }
                        case 22:
                            field22 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 23: {
                            int size = AppInitializer.readSize(parcel, readInt2);
                            // The position is taken before reading so the cursor can be set to
                            // exactly that position plus size afterwards, whatever
                            // createStringArrayList consumed. A size of 0 yields null without
                            // reading.
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                field23 = null;
                                break;
                            }
                            field23 = parcel.createStringArrayList();
                            parcel.setDataPosition(dataPosition + size);
                            break;
                        }
                        case 25:
                            field25 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 26:
                            field26 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 27:
                            field27 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 28:
                            field28 = AppInitializer.readBoolean(parcel, readInt2);
                            break;
                        case 29:
                            field29 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 30:
                            field30 = AppInitializer.readInt(parcel, readInt2);
                            break;
                        case 31:
                            field31 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 32:
                            field32 = AppInitializer.readInt(parcel, readInt2);
                            break;
                        case 34:
                            field34 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 35:
                            field35 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 36:
                            field36 = AppInitializer.createString(parcel, readInt2);
                            break;
                        case 37:
                            field37 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        case 38:
                            field38 = AppInitializer.readInt(parcel, readInt2);
                            break;
                        case 39:
                            field39 = AppInitializer.readLong(parcel, readInt2);
                            break;
                        default:
                            AppInitializer.skipUnknownField(parcel, readInt2);
                            break;
                    }
                }
                AppInitializer.ensureAtEnd(parcel, end);
                return new MetadataRecord(field2, field3, field4, field5, field6, field7, field8, field9, field10,
                        field11, field12, field14, field15, field16, field18, field21, field22, field23, field25,
                        field26, field27, field28, field29, field30, field31, field32, field34, field35, field36,
                        field37, field38, field39);
            }
            default: {
                int end = AppInitializer.validateObjectHeader(parcel);
                // Id 5 defaults to -1 when absent; the other fields default to false, 0 or null.
                long field5 = -1L;
                boolean field1 = false;
                int field3 = 0;
                int field4 = 0;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = AppInitializer.readBoolean(parcel, readInt);
                            break;
                        case 2:
                            field2 = AppInitializer.createString(parcel, readInt);
                            break;
                        case 3:
                            field3 = AppInitializer.readInt(parcel, readInt);
                            break;
                        case 4:
                            field4 = AppInitializer.readInt(parcel, readInt);
                            break;
                        case 5:
                            field5 = AppInitializer.readLong(parcel, readInt);
                            break;
                        default:
                            AppInitializer.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                AppInitializer.ensureAtEnd(parcel, end);
                return new StatusParcel(field1, field2, field3, field4, field5);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Uses the same kind mapping as createFromParcel, so the array element type matches the
        // objects it builds.
        switch (this.kind) {
            case 0:
                return new ValueRecord[i];
            case 1:
                return new MetadataRecord[i];
            default:
                return new StatusParcel[i];
        }
    }

    /**
     * The kind is fixed for the life of the creator, so one instance serves a single record type.
     */
    public TypedParcelCreator(int i) {
        this.kind = i;
    }
}
