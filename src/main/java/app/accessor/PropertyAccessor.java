package app.accessor;

import app.property.ClearCacheAction;

/**
 * Reads and writes one property, described by a ClearCacheAction, on a target object.
 */
public interface PropertyAccessor extends AgreementViewerRestartLambda {
    Object getValue(Object obj, ClearCacheAction property);

    void setValue(Object obj, ClearCacheAction property, Object value);
}
