package ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class AdProviderBase {

    public boolean consentGiven;
    public String includeNames;
    public String excludeNames;
    /** Set once the banner chain has been started, so it is started only once. */
    public boolean bannerStarted;

    /**
     * Returns a list of available ad providers.
     */
    public abstract List<AdProvider> createProviders();

    /**
     * The list is computed once, on the first getProviders call. Later changes to includeNames,
     * excludeNames or createProviders results are not seen.
     */
    private final Lazy<ArrayList<AdProvider>> providers = kotlin.LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            ArrayList list = new ArrayList<>();
            AdProviderBase provider;

            ArrayList providers = new ArrayList<>((Collection) (provider = AdProviderBase.this).createProviders());
            // Named providers move to the front of the list
            String include = provider.includeNames;
            // Each matched name moves its provider to index 0, so a name handled later ends up
            // ahead of one handled earlier. Unknown names are ignored.
            if (include != null) {
                for (String include1 : (Iterable<String>) kotlin.collections.CollectionsKt.reversed((Iterable) kotlin.text.StringsKt.split(include, new String[]{","}, false, 0))) {
                    include1 = kotlin.text.StringsKt.trim((CharSequence) include1).toString();

                    for (AdProvider provider1 : (ArrayList<AdProvider>) providers) {
                        if (Intrinsics.areEqual(provider1.getName(), include1)) {
                            // Breaking right after changing the list avoids resuming the iterator,
                            // which would throw ConcurrentModificationException.
                            providers.remove(provider1);
                            providers.add(0, provider1);
                            break;
                        }
                    }
                }
            }

            String exclude = provider.excludeNames;
            // Exclusion runs after inclusion, so a name in both lists is removed.
            if (exclude != null) {
                for (String exclude1 : (Iterable<String>) kotlin.collections.CollectionsKt.reversed((Iterable) kotlin.text.StringsKt.split(exclude, new String[]{","}, false, 0))) {
                    exclude1 = kotlin.text.StringsKt.trim((CharSequence) exclude1).toString();

                    for (AdProvider provider1 : (ArrayList<AdProvider>) providers) {
                        if (Intrinsics.areEqual(provider1.getName(), exclude1)) {
                            providers.remove(provider1);
                            break;
                        }
                    }
                }
            }

            list.addAll(providers);
            return list;
        }
    });

    public final ArrayList<AdProvider> getProviders() {
        return providers.getValue();
    }

    /**
     * Finds the next available ad provider in the list.
     */
    public static final AdProvider findNextProvider(AdProviderBase provider, AdProvider current) {
        // Returns the provider after the first one equal to current. Returns null when current is
        // last or absent.
        int i = 0;
        for (AdProvider provider1 : (Iterable<AdProvider>) provider.getProviders()) {
            int next = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            else if (Intrinsics.areEqual(current, provider1)
                    && next < provider.getProviders().size()) {
                return provider.getProviders().get(next);
            }
            i = next;
        }
        return null;
    }

    /**
     * Shows a loaded rewarded ad through the ConsentFlowStep chain: each provider in order tries the
     * same ad object, so its owner shows it. onRewarded hears the reward, onDone whether it was shown.
     */
    public final void showAd(Activity activity, Object state, Function1<? super Boolean, Unit> onDone,
                             Function1<? super AdReward, Unit> onRewarded) {
        Ref.ObjectRef<AdProvider> providerRef = new Ref.ObjectRef<>();
        providerRef.element = CollectionsKt.firstOrNull(getProviders());
        Ref.ObjectRef<Function1<Boolean, Unit>> stepRef = new Ref.ObjectRef<>();
        ConsentFlowStep step = new ConsentFlowStep(providerRef, this, activity, state, onRewarded, stepRef, onDone);
        stepRef.element = step;
        AdProvider first = providerRef.element;
        if (first != null) {
            first.showRewarded(activity, state, onRewarded, step);
        }
    }

    /**
     * Shows a loaded interstitial: each provider in order tries the same ad object, so its owner
     * shows it. onDone hears whether it was shown.
     */
    public final void showInterstitialAd(Activity activity, Object ad, Function1<? super Boolean, Unit> onDone) {
        showInterstitialFrom(CollectionsKt.firstOrNull(getProviders()), activity, ad, onDone);
    }

    private void showInterstitialFrom(AdProvider provider, Activity activity, Object ad,
                                      Function1<? super Boolean, Unit> onDone) {
        if (provider == null) {
            onDone.invoke(false);
            return;
        }
        provider.showInterstitial(activity, ad, shown -> {
            if (shown) {
                onDone.invoke(true);
            } else {
                showInterstitialFrom(findNextProvider(this, provider), activity, ad, onDone);
            }
            return Unit.INSTANCE;
        });
    }
}
