/*
 * Immutable hash map built over one flat array of alternating keys and values, with a separate
 * open-addressing table whose slots hold the even array offset of each key. create fills that
 * table by linear probing, compacting the array in place when keys repeat and either throwing or
 * reporting the duplicate to the builder; get probes the same way. Slot arrays are byte, short or
 * int depending on table size, and in each width the all-ones value marks an empty slot.
 */
package app.core;

import java.util.Objects;

import java.util.Arrays;

public final class ImmutableKeyValueMap extends ImmutableMapBase {
    /**
     * Number of distinct entries; entries holds at least size pairs, with keys at even offsets 0
     * to 2*size-2.
     */
    public final transient int size;
    /**
     * Null for the empty and single-entry maps, otherwise a byte[], short[] or int[] of key
     * offsets into entries.
     */
    public final transient Object table;
    public final transient Object[] entries;
    /**
     * Shared empty instance; get on it returns null because size is 0 and table is null.
     */
    public static final ImmutableKeyValueMap EMPTY = new ImmutableKeyValueMap(null, new Object[0], 0);

    public ImmutableKeyValueMap(Object table, Object[] entries, int size) {
        this.table = table;
        this.entries = entries;
        this.size = size;
    }

    public static ImmutableKeyValueMap create(int count, Object[] keysAndValues, MapBuilder builder) {
        Object[] resultEntries = keysAndValues;
        // No entries: the shared instance is returned and the given array is ignored.
        if (count == 0) {
            return EMPTY;
        }
        Object hashTable = null;
        // A single pair needs no hash table; get compares its one key directly.
        if (count == 1) {
            Objects.requireNonNull(keysAndValues[0]);
            Objects.requireNonNull(keysAndValues[1]);
            return new ImmutableKeyValueMap(null, keysAndValues, 1);
        }
        // Checks count against the number of whole pairs in the array, its length halved, before
        // any index is read.
        ProfileUtils.checkPositionIndex(count, keysAndValues.length >> 1);
        int tableSize = ImmutableSet.chooseTableSize(count);
        if (count == 1) {
            Objects.requireNonNull(keysAndValues[0]);
            Objects.requireNonNull(keysAndValues[1]);
            count = 1;
        } else {
            // Masking with tableSize - 1 reaches every slot only when tableSize is a power of two.
            int mask = tableSize - 1;
            // Slots hold the offset of a key in keysAndValues; the slot width depends on the table size.
            if (tableSize <= 128) {
                // Unsigned byte slots: 255 is the empty marker, so stored offsets must stay below
                // it.
                byte[] byteTable = new byte[tableSize];
                Arrays.fill(byteTable, (byte) -1);
                int read = 0;
                int written = 0;
                while (read < count) {
                    // written counts distinct keys kept so far and read counts pairs consumed;
                    // doubling turns a pair number into its key offset, and offset ^ 1 is the
                    // value because the offset is even.
                    int writeIndex = written + written;
                    int readIndex = read + read;
                    Object key = keysAndValues[readIndex];
                    Objects.requireNonNull(key);
                    Object value = keysAndValues[readIndex ^ 1];
                    Objects.requireNonNull(value);
                    // get uses the same mixHash, so a lookup starts at the slot this key was first
                    // tried in.
                    int hash = CommonUtils2.mixHash(key.hashCode());
                    while (true) {
                        hash &= mask;
                        int slot = byteTable[hash] & 255;
                        // Empty slot: the key is new and claims it with its compacted offset.
                        if (slot == 255) {
                            byteTable[hash] = (byte) writeIndex;
                            // Once a duplicate has been seen, written lags read, so the pair is
                            // moved down to close the gap; for keys a, a, b, b is read from offset
                            // 4 and stored at offset 2. The caller's array is rewritten in place.
                            if (written < read) {
                                keysAndValues[writeIndex] = key;
                                keysAndValues[writeIndex ^ 1] = value;
                            }
                            written++;
                        } else {
                            // A different key in the slot is a collision: step to the next slot,
                            // wrapping through the mask.
                            if (!key.equals(keysAndValues[slot])) {
                                hash++;
                                continue;
                            }
                            int valueIndex = slot ^ 1;
                            Object previous = keysAndValues[valueIndex];
                            Objects.requireNonNull(previous);
                            DuplicateEntry duplicate = new DuplicateEntry(key, value, previous);
                            // A repeated key keeps its first position but takes the later value,
                            // so keys a, b, a with values 1, 2, 3 leave the array as a, 3, b, 2
                            // with written 2; only the last duplicate found is kept.
                            keysAndValues[valueIndex] = value;
                            hashTable = duplicate;
                        }
                        read++;
                        break;
                    }
                }
                // written equals count exactly when no key repeated, since every new key adds one.
                if (written == count) {
                    hashTable = byteTable;
                } else {
                    hashTable = new Object[]{byteTable, written, hashTable};
                }
            } else if (tableSize > 32768) {
                int[] intTable = new int[tableSize];
                Arrays.fill(intTable, -1);
                int read = 0;
                int written = 0;
                while (read < count) {
                    int writeIndex = written + written;
                    int readIndex = read + read;
                    Object key = keysAndValues[readIndex];
                    Objects.requireNonNull(key);
                    Object value = keysAndValues[readIndex ^ 1];
                    Objects.requireNonNull(value);
                    int hash = CommonUtils2.mixHash(key.hashCode());
                    while (true) {
                        hash &= mask;
                        int slot = intTable[hash];
                        if (slot == -1) {
                            intTable[hash] = writeIndex;
                            if (written < read) {
                                keysAndValues[writeIndex] = key;
                                keysAndValues[writeIndex ^ 1] = value;
                            }
                            written++;
                        } else {
                            if (!key.equals(keysAndValues[slot])) {
                                hash++;
                                continue;
                            }
                            int valueIndex = slot ^ 1;
                            Object previous = keysAndValues[valueIndex];
                            Objects.requireNonNull(previous);
                            DuplicateEntry duplicate = new DuplicateEntry(key, value, previous);
                            keysAndValues[valueIndex] = value;
                            hashTable = duplicate;
                        }
                        read++;
                        break;
                    }
                }
                if (written == count) {
                    hashTable = intTable;
                } else {
                    hashTable = new Object[]{intTable, written, hashTable};
                }
            } else {
                short[] shortTable = new short[tableSize];
                Arrays.fill(shortTable, (short) -1);
                int read = 0;
                int written = 0;
                while (read < count) {
                    int writeIndex = written + written;
                    int readIndex = read + read;
                    Object key = keysAndValues[readIndex];
                    Objects.requireNonNull(key);
                    Object value = keysAndValues[readIndex ^ 1];
                    Objects.requireNonNull(value);
                    int hash = CommonUtils2.mixHash(key.hashCode());
                    while (true) {
                        hash &= mask;
                        // Reading the short as a char makes it unsigned, so offsets up to 65534
                        // fit and 65535, the stored -1, means empty.
                        char slot = (char) shortTable[hash];
                        if (slot == 65535) {
                            shortTable[hash] = (short) writeIndex;
                            if (written < read) {
                                keysAndValues[writeIndex] = key;
                                keysAndValues[writeIndex ^ 1] = value;
                            }
                            written++;
                        } else {
                            if (!key.equals(keysAndValues[slot])) {
                                hash++;
                                continue;
                            }
                            int valueIndex = slot ^ 1;
                            Object previous = keysAndValues[valueIndex];
                            Objects.requireNonNull(previous);
                            DuplicateEntry duplicate = new DuplicateEntry(key, value, previous);
                            keysAndValues[valueIndex] = value;
                            hashTable = duplicate;
                        }
                        read++;
                        break;
                    }
                }
                if (written != count) {
                    hashTable = new Object[]{shortTable, written, hashTable};
                } else {
                    hashTable = shortTable;
                }
            }
        }
        // Duplicate keys: the table comes wrapped with the compacted size and the last duplicate found.
        if (hashTable instanceof Object[]) {
            Object[] tableAndDuplicate = (Object[]) hashTable;
            DuplicateEntry duplicate = (DuplicateEntry) tableAndDuplicate[2];
            // Without a builder a duplicate is an error; with one, it is recorded on the builder
            // and the later value stays in the map.
            if (builder == null) {
                throw duplicate.toException();
            }
            builder.duplicateEntry = duplicate;
            hashTable = tableAndDuplicate[0];
            count = (Integer) tableAndDuplicate[1];
            // Copying trims the array to the compacted pairs; with no duplicates the caller's
            // array becomes entries directly, so it must not be changed afterwards.
            resultEntries = Arrays.copyOf(keysAndValues, count + count);
        }
        return new ImmutableKeyValueMap(hashTable, resultEntries, count);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(Object key) {
        Object found = null;
        // A null key is never stored, so it finds nothing and returns null.
        if (key != null) {
            int count = this.size;
            Object[] keysAndValues = this.entries;
            // Single-entry maps have no table, so this check must come before the table probe.
            if (count == 1) {
                Object onlyKey = keysAndValues[0];
                Objects.requireNonNull(onlyKey);
                if (onlyKey.equals(key)) {
                    Object onlyValue = keysAndValues[1];
                    Objects.requireNonNull(onlyValue);
                    Object value = onlyValue;
                    return value == null ? null : value;
                }
            } else {
                Object hashTable = this.table;
                // As create builds maps, the table is null here only for the empty map, which
                // holds nothing.
                if (hashTable != null) {
                    // The slot width is told from the array type; anything not byte[] or short[]
                    // is treated as int[].
                    if (hashTable instanceof byte[]) {
                        byte[] byteTable = (byte[]) hashTable;
                        int mask = byteTable.length - 1;
                        int hash = CommonUtils2.mixHash(key.hashCode());
                        while (true) {
                            int index = hash & mask;
                            // Probing follows the sequence create used: an empty slot ends the
                            // search with no match, and an equal key yields the value at its
                            // offset ^ 1.
                            int slot = byteTable[index] & 255;
                            if (slot == 255) {
                                break;
                            }
                            if (key.equals(keysAndValues[slot])) {
                                found = keysAndValues[slot ^ 1];
                                break;
                            }
                            hash++;
                        }
                    } else if (hashTable instanceof short[]) {
                        short[] shortTable = (short[]) hashTable;
                        int mask = shortTable.length - 1;
                        int hash = CommonUtils2.mixHash(key.hashCode());
                        while (true) {
                            int index = hash & mask;
                            int slot = (char) shortTable[index];
                            if (slot == 65535) {
                                break;
                            }
                            if (key.equals(keysAndValues[slot])) {
                                found = keysAndValues[slot ^ 1];
                                break;
                            }
                            hash++;
                        }
                    } else {
                        int[] intTable = (int[]) hashTable;
                        int mask = intTable.length - 1;
                        int hash = CommonUtils2.mixHash(key.hashCode());
                        while (true) {
                            int index = hash & mask;
                            int slot = intTable[index];
                            if (slot == -1) {
                                break;
                            }
                            if (key.equals(keysAndValues[slot])) {
                                found = keysAndValues[slot ^ 1];
                                break;
                            }
                            hash++;
                        }
                    }
                }
            }
        }
        if (found == null) {
            return null;
        }
        return found;
    }
}
