/*
 * Holds an id, url, title and content for a message, with plain accessors. copyTo writes all four
 * values into another instance through its setters, so any subclass override of a setter also
 * applies to copied values.
 */
package unnamed;

public abstract class ToastMessageBase {
    public String id;
    public String url;
    public String title;
    public String content;

    /**
     * Copies all fields into the given message; does nothing for null.
     */
    public void copyTo(ToastMessageBase fp) {
        if (fp == null) return;
        fp.setId(getId());
        fp.setUrl(getUrl());
        fp.setTitle(getTitle());
        fp.setContent(getContent());
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }


}
