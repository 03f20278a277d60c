package ads

/** The ad provider under the name the main activity and the purchase dialog use. */
typealias AdProvider = AdFormat
