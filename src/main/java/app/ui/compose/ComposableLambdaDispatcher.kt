/*
 * Acts as one two-argument function object whose behaviour is picked by a fixed integer given at
 * construction, so a single class can stand in for many different lambdas. Nearly every case
 * treats its two arguments as a Compose composer and change flags. It hands them, with a
 * composable body, to invokeComposable, which casts and runs that body and returns Unit. Some
 * bodies draw a single text, icon or image; others build sample rooms and devices and render whole
 * screens, passing further dispatcher instances as callbacks. Case 2 and case 6 take ordinary
 * arguments instead, and cases 25 to 28 delegate to private helpers.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.domain.model.CameraQuality
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.DeviceType
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState

import app.config.ModuleDefaults
import app.config.ZoneCatalog
import app.image.ImageResources
import app.icons.IconAssets
import app.theme.AppColors
import app.liveroom.ui.DeviceSelectionScreen
import app.liveroom.ui.liveRoomListScreen
import app.ui.callbacks.SingleArgLambdaDispatcher
import ui.control.deviceControlScreen

import org.koin.androidx.fragment.koin.b
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two-argument lambda shared by several screens; [caseIndex] selects which body runs.
 * Composable bodies receive the composer and the change flags as their two arguments.
 */
class ComposableLambdaDispatcher(private val caseIndex: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Reached only through case 25; the arguments are forwarded unchanged to invokeComposable.
   */
  private fun renderRechargeTitle(p0: Any?, p1: Any?): Any? = invokeComposable(p0, p1) {
    Text(text = "电池购买")
  }

  /**
   * Reached only through case 26, and draws the same back arrow as cases 12 and 24.
   */
  private fun renderBackIcon(p0: Any?, p1: Any?): Any? = invokeComposable(p0, p1) {
    Icon(Icons.Filled.ArrowBack, "返回")
  }

  /**
   * Reached through case 27; renders the same 14 dp cropped image as case 28 and the else branch.
   */
  private fun renderWechatPayIcon(p0: Any?, p1: Any?): Any? = invokeComposable(p0, p1) {
    Image(painter = ImageResources.painter(IconAssets.wechatIcon()),
        contentDescription = "Wechat",
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(14.dp)
    )
  }

  private fun renderWechatPayIconAlt(p0: Any?, p1: Any?): Any? = invokeComposable(p0, p1) {
    Image(painter = ImageResources.painter(IconAssets.wechatIcon()),
        contentDescription = "Wechat",
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(14.dp)
    )
  }

  /**
   * The when runs on every call, but caseIndex never changes after construction, so one instance
   * always takes the same branch; for example ComposableLambdaDispatcher(9), called with a
   * composer and flags, always draws the white 18 sp text.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
    0 -> invokeComposable(p1, p2) {
      Text(text = "用户协议与隐私政策", style = MaterialTheme.typography.titleLarge)
    }
    1 -> invokeComposable(p1, p2) {
      // Each callback is wrapped in remember, so the same instance is kept across recompositions
      // instead of a fresh object being passed on every pass.
      agreementConsentGate(
        remember { RouteProvider(1) },
        remember { RouteProvider(1) },
        remember {
          // This callback is another dispatcher fixed to case 2; calling it with two strings lands
          // in that branch, which only checks the argument types and returns Unit.
          @Suppress("UNCHECKED_CAST")
          (ComposableLambdaDispatcher(2) as (String, String) -> Unit)
        }
      )
    }
    2 -> {
      // Arguments are a title and a url; both must be non-null and are otherwise ignored.
      p1 as String
      // A null or non-String argument makes these casts throw, so the call fails instead of
      // returning Unit.
      p2 as String
      Unit
    }
    3 -> invokeComposable(p1, p2) {
    }
    4 -> invokeComposable(p1, p2) {
      Icon(imageVector = Icons.Default.Close, contentDescription = "Close", modifier = Modifier.size(16.dp), tint = Color.White)
    }
    5 -> invokeComposable(p1, p2) {
      // Shows the dialog with fixed sample values; both handlers are remembered instances of the
      // same RouteProvider case.
      showUpdateDialog(true, "1.0.5", "[新增] 新增", false, false,
        onDismiss = remember { RouteProvider(2) },
        onUpdate = remember { RouteProvider(2) })
    }
    // Unlike most branches, the arguments are cast to Scope and ParametersHolder rather than to a
    // composer and flags, and whatever b returns is passed back as the result.
    6 -> b(p1 as Scope, p2 as ParametersHolder)
    7 -> invokeComposable(p1, p2) {
      Box(contentAlignment = Alignment.Center) {
        Image(painter = ImageResources.painter(IconAssets.logo.value), contentDescription = "Logo", contentScale = ContentScale.Fit)
      }
    }
    8 -> invokeComposable(p1, p2) {
      // first() throws NoSuchElementException if LIVE_ROOMS is empty, so this branch needs at
      // least one room; the same holds for case 19.
      val room: LiveRoom = ZoneCatalog.LIVE_ROOMS.first()
      val device = Device(id = "v_ctrl_2", name = "控制设备-蓝", roomId = room.id, deviceType = DeviceType.SUV,
          color = "蓝色", status = DeviceStatus.IN_USE, batteryLevel = "52", rentUserName = "")
      val status = RealTimeConnectionStatus(WebRTCConnectionState.CONNECTED, MQTTConnectionState.CONNECTED, 82,
          34, cameraBattery = 11.8f)
      val devices = listOf(
          Device(id = "v_ctrl_2", name = "123123", roomId = room.id, deviceType = DeviceType.SUV, color = "red",
              batteryLevel = "100", rentUserName = "https://images.example/img/sample-device.png",
              cameraQuality = CameraQuality.HD, modelName = "123123"),
          Device(id = "v_ctrl_3", name = "123123", roomId = room.id, deviceType = DeviceType.SUV, color = "red",
              batteryLevel = "100", rentUserName = "https://images.example/img/sample-device.png",
              cameraQuality = CameraQuality.HD, modelName = "123123"),
          Device(id = "v_ctrl_3", name = "123123", roomId = room.id, deviceType = DeviceType.SUV, color = "red",
              batteryLevel = "100", rentUserName = "https://images.example/img/sample-device.png",
              cameraQuality = CameraQuality.HD, modelName = "123123"))
      // Three of the four callbacks share RouteProvider case 24, and the other is a
      // ThreeArgLambdaDispatcher fixed to case 18; all are remembered so recomposition reuses
      // them.
      deviceControlScreen(device, status,
          remember { RouteProvider(24) },
          remember { ThreeArgLambdaDispatcher(18) },
          remember { RouteProvider(24) },
          remember { RouteProvider(24) },
          isDebugMode = true,
          isConnecting = false,
          devices = devices,
          remainingSeconds = 166,
          isLoading = false,
          errorMessage = null,
          selectedNode = null)
    }
    9 -> invokeComposable(p1, p2) {
      Text(text = "我的设备", color = Color.White, fontSize = 18.sp)
    }
    10 -> invokeComposable(p1, p2) {
      Text(text = "请输入序列号（8-22位）")
    }
    11 -> invokeComposable(p1, p2) {
      Text(text = "驾驶明细")
    }
    12 -> invokeComposable(p1, p2) {
      Icon(Icons.Filled.ArrowBack, "返回")
    }
    13 -> invokeComposable(p1, p2) {
      Text(text = "提交成功")
    }
    14 -> invokeComposable(p1, p2) {
      Text(text = "所有提交的内容仅用户本人可见。感谢您的反馈，我们会尽快处理。")
    }
    15 -> invokeComposable(p1, p2) {
      Text(text = "意见反馈", fontSize = 18.sp)
    }
    16 -> invokeComposable(p1, p2) {
      Icon(Icons.Default.ArrowBack, "返回")
    }
    17 -> invokeComposable(p1, p2) {
      Text(text = "请输入您遇到的问题或建议...")
    }
    18 -> invokeComposable(p1, p2) {
      Icon(imageVector = Icons.Default.Close, contentDescription = "Remove", modifier = Modifier.padding(4.dp), tint = Color.White)
    }
    19 -> invokeComposable(p1, p2) {
      val room: LiveRoom = ZoneCatalog.LIVE_ROOMS.first()
      // One device for each of the statuses IDLE, IN_USE, MAINTENANCE and OFFLINE, so the
      // selection screen shows every state at once; only the IN_USE device carries a renter id.
      val devices = listOf(
          Device(id = "v_free_1", name = "红色跑车", roomId = room.id, deviceType = DeviceType.CAR, color = "红色",
              status = DeviceStatus.IDLE, batteryLevel = "85", rentUserName = "", cameraQuality = CameraQuality.HD),
          Device(id = "v_free_2", name = "越野车A", roomId = room.id, deviceType = DeviceType.OFF_ROAD, color = "黑色",
              status = DeviceStatus.IN_USE, batteryLevel = "64", rentUserName = "",
              cameraQuality = CameraQuality.ULTRA_HD, rentUserId = "user9"),
          Device(id = "v_free_3", name = "SUV-蓝", roomId = room.id, deviceType = DeviceType.SUV, color = "蓝色",
              status = DeviceStatus.MAINTENANCE, batteryLevel = "40", rentUserName = "",
              cameraQuality = CameraQuality.HD),
          Device(id = "v_free_4", name = "赛车X", roomId = room.id, deviceType = DeviceType.RACE_CAR, color = "白色",
              status = DeviceStatus.OFFLINE, batteryLevel = "0", rentUserName = "",
              cameraQuality = CameraQuality.HD, serialNumber = "123333123312"))
      // The two SingleArgLambdaDispatcher callbacks use cases 12 and 13, and the two RouteProvider
      // ones share case 26; the final argument is passed as null.
      DeviceSelectionScreen(room, devices, false,
          remember { RouteProvider(26) },
          remember { SingleArgLambdaDispatcher(12) },
          remember { RouteProvider(26) },
          remember { SingleArgLambdaDispatcher(13) },
          null)
    }
    20 -> invokeComposable(p1, p2) {
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = "图片加载失败", color = AppColors.textSecondary)
      }
    }
    21 -> invokeComposable(p1, p2) {
    }
    22 -> invokeComposable(p1, p2) {
      // Rooms and zone text come from shared catalog and default constants, so what this branch
      // shows changes whenever those constants do; batteryPercent is passed as null.
      val rooms = ZoneCatalog.LIVE_ROOMS
      val zone: BigZone = ZoneCatalog.FREE_ZONE
      liveRoomListScreen(rooms = rooms, isCollapsed = false, enginePowerText =
      ModuleDefaults.DEFAULT_ENGINE_A, enduranceText = ModuleDefaults.DEFAULT_HANDLE,
          rideDurationText = ModuleDefaults.DEFAULT_ENGINE_B, batteryPercent = null, title =
          zone.title, content = zone.content, coverImage = zone.coverImage)
    }
    23 -> invokeComposable(p1, p2) {
      Text(text = "购买明细")
    }
    24 -> invokeComposable(p1, p2) {
      Icon(Icons.Filled.ArrowBack, "返回")
    }
    // Cases 25 to 28 reach the same invokeComposable path through named helpers rather than inline
    // bodies.
    25 -> renderRechargeTitle(p1, p2)
    26 -> renderBackIcon(p1, p2)
    27 -> renderWechatPayIcon(p1, p2)
    28 -> renderWechatPayIconAlt(p1, p2)
    else -> invokeComposable(p1, p2) {
      // Any caseIndex not matched above, including negatives and values above 28, falls through to
      // this image.
      Image(painter = ImageResources.painter(IconAssets.wechatIcon()),
          contentDescription = "Wechat",
          contentScale = ContentScale.Crop,
          modifier = Modifier.size(14.dp)
      )
    }
  }
}

/** Runs a composable lambda with the composer and change flags passed in as plain arguments. */
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit): Any? {
  (content as Function2<Composer, Int, Unit>).invoke(composer as Composer, changed as Int)
  // Returning Unit gives every composable branch a result for the Any? return type. The rendering
  // itself happens in the cast call above, which throws ClassCastException if the composer
  // argument is not a Composer or the flags are not an Int.
  return Unit
}
