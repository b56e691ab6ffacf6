package unnamed;

/**
 * A push as the push channel delivered it; data is its JSON payload (MessageID, UserName ...),
 * which PushMessageSync reads for the read report.
 */
public class PushMessage {
    public String data;
}
