/*
 * Pairs a name and a type string with a byte array, and can check that both the name and the data
 * are non-empty.
 */
package unnamed;

import android.text.TextUtils;

public class NamedBytes {
    public String name;
    public byte[] data;
    public String type;

    public NamedBytes(String name, byte[] data, String type) {
        this.name = name;
        this.data = data;
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns false for a null or empty name; otherwise it needs at least one byte, and a null
     * data array throws NullPointerException.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return data.length != 0;
    }
}
