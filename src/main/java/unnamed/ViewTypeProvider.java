/*
 * Abstract ItemProvider that also requires each subclass to map an item position to an int view
 * type.
 */
package unnamed;

public abstract class ViewTypeProvider<T> extends ItemProvider<T> {
    public abstract int getViewType(int position);
}
