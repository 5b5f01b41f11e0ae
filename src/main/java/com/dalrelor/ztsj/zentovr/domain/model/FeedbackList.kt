/*
 * One page of feedback items, alongside the overall total, the page number and the page size.
 */
package com.dalrelor.ztsj.zentovr.domain.model

data class FeedbackList(
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val items: List<FeedbackItem>
)
