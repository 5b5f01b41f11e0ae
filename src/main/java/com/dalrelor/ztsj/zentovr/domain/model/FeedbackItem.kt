/*
 * One feedback entry; images and adminRemark are nullable, while createdAt is kept as text.
 */
package com.dalrelor.ztsj.zentovr.domain.model

data class FeedbackItem(
    val id: Int,
    val reason: String,
    val description: String,
    val images: String?,
    val status: String,
    val adminRemark: String?,
    val createdAt: String
)
