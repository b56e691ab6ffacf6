package unnamed;

import android.content.Context;

/**
 * A simple {@link ContextCache} subclass that simply stores a value.
 */
public class ValueHolder5<T> extends ContextCache<T> {
    public T value;

    public ValueHolder5() {
        this(null);
    }

    public ValueHolder5(ContextTask<T> valueTask) {
        super(valueTask);
    }

    @Override
    public void onStore(Context context, T value) {
        this.value = value;
    }

    @Override
    public T load(Context context) {
        return value;
    }
}
