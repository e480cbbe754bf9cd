/*
 * Three detail levels declared in the order PREVIEW, DESCRIPTION, DETAILS, with a serializer built
 * from those values.
 */
package app.core;

public enum DetailLevel {
    PREVIEW,
    DESCRIPTION,
    DETAILS;

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
}
