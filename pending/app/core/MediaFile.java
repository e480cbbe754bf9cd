/*
 * Wraps a stored file. The base class receives the file info, client and path, and fileStore
 * bundles the client, the file info and the path's name into a SettingsHolder. toString prints,
 * for example, File{fileId=7, fileName='a.mp4'}.
 */
package app.core;

public final class MediaFile extends StorageObject {
    public final SettingsHolder fileStore;

    public MediaFile(FileInfo fileInfo, StorageClient client, StoragePath path) {
        super(fileInfo, client, path);
        Object log = SettingsHolder.LOG;
        String name = path.getName();
        SettingsHolder settingsHolder = new SettingsHolder();
        settingsHolder.settings = client;
        settingsHolder.sessionState = fileInfo;
        settingsHolder.token = name;
        this.fileStore = settingsHolder;
    }

    @Override
    public final String toString() {
        return "File{fileId=" + this.fileId + ", fileName='" + this.path.getName() + "'}";
    }
}
