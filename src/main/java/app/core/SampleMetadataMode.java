/*
 * Declares three sample metadata states with no fields or behaviour of their own.
 */
package app.core;

public enum SampleMetadataMode {
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING;

    SampleMetadataMode() {
    }
}
