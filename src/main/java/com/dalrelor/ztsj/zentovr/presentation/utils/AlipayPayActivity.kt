package com.dalrelor.ztsj.zentovr.presentation.utils

import android.app.Activity
import android.os.Bundle
import app.platform.TaskRunnable

/**
 * Hands the order string in EXTRA_ORDER_STR to the Alipay SDK. PayTask.payV2 blocks, so it runs on
 * its own thread (TaskRunnable kind 1), which posts the result to SharedFlows.resultFlow and then
 * finishes this activity. Without an order string it finishes at once.
 */
class AlipayPayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderStr = intent.getStringExtra(EXTRA_ORDER_STR)
        if (orderStr.isNullOrEmpty()) {
            finish()
            return
        }
        Thread(TaskRunnable(1, this, orderStr)).start()
    }

    companion object {
        const val EXTRA_ORDER_STR = "EXTRA_ORDER_STR"
    }
}
