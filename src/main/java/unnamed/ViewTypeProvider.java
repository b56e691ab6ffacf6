package unnamed;

public interface ViewTypeProvider<T> extends ItemProvider<T> {
    /**
     * Returns the view type for the item at this position.
     */
    int getViewType(int position);
}
