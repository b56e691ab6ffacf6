package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流解析器
 */
public class StreamParser {

    /**
     * 解析输入流
     *
     * @param inputStream 输入流
     * @throws MessageException4 如果解析中发生异常
     */
    public final void parseStream(InputStream inputStream) throws IOException, MessageException4 {
        // A new parser is created from the current config on every call.
        StreamParserFactory.create(ParserConfig.get()).parse(inputStream);
    }

}
