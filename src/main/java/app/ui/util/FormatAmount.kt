package app.ui.util

import java.util.Locale

/** An amount as shown on screen: whole amounts without decimals ("50"), others with two ("10.50"). */
fun Double.formatAmount(): String =
    if (this % 1.0 == 0.0) toLong().toString() else String.format(Locale.ROOT, "%.2f", this)
