/*
 * Passes the package currently held in a Compose state to
 * DeviceControlViewModel.setSelectedPackage, after printing its id, name and type to standard
 * output. invoke obtains a copy from create bound to the caller's continuation and runs its body
 * with Unit straight away, returning Unit.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ui.control.DeviceControlViewModel;

public final class SetSelectedPackageEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DeviceControlViewModel viewModel;
    public final MutableState packageState;

    public SetSelectedPackageEffect(DeviceControlViewModel viewModel, MutableState packageState,
            Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.packageState = packageState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetSelectedPackageEffect(viewModel, packageState, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SetSelectedPackageEffect effect = (SetSelectedPackageEffect) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DevicePackage value = (DevicePackage) packageState.getValue();
        DeviceControlViewModel viewModel = this.viewModel;
        String id;
        // With no package, the id prints as the text null; otherwise String.valueOf renders
        // whatever getId returns.
        if (value == null || (id = String.valueOf(value.getId())) == null) {
            id = "null";
        }
        // Name and type fall back to empty strings when the package or that field is null.
        String type = "";
        String name;
        if (value == null || (name = value.getName()) == null) {
            name = "";
        }
        if (value != null) {
            String packageType = value.getType();
            if (packageType != null) {
                type = packageType;
            }
        }
        // Package id 7, name null and type x give "[VM] setSelectedPackage id=7, name=, type=x".
        String message = new StringBuilder("[VM] setSelectedPackage id=").append(id).append(", name=").append(name)
                .append(", type=").append(type).toString();
        System.out.println(message);
        // Unlike the log fallbacks, the raw value is passed through, so a null state value is
        // forwarded as null rather than skipped.
        viewModel.setSelectedPackage(value);
        return Unit.INSTANCE;
    }
}
