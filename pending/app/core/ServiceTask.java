/*
 * A BaseTask whose behaviour is chosen by kind. Kind 0 checks the thread and, if the owning client
 * is still connected, logs an inactivity notice and disconnects. Any other kind only logs a
 * warning that tasks have been queued for a long time.
 */
package app.core;

public final class ServiceTask extends BaseTask {
    public final int kind;
    public final ServiceClient owner;

    public ServiceTask(ServiceClient serviceClient, AppMeasurementService service, int i) {
        super(service);
        this.kind = i;
        this.owner = serviceClient;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceClient serviceClient = this.owner;
                // The thread check runs before the connection is inspected, so it happens even
                // when the client is already disconnected.
                serviceClient.checkThread();
                if (serviceClient.isConnected()) {
                    MeasurementLogger logger = ((AppMeasurementService) serviceClient.host).logger;
                    AppMeasurementService.checkInitialized(logger);
                    logger.infoLog.log("Inactivity, disconnecting from the service");
                    serviceClient.disconnect();
                    return;
                }
                // An already-disconnected client is left alone, and nothing is logged.
                return;
            default:
                // This branch reads the logger through the owner's host, which must be an
                // AppMeasurementService, or the cast throws.
                MeasurementLogger logger2 = ((AppMeasurementService) this.owner.host).logger;
                AppMeasurementService.checkInitialized(logger2);
                logger2.warnLog.log("Tasks have been queued for a long time");
                return;
        }
    }
}
