/*
 * Creates a recharge order through the repository for the chosen payment method, then tries to
 * open the matching Alipay or WeChat pay screen with the returned pay parameters. On Success,
 * every branch writes a status message to messageState and shows it in a snackbar, whether or not
 * the pay screen opened. On Failure, the error text is written and shown with a prefix, and
 * isLoading is cleared; the Success branches leave isLoading unchanged.
 */
package app.payment

import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.context.AppContextHolder
import app.connection.PointsRepository
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import com.dalrelor.ztsj.zentovr.presentation.utils.AlipayPayActivity
import com.dalrelor.ztsj.zentovr.presentation.utils.WeChatPayActivity

    suspend fun CreateRechargeOrderAction(
        paymentUseCase: PointsRepository,
        amount: Double,
        snackbarHostState: SnackbarHostState,
        messageState: MutableState<String?>,
        selectedMethod: State<PaymentMethod>,
        isLoading: MutableState<Boolean>
    ) {
        // Suspends until the repository returns Success or Failure; only the amount and the
        // currently selected method are sent.
        val result = paymentUseCase.createRechargeOrder(
            amount = amount,
            paymentMethod = selectedMethod.value  // 仅传递支付方式
        )

        when (result) {
            is Success -> {
                // Becomes true only when startActivity returns without throwing; it picks which of
                // the two messages is shown.
                var intentStarted = false

                // 处理订单中的支付参数
                when (selectedMethod.value) {
                    PaymentMethod.ALIPAY -> {
                        // 处理支付宝支付 - 优先尝试跳转支付界面，失败也视为已创建订单
                        val orderStr = result.value.payParams
                        // A null payParams skips the launch and leads straight to the "could not
                        // open Alipay" message.
                        if (orderStr != null) {
                            try {
                                val context = AppContextHolder.appContext
                                val intent = Intent(context, AlipayPayActivity::class.java).apply {
                                    putExtra("EXTRA_ORDER_STR", orderStr)
                                    // Starting an activity from a non-Activity context needs
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                context.startActivity(intent)
                                // This means the pay screen was launched, not that the payment
                                // finished.
                                intentStarted = true
                            } catch (_: Exception) {
                                intentStarted = false
                            }
                        } else {
                            intentStarted = false
                        }

                        messageState.value = if (intentStarted) {
                            "订单创建成功，已尝试跳转支付宝，请完成支付"
                        } else {
                            "订单创建成功，未能调起支付宝，请稍后重试或在支付宝完成支付"
                        }

                        // showSnackbar suspends until the snackbar is dismissed, so this call
                        // returns only after the message is gone.
                        snackbarHostState.showSnackbar(messageState.value!!)
                    }

                    PaymentMethod.WECHAT -> {
                        // 处理微信支付 - 优先尝试跳转支付界面，失败也视为已创建订单
                        val paramsJson = result.value.payParams

                        // 尝试跳转；无论成功与否，都不阻塞“订单创建成功”的提示
                        if (paramsJson != null) {
                            // This catches Throwable, which is wider than the Exception caught in
                            // the Alipay branch, so errors also lead to the not-launched message.
                            try {
                                val context = AppContextHolder.appContext
                                val intent = Intent(context, WeChatPayActivity::class.java).apply {
                                    putExtra("EXTRA_PARAMS_JSON", paramsJson)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                context.startActivity(intent)
                                intentStarted = true
                            } catch (_: Throwable) {
                                // 忽略跳转异常，不影响订单创建成功的反馈
                                intentStarted = false
                            }
                        }

                        messageState.value = if (intentStarted) {
                            "订单创建成功，已尝试跳转微信，请完成支付"
                        } else {
                            "订单创建成功，未能调起微信，请稍后重试或在微信完成支付"
                        }

                        snackbarHostState.showSnackbar(messageState.value!!)
                    }

                    else -> {
                        // Any method other than ALIPAY or WECHAT lands here, even though the order
                        // has already been created.
                        messageState.value = "暂不支持该支付方式，请选择其他方式"
                        snackbarHostState.showSnackbar(messageState.value!!)
                    }
                }
            }

            is Failure -> {
                // A null error message falls back to the generic text, so the snackbar then reads
                // "购买失败：购买失败".
                messageState.value = result.error.message ?: "购买失败"
                snackbarHostState.showSnackbar("购买失败：${messageState.value}")
                // This is the only path that resets isLoading.
                isLoading.value = false
            }
        }
    }
