package app.ui.compose

import androidx.compose.ui.text.AnnotatedString

/**
 * Click handler of the consent text (kind 0): a tap on the "terms" or "privacy" annotation opens
 * that document through onAgreementClick(title, url).
 */
class AnnotationClickLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Int) {
        val annotatedText = first as (AnnotatedString)
        val onAgreementClick = second as ((String, String) -> Unit)
        val index = o as Int
        // o is a character offset into annotatedText. Start and end are both that offset,
        // so only annotations covering that one character match.
        annotatedText.getStringAnnotations(
            tag = "terms",
            start = index,
            end = index
        ).firstOrNull()?.let { annotation ->
            onAgreementClick(
                "用户服务协议",
                annotation.item
            )
        }
        // This is checked independently of "terms". If both tags cover the offset,
        // onAgreementClick runs twice, once with each fixed title.
        annotatedText.getStringAnnotations(
            tag = "privacy",
            start = index,
            end = index
        ).firstOrNull()?.let { annotation ->
            onAgreementClick(
                "隐私政策",
                annotation.item
            )
        }
        return
}
}
