/*
 * Shared defaults built once at class load. The two route providers are separate objects, even
 * though both are built from 0.
 */
package app.config;

import app.agreement.AgreementSheetSpec;
import app.ui.compose.RouteProvider;

public abstract class ModuleDefaults {

    public static final RouteProvider DEFAULT_ENGINE_A = new RouteProvider(0);

    public static final RouteProvider DEFAULT_ENGINE_B = new RouteProvider(0);

    public static final AgreementSheetSpec DEFAULT_HANDLE = new AgreementSheetSpec(8);
}
