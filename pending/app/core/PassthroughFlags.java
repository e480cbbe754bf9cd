/*
 * Creates two cW0 flags through NL0.c.t, passing each a measurement experiment key and true, and
 * keeps them in static fields that are set once when the class loads.
 */
package app.core;

public final class PassthroughFlags implements NM0 {
    public static final cW0 passthroughExperimentFlag;
    public static final cW0 phenotypeExperimentFlag;

    static {
        Xe0 dispatchHolder = NL0.c;
        passthroughExperimentFlag = dispatchHolder.t("measurement.experiment.enable_passthrough_experiment_reporting", true);
        phenotypeExperimentFlag = dispatchHolder.t("measurement.experiment.enable_phenotype_experiment_reporting", true);
    }
}
