/*
 * Holds the values that differ between the DEV and PROD environments.
 */
package com.dalrelor.ztsj.zentovr.core

interface EnvironmentConfig {
    val baseUrl: String
    val wsUrl: String
    val mqttBroker: String
    val debugMode: Boolean
    val logEnabled: Boolean
}
