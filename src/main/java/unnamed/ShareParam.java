package unnamed;

import android.text.TextUtils;

import java.io.File;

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
    private File imageFile;
    private String shareType;
    private String shareList;
    private ShareTarget shareTarget;
    private String miniProgramId;
    private String miniProgramPath;
    private String miniProgramType;
    private String shareSource;
    private long overTime;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** A screenshot share's "overTime" from the page. */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** A page's inline image, written to a file; it takes the place of the image URL. */
    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /** The page's "type": the target to share to directly (null: the user picks one). */
    public void setShareType(ShareTarget shareTarget) {
        this.shareTarget = shareTarget;
    }

    /** The page's "share_way": "photo" shares the image, anything else the web page. */
    public void setShareWay(String shareWay) {
        this.shareType = shareWay;
    }

    /** The page's "shareChannelType": which targets the picker offers (see ShareHelper.getShareTargets). */
    public void setShareChannelType(String shareChannelType) {
        this.shareList = shareChannelType;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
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
        return imageFile == null && TextUtils.isEmpty(imageUrl);
    }

    public boolean isMiniProgram() {
        return !TextUtils.isEmpty(miniProgramId);
    }

    public ShareContentImage getImageContent() {
        ShareContentImage image = new ShareContentImage();
        image.setTitle(title);
        image.setText(content);
        image.setImageUrl(imageUrl);
        image.setImage(imageFile != null ? new ShareImage(imageFile) : new ShareImage(imageUrl));
        return image;
    }

    public ShareContentWebPage getWebPageContent() {
        ShareContentWebPage page = new ShareContentWebPage(title, content, url);
        if (imageFile != null) {
            page.setImage(new ShareImage(imageFile));
        } else if (!TextUtils.isEmpty(imageUrl)) {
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
