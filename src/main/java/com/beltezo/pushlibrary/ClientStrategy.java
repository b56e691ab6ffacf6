package com.beltezo.pushlibrary;

import java.util.Map;

/**
 * Chooses the one client to use among the installed ones (keyed by their SupportPush names).
 */
public interface ClientStrategy {
    PushClient onApply(Map<String, PushClient> installedClients);
}
