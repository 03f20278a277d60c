package ads;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzd;

import fe.b8_2;
import fe.e8_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentUpdateListener implements p7.b_2.a_2 {

    public final AdMobAdProvider owner;
    public final Function1 onReady;
    public final Activity activity;

    public ConsentUpdateListener(Activity activity, Function1 onReady, AdMobAdProvider owner) {
        this.owner = owner;
        this.onReady = onReady;
        this.activity = activity;
    }

    @Override
    public final void a() {
        AdMobAdProvider owner = this.owner;
        Function1 canLoadAdCallback = this.onReady;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(canLoadAdCallback, "$canLoadAdCallback");
        Activity activity = this.activity;
        p7.c_2 consentInformation = owner.consentInformation;
        Boolean canLoad = true;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (consentInformation.getConsentStatus() == 3) {
            owner.consentObtained = true;
        } else {
            canLoad = false;
        }
        canLoadAdCallback.invoke(canLoad);
        zzd.zza(activity).zzc().zza(new e8_2(8), new b8_2(13));
    }
}
