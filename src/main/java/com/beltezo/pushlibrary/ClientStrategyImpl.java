/*
 * Picks one installed client by a fixed priority. ROM-specific keys come first, each only on its
 * matching ROM, then the "gt", "jg" and "um" keys on any ROM. A new DefaultPushClient is returned
 * when none match, so the result is never null.
 */
package com.beltezo.pushlibrary;

import java.util.Map;

public class ClientStrategyImpl implements ClientStrategy {

    @Override
    public PushClient onApply(Map<String, PushClient> installedClients) {

        if (RomUtils.isMiui() && installedClients.containsKey("mi")) {
            return installedClients.get("mi");
        }

        // On EMUI, "hs" wins over "hw" when both are installed.
        if(RomUtils.isEmui() && installedClients.containsKey(("hs"))){
            return installedClients.get("hs");
        }
        if(RomUtils.isEmui() && installedClients.containsKey(("hw"))){
            return installedClients.get("hw");
        }
        if (RomUtils.isOppo() && installedClients.containsKey("op")) {
            return installedClients.get("op");
        }

        if(RomUtils.isFlyme() && installedClients.containsKey(("mz"))){
            return installedClients.get("mz");
        }

        if (RomUtils.isVivo() && installedClients.containsKey(("vo"))){
            return installedClients.get("vo");
        }

        // Example: on a ROM matching none of the checks above, with "jg" and "um" installed, "jg"
        // is returned.
        if (installedClients.containsKey(("gt"))){
            return installedClients.get("gt");
        }

        if (installedClients.containsKey(("jg"))){
            return installedClients.get("jg");
        }

        if (installedClients.containsKey(("um"))){
            return installedClients.get("um");
        }

        return new DefaultPushClient();
    }
}
