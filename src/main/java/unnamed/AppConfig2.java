/*
 * Carries a context, a list of app entries and a permission listener, built only through the
 * nested Builder because the constructor is private. The builder collects values with chained
 * setters, and build copies its three fields into a new AppConfig2, which holds the builder's own
 * list object rather than a copy.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Deprecated
public class AppConfig2 {
    @Getter
    public Context context;
    @Getter
    public List<AppEntry> items;

    @Getter
    public PermissionListener handler;

    /**
     * Context and handler stay null if their setters were never called before build.
     */
    private AppConfig2(Builder builder) {
        this.context = builder.context;
        this.items = builder.items;
        this.handler = builder.handler;
    }

    public final static class Builder {
        public Context context;
        public List<AppEntry> items;

        public PermissionListener handler;

        /**
         * The list starts empty but non-null, so building without any addItem call yields an empty
         * list.
         */
        public Builder() {
            items = new ArrayList<>(2);
        }


        public Builder setContext(@NonNull Context context) {
            this.context = context;
            return this;
        }

        public Builder addItem(@NonNull String packageName){
            items.add(new AppEntry(packageName));
            return this;
        }

        /**
         * Entries added here carry a name and type flag; addItem gives only the package name.
         */
        public Builder addItemWithFlag(@NonNull String packageName, String appName, boolean appType) {
            items.add(new AppEntry(packageName, appName, appType));
            return this;
        }

        public Builder setHandler(@NonNull PermissionListener handler) {
            this.handler = handler;
            return this;
        }

        public AppConfig2 build() {
            return new AppConfig2(this);
        }
    }
}
