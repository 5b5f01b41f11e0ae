/*
 * Runs when a Compose disposable effect leaves composition: it may call a supplied callback, then
 * resets the error held in the view model's UI state flow.
 */
package ui.control;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ConnectionDisposableEffect implements DisposableEffectResult {
    public final boolean invokeOnDispose;
    public final Function0 onDispose;
    public final DeviceControlViewModel viewModel;

    public ConnectionDisposableEffect(boolean invokeOnDispose, Function0 onDispose, DeviceControlViewModel viewModel) {
        this.invokeOnDispose = invokeOnDispose;
        this.onDispose = onDispose;
        this.viewModel = viewModel;
    }

    @Override
    public final void dispose() {
        // The callback runs before the state write, and only when invokeOnDispose is true; if it
        // throws, the error reset below is skipped.
        if (this.invokeOnDispose) {
            this.onDispose.invoke();
        }
        DeviceControlViewModel deviceControlViewModel = this.viewModel;
        // A null view model skips the state reset. The copy clears the error and keeps the rest of
        // the current state.
        if (deviceControlViewModel != null) {
            MutableStateFlow uiState = deviceControlViewModel.getUiState();
            DeviceControlUiState state = (DeviceControlUiState) uiState.getValue();
            uiState.setValue(state.copy(state.isLoading(), null, state.getExitRequested()));
        }
    }
}
