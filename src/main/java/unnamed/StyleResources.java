package unnamed;

/**
 * Exposes R.style ids again as constants of this class.
 */
public final class StyleResources {

    public static final int Sui_Dialog_AlertDialog = R.style.Sui_Dialog_AlertDialog;
}
