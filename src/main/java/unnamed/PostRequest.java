/*
 * Request type that passes its arguments to BaseRequest, fixing HttpMethod.POST as the method.
 */
package unnamed;

/**
 * Post请求类
 *
 */
public class PostRequest extends BaseRequest {

    public PostRequest(ContextSource contextSource, String id, String url, HttpRequestListener httpRequestListener) {
        super(contextSource, id, url, httpRequestListener, HttpMethod.POST);
    }
}
