/*
 * Sleeps the calling thread until a System.nanoTime deadline, using a Windows waitable timer
 * reached through JNA when the constructor can create one, and LockSupport.parkNanos otherwise.
 * await and close are synchronized on the pacer, so close cannot release the timer in the middle
 * of a wait. Any failure to create, arm or wait on the timer releases it, and later waits park
 * instead.
 */
package com.welrelio.invincible_dmc.startup;

import com.sun.jna.Function;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.util.concurrent.locks.LockSupport;

import org.lwjgl.system.Platform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Uses an independent Windows waitable timer when available, falling back to Java thread parking. */
final class FramePacer implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger("invincible_dmc/startup-timer");
    /**
     * Native 8-byte buffer holding the relative due time for SetWaitableTimer; reused on every
     * wait and freed by close.
     */
    private final Deadline deadline = new Deadline();
    private Function setTimer;
    private Function waitForTimer;
    private Function closeHandle;
    private Pointer timer;
    private boolean closed;

    FramePacer() {
        // On other platforms timer stays null, so every wait parks.
        if (Platform.get() != Platform.WINDOWS) return;
        try {
            NativeLibrary kernel = NativeLibrary.getInstance("kernel32");
            setTimer = kernel.getFunction("SetWaitableTimer", Function.ALT_CONVENTION);
            waitForTimer = kernel.getFunction("WaitForSingleObject", Function.ALT_CONVENTION);
            closeHandle = kernel.getFunction("CloseHandle", Function.ALT_CONVENTION);
            // High-resolution timer flag; access is SYNCHRONIZE | TIMER_MODIFY_STATE.
            timer = kernel.getFunction("CreateWaitableTimerExW", Function.ALT_CONVENTION).invokePointer(new Object[]{
                    null, null, 2,
                    1048578});
            if (timer == null) throw new IllegalStateException("CreateWaitableTimerExW error " + Native.getLastError());
            LOGGER.info("Using an independent Windows high-resolution frame timer");
        } catch (RuntimeException | LinkageError exception) {
            LOGGER.warn("High-resolution frame timer unavailable; using the Java frame clock", exception);
            // Closes a handle created before the failure, leaving timer null for the parking path.
            releaseTimer();
        }
    }

    synchronized void await(long targetNanos) {
        if (closed) return;
        // Re-arm after every wake until the target time is reached.
        long remaining;
        while ((remaining = targetNanos - System.nanoTime()) > 0) {
            if (timer == null) {
                LockSupport.parkNanos(remaining);
                continue;
            }
            try {
                // Negative due time means a relative delay in 100 ns units.
                long dueHundredNanos = -Math.max(1L, (remaining + 99L) / 100L);
                deadline.setLong(0, dueHundredNanos);
                if (setTimer.invokeInt(new Object[]{timer, deadline, 0, null, null, 0}) == 0) {
                    throw new IllegalStateException("SetWaitableTimer error " + Native.getLastError());
                }
                // WaitForSingleObject returns 0 when the timer signals; a timeout after 1000 ms or
                // an error is treated as a failure and switches to parking.
                if (waitForTimer.invokeInt(new Object[]{timer, 1000}) != 0) {
                    throw new IllegalStateException("Frame timer wait did not complete");
                }
            } catch (RuntimeException | LinkageError exception) {
                LOGGER.warn("High-resolution wait failed; continuing with the Java frame clock", exception);
                releaseTimer();
            }
        }
    }

    private void releaseTimer() {
        if (timer != null) {
            closeHandle.invokeInt(new Object[]{timer});
            timer = null;
        }
    }

    @Override
    public synchronized void close() {
        // A second close returns early, so the timer handle and the Deadline memory are released
        // once.
        if (closed) return;
        closed = true;
        releaseTimer();
        deadline.release();
    }

    private static final class Deadline extends Memory {
        Deadline() {
            super(8);
        }

        void release() {
            super.dispose();
        }
    }
}
