/*
 * Pairs a numeric id with the name of one feedback reason.
 */
package com.dalrelor.ztsj.zentovr.domain.model

data class FeedbackReason(
    val id: Int,
    val name: String
)
