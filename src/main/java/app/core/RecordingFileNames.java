/*
 * Holds a timestamp format for date and hour and a pattern for recording file names built from
 * that format.
 */
package app.core;

import java.time.format.DateTimeFormatter;

import kotlin.text.Regex;

public abstract class RecordingFileNames {
    public static final DateTimeFormatter RECORDING_TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd-HH");
    /**
     * Matches eight digits, a dash and two digits, then .mpg or .mp4. Group 1 captures the part
     * written by RECORDING_TIMESTAMP_FORMAT.
     */
    public static final Regex RECORDING_FILE_PATTERN = new Regex("(\\d{8}-\\d{2})\\.(mpg|mp4)");
}
