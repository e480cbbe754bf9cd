/*
 * Builds the Android ad services MeasurementManager that the MeasurementApi superclass wraps, and
 * the integer variant picks how it is obtained. Variant 1 asks the context for the system service,
 * and any other value uses MeasurementManager.get.
 */
package app.core;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class AdServicesMeasurement extends MeasurementApi {
    public AdServicesMeasurement(Context context, int variant) {
        super(createManager(context, variant));
    }

    private static MeasurementManager createManager(Context context, int variant) {
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                // If getSystemService returns null, the check below throws, so the superclass
                // never receives a null manager.
                Object systemService = context.getSystemService(MeasurementManager.class);
                Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…ementManager::class.java)");
                return (MeasurementManager) systemService;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                MeasurementManager measurementManager = MeasurementManager.get(context);
                Intrinsics.checkNotNullExpressionValue(measurementManager, "get(context)");
                return measurementManager;
        }
    }
}
