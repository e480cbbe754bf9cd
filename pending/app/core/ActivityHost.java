/*
 * Gives measurement code its scheduler, context, logger, provider utilities and environment.
 */
package app.core;

import android.content.Context;

public interface ActivityHost {
    MeasurementScheduler getScheduler();

    Context getContext();

    MeasurementLogger getLogger();

    ProviderUtils getProviderUtils();

    MeasurementEnvironment getEnvironment();
}
