/*
 * Collects objects into one list. They can be added one at a time, spread out of arrays,
 * collections, iterables or iterators, or parsed as a record from a ZeroWriter buffer chosen by a
 * CompoundInfo id. The no-argument constructor leaves items null, so the other methods need the
 * int constructor or an assigned list first.
 */
package app.core;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.nio.charset.StandardCharsets;

public final class ValueList2 {

    /**
     * Backing list for every method here; size and toArray read it directly.
     */
    public ArrayList items;

    public ValueList2(int i) {
        this.items = new ArrayList(i);
    }

    public ValueList2() {
    }

    public void add(Object obj) {
        items.add(obj);
    }

    /**
     * A null argument adds nothing. Collection is tested before Iterable because every Collection
     * is Iterable, and addAll is then used instead of a loop. Any other type throws
     * UnsupportedOperationException naming its class.
     */
    public void addSpread(Object obj) {
        ArrayList appendTarget = this.items;
        if (obj == null) {
            return;
        }

        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;

            if (array.length > 0) {
                // Grows the list once for the whole array rather than step by step during the
                // copy.
                appendTarget.ensureCapacity(appendTarget.size() + array.length);
                Collections.addAll(appendTarget, array);
            }

            return;
        }

        if (obj instanceof Collection) {
            appendTarget.addAll((Collection) obj);
            return;
        }

        if (obj instanceof Iterable) {

            for (Object item : (Iterable) obj) {
                appendTarget.add(item);
            }

            return;
        }

        // The iterator is drained and left exhausted after the call.
        if (obj instanceof Iterator) {
            Iterator iterator = (Iterator) obj;

            while (iterator.hasNext()) {
                appendTarget.add(iterator.next());
            }

            return;
        }

        StringBuilder stringBuilder = new StringBuilder("Don't know how to spread ");
        stringBuilder.append(obj.getClass());
        throw new UnsupportedOperationException(stringBuilder.toString());

    }

    /**
     * One id consumes a single long and adds a NoOpListener2. Another id parses a descriptor into
     * a NamedEntry. Any other id adds nothing and leaves the buffer position unchanged.
     */
    public void readEntry(@NonNull CompoundInfo entryInfo, @NonNull ZeroWriter buffer)
            throws ContentException {

        ArrayList providedItems = this.items;
        long headerType = entryInfo.id;

        if (headerType == 3221225507L) {
            NoOpListener2 noOpListener = new NoOpListener2();

            buffer.byteReader.readLong(buffer);
            providedItems.add(noOpListener);
            return;
        }

        if (headerType == 2147483693L) {
            NamedEntry namedValue = new NamedEntry();
            // The length counts from just after this int. For example, if the read leaves position
            // at 104 and the length is 40, endOfDescriptor is 144.
            int totalHeaderLength = buffer.readInt();
            int contentStartOffset = buffer.position;
            int count;
            int nameOffset;
            int valueOffset;
            int nameLength;
            int valueLength;

            int endOfDescriptor = contentStartOffset + totalHeaderLength;

            // Ten bytes of fields are passed over unread.
            buffer.skip(4);
            buffer.skip(4);
            buffer.skip(2);

            ByteReader reader = buffer.byteReader;

            count = reader.readUnsigned(buffer);
            nameOffset = reader.readUnsigned(buffer);
            nameLength = reader.readUnsigned(buffer);
            valueOffset = reader.readUnsigned(buffer);
            valueLength = reader.readUnsigned(buffer);
            long value = reader.readLong(buffer);
            // The flag is true only when the long read here is zero.
            boolean someFlag = (value == 0L);

            namedValue.count = count;
            namedValue.flag = someFlag;
            // Name and value offsets are relative to the end of the fixed header
            contentStartOffset = buffer.position;

            String key;

            if (nameLength > 0) {

                buffer.position = nameOffset + contentStartOffset;
                Charset keyCharset = StandardCharsets.UTF_16;

                // Lengths are byte counts and are halved to a character count for UTF-16, so a
                // 10-byte name reads 5 characters.
                key = buffer.readString(nameLength / 2, keyCharset);
            } else {
                key = null;
            }

            // Restored so the value offset is measured from the same base as the name offset.
            buffer.position = contentStartOffset;
            namedValue.text = key;

            if (valueLength > 0) {
                buffer.position = contentStartOffset + valueOffset;
                Charset encodingCharset = StandardCharsets.UTF_16;

                buffer.readString(valueLength / 2, encodingCharset);
            }

            // Jumping to endOfDescriptor leaves the buffer at the following entry even when the
            // strings end early or the header has trailing bytes.
            buffer.position = endOfDescriptor;
            providedItems.add(namedValue);
        }
    }

    public int size() {
        return items.size();
    }

    public Object[] toArray(Object[] objArr) {
        return items.toArray(objArr);
    }
}
