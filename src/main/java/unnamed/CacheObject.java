package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of t_cache_object in cache_DB.db (CacheDatabase): a serialized object under its class
 * key, with the time it was saved and the time it runs out (-1: never).
 */
@Entity(tableName = "t_cache_object")
public class CacheObject {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Integer cacheId;

    @ColumnInfo(name = "class_key")
    public String classKey;

    @ColumnInfo(name = "object_data")
    public byte[] objectData;

    @ColumnInfo(name = "update_time")
    public Long updateTime;

    @ColumnInfo(name = "end_time")
    public Long endTime;
}
