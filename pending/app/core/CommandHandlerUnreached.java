package app.core;

import java.io.InputStream;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * CommandHandler's kinds that no code in the app creates (no "new CommandHandler(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; CommandHandler keeps the kinds that are created.
 */
final class CommandHandlerUnreached {
   public final int kind;
   public final Object target;

   CommandHandlerUnreached(int i, Object obj) {
      this.kind = i;
      this.target = obj;
   }

   final Object run(Object p1, Object p2, Object p3) {
      switch (kind) {
            case 1: {
                Repeatable action3 = (Repeatable) target;
                // Only the throwable is used. The second argument is ignored, and the third is
                // cast but unused.
                Throwable it = (Throwable) p1;
                KTTransportWrapper config = (KTTransportWrapper) p3;
                action3.convert(it);
                return Unit.INSTANCE;
            }

            case 2: {
                Typography typography = (Typography) target;
                InputStream input = (InputStream) p1;
                String finalUrl = (String) p2;
                ((Integer) p3).intValue();
                // The third argument is cast and discarded, so only its type is enforced.
                Intrinsics.checkNotNullParameter(input, "input");
                Intrinsics.checkNotNullParameter(finalUrl, "finalUrl");
                return typography.parse(input, finalUrl);
            }

            case 6: {
                Resource aResource = (Resource) target;
                Throwable th2 = (Throwable) p1;
                Unit kotlin = (Unit) p2;
                KTTransportWrapper config2 = (KTTransportWrapper) p3;
                // Releases the resource whatever the completion outcome. The arguments are
                // ignored.
                aResource.release();
                return Unit.INSTANCE;
            }

      // (end of moved kinds)
      }
      return null;
   }
}
