/*
 * Serializable phone and password pair, encoded under those property names.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PasswordLoginRequest(
    val phone: String,
    val password: String,
)
