/*
 * Names the five states a WebRTC connection can be in, from disconnected to reconnecting.
 */
package com.dalrelor.ztsj.zentovr.domain.model

enum class WebRTCConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    FAILED,
    RECONNECTING
}
