/* Stand-in for the AdMob mediation adapter for AdColony (com.google.ads.mediation:adcolony, not served
   here): only getAppOptions(), which hands out the options the AdColony stand-in (package n4) takes. */
package com.google.ads.mediation.adcolony;

import n4.AdColonyAppOptions;

public final class AdColonyMediationAdapter {
  private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

  public static AdColonyAppOptions getAppOptions() {
    return appOptions;
  }
}
