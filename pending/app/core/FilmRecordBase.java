/*
 * Abstract base joining AbstractBase with FilmRecord, with a default state of 0.
 */
package app.core;

public abstract class FilmRecordBase extends AbstractBase implements FilmRecord {
    public static final int DEFAULT_STATE = 0;
}
