package app.market

/** The store entry under the name the application and the purchase listener use. */
open class Market : market.Market()
