/*
 * Process-wide singleton that keeps shutdown listeners and calls each one, in the order added,
 * when fireShutdownEvent runs.
 */
package com.ziriuspos.cashregister.core.listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShutdownListenerHandler {

    private static final ShutdownListenerHandler INSTANCE = new ShutdownListenerHandler();
    /**
     * Copy-on-write, so adding a listener during a fire causes no ConcurrentModificationException;
     * it is not called until the next fire. A listener added twice is called twice.
     */
    private final List<ShutdownListener> listeners = new CopyOnWriteArrayList<ShutdownListener>();

    public static ShutdownListenerHandler getInstance() {
        return INSTANCE;
    }

    public void addShutdownListener(ShutdownListener listener) {
        listeners.add(listener);
    }

    public void fireShutdownEvent() {
        for (ShutdownListener listener : listeners) {
            listener.shutdown();
        }
    }
}
