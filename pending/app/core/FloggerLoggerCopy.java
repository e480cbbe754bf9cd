package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Flogger's logger set-up (the "Phlogger" backend proxy, configured or simple backends, queued until
 * configuration), as the app carried it in AppLogger; a library copy that stays in pending/ and is not built.
 */
public final class FloggerLoggerCopy {
    public static final TypedHolder logger;

    static {
        Object factory = TypedHolder.SINGLE_FACTORY;
        ((LoggingPlatform) PlatformHolder.platform).getClass();
        AtomicReference configReference = ProxyBackend.configReference;
        Object installed = configReference.get();
        String name = "Phlogger";
        LogBackend backend;
        // When no configuration is installed yet, a proxy is built and queued so that a later
        // configuration can replace its delegate.
        if (installed == null) {
            // '$' separators become '.' unless a '.' comes after the last '$'
            for (int i = 7; i >= 0; i--) {
                char charAt = "Phlogger".charAt(i);
                if (charAt == '$') {
                    name = "Phlogger".replace('$', '.');
                    break;
                }
                if (charAt == '.') {
                    break;
                }
            }
            ProxyBackend proxy = new ProxyBackend(12, name);
            backend = proxy;
            // Either simple flag selects SimpleBackend. Otherwise, silentUntilConfigured installs
            // a Level.OFF backend so nothing is logged before configuration; without it the
            // delegate stays null.
            if (!ProxyBackend.forceSimpleBackend && !ProxyBackend.preferSimpleBackend) {
                if (ProxyBackend.silentUntilConfigured) {
                    BackendConfig defaults = ConfiguredBackend.DEFAULT_CONFIG;
                    Set names = defaults.names;
                    BackendOptions options = defaults.options;
                    Level level = Level.OFF;
                    proxy.delegate = new ConfiguredBackend(name, level, names, options);
                } else {
                    proxy.delegate = null;
                }
            } else {
                proxy.delegate = new SimpleBackend(name);
            }
            ConcurrentLinkedQueue pending = PendingBackends.queue;
            // The proxy is queued before the configuration is read again, so a configuration
            // installed between the two reads still reaches this proxy.
            pending.offer(backend);
            // A configuration installed in the meantime is applied to every queued proxy
            if (configReference.get() != null) {
                while (true) {
                    ProxyBackend queued = (ProxyBackend) pending.poll();
                    if (queued == null) {
                        break;
                    }
                    BackendConfig config = (BackendConfig) configReference.get();
                    String queuedName = (String) queued.name;
                    Level level = config.level;
                    Set names = config.names;
                    BackendOptions options = config.options;
                    queued.delegate = new ConfiguredBackend(queuedName, level, names, options);
                }
                ProxyBackend.finishDraining();
            }
        } else {
            BackendConfig config = (BackendConfig) configReference.get();
            Level level = config.level;
            Set names = config.names;
            BackendOptions options = config.options;
            // A configuration already exists, so it is used directly and no proxy is queued.
            backend = new ConfiguredBackend("Phlogger", level, names, options);
        }
        logger = new TypedHolder(2, backend);
    }
}
