package ui.savingchanges.items;

import ads.AdColonyProvider;
import ads.AdFormat;
import ads.AdMobAdProvider;
import ads.AdProviderBase;
import ads.VungleProvider;
import ads.YandexAdProvider;

import androidx.activity.r_2;

import java.util.List;

public final class SavingActionList extends AdProviderBase {
    @Override
    public List<AdFormat> createProviders() {
        // Builds new provider instances on each call, listed in the order written below.
        return r_2.w0(new AdFormat[]{
                new YandexAdProvider(),
                new AdMobAdProvider(),
                new AdColonyProvider(),
                new VungleProvider()});
    }
}
