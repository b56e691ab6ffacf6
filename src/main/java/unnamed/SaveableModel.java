/*
 * Base for cacheable models: the constructor asks CacheFactory2 for the save type of the concrete
 * subclass, readFromDB is true only for "DB", and the model serializes itself as the cache target.
 */
package unnamed;

import java.io.Serializable;

public abstract class SaveableModel implements CacheTarget {
    private String saveType;

    public SaveableModel(){
        setSaveType();
    }

    @Override
    public String getSaveType() {
        return saveType;
    }

    @Override
    public boolean readFromDB() {
        if("DB".equals(saveType)){
            return true;
        }

        return false;
    }

    @Override
    public Serializable getSerializableTarget() {
        return this;
    }

    public void setSaveType(){
        saveType= CacheFactory2.getSaveType(this.getClass());
    }

}
