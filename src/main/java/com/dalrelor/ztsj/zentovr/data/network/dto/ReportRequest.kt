package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/** 举报请求。 */
@Serializable
data class ReportRequest(
    val reason: String,
    val remark: String,
    val venueId: String,
)
