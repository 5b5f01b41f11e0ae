package app.login

// 修改密码页面UI状态
data class ForgetPasswordUiState(
    val isLoading: Boolean,
    val errorMessage: String ,
    val changeSuccess: Boolean,
    val countdown: Int ,        // 验证码倒计时
    val sendCodeSuccess: Boolean
)
