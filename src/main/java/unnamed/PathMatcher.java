package unnamed;

/**
 * Route path matching of CompatRouter: a path matches a listed one regardless of case.
 */
public class PathMatcher {

    public static boolean matchesAny(String[] paths, String path) {
        if (path == null) return false;
        for (String p : paths) {
            if (p.equalsIgnoreCase(path)) return true;
        }
        return false;
    }
}
