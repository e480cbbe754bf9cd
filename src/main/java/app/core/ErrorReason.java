package app.core;

/**
 * Why a storage address from a form was refused: the address itself, or the NFS user and group
 * ids.
 */
public enum ErrorReason {
    ADDRESS,
    IDS
}
