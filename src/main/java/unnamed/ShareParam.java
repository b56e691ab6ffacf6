package unnamed;

import android.text.TextUtils;

import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

/**
 * What a page or screen shares: a web page (title, content, link) or a photo, to a given target or
 * to the one the user picks, or a WeChat mini program.
 */
public class ShareParam {

    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String shareType;
    private String shareList;
    private ShareTarget shareTarget;
    private String miniProgramId;
    private String miniProgramPath;
    private String miniProgramType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareParam build() {
        return this;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareList() {
        return shareList;
    }

    public ShareTarget getShareTarget() {
        return shareTarget;
    }

    /** A photo share needs the photo. */
    public boolean isParamInvalid() {
        return TextUtils.isEmpty(imageUrl);
    }

    public boolean isMiniProgram() {
        return !TextUtils.isEmpty(miniProgramId);
    }

    public ShareContentImage getImageContent() {
        ShareContentImage image = new ShareContentImage();
        image.setTitle(title);
        image.setText(content);
        image.setImageUrl(imageUrl);
        image.setImage(new ShareImage(imageUrl));
        return image;
    }

    public ShareContentWebPage getWebPageContent() {
        ShareContentWebPage page = new ShareContentWebPage(title, content, url);
        if (!TextUtils.isEmpty(imageUrl)) {
            page.setImage(new ShareImage(imageUrl));
        }
        return page;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getMiniProgramTitle() {
        return title;
    }

    public String getMiniProgramDescription() {
        return content;
    }

    public String getMiniProgramWebPageUrl() {
        return url;
    }

    public String getMiniProgramImageUrl() {
        return imageUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }
}
