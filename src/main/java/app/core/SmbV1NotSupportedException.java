package app.core;

import com.hierynomus.smbj.common.SMBRuntimeException;

/**
 * Signals that SMBv1 would be needed, which SMBJ does not support.
 */
public final class SmbV1NotSupportedException extends SMBRuntimeException {
  public SmbV1NotSupportedException() {
    super("SMBv1 is not supported by SMBJ");
  }
}
