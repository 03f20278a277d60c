/*
 * A static factory that passes each name straight to Logger.get and keeps no state of its own.
 */
package app.logging;

import logging.Logger;

/** The app's logger under the factory name the purchase dialog uses. */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return Logger.get(name);
    }
}
