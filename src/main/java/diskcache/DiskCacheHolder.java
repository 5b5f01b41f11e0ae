/*
 * Builds the shared DiskCacheFactory on first access by running ResourceProvider case 0, then
 * reuses it.
 */
package diskcache;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DiskCacheHolder {
    public static final Lazy DISK_CACHE = LazyKt.lazy(new ResourceProvider(0));
}
