package unnamed;

/**
 * The host of a gallery page that saves the page's image when the user asks for it.
 */
public interface ImageSaveListener {

    void saveImage(String url);
}
