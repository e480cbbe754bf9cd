/*
 * Builder bound to the given message. It adds nothing beyond GeneratedMessageBuilder.
 */
package app.core;

public final class ReaderWrapper extends GeneratedMessageBuilder {

	public ReaderWrapper(final MessageLite upToDateFactsMessage) {
		super(upToDateFactsMessage);
	}
}
