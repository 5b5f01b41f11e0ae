/*
 * Serializable login result that holds an expire string, a token string and the domain User it
 * belongs to.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import com.dalrelor.ztsj.zentovr.domain.model.User
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseData(
    val expire: String,
    val token: String,
    val user: User
)
