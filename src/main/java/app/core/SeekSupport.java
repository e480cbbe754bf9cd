package app.core;

/**
 * Whether a media server's stream can be sought: its protocol info says YES or NO, or it does
 * not tell (UNKNOWN) and the server is asked with a range request.
 */
public enum SeekSupport {
    YES,
    NO,
    UNKNOWN
}
