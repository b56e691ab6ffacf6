package unnamed;

/**
 * Why a picked uri could not be turned into an image path (UriPathUtils); its message is what
 * ApiException2 carries.
 */
public enum UriErrorType {
    TYPE_URI_NULL("图片地址为空"),
    TYPE_URI_PARSE_FAIL("无法解析图片路径"),
    TYPE_NOT_IMAGE("所选文件不是图片"),
    TYPE_NO_FIND("找不到图片文件");

    private final String message;

    UriErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
