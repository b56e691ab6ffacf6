package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * The reads and writes of t_cache_object (Room's implementation: CacheObjectDao2).
 */
@Dao
public interface CacheObjectDao {
    @Insert
    long insert(CacheObject cache);

    @Query("SELECT * FROM t_cache_object WHERE class_key = ?")
    CacheObject query(String key);
}
