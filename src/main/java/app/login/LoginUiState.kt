package app.login

/**
 * 登录 UI 状态
 * 包含页面所有需要展示的状态信息
 */
data class LoginUiState(
    val isLoading: Boolean,        // 是否正在处理请求（用于显示加载动画）
    val errorMessage: String,       // 错误提示信息，有错误时显示
    val loginSuccess: Boolean,         // 登录成功标志，成功后跳转
    val countdown: Int,          // 验证码倒计时（单位：秒）
    val sendCodeSuccess: Boolean,            // 验证码发送成功标志
)
