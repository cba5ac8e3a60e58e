/*
 * Stand-in for the Cast SDK's CastStateListener: told when the cast state changes (with the
 * stand-in CastContext it never changes).
 */
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    void onCastStateChanged(int newState);
}
