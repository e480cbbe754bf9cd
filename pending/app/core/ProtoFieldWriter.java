package app.core;

import java.io.IOException;

/**
 * Protobuf-lite's writer adapter (a message field written through its schema onto a coded output
 * stream), as it stood in MultiWrapper2: a copy of the library's code that stays out of the build
 * with the other protobuf copies.
 */
public final class ProtoFieldWriter {

	public final int kind;
	public Object delegate;

	public ProtoFieldWriter(ProtoWriter2 writer) {
		kind = 15;
		delegate = writer;
		// The writer keeps a back-reference to this adapter.
		writer.writerAdapter = this;
	}

	public void writeMessageField(int fieldNumber, Object value, FieldWriter schema) throws IOException {
		ProtoWriter2 writer = (ProtoWriter2) delegate;
		LogMessage message = (LogMessage) value;
		// The field goes out with wire type 2 (length-delimited), so the message size must be
		// computed and written before its bytes.
		writer.writeUInt32NoTag((fieldNumber << 3) | 2);
		writer.writeUInt32NoTag(message.computeSize(schema));
		schema.writeTo(message, this);
	}
}
