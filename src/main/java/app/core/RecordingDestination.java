/*
 * Immutable description of where recordings go: a media source kind, a root path, and optional SMB
 * credentials and NFS settings. kind and root must be non-null, while smb and nfs may be null.
 * Several getters return the same field under other names, and withSmb builds a copy that differs
 * only in its credentials. toString prints only the kind, so root and credentials stay out of the
 * printed text.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class RecordingDestination {
    private final MediaSourceType kind;
    private final String root;
    private final SmbCredentials smb;
    private final NfsDestination nfs;

    public RecordingDestination(MediaSourceType kind, String root, SmbCredentials smb, NfsDestination nfs) {
        super();
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(root, "root");
        this.kind = kind;
        this.root = root;
        this.smb = smb;
        this.nfs = nfs;
    }

    public RecordingDestination(MediaSourceType kind, String root, SmbCredentials smb, NfsDestination nfs, int mask) {
        // Mask bits 4 and 8 set smb and nfs to null regardless of the arguments. Bits 1 and 2 are
        // not read here.
        this(kind, root, (mask & 4) != 0 ? null : smb, (mask & 8) != 0 ? null : nfs);
    }

    public final MediaSourceType getKind() {
        return this.kind;
    }

    public final NfsDestination getNfs() {
        return this.nfs;
    }

    public final String getRoot() {
        return this.root;
    }

    /** The kind, under the name other callers use. */
    public final MediaSourceType getType() {
        return getKind();
    }

    /** The root, under the names other callers use. */
    public final String getPath() {
        return getRoot();
    }

    /**
     * The root again, under the name location.
     */
    public final String getLocation() {
        return getRoot();
    }

    /** The SMB share and login, under the name other callers use. */
    public final SmbCredentials getSmbShare() {
        return getSmb();
    }

    /** The NFS settings, under the name other callers use. */
    public final NfsDestination getNfsExport() {
        return getNfs();
    }

    public final SmbCredentials getSmb() {
        return this.smb;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof RecordingDestination)) {
            return false;
        }

        if(this.kind != ((RecordingDestination)other).kind) {
            return false;
        }

        if(!Intrinsics.areEqual(this.root, ((RecordingDestination)other).root)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.smb, ((RecordingDestination)other).smb)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.nfs, ((RecordingDestination)other).nfs)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hash chain: kind, then root through combineHash, then smb and nfs, with each null
        // contributing 0.
        int rootHash = StringBuilders.combineHash(this.kind.hashCode() * 31, 31, this.root);
        int nfsHash = 0;
        int result = (rootHash + (this.smb == null ? 0 : this.smb.hashCode())) * 31;
        if(this.nfs != null) {
            nfsHash = this.nfs.hashCode();
        }

        return result + nfsHash;
    }

    @Override
    public final String toString() {
        return "RecordingDestination(" + this.kind + ")";
    }

    public static RecordingDestination withSmb(RecordingDestination destination, SmbCredentials smb) {
        // kind and root come from an existing instance, so these checks repeat the constructor's.
        MediaSourceType kind = destination.kind;
        String root = destination.root;
        NfsDestination nfs = destination.nfs;
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(root, "root");
        return new RecordingDestination(kind, root, smb, nfs);
    }

    /** The address shown for the destination: its root. */
    public final String getLabel() {
        return getRoot();
    }

    /** The same shown address, under the folder list's name for it. */
    public final String displayName() {
        return getLabel();
    }
}
