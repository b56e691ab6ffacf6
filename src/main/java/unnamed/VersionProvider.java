package unnamed;

/**
 * Gives the Unity plugin version the app was built with, or null when there is none.
 */
public interface VersionProvider {
    String getUnityVersion();
}
