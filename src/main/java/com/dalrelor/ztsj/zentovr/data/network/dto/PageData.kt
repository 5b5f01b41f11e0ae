/*
 * One page of items of type T with its paging counters; decoding requires every field.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PageData<T>(
    val items: List<T>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val hasMore: Boolean,
)
