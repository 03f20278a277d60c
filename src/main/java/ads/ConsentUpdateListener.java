/*
 * Runs when the consent form is dismissed: it reads the owner's consent state, marks consent as
 * obtained when the status allows ads, tells onReady whether ads can load, and then loads a fresh
 * form into the owner for later use.
 */
package ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentUpdateListener implements ConsentForm.OnConsentFormDismissedListener {

    public final AdMobAdProvider owner;
    public final Function1 onReady;
    public final Activity activity;

    public ConsentUpdateListener(Activity activity, Function1 onReady, AdMobAdProvider owner) {
        this.owner = owner;
        this.onReady = onReady;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdMobAdProvider owner = this.owner;
        Function1 canLoadAdCallback = this.onReady;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(canLoadAdCallback, "$canLoadAdCallback");
        Activity activity = this.activity;
        ConsentInformation consentInformation = owner.consentInformation;
        Boolean canLoad = true;
        // The owner's consentInformation must be assigned before the form can be dismissed;
        // otherwise this throws.
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // Obtained (3) or not required (1): ads may be requested.
        if (consentInformation.getConsentStatus() == 3 || consentInformation.getConsentStatus() == 1) {
            owner.consentObtained = true;
        } else {
            canLoad = false;
        }
        canLoadAdCallback.invoke(canLoad);
        // A loaded form replaces owner.consentForm; a load error is ignored and leaves the
        // previous form in place.
        UserMessagingPlatform.loadConsentForm(activity, form -> owner.consentForm = form, error -> { });
    }
}
