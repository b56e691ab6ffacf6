/*
 * A ShareException subtype carrying only a detail message.
 */
package unnamed;

public class MessageException4 extends ShareException {
	public MessageException4(String detailMessage) {
		super(detailMessage);
	}
}
