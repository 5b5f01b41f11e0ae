/*
 * Picks one of a fixed set of two-argument behaviours through a single function type, using the
 * integer given at construction. Most branches treat the arguments as a Compose Composer and an
 * Int of change flags and run a small UI body: a label, a back-arrow icon, an image, a top app
 * bar, a ranking screen with fixed sample data, or a splash screen. The other branches cast the
 * arguments to typed values and return a result: a user id, a serializer resolved from a class and
 * a type list, or calls on list and grid helpers. An argument of the wrong type fails its cast
 * with a ClassCastException.
 */
package app.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.reflect.KClass

import app.device.ButtonStyles
import app.ranking.screen.RankingScreen
import app.serial.SerialLambda
import app.splash.SplashScreen
import app.ui.compose.RouteProvider
import assets.IconAssets
import assets.NavigationLambda
import builtins.SerializerWrappers
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser
import diskcache.ResourceProvider
import modules.SerializerRegistry
import resources.ImageResources
import serializers.ContextHelper

@OptIn(ExperimentalMaterial3Api::class)
class ComposableSingletonLambda(private val lambdaIndex: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The when is used as the return value: composable branches yield Unit, while branch 16
        // and the branches from 24 onward return what they compute.
        return when (lambdaIndex) {
            // Draws a 14 dp square image, and Crop scales it to fill that square, cutting off any
            // overflow.
            0 -> composable(p1, p2) {
            val painter = ImageResources.painter(IconAssets.wechat())
            Image(painter = painter, contentDescription = "Wechat", modifier = Modifier.size(14.dp), contentScale = ContentScale.Crop)
        }

            1 -> composable(p1, p2) {
            Text("金额")
        }

            2 -> composable(p1, p2) {
            Text("￥")
        }

            3 -> composable(p1, p2) {
            Text(
            text = "推荐",
            style = MaterialTheme.typography.labelSmall,
            color = Color.White,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
        }

            4 -> composable(p1, p2) {
            Text("选择套餐")
        }

            5 -> composable(p1, p2) {
            // remember keeps a single RouteProvider(29) across recompositions, so the click
            // handler is not rebuilt on each pass.
            IconButton(onClick = remember { RouteProvider(29) }, content = ButtonStyles.iconContent)
        }

        6 -> composable(p1, p2) {
            TopAppBar(
    title = ButtonStyles.title,
    navigationIcon = ButtonStyles.navigationIcon
)
        }

            7 -> composable(p1, p2) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "返回")
        }

            8 -> composable(p1, p2) {
            Text("电池不足")
        }

            9 -> composable(p1, p2) {
            Text("选择套餐")
        }

            10 -> composable(p1, p2) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "返回")
        }

            11 -> composable(p1, p2) {
            Text("修改个人信息")
        }

            12 -> composable(p1, p2) {
            Text("新昵称")
        }

            13 -> composable(p1, p2) {
            Text("输入兑换码")
        }

            14 -> composable(p1, p2) {
            Text("兑换码")
        }

        15 -> composable(p1, p2) {
            // Fixed sample data: the last three entries share the nickname and the score 7200, so
            // equal scores are present in the list.
            val users = listOf(
            RankingUser(userId = 1, username = "user1", nickname = "车神", score = 12560L),
            RankingUser(userId = 2, username = "user2", nickname = "驾驶高手", score = 10240L),
            RankingUser(userId = 3, username = "user3", nickname = "小车达人", score = 8900L),
            RankingUser(userId = 4, username = "user4", nickname = "稳健驾驶", score = 7200L),
                RankingUser(userId = 5, username = "user5", nickname = "稳健驾驶", score = 7200L),
                RankingUser(userId = 6, username = "user6", nickname = "稳健驾驶", score = 7200L)
        )
        // The current user has id 15, which matches no entry in the list above.
        val currentUser = RankingUser(userId = 15, username = "user123", nickname = "小车司机213123", score = 3250L)
        // The trailing null is passed by position as RankingScreen's fifth argument, and remember
        // keeps one ResourceProvider(1) as the retry handler.
        RankingScreen(leaderboard = users, currentUser = currentUser, isLoading = false, onRetryClick = remember { ResourceProvider(1) }, null)
        }

        16 -> {
            // The cast only checks that p1 is an Int and throws otherwise; the result depends on
            // p2 alone and is that user's userId.
            p1 as Int
            val user = p2 as RankingUser
            user.userId
        }

            17 -> composable(p1, p2) {
            Text("设置", color = MaterialTheme.colorScheme.onBackground, fontSize = 18.sp)
        }

            18 -> composable(p1, p2) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "返回")
        }

            19 -> composable(p1, p2) {
            Text("确认注销账号？")
        }

            20 -> composable(p1, p2) {
            Text("注销后将删除账户并清除个人数据，此操作不可恢复。确认继续？")
        }

            21 -> composable(p1, p2) {
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            val painter = ImageResources.painter(IconAssets.logo)
            Image(painter = painter, contentDescription = "Logo", contentScale = ContentScale.Fit)
        }
        }

            // The body is empty, so this slot draws nothing.
            22 -> composable(p1, p2) {
            // 空操作
        }

            23 -> composable(p1, p2) {
            // remember keeps one NavigationLambda(11) as the completion callback, and the null
            // fills SplashScreen's second parameter by position.
            SplashScreen(onSplashComplete = remember { NavigationLambda(11) }, null)
        }

        24 -> {
            val clazz = p1 as KClass<*>
             val types = p2 as List<*>
            // The !! throws a NullPointerException if filtering returns null, before any
            // serializer lookup runs.
            val filteredModules = ContextHelper.filterByLocation(SerializerRegistry.modules, types, true)!!
            // Returns the result of processRegions unchanged, which may be null; branch 25 makes
            // the same call with SerialLambda tag 1 instead of 0.
            ContextHelper.processRegions(clazz, filteredModules, SerialLambda(types, 0))
        }

        25 -> {
            val clazz = p1 as KClass<*>
             val types = p2 as List<*>
            val filteredModules = ContextHelper.filterByLocation(SerializerRegistry.modules, types, true)!!
            val regionSerializer = ContextHelper.processRegions(clazz, filteredModules, SerialLambda(types, 1))
            // A null from processRegions stays null; any other serializer is wrapped with
            // SerializerWrappers.nullable.
            regionSerializer?.let { SerializerWrappers.nullable(it) }
        }

            26 -> {
            // Both casts run before the call, so a wrong argument type throws ahead of it.
            LazyListState.c(p1 as SaverScope, p2 as LazyListState)
        }

        27 -> {
            LazyListState.Companion.c(p1 as SaverScope, p2 as LazyListState)
        }

        28 -> {
            LazyListState.Companion.a(p1 as SaverScope, p2 as LazyListState)
        }

            else -> {
                // Reached for index 29 and for every other value not listed above, negatives
                // included.
                LazyGridIntervalContent.e(p1 as LazyGridItemSpanScope, p2 as Int)
            }
        }
    }

    // Runs a composable body with the composer and change flags this lambda was invoked with.
    @Suppress("UNCHECKED_CAST")
    private fun composable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
