package unnamed;

/**
 * One row of the message table t_message (MessageDao): a pushed or system message kept on the device.
 * MessageService fills it under the names of the push message (url, pic, timestamp, readState,
 * visible, cardAccountId, id); those read and write the same columns.
 */
public class MessageModel {
    public long messagePOID;
    private int type;
    public int notifyType;
    private int level;
    public String title;
    public String content;
    private long createdTime;
    private int read;
    private long readTime;
    public String extraParams;
    public String contentURL;
    private String thumbnailURL;
    private String thumbnailPath;
    private long smsReceivedTime;
    private boolean homeShow;
    private String cardAccountSourceKey;
    private long iconId;
    private String receiver;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public long getCreatedTime() { return createdTime; }
    public void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
    public int getRead() { return read; }
    public void setRead(int read) { this.read = read; }
    public long getReadTime() { return readTime; }
    public void setReadTime(long readTime) { this.readTime = readTime; }
    public String getThumbnailURL() { return thumbnailURL; }
    public void setThumbnailURL(String thumbnailURL) { this.thumbnailURL = thumbnailURL; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public long getSmsReceivedTime() { return smsReceivedTime; }
    public void setSmsReceivedTime(long smsReceivedTime) { this.smsReceivedTime = smsReceivedTime; }
    public boolean isHomeShow() { return homeShow; }
    public void setHomeShow(boolean homeShow) { this.homeShow = homeShow; }
    public String getCardAccountSourceKey() { return cardAccountSourceKey; }
    public void setCardAccountSourceKey(String cardAccountSourceKey) { this.cardAccountSourceKey = cardAccountSourceKey; }
    public long getIconId() { return iconId; }
    public void setIconId(long iconId) { this.iconId = iconId; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }

    public long getId() { return messagePOID; }
    public void setId(long id) { this.messagePOID = id; }
    public String getUrl() { return contentURL; }
    public void setUrl(String url) { this.contentURL = url; }
    public String getPic() { return thumbnailURL; }
    public void setPic(String pic) { this.thumbnailURL = pic; }
    public long getTimestamp() { return createdTime; }
    public void setTimestamp(long timestamp) { this.createdTime = timestamp; }
    public int getReadState() { return read; }
    public void setReadState(int readState) { this.read = readState; }
    public boolean getVisible() { return homeShow; }
    public void setVisible(boolean visible) { this.homeShow = visible; }
    public String getCardAccountId() { return cardAccountSourceKey; }
    public void setCardAccountId(String cardAccountId) { this.cardAccountSourceKey = cardAccountId; }

    /**
     * MessageService's name of the type column: who sent it (150 system message, 151 service
     * notice, 0 other), the types the message centre lists.
     */
    public int getSenderType() { return type; }
    public void setSenderType(int senderType) { this.type = senderType; }
    /** The sender's user name, which the push keeps in its extra params ("messageDetailType"). */
    public String getSource() { return JsonHelper.getJsonString(extraParams, "messageDetailType"); }
    /** The message centre's names: 1 read, else unread; the row's id; its time; its type. */
    public int getIsRead() { return read; }
    public long getMessageId() { return messagePOID; }
    public long time() { return createdTime; }
    public int type() { return type; }
}
