package billing

/** The premium check under the name the editor imports. */
typealias PremiumManager = premium.PremiumManager
