package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * BackupWorker's cases that no code in the app creates (no "new BackupWorker(..., CASE)" with these case ids
 * anywhere): they name classes the app does not have, so they cannot compile and nothing could run them.
 * Kept here as written, out of the build; BackupWorker keeps the cases that are created.
 */
final class BackupWorkerUnreached {
   Object target;

   final Object run(int caseId, Object first, Object second) {
      switch (caseId) {
            case 11: {
                // Writes only the first `length` bytes of the array, starting at index 0.
                byte[] bytes = (byte[]) first;
                int length = ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(bytes, "p0");
                ((ByteSink) this.target).write(bytes, 0, length);
                return Unit.INSTANCE;
            }
      }
      return null;
   }
}
