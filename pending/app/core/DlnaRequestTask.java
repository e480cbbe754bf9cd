package app.core;

/**
 * Runs one ContentDirectory request of a DLNA source: finds the server (its identity is cached
 * per source), then hands a client for its control URL to the request. When the server no longer
 * answers at the cached address, it is looked up once more, as it may have moved, and the
 * request is tried again there.
 */
public final class DlnaRequestTask implements ResultTask {
    public final DlnaMediaProvider provider;
    public final Converter request;

    public DlnaRequestTask(DlnaMediaProvider provider, Converter request) {
        this.provider = provider;
        this.request = request;
    }

    private Object runOn(DeviceInfo2 device) {
        DlnaMediaProvider provider = this.provider;
        return this.request.convert(new ContentDirectoryClient(provider.transport, device.controlPath, provider.dataHolder));
    }

    @Override
    public Object call() {
        DeviceInfo2 device = this.provider.checkIdentity(null);
        try {
            return runOn(device);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            if (!(e instanceof ProviderException) || !"provider.http.no_connection".equals(e.getMessage())) {
                throw sneakyThrow(e);
            }
            return runOn(this.provider.checkIdentity(device));
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
