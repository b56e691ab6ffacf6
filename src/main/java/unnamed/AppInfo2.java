/*
 * Serializable bean of app metadata; Lombok generates accessors, though appName gets only a
 * setter, no getter.
 */
package unnamed;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class AppInfo2 implements Serializable {
    @Getter@Setter
    public String description,packageName,remark,label,versionName,iconPath;
    @Setter
    public String appName;
    @Getter@Setter
    public int versionCode,appType,sortOrder,rank;
}
