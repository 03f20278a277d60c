/*
 * Predicate that returns true while the user is not premium, asking the premium manager again on
 * every call so it follows later changes.
 */
package app.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import premium.PremiumManager;

public final class NotConsentedLambda extends Lambda implements Function0 {
    public final PremiumManager consentManager;

    public NotConsentedLambda(PremiumManager premiumManager) {
        super(0);
        this.consentManager = premiumManager;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(!this.consentManager.isPremium());
    }
}
