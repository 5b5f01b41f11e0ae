package com.dalrelor.ztsj.zentovr.core

// 环境配置枚举
enum class Environment {
    /**
     * AppConfig's when must cover every value, so a new entry needs its own config there.
     */
    DEV,      // 开发环境
    PROD      // 生产环境
}
