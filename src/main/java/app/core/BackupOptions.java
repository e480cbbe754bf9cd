package app.core;

/**
 * What a backup or export job is, as its queue key: the kind of backup and what it covers.
 */
public interface BackupOptions {
}
