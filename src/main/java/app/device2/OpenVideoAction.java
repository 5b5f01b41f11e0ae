/*
 * Prepares and opens live video for a camera on the controller's VideoSurfaceView in one
 * non-suspending coroutine step. The view is created once from the controller's context and
 * reused; any earlier video is closed and the view cleared, the controller's previewing, error and
 * warning values are reset, and openVideo is started with NullBitmapPool(controller, 28) as its
 * callback. Exceptions from clearing or opening are logged, not thrown, and the controller's view
 * is returned either way.
 */
package app.device2;

import android.util.Log;

import com.dordato.ipclibrary.model.IvyCamera;
import com.dordato.ipclibrary.video.VideoSurfaceView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.common.NullBitmapPool;

public final class OpenVideoAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super VideoSurfaceView>, Object> {
    public Object L$0;
    public final CameraController this$0;
    public final IvyCamera $camera;

    public OpenVideoAction(CameraController cameraController, IvyCamera ivyCamera, Continuation continuation) {
        super(2, continuation);
        this.this$0 = cameraController;
        this.$camera = ivyCamera;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OpenVideoAction openVideoAction = new OpenVideoAction(this.this$0, this.$camera, continuation);
        // The scope passed to create is kept in L$0, the only way invokeSuspend can reach it.
        openVideoAction.L$0 = obj;
        return openVideoAction;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super VideoSurfaceView> continuation) {
        return ((OpenVideoAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CameraController cameraController = this.this$0;
        if (cameraController.surfaceView == null) {
            VideoSurfaceView videoSurfaceView = new VideoSurfaceView(cameraController.context);
            // Keeps the display on while this view is shown.
            videoSurfaceView.setKeepScreenOn(true);
            cameraController.surfaceView = videoSurfaceView;
            Log.d("IPC", "create VideoSurfaceView");
        }
        // A failure while closing the previous video is ignored
        try {
            VideoSurfaceView videoSurfaceView2 = cameraController.surfaceView;
            if (videoSurfaceView2 != null) {
                videoSurfaceView2.closeVideo();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        try {
            VideoSurfaceView videoSurfaceView3 = cameraController.surfaceView;
            if (videoSurfaceView3 != null) {
                videoSurfaceView3.clearVideoView();
            }
            // Reset before opening, so the previous session's error and warning are not shown
            // alongside the new video.
            cameraController.previewing.setValue(Boolean.FALSE);
            cameraController.error.setValue(null);
            cameraController.warning.setValue(null);
            VideoSurfaceView videoSurfaceView4 = cameraController.surfaceView;
            if (videoSurfaceView4 != null) {
                Log.d("IPC", "openVideo: invoke immediately after login");
                IvyCamera ivyCamera = this.$camera;
                Log.d("IPC", "openVideo invoke");
                videoSurfaceView4.openVideo(ivyCamera, new NullBitmapPool(cameraController, 28));
            }
        } catch (Exception e) {
            Log.e("IPC", "openVideo immediate exception: " + e.getMessage(), e);
        }
        // Returned even when opening failed, so a non-null result does not mean video is playing.
        return this.this$0.surfaceView;
    }
}
