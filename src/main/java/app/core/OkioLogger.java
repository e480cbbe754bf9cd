/*
 * Holds a shared java.util.logging Logger named okio.Okio for static use.
 */
package app.core;

import java.util.logging.Logger;

public abstract class OkioLogger {

    public static final Logger LOGGER = Logger.getLogger("okio.Okio");

}
