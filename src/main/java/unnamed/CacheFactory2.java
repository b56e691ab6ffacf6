/*
 * Reads and writes cached objects under a string key derived from their class: a ServiceTag
 * annotation value if present, else the class name, optionally suffixed with extra keys joined by
 * '#'. Reads pick the database or the file store from a DatabaseMarker annotation or from
 * DEFAULT_SAVE_TYPE, while writes pick it from the object's own readFromDB() answer. Each read or
 * write logs its outcome through TLogger.
 */
package unnamed;

public class CacheFactory2 {
	
	/**
	 * Mutable static default; changing it affects every later read of a class that has no
	 * DatabaseMarker annotation.
	 */
	public static String DEFAULT_SAVE_TYPE = "DB";
	
	public static <T> T getCache(Class clazz) {
		return getCacheWithKeys(clazz, null);
	}
	
	public static <T> T getCacheWithKeys(Class clazz, String[] keys) {
		String key = getCacheKey(clazz); 
		String saveType = getSaveType(clazz);
		T result = null;
		// An empty key, for example from an empty ServiceTag value, skips the lookup and the
		// method returns null.
		if (StringUtils.isNotEmpty(key)) {
			key += joinKeys(keys);
			// Only the exact value "DB" reads through ObjectCacheHelper.readCache; any other save
			// type reads a file.
			if ("DB".equals(saveType)) {
				result = (T) ObjectCacheHelper.readCache(key);
			} else {
				result = (T) ObjectCacheHelper.readFile(key);
			}
			String flags = " ";
			if (keys != null) {
				flags = joinKeys(keys);
			}
			if (result != null) {
				TLogger.logDebug("CacheFactory", "读取Cache " + clazz.getSimpleName() + "  " + flags + "   saveType" + saveType + "   成功");
			} else {
				TLogger.logDebug("CacheFactory", "读取Cache " + clazz.getSimpleName() + "  " + flags + "   saveType: " + saveType + "   失败");
			}
		}
		return result;
	}
	
	public static <T> String getCacheKey(Class<T> clazz) {
		String key = clazz.getName();
		if (clazz.isAnnotationPresent(ServiceTag.class)) {
			 ServiceTag serviceTag = clazz.getAnnotation(ServiceTag.class);
			 if (serviceTag != null) {
				 key = serviceTag.value();
			 }
		}
		return key;
	}
	
	public static <T> String getSaveType(Class<T> clazz) {
		String saveType = DEFAULT_SAVE_TYPE;
		if (clazz.isAnnotationPresent(DatabaseMarker.class)) {
			DatabaseMarker anno = clazz.getAnnotation(DatabaseMarker.class);
			if (anno != null) {
				saveType = anno.value();
			}
		} 
		return saveType;
	}
	
	/**
	 * For keys {"a","b"} the result is "#a#b", so a base key "X" becomes "X#a#b"; a null or empty
	 * array gives "", leaving the base key unchanged.
	 */
	public static String joinKeys(String[] keys) {
		StringBuilder sb = new StringBuilder();
		if (keys != null && keys.length > 0) {
			for (String key : keys) {
				sb.append("#").append(key);
			}
		}
		return sb.toString();
	}
	
	public static void saveToCache(CacheTarget obj) {
		saveToCacheWithKeys(obj, null);
	}
	
	/**
	 * A later read finds this entry only when it uses the same class and keys and its save type
	 * picks the same store that readFromDB() picks here.
	 */
	public static void saveToCacheWithKeys(CacheTarget obj, String[] keys) {
		if (obj instanceof CacheCollection) {
			TLogger.logDebug("KNCache", "saveToCache#obj:" + ((CacheCollection)obj).size());
		}
		if (obj == null) {
			return;
		}
		String key = getCacheKey(obj.getClass());
		if (StringUtils.isNotEmpty(key)) {
			key += joinKeys(keys);
		}
		boolean isSuccess = false;
		if (StringUtils.isNotEmpty(key)) {
			if (obj.readFromDB()) {
				isSuccess = ObjectCacheHelper.putCache(obj.getSerializableTarget(), key);
			} else {
				isSuccess = ObjectCacheHelper.writeFile(obj.getSerializableTarget(), key);
			}
		}
		String flags = " ";
		if (keys != null) {
			flags = joinKeys(keys);
		}
		if (isSuccess) {
			TLogger.logDebug("CacheFactory", "保存Cache: " + obj.getClass().getSimpleName() + "    " + flags + "     saveType" + obj.getSaveType() + "   成功");
		} else {
			TLogger.logDebug("CacheFactory", "保存Cache: " + obj.getClass().getSimpleName() + "    " + flags + "     saveType" + obj.getSaveType() + "   失败");
		}
	}
	
}
