package unnamed;

public interface BooleanCallbacks extends LifecycleOwner2 {

    /**
     * Delivers one boolean result. The outer interface adds nothing to LifecycleOwner2.
     */
    public interface BooleanCallback {
        public void onResult(boolean isCanHandle);
    }

}
