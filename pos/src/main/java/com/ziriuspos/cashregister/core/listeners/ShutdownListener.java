/*
 * Callback run once for each fireShutdownEvent call on the handler it is registered with.
 */
package com.ziriuspos.cashregister.core.listeners;

public interface ShutdownListener {

    void shutdown();
}
