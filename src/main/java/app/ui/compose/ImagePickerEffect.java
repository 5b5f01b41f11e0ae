package app.ui.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.activity.compose.ManagedActivityResultLauncher;
import kotlin.ResultKt;

public final class ImagePickerEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final boolean launchPicker;
    public final ManagedActivityResultLauncher<String, ?> picker;

    public ImagePickerEffect(boolean launchPicker, ManagedActivityResultLauncher<String, ?> imagePicker, Continuation continuation) {
        super(2, continuation);
        this.launchPicker = launchPicker;
        this.picker = imagePicker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImagePickerEffect(this.launchPicker, this.picker, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((ImagePickerEffect) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure result, before the launcher is
        // touched.
        ResultKt.throwOnFailure(obj);
        if (this.launchPicker) {
            this.picker.launch("image/*");
        }
        return Unit.INSTANCE;
    }
}
