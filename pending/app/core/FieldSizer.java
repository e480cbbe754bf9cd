/*
 * Computes the encoded size of one map entry, with the key written as field 1 and the value as
 * field 2. The constructor packs a key type, a value type and a helper into a MultiTask.
 * computePairSize reads that MultiTask's first and second fields back as the key and value
 * FieldType. For each side it adds a tag cost to an element cost chosen by the type's ordinal,
 * then returns the sum of the two sides.
 */
package app.core;

public final class FieldSizer
{
	public final MultiTask sizer;

	public FieldSizer(FieldType key, FieldType value, FieldHelper helper)
	{
		// computePairSize reads this MultiTask's first and second fields as the key and value
		// FieldType. The numeric kind and the trailing flag are passed on as given.
		sizer = new MultiTask(15, key, value, helper, false);
	}

	// Encoded size of a map entry: the key as field 1 and the value as field 2, each with its tag.
	public static int computePairSize(final MultiTask multiTask, final Object key, final Object value)
	{
		final FieldType keyType = (FieldType) multiTask.first;
		final int keysValueSize = ExtendableMessage.DEFAULT_FIELD;
		final int keyFieldNumberSize = ProtoWriter.tagSize(1);
		final boolean keyGroup = keyType == FieldType.GROUP;
		// A GROUP field pays for two tags, so its tag cost is counted twice. Every other type pays
		// for one tag.
		final int keyTagSize = (keyFieldNumberSize) * (!keyGroup ? 1 : 2);

		final int keyElementSize;
		// The cases are keyed by ordinal, so the order of the FieldType constants must match this
		// switch. Reordering the enum would pick the wrong sizes without any error.
		switch (keyType.ordinal())
		{
			// Cases 0, 1, 5, 6, 14 and 15 are fixed width (8 or 4 bytes) and case 7 is one byte.
			// None of these read the key's value.
			case 0: keyElementSize = Double.BYTES;
				break;
			case 1: keyElementSize = Float.BYTES;
				break;
			case 2: keyElementSize = ProtoWriter.varint64Size((Long) key);
				break;
			case 3: keyElementSize = ProtoWriter.varint64Size((Long) key);
				break;
			// The Integer is widened to long and sized as a 64-bit varint, unlike case 12, which
			// uses the 32-bit size.
			case 4: keyElementSize = ProtoWriter.varint64Size(((Integer) key));
				break;
			case 5: keyElementSize = Long.BYTES;
				break;
			case 6: keyElementSize = Integer.BYTES;
				break;
			case 7: keyElementSize = 1;
				break;
			case 8: {
				// Case 8 accepts either a ByteString2, sized as a varint length plus its bytes, or
				// a String, sized by utf8Size.
				if (key instanceof ByteString2) {
					final int keyElementValueSize = ((ByteString2) key).size();
					final int keyElementValueSizeSize = ProtoWriter.varint32Size(keyElementValueSize);
					keyElementSize = keyElementValueSizeSize + keyElementValueSize;
				} else {
					keyElementSize = ProtoWriter.utf8Size((String) key);
				}
				break;
			}
			// Case 9 counts only the message's serialized size. Case 10 also adds a varint length
			// prefix in front of it.
			case 9: keyElementSize = ((MessageLite) (AbstractMessage) key).getSerializedSize(null);
				break;
			case 10: {
				final int keyElementValueSize = ((MessageLite) (AbstractMessage) key).getSerializedSize(null);
				final int keyElementValueSizeSize = ProtoWriter.varint32Size(keyElementValueSize);
				keyElementSize = keyElementValueSizeSize + keyElementValueSize;
				break;
			}
			// A ByteString2 and a raw byte[] are both sized as varint length plus byte count. With
			// a standard varint, a 300-byte array costs 2 + 300 = 302.
			case 11: {
				if (key instanceof ByteString2) {
					final int keyElementValueSize = ((ByteString2) key).size();
					final int keyElementValueSizeSize = ProtoWriter.varint32Size(keyElementValueSize);
					keyElementSize = keyElementValueSizeSize + keyElementValueSize;
				} else {
					final int keyArrayValueSize = ((byte[]) key).length;
					final int keyArrayValueSizeSize = ProtoWriter.varint32Size(keyArrayValueSize);
					keyElementSize = keyArrayValueSizeSize + keyArrayValueSize;
				}
				break;
			}
			case 12: keyElementSize = ProtoWriter.varint32Size((Integer) key);
				break;
			case 13: keyElementSize = ProtoWriter.varint64Size((Integer) key);
				break;
			case 14: keyElementSize = Integer.BYTES;
				break;
			case 15: keyElementSize = Long.BYTES;
				break;
			case 16: {
				// ZigZag-encoded signed int
				final int intValue = (Integer) key;
				// For -1 the ZigZag value is -1 ^ -2 = 1, which takes one byte. For 1 it is 0 ^ 2
				// = 2, so small values of either sign stay short.
				keyElementSize = ProtoWriter.varint32Size(intValue >> 31 ^ intValue << 1);
				break;
			}
			case 17: {
				// ZigZag-encoded signed long
				final long longValue = (Long) key;
				keyElementSize = ProtoWriter.varint64Size(longValue >> 63 ^ longValue << 1);
				break;
			}
			default: throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
		}
		// The key's total is its tag cost plus its element cost. The value side below repeats the
		// same steps for field 2.
		final int keyTypeSize = keyTagSize + keyElementSize;

		final FieldType valueType = (FieldType) multiTask.second;
		final int valueFieldNumberSize = ProtoWriter.tagSize(2);
		final boolean valueGroup = valueType == FieldType.GROUP;
		final int valueTagSize = (valueFieldNumberSize) * (!valueGroup ? 1 : 2);

		final int valueElementSize;
		// This is the same ordinal table as the key switch, so any change to one switch must be
		// made to the other.
		switch (valueType.ordinal())
		{
			case 0: valueElementSize = Double.BYTES;
				break;
			case 1: valueElementSize = Float.BYTES;
				break;
			case 2: valueElementSize = ProtoWriter.varint64Size((Long) value);
				break;
			case 3: valueElementSize = ProtoWriter.varint64Size((Long) value);
				break;
			case 4: valueElementSize = ProtoWriter.varint64Size(((Integer) value));
				break;
			case 5: valueElementSize = Long.BYTES;
				break;
			case 6: valueElementSize = Integer.BYTES;
				break;
			case 7: valueElementSize = 1;
				break;
			case 8: {
				if (value instanceof ByteString2) {
					final int valueElementValueSize = ((ByteString2) value).size();
					final int valueElementValueSizeSize = ProtoWriter.varint32Size(valueElementValueSize);
					valueElementSize = valueElementValueSizeSize + valueElementValueSize;
				} else {
					valueElementSize = ProtoWriter.utf8Size((String) value);
				}
				break;
			}
			case 9: valueElementSize = ((MessageLite) (AbstractMessage) value).getSerializedSize(null);
				break;
			case 10: {
				final int valueElementValueSize = ((MessageLite) (AbstractMessage) value).getSerializedSize(null);
				final int valueElementValueSizeSize = ProtoWriter.varint32Size(valueElementValueSize);
				valueElementSize = valueElementValueSizeSize + valueElementValueSize;
				break;
			}
			case 11: {
				if (value instanceof ByteString2) {
					final int valueElementValueSize = ((ByteString2) value).size();
					final int valueElementValueSizeSize = ProtoWriter.varint32Size(valueElementValueSize);
					valueElementSize = valueElementValueSizeSize + valueElementValueSize;
				} else {
					final int valueArrayValueSize = ((byte[]) value).length;
					final int valueArrayValueSizeSize = ProtoWriter.varint32Size(valueArrayValueSize);
					valueElementSize = valueArrayValueSizeSize + valueArrayValueSize;
				}
				break;
			}
			case 12: valueElementSize = ProtoWriter.varint32Size((Integer) value);
				break;
			case 13: valueElementSize = ProtoWriter.varint64Size((Integer) value);
				break;
			case 14: valueElementSize = Integer.BYTES;
				break;
			case 15: valueElementSize = Long.BYTES;
				break;
			case 16: {
				// ZigZag-encoded signed int
				final int intValue = (Integer) value;
				valueElementSize = ProtoWriter.varint32Size(intValue >> 31 ^ intValue << 1);
				break;
			}
			case 17: {
				// ZigZag-encoded signed long
				final long longValue = (Long) value;
				valueElementSize = ProtoWriter.varint64Size(longValue >> 63 ^ longValue << 1);
				break;
			}
			default: throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
		}

		final int valueTypeSize = valueTagSize + valueElementSize;

		// Example: key case 7 and value case 6, with one-byte tags, give (1 + 1) + (1 + 4) = 7.
		return keyTypeSize + valueTypeSize;
	}
}
