/*
 * Value object that stands in for a Protobuf annotation with a given tag, with the integer
 * encoding fixed at IntEncoding.DEFAULT.
 */
package app.core;

public final class ProtobufTag implements Protobuf {
    public final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }

    public Class annotationType() {
        return Protobuf.class;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufTag)) {
            return false;
        }
        ProtobufTag protobuf = (ProtobufTag) ((Protobuf) obj);
        // The encoding test compares DEFAULT with itself, so two instances are equal exactly when
        // their tags match.
        return this.tag == protobuf.tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    public int hashCode() {
        // The encoding term is constant, so only the tag varies the hash.
        return (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e) + (this.tag ^ 0xde0d66);
    }

    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ')';
    }
}
