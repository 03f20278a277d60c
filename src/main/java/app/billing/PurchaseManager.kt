package app.billing

/** The billing manager under the name the home screen imports (purchaseStatus() = premium). */
typealias PurchaseManager = billing.BillingManager
