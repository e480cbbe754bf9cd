/*
 * Shared delimiter constants for splitting text on LF or CRLF line endings.
 */
package app.core;

public abstract class LineSeparators {
    public static final SplitConfig LF_DELIMITER = SplitConfig.of("\n");
    public static final SplitConfig CRLF_DELIMITER = SplitConfig.of("\r\n");
    public static final CodecTag LF_SPLITTER = new CodecTag("\n");
}
