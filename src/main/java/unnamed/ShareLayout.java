package unnamed;

/**
 * Exposes the share screens' R.layout ids again as constants of this class.
 */
public final class ShareLayout {

    public static final int activity_qq_callback = R.layout.activity_qq_callback;
}
