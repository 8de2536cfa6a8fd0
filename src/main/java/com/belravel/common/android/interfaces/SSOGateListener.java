package com.belravel.common.android.interfaces;

/**
 * A screen showing an SSO gate dialog, told by the page whether to retry the gated feature or
 * close the gate.
 */
public interface SSOGateListener {
    void retryGate();

    void closeGate();
}
