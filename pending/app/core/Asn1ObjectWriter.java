/*
 * Writes the content octets of ASN.1-style values, choosing the value type by the fixed kind given
 * at construction. Each item is cast to the class its kind expects, so a mismatched item throws
 * ClassCastException. readChunk returns the content length and readFrom writes the content.
 * Integers, object identifiers, sets and tagged objects are encoded once and cached on the item,
 * so both methods see the same bytes. For kinds 7 and 8, calling readChunk first makes readFrom
 * copy the cached buffer; otherwise readFrom writes each element as a field.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.StringTokenizer;

public final class Asn1ObjectWriter extends PlayerBase {
    /**
     * Kinds 0 to 8 each select one value class in readFrom and readChunk; any other number falls
     * through to the tagged-object path.
     */
    public final int kind;

    public Asn1ObjectWriter(int kind, ProviderUtils provider) {
        super(1, provider);
        this.kind = kind;
    }

    /**
     * Turns dotted text into object identifier bytes and stores them in tov.bytes. The text needs
     * at least two arcs, or nextToken throws. The first two arcs share one byte: for "1.2.840"
     * that byte is 1*40+2 = 42. The arc 840 then becomes 134, 72, as traced below.
     */
    public static void encodeOid(TextValue tov) {
        String oid = tov.text;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        StringTokenizer st = new StringTokenizer(oid, ".");
        int first = Integer.parseInt(st.nextToken());
        int second = Integer.parseInt(st.nextToken());
        bout.write(first * 40 + second);
        while (st.hasMoreTokens()) {
            String value = st.nextToken();
            BigInteger oidPart = new BigInteger(value);
            // Small arcs take one byte; larger ones are written base-128 with continuation bits
            if (oidPart.signum() >= 0 && oidPart.compareTo(BigInteger.valueOf(127)) < 0) {
                bout.write(oidPart.intValue());
                continue;
            }
            // Byte count is the bit length rounded up to whole 7-bit groups; 840 has bitLength 10,
            // so it takes 2 bytes.
            byte[] tmp = new byte[(oidPart.bitLength() / 7 + (oidPart.bitLength() % 7 > 0 ? 1 : 0))];
            for (int i = 0; i != tmp.length; ++i) {
                // Groups are taken from the most significant end. The high bit marks every byte
                // except the last: 840 gives (840>>7)=6|128 = 134, then 840&127 = 72.
                int digit = oidPart.shiftRight(7 * (tmp.length - i - 1)).byteValue() & 127;
                if (i != tmp.length - 1) {
                    digit |= 128;
                }
                bout.write(digit);
            }
        }
        tov.bytes = bout.toByteArray();
    }

    @Override
    public final void readFrom(KeyedItem3 item, FieldOutputStream out) throws IOException {
        switch (this.kind) {
            case 0: {
                BitsPacket bst = (BitsPacket) item;
                // Padding count comes before the bit bytes, which is why readChunk reports
                // bits.length + 1.
                out.write(bst.paddingBits);
                out.write(bst.bits);
                return;
            }
            case 1: {
                boolean boolValue = ((BooleanValue) item).value;
                out.write(boolValue ? 1 : 0);
                return;
            }
            case 2: {
                IntegerValue iar = (IntegerValue) item;
                // Two's-complement bytes are made on first use and cached. For example, 128 gives
                // 00 80, two bytes, because the sign bit needs a leading zero.
                if (iar.bytes == null) {
                    iar.bytes = iar.value.toByteArray();
                }
                out.write(iar.bytes);
                return;
            }
            case 3: {
                Asn1Type seq = (Asn1Type) item;
                out.write(seq.elements);
                return;
            }
            case 4: {
                // NULL has empty content: nothing is written, and readChunk returns 0.
                NullValue nullValue = (NullValue) item;
                return;
            }
            case 5: {
                TextValue txt = (TextValue) item;
                if (txt.bytes == null) {
                    Asn1ObjectWriter.encodeOid(txt);
                }
                out.write(txt.bytes);
                return;
            }
            case 6: {
                RawBytesValue raw = (RawBytesValue) item;
                out.write(raw.bytes);
                return;
            }
            case 7: {
                BufferedItemList set = (BufferedItemList) item;
                byte[] enc = set.data;
                // Cached data from an earlier readChunk is written as is; without it, each element
                // is written as a full field straight into out.
                if (enc != null) {
                    out.write(enc);
                } else {
                    for (KeyedItem3 item2 : (Iterable<KeyedItem3>) set) {
                        out.writeField(item2);
                    }
                }
                return;
            }
            case 8: {
                SnapshotSet set = (SnapshotSet) item;
                byte[] enc = set.data;
                if (enc != null) {
                    out.write(enc);
                } else {
                    for (KeyedItem3 item2 : (Iterable<KeyedItem3>) set) {
                        out.writeField(item2);
                    }
                }
                return;
            }
            default: {
                // Tagged objects are encoded once through encodeValue, and that cached result is
                // what gets written.
                TaggedObject tagged = (TaggedObject) item;
                if (tagged.bytes == null) {
                    this.encodeValue(tagged);
                }
                out.write(tagged.bytes);
                return;
            }
        }
    }

    @Override
    public final int readChunk(KeyedItem3 item) throws IOException {
        switch (this.kind) {
            case 0: {
                BitsPacket bst = (BitsPacket) item;
                return bst.bits.length + 1;
            }
            case 1: {
                BooleanValue b = (BooleanValue) item;
                return 1;
            }
            case 2: {
                IntegerValue iar = (IntegerValue) item;
                if (iar.bytes == null) {
                    iar.bytes = iar.value.toByteArray();
                }
                return iar.bytes.length;
            }
            case 3: {
                Asn1Type seq = (Asn1Type) item;
                return seq.elements.length;
            }
            case 4: {
                NullValue nullValue = (NullValue) item;
                return 0;
            }
            case 5: {
                TextValue txt = (TextValue) item;
                if (txt.bytes == null) {
                    Asn1ObjectWriter.encodeOid(txt);
                }
                return txt.bytes.length;
            }
            case 6: {
                RawBytesValue raw = (RawBytesValue) item;
                return raw.bytes.length;
            }
            case 7: {
                BufferedItemList set = (BufferedItemList) item;
                // Elements are encoded into a buffer through a new FieldOutputStream on the
                // inherited delegate, and the result is cached in set.data. The next readFrom then
                // writes exactly these bytes.
                if (set.data == null) {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    FieldOutputStream encOut = new FieldOutputStream((ProviderUtils)this.delegate, bout);
                    for (KeyedItem3 item2 : (Iterable<KeyedItem3>) set) {
                        encOut.writeField(item2);
                    }
                    set.data = bout.toByteArray();
                }
                return set.data.length;
            }
            case 8: {
                SnapshotSet set = (SnapshotSet) item;
                if (set.data == null) {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    FieldOutputStream encOut = new FieldOutputStream((ProviderUtils)this.delegate, bout);
                    for (KeyedItem3 item2 : (Iterable<KeyedItem3>) set) {
                        encOut.writeField(item2);
                    }
                    set.data = bout.toByteArray();
                }
                return set.data.length;
            }
            default: {
                TaggedObject tagged = (TaggedObject) item;
                if (tagged.bytes == null) {
                    this.encodeValue(tagged);
                }
                return tagged.bytes.length;
            }
        }
    }

    /**
     * Encodes the wrapped value into otz.bytes. With writeDirect set, the value goes out as a
     * whole field through writeField. Otherwise only its content is written, by an encoder made
     * from the value's key. The stream is closed by try-with-resources once the bytes are taken.
     */
    public void encodeValue(TaggedObject otz) throws IOException {
        KeyedItem3 item = otz.value;
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try (FieldOutputStream dOut = new FieldOutputStream((ProviderUtils)this.delegate, bOut)) {
            if (otz.writeDirect) {
                dOut.writeField(item);
            } else {
                KeyCodecFactory writer = item.key.createEncoder((ProviderUtils)this.delegate);
                writer.readFrom(item, dOut);
            }
            otz.bytes = bOut.toByteArray();
        }
    }
}
