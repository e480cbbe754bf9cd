package app.core;

/**
 * What installs the app's updates; ApkUpdater is the one the app has. Nothing is called through
 * it; callers cast to ApkUpdater.
 */
public interface Installer {
}
