package app.assets

import com.dalrelor.ztsj.zentovr.R

/** Drawable ids of the app's icons, resolved on first use. */
object IconAssets {
    val alipayIcon: Lazy<Int> = lazy { R.drawable.alipay }
    val wechatIcon: Lazy<Int> = lazy { R.drawable.wechat }
}
