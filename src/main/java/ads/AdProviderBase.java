package ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdProviderBase {

    public boolean consentGiven;
    public String includeNames;
    public String excludeNames;

    /**
     * Returns a list of available ad providers.
     */
    public abstract List<AdFormat> createProviders();

    /**
     * The list is computed once, on the first getProviders call. Later changes to includeNames,
     * excludeNames or createProviders results are not seen.
     */
    public final Lazy<ArrayList<AdFormat>> providers = androidx.activity.q_2.B0(new Function0() {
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
                for (String include1 : (Iterable<String>) re.r_2.I1((Iterable) th.p_2.M1(include, new String[]{","}))) {
                    include1 = th.p_2.V1(include1).toString();

                    for (AdFormat provider1 : (ArrayList<AdFormat>) providers) {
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
                for (String exclude1 : (Iterable<String>) re.r_2.I1((Iterable) th.p_2.M1(exclude, new String[]{","}))) {
                    exclude1 = th.p_2.V1(exclude1).toString();

                    for (AdFormat provider1 : (ArrayList<AdFormat>) providers) {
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

    public final ArrayList<AdFormat> getProviders() {
        return providers.getValue();
    }

    /**
     * Finds the next available ad provider in the list.
     */
    public static final AdFormat findNextProvider(AdProviderBase provider, AdFormat format) {
        // Returns the provider after the first one equal to format. Returns null when format is
        // last or absent.
        int i = 0;
        for (AdFormat provider1 : (Iterable<AdFormat>) provider.getProviders()) {
            int next = i + 1;
            if (i < 0) {
                androidx.activity.r_2.V0();
                throw null;
            }
            else if (Intrinsics.areEqual(format, provider1)
                    && next < provider.getProviders().size()) {
                return provider.getProviders().get(next);
            }
            i = next;
        }
        return null;
    }
}
