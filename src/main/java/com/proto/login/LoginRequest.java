package com.proto.login;

import engine.net.Message;

/**
 * Login request (-3584): the channel session id, the cp id and the platform.
 */
public final class LoginRequest extends Message {
    public String getSessionId() {
        return getString(0);
    }

    public void setSessionId(final String sessionId) {
        set(0, sessionId);
    }

    public String getCpId() {
        return getString(1);
    }

    public void setCpId(final String cpId) {
        set(1, cpId);
    }

    public void setPlatform(final int platform) {
        set(2, platform);
    }
}
