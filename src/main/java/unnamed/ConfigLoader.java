/*
 * Exposes one eagerly created StreamParser subclass whose parseStream2 passes the stream straight
 * to the inherited parseStream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ConfigLoader extends StreamParser {
    public static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }


    public void parseStream2(InputStream inputStream) throws IOException, MessageException4 {
        super.parseStream(inputStream);
    }
}
