package unnamed;

/**
 * Told when a web view scrolls: the change of x and y, and the page's vertical scroll offset.
 */
public interface OnScrollChangeCallBack {
    void onScrollChanged(int dx, int dy, int scrollOffset);
}
