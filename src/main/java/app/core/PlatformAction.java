/*
 * Three-value action enum whose values feed a serializer built at class load.
 */
package app.core;

public enum PlatformAction {

    NOTHING,
    TAKE_PLATFORM,
    PUSH_PREFERENCE;

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(PlatformAction.values());

}
