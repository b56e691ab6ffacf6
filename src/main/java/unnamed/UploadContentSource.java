package unnamed;

/**
 * What a statistics upload carries (UploadRequestBuilder): the JSON of the next batch, or "" when
 * there is nothing to send.
 */
public interface UploadContentSource {

    String getContent();
}
