package app.core;

/**
 * Declares no members. Implementers only have to be a VideoDecoder.
 */
public interface TelemetryContract extends VideoDecoder {
}
