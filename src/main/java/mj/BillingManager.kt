package mj

/** The billing manager under the name the application and the main activity import. */
typealias BillingManager = billing.BillingManager
