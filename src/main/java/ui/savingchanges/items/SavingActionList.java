/*
 * Supplies the mediator with four ad providers in a fixed order (YandexAdProvider,
 * AdMobAdProvider, AdColonyProvider, VungleProvider), creating new instances each time
 * createProviders is called.
 */
package ui.savingchanges.items;

import ads.AdColonyProvider;
import ads.AdProvider;
import ads.AdMobAdProvider;
import ads.AdProviderBase;
import ads.VungleProvider;
import ads.YandexAdProvider;

import kotlin.collections.CollectionsKt;
import mediation.AdMediator;

import java.util.List;

public final class SavingActionList extends AdMediator {
    @Override
    public List<AdProvider> createProviders() {
        return CollectionsKt.listOf(new AdProvider[]{
                new YandexAdProvider(),
                new AdMobAdProvider(),
                new AdColonyProvider(),
                new VungleProvider()});
    }
}
