package app.common

/**
 * Number-to-number converter picked by kind; kind 16 (the only one built) turns a purchase amount
 * in yuan into the batteries it buys: one per yuan, the rate at which packages are charged.
 */
class LabelFormatter(private val kind: Int) : (Number) -> Number {
    override fun invoke(amount: Number): Number = amount
}
