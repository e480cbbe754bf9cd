/*
 * Pairs a label with a StorageFolder as an immutable value, with equality, hashing and text all
 * built from those two fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LogoFolder {
    private final String label;
    private final StorageFolder folder;

    public LogoFolder(String label, StorageFolder folder) {
        this.label = label;
        this.folder = folder;
    }

    public final StorageFolder getFolder() {
        return folder;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoFolder)) {
            return false;
        }
        LogoFolder logoFolder = (LogoFolder) other;
        if (!Intrinsics.areEqual(this.label, logoFolder.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folder, logoFolder.folder)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // equals compares both fields null-safely, but hashCode calls hashCode on each, so a null
        // label or folder throws NullPointerException here. The hash is the label's hash times 31
        // plus the folder's hash.
        int result = this.label.hashCode() * 31;
        return this.folder.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "LogoFolder(label=" + this.label + ", folder=" + this.folder + ")";
    }
}
