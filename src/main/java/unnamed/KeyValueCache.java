/*
 * Process-wide static map from int keys to strings; put, remove and get lock on the class, and get
 * returns null for a key that was never put or has been removed.
 */
package unnamed;

import java.util.HashMap;

public class KeyValueCache {

    public static HashMap<Integer, String> entries = new HashMap<>();

    public static synchronized void put(int key, String value){
        entries.put(key, value);
    }

    public static synchronized void remove(int key){
        entries.remove(key);
    }

    public static synchronized String get(int key){
        return entries.get(key);
    }
}
