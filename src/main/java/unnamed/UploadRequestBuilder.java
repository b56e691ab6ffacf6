/*
 * Builds an upload payload: it takes content from an UploadContentSource and XORs each UTF-8 byte
 * with one key byte. The payload is returned as NamedBytes, with the key appended to the
 * identifier as the token query parameter. Returns null when the source, identifier, config or
 * content is missing, or when encoding yields no bytes.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 构建异或编码后的上传请求
 */
public class UploadRequestBuilder {
    public static NamedBytes build(StatisticsConfig.DatabaseConfig publicParam, String uploadIdentifier, UploadContentSource uploadUrlGenerator) {
        if (uploadUrlGenerator == null) {
            return null;
        }

        if (TextUtils.isEmpty(uploadIdentifier) || publicParam == null) {
            return null;
        }

        // 如果使用算法加密，则启用随机加密
        byte encryMethod = 0;
        // When encryption is enabled, the key is random in 0..126; otherwise it stays 0, and XOR
        // with 0 leaves every byte unchanged.
        if (publicParam.encryptOption.isEncryptEnabled()) {
            encryMethod = (byte) new Random().nextInt(127);
        }

        String encryContent = uploadUrlGenerator.getContent();
        publicParam.logger.debug("UploadRequestBuilder", encryContent);
        if (TextUtils.isEmpty(encryContent)) {
            return null;
        }

        // Example: the byte 0x41 with key 3 becomes 0x42, and XOR with 3 again restores 0x41.
        byte[] encryData =  xorEncode(encryContent, encryMethod);
        if (encryData == null || encryData.length <= 0) {
            return null;
        }

        // The receiver needs the token value to undo the XOR, so the key must travel with the
        // request.
        return new NamedBytes(
                uploadIdentifier + "?em=s&token=" + String.valueOf(encryMethod),
                encryData,
                "content");
    }

    /**
     * 将内容的 UTF-8 字节逐个与密钥字节异或
     * @param encryContent   待编码内容
     * @param encryptMethod  异或使用的字节
     * @return  encryption result
     */
    public static byte[] xorEncode(String encryContent, byte encryptMethod) {
        if (TextUtils.isEmpty(encryContent)) {
            return null;
        }

        try {
            byte[] data = encryContent.getBytes("utf-8");
            // Modifies, in place, the new array returned by getBytes; the input string is
            // untouched.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ encryptMethod);
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
