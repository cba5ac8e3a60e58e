/*
 * Stand-in for the Cast SDK's CastContext: the shared cast context of the process. No cast
 * device is ever found: the state is always CastState.NO_DEVICES_AVAILABLE and never changes,
 * so the listeners it keeps are never called.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public class CastContext {

    private static CastContext sharedInstance;

    private final CopyOnWriteArraySet<CastStateListener> castStateListeners =
            new CopyOnWriteArraySet<>();

    private CastContext() {
    }

    /**
     * Works on any thread; the Cast SDK requires the main thread here.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }
}
