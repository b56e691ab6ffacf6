/*
 * Kit that bundles a CrashlyticsCore, an NdkController and an AnswersKit and reports them as its
 * dependencies. Its own background work returns null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends ContextSource<Void> implements Dependent {
    public final CrashlyticsCore core;
    public final Collection<? extends ContextSource> kits;
    public final NdkController ndk;
    public final AnswersKit answers;

    /**
     * Creates a new instance of each of the three sub-kits, so separate kits built this way share
     * none of them.
     */
    public CrashlyticsKit() {
        this(new CrashlyticsCore(), new NdkController(), new AnswersKit());
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }

    @Override
    public Void doInBackground() {
        return null;
    }

    public CrashlyticsKit(CrashlyticsCore crashlyticsCore, NdkController ndkController, AnswersKit answers) {
        this.core = crashlyticsCore;
        this.ndk = ndkController;
        this.answers = answers;
        // The unmodifiable view keeps the order core, ndk, answers, and getDependencies returns
        // this same view on every call.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new ContextSource[]{crashlyticsCore, ndkController, answers}));
    }

    @Override // unnamed.Dependent
    public Collection<? extends ContextSource> getDependencies() {
        return this.kits;
    }
}
