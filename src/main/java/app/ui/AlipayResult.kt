/*
 * Payment result holder; the memo-only constructor fixes status to "4000" and leaves raw null.
 */
package app.ui

data class AlipayResult(val status: String, val memo: String?, val raw: Map<String, Any?>?) {
    constructor(memo: String?) : this("4000", memo, null)
}
