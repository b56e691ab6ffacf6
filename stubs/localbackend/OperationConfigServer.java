package localbackend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the server of the app's operation configs (UrlConfig.apiUrl + "bms/config": the
 * configs of its operation slots by location, such as the online service of the add-bill, card,
 * free-period and loan pages), which can't be had. {@link LocalBackend} hands it the requests of
 * that path. It answers from its data file, {@value #DATA} beside this class (read from the class
 * path on each request); "{backend}" in the file stands for this server's address.
 */
final class OperationConfigServer {

    static final String PATH = "/bms/config";
    static final String DATA = "operation-config.json";

    private OperationConfigServer() {
    }

    /** The answer for a request of the config path, or null when the path isn't it. */
    static AccountServer.Reply handle(String method, String path, String baseUrl) {
        if (!PATH.equals(path) || !"GET".equals(method)) {
            return null;
        }
        try (InputStream in = OperationConfigServer.class.getResourceAsStream(DATA)) {
            if (in == null) {
                return new AccountServer.Reply(404, "{}");
            }
            return new AccountServer.Reply(200, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{backend}", baseUrl));
        } catch (IOException e) {
            return new AccountServer.Reply(500, "{}");
        }
    }
}
