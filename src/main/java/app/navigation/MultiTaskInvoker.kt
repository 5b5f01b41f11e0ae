/*
 * Runs one call on an untyped payload, chosen by the integer selector. Each branch casts the
 * payload to the type it expects and returns that call's result, or Unit for branches that only
 * have side effects. Most branches forward to a single call. Branch 5 sizes a memory cache from
 * the device's memory class. Branch 6 decodes an image with sampling, density scaling and EXIF
 * orientation. Branch 22 checks a back-stack entry's lifecycle before reading a view model. A
 * payload of the wrong type for its selector fails with a ClassCastException at the cast.
 */
package app.navigation

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.liveroom.ui.LiveRoomViewModel
import app.liveroom.ui.LoadDevicesCoroutine
import app.ranking.screen.FavoriteViewModel
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.parsing.ParserDslKt
import io.ktor.util.cio.FileChannelsKt
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import org.koin.android.scope.ServiceExtKt
import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt
import org.koin.core.scope.Scope

// Runs one of several small tasks on [payload], chosen by [selector].
class MultiTaskInvoker(val payload: Any, val selector: Int) : () -> Any? {
    /**
     * Selectors 0 to 24 each have their own branch; any other value, negative ones included, takes
     * the final branch, which registers a lifecycle observer.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> {
            app.liveroom.ui.reloadRoomDevices(payload as LiveRoomViewModel)
            // Unit is returned explicitly so branches that only have side effects still yield a
            // value for the Any? result.
            Unit
        }
        1 -> {
            FavoriteViewModel.refresh(payload as FavoriteViewModel)
            Unit
        }
        2 -> ServiceExtKt.a(payload as Service)
        3 -> ShaderBrushSpan.a(payload as ShaderBrushSpan)
        4 -> i3.l.d0(payload as b2.i_2)
        5 -> {
            val context = (payload as J0.o_2).b as Context
            val percent = try {
                // Low-RAM devices get 15 percent of the memory class and others 20 percent; if the
                // service is missing, the !! throws and the catch also falls back to 20 percent.
                val am = context.getSystemService(ActivityManager::class.java)!!
                if (am.isLowRamDevice) 0.15 else 0.2
            } catch (e: Exception) {
                0.2
            }
            require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            val strongRef = S0.g_2(0, 0.toByte())
            // Memory class in megabytes; 256 when it cannot be read.
            val memoryClass = try {
                val am = context.getSystemService(ActivityManager::class.java)!!
                // When the app sets FLAG_LARGE_HEAP, the large memory class is used instead of the
                // normal one.
                if (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP != 0) am.largeMemoryClass else am.memoryClass
            } catch (e: Exception) {
                256
            }
            // Example: 0.2 of a 256 MB class is 0.2 * 268435456 = 53687091 bytes after truncation.
            val cacheSize = (percent * (memoryClass * 1048576L)).toLong()
            // A positive byte budget builds the pool with that size; a budget of zero or less
            // takes the other constructor.
            val pool: S0.h_2 = if (cacheSize > 0L) K0.o_2(cacheSize, strongRef) else J2.o_2(strongRef, 3)
            S0.c_2(pool, strongRef)
        }
        6 -> {
            // The image is read in two passes: a bounds-only decode fills outWidth, outHeight and
            // outMimeType, the options are then set from those values, and a full decode reads the
            // real source.
            val element = payload as M0.e_2
            val opts = BitmapFactory.Options()
            val s = element.b
            val results = element.a.x()
            val imageSource = M0.b_2(results)
            val source = q3.b_2.c(imageSource)
            opts.inJustDecodeBounds = true
            // Read only the bounds from a peeked copy so the source stays unconsumed.
            val boundsSource = q3.b_2.c(q3.z_2(source))
            BitmapFactory.decodeStream(q3.B(boundsSource), null, opts)
            val boundsBuffer = imageSource.b
            // An exception held by the image source after the read is rethrown here, so a failed
            // read does not pass as valid bounds; the same check repeats after each later read.
            if (boundsBuffer != null) throw boundsBuffer
            opts.inJustDecodeBounds = false
            val paint = M0.o_2.a
            val allowedType = opts.outMimeType
            // When element.d.a is 0, EXIF is read only for JPEG, WebP, HEIC and HEIF; any other
            // value reads EXIF for every type.
            val navIconLeading = when (element.d.a) {
                0 -> allowedType != null && (allowedType == "image/jpeg" || allowedType == "image/webp" || allowedType == "image/heic" || allowedType == "image/heif")
                else -> true
            }
            val values = if (navIconLeading) {
                val exifSource = q3.b_2.c(q3.z_2(source))
                val exif = M0.m_2(q3.B(exifSource))
                val exifInterface = h0.g_2(exif)
                val orientationAttribute = exifInterface.c("Orientation")
                // A missing or unparsable orientation falls back to 1, which is neither mirrored
                // nor rotated.
                val orientation = if (orientationAttribute != null) {
                    try {
                        orientationAttribute.e(exifInterface.f)
                    } catch (e: NumberFormatException) {
                        1
                    }
                } else {
                    1
                }
                // EXIF orientations 2, 4, 5 and 7 include a mirror, which is later applied as a
                // horizontal scale of -1 before the rotation.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = exifInterface.k()
                M0.l(isFlipped, rotationDegrees)
            } else {
                M0.l.c
            }
            val angle = values.b
            val isFlipVertical = values.a
            val checkExInputStream = imageSource.b
            if (checkExInputStream != null) throw checkExInputStream
            val resolvedOptions = opts
            resolvedOptions.inMutable = false
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.O) {
                val options = resolvedOptions
                val hasColorSpace = J0.q_2.e(s, X0.i_2.d)
                if (hasColorSpace != null) G2.p_2.w(options, J0.q_2.e(s, X0.i_2.d)!!)
            }
            opts.inPremultiplied = J0.q_2.e(s, X0.i_2.e)!!
            var configValue = J0.q_2.e(s, X0.i_2.c)
            if (isFlipVertical || angle > 0) {
                // Mirroring or rotating redraws the image into a new bitmap, so a null config, or
                // one that a.a_2.B accepts, is replaced with ARGB_8888.
                if (configValue == null || a.a_2.B(configValue)) configValue = Bitmap.Config.ARGB_8888
            }
            val shouldUseRgb565 = J0.q_2.e(s, X0.i_2.i)
            // RGB_565 replaces ARGB_8888 only for JPEG sources, which carry no alpha channel.
            if (shouldUseRgb565 && configValue == Bitmap.Config.ARGB_8888 && opts.outMimeType == "image/jpeg") {
                configValue = Bitmap.Config.RGB_565
            }
            val enhancement = sdk >= Build.VERSION_CODES.O
            // On API 26 and later, a source whose decoded config is RGBA_F16 stays F16 unless
            // HARDWARE was requested.
            opts.inPreferredConfig = if (enhancement && opts.outConfig == Bitmap.Config.RGBA_F16 && configValue != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                configValue
            }
            val srcWidth = opts.outWidth
            val srcHeight = opts.outHeight
            // Unknown dimensions turn off both sampling and scaling, so the image decodes at full
            // size.
            if (srcWidth <= 0 || srcHeight <= 0) {
                opts.inSampleSize = 1
                opts.inScaled = false
            } else {
                val imageWidth = srcWidth
                val imageHeight = srcHeight
                // At 90 or 270 degrees, width and height are swapped, so the target is fitted
                // against the image as it will be shown.
                val angleZero = !(angle == 90 || angle == 270)
                val rotWidth = if (angleZero) imageWidth else imageHeight
                val rotHeight = if (angleZero) imageHeight else imageWidth
                val imageBounds = a.a_2.o(rotWidth, rotHeight, s.b, s.c, J0.q_2.e(s, X0.h_2.a))
                // Target width and height are packed into the high and low 32 bits.
                val desW = (imageBounds shr 32).toInt()
                val desH = (imageBounds and 0xFFFFFFFFL).toInt()
                // highestOneBit rounds each ratio down to a power of two: 4000/1000 = 4 stays 4,
                // and 3000/1000 = 3 becomes 2. A ratio of 0, from an image smaller than its
                // target, is raised to 1 further down.
                val wFactor = Integer.highestOneBit(rotWidth / desW)
                val hFactor = Integer.highestOneBit(rotHeight / desH)
                // Ordinal 0 takes the smaller factor and ordinal 1 the larger, so ordinal 0 never
                // samples below the target on either side.
                var sampleSize = when (s.c.ordinal) {
                    0 -> minOf(wFactor, hFactor)
                    1 -> maxOf(wFactor, hFactor)
                    else -> throw F0.c_2()
                }
                if (sampleSize < 1) sampleSize = 1
                opts.inSampleSize = sampleSize
                val preciseWFactor = rotWidth / sampleSize.toDouble()
                val preciseHFactor = rotHeight / sampleSize.toDouble()
                val widthScale = desW / preciseWFactor
                val heightScale = desH / preciseHFactor
                // Example: 4000x3000 into 1000x1000 with ordinal 0 gives sample size 2, which
                // yields 2000x1500; the scales are 0.5 and 0.667, and the larger one, 0.667, is
                // kept.
                val actualScale = when (s.c.ordinal) {
                    0 -> maxOf(widthScale, heightScale)
                    1 -> minOf(widthScale, heightScale)
                    else -> throw F0.c_2()
                }
                // For INEXACT, an upscale above 1.0 is dropped and the image stays at its sampled
                // size.
                val shouldLock = s.d == Y0.d_2.INEXACT && actualScale > 1.0
                val finalScale = if (shouldLock) 1.0 else actualScale
                opts.inScaled = finalScale != 1.0
                // BitmapFactory scales by inTargetDensity / inDensity, so the scale is encoded as
                // a ratio against Int.MAX_VALUE. Example: 0.5 sets inDensity to Int.MAX_VALUE and
                // inTargetDensity to about half of it.
                if (finalScale != 1.0) {
                    if (finalScale > 1.0) {
                        opts.inDensity = u2.a_2.X(Int.MAX_VALUE / finalScale)
                        opts.inTargetDensity = Int.MAX_VALUE
                    } else {
                        opts.inDensity = Int.MAX_VALUE
                        opts.inTargetDensity = u2.a_2.X(Int.MAX_VALUE * finalScale)
                    }
                }
            }
            var decodedBitmap = try {
                BitmapFactory.decodeStream(q3.B(source), null, opts)
            } catch (error: Throwable) {
                // The source and the error are passed to a.a_2.i before the original error is
                // rethrown to the caller.
                a.a_2.i(source, error)
                throw error
            }
            source.close()
            val checkInputStream = imageSource.b
            if (checkInputStream != null) throw checkInputStream
            if (decodedBitmap == null) error("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            // The bitmap takes the display's density so the drawable does not rescale it again
            // when drawn.
            decodedBitmap.setDensity(s.a.resources.displayMetrics.densityDpi)
            val shouldModifyMatrix = isFlipVertical || angle > 0
            if (shouldModifyMatrix) {
                // The mirror is applied before the rotation, both around the bitmap centre.
                val matrixValue = Matrix()
                val cx = decodedBitmap.width / 2f
                val cy = decodedBitmap.height / 2f
                if (isFlipVertical) matrixValue.postScale(-1f, 1f, cx, cy)
                if (angle > 0) matrixValue.postRotate(angle.toFloat(), cx, cy)
                val mappedRect = RectF(0f, 0f, decodedBitmap.width.toFloat(), decodedBitmap.height.toFloat())
                // mapRect gives the bounds after the transform, and translating by its left and
                // top moves the result back to the origin. Example: 90 degrees on a 200x100 bitmap
                // maps to left 50 and top -50, so it shifts by (-50, 50).
                matrixValue.mapRect(mappedRect)
                if (mappedRect.left != 0f || mappedRect.top != 0f) {
                    matrixValue.postTranslate(-mappedRect.left, -mappedRect.top)
                }
                val rotatedAngle = angle == 90 || angle == 270
                // At 90 and 270 degrees the canvas swaps width and height; a null config falls
                // back to ARGB_8888.
                val canvasBitmap = if (rotatedAngle) {
                    Bitmap.createBitmap(decodedBitmap.height, decodedBitmap.width, decodedBitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(decodedBitmap.width, decodedBitmap.height, decodedBitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                val canvas = Canvas(canvasBitmap)
                canvas.drawBitmap(decodedBitmap, matrixValue, M0.o_2.a)
                // The decoded bitmap is recycled once it has been drawn, and only the redrawn copy
                // is kept.
                decodedBitmap.recycle()
                decodedBitmap = canvasBitmap
            }
            val resources = s.a.resources
            // The flag is true when the result was sampled down or density-scaled from the source.
            M0.i_2(J0.q_2.c(BitmapDrawable(resources, decodedBitmap)), opts.inSampleSize > 1 || opts.inScaled)
        }
        7 -> {
            val serializer = payload as Q2.d_2
            // Builds a polymorphic descriptor with a MultiTaskAction of selector 13 as its
            // builder, then wraps it with the serializer's a.
            a.a_2.g("kotlinx.serialization.Polymorphic", S2.c_2.e, emptyArray<SerialDescriptor>(), MultiTaskAction(serializer, 13))
                .let { s -> S2.b_2(s, serializer.a) }
        }
        // Only the first element is used; an empty list throws IndexOutOfBoundsException.
        8 -> ((payload as ArrayList<*>)[0] as z2.r_2).c()
        9 -> {
            val descriptor = payload as S2.g_2
            U2.b0_2.f(descriptor, descriptor.k)
        }
        10 -> (payload as J0.x_2).a_5.d.value
        11 -> ParserDslKt.a(payload as s2.l)
        12 -> TextAnnotatedStringNode.d(payload as TextAnnotatedStringNode)
        13 -> TextStringSimpleNode.a(payload as TextStringSimpleNode)
        14 -> SnapshotStateObserver.b(payload as SnapshotStateObserver)
        15 -> kotlin.jvm.internal.q_2.j(payload as Array<Any?>)
        16 -> OkHttpEngineKt.c(payload as OutgoingContent)
        17 -> MultiPartFormDataContent.a(payload as ByteArray)
        18 -> FileChannelsKt.a(payload as File)
        19 -> FileChannelsKt.b(payload as b2.n_2)
        20 -> ViewModelLazyKt.b(payload as androidx.fragment.app.C_2)
        21 -> Scope.a(payload as Scope)
        22 -> {
            val entryState = (payload as q0.k_2).h
            // Both checks run before any view model is created: the entry must have been added to
            // the back stack, and its lifecycle must not be destroyed.
            if (!entryState.i) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            if (entryState.j.currentState == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            // Gets or creates the t0.b_2 view model from the entry's store with the entry's
            // factory, then returns its a.
            ViewModelProvider.create(
                entryState.a,
                (entryState.m.value as ViewModelProvider.Factory),
            ).get(t0.b_2::class).a
        }
        23 -> L3.i_2.f(payload as Context)
        24 -> q0.t_2(payload as String)
        else -> {
            val owner = payload as x0.f_2
            // Each call creates a new observer from the owner and adds it to the owner's own
            // lifecycle.
            val observer = x0.a_2(owner)
            owner.lifecycle.addObserver(observer)
            Unit
        }
    }
}
