package app.core;

import app.core.bD0;
import app.core.vC0;

/**
 * Implementations return a vC0 for a given codec and bD0 type.
 */
public interface ProviderFactory3 {
    vC0 create(Codec codec, bD0 type);
}
