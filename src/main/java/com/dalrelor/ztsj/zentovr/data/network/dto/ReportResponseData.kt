/*
 * Deserializable `data` of a report response, holding one integer `id`.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReportResponseData(
    val id: Int,
)
