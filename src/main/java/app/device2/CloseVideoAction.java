/*
 * Runs as a coroutine body that shuts down a VideoSurfaceView: it closes the video, then clears
 * the view, skipping both when the view is null. It finishes in one step without suspending,
 * returning Unit when a view was given and null otherwise.
 */
package app.device2;

import com.dordato.ipclibrary.video.VideoSurfaceView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CloseVideoAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VideoSurfaceView $videoView;

    public CloseVideoAction(VideoSurfaceView videoSurfaceView, Continuation continuation) {
        super(2, continuation);
        this.$videoView = videoSurfaceView;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh copy bound to the given continuation through create, then runs its body
        // immediately with Unit as the resumed value.
        return ((CloseVideoAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseVideoAction(this.$videoView, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value handed in is a failure result, so nothing is closed after an
        // upstream error.
        ResultKt.throwOnFailure(obj);
        VideoSurfaceView videoSurfaceView = this.$videoView;
        if (videoSurfaceView != null) {
            videoSurfaceView.closeVideo();
        }
        VideoSurfaceView videoSurfaceView2 = this.$videoView;
        if (videoSurfaceView2 != null) {
            videoSurfaceView2.clearVideoView();
            return Unit.INSTANCE;
        }
        return null;
    }
}
