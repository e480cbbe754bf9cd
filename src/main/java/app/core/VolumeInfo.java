package app.core;

/**
 * A storage overview row for a volume, listed (VolumeRow) or missing (MissingVolumeInfo).
 */
public interface VolumeInfo extends StorageRow {
}
