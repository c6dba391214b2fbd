/*
 * Stand-in for the result of EspTouch provisioning (the EspTouch library is not served by any
 * registry here). Own design, see EsptouchTask.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * Outcome of one EsptouchTask run: success, cancelled (interrupted), or a plain failure
 * (no correct answer within the time limit, a wrong answer, or a socket error).
 */
public class EsptouchResult {

    private final boolean success;
    private final boolean cancelled;
    private final InetAddress lampAddress;

    EsptouchResult(boolean success, boolean cancelled, InetAddress lampAddress) {
        this.success = success;
        this.cancelled = cancelled;
        this.lampAddress = lampAddress;
    }

    /** True when a lamp sent back the correct answer. */
    public boolean isSuccess() {
        return success;
    }

    /** True when the run was stopped by EsptouchTask.interrupt(). */
    public boolean isCancelled() {
        return cancelled;
    }

    /** Address the correct answer came from; null unless isSuccess(). */
    public InetAddress getLampAddress() {
        return lampAddress;
    }
}
