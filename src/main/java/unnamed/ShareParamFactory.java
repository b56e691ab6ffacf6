/*
 * Assembles ShareParams from a ParamConfig plus a stored token, an app key and a channel id.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class ShareParamFactory {
    public final Context context;
    public final ParamConfig config;
    public final String appKey;
    public final String channelId;

    public ShareParamFactory(Context context, ParamConfig config, String appKey, String channelId) {
        this.context = context;
        this.config = config;
        this.appKey = appKey;
        this.channelId = channelId;
    }

    public ShareParams build() {
        Map<ParamConfig.ConfigExtra, String> extras = config.getExtras();
        String title = config.getTitle();
        String desc = config.getDescription();
        Boolean forceAnonymous = config.getForceAnonymous();
        String fontToken = extras.get(ParamConfig.ConfigExtra.FONT_TOKEN);
        // The token is looked up through FileLogger with the held context on every build.
        String token = FileLogger.getToken(context);
        String videoUrl = config.getVideoUrl();
        String icon = config.getIcon();
        // A fresh random UUID per call, so two builds from the same config differ in boxId.
        String boxId = UUID.randomUUID().toString();
        return new ShareParams(title, boxId, desc, forceAnonymous, fontToken, token, videoUrl, icon, appKey, channelId);
    }
}
