/*
 * Serializable holder for an icon's id, name and URL, with plain accessors and a debug string.
 */
package unnamed;

import java.io.Serializable;

public class IconInfo implements Serializable {
    public long id;
    /**
     * Name and URL start as empty strings rather than null, though the setters accept null.
     */
    public String iconName = "";
    public String iconUrl = "";

    public String getIconName() {
        return this.iconName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public long getId() {
        return this.id;
    }

    public void setIconName(String str) {
        this.iconName = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setId(long j) {
        this.id = j;
    }

    @Override
    public String toString() {
        // Produces e.g. "id: 5,iconName: home,iconUrl: u", with no space after the commas; null
        // fields print as "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("id: ");
        stringBuilder.append(getId());
        stringBuilder.append(",");
        stringBuilder.append("iconName: ");
        stringBuilder.append(getIconName());
        stringBuilder.append(",");
        stringBuilder.append("iconUrl: ");
        stringBuilder.append(getIconUrl());
        return stringBuilder.toString();
    }
}
