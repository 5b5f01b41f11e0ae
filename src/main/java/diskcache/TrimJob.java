/*
 * Runs one cleanup pass on a DiskJournal as a coroutine body. Under the journal lock it trims the
 * cache to its size limit, then rebuilds the journal once enough redundant operations have piled
 * up. Failures are recorded in the journal's flags instead of being thrown. After a failed
 * rebuild, journal writes are redirected to a sink that discards them.
 */
package diskcache;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okio.Okio;

public final class TrimJob extends SuspendLambda implements Function2 {
    public final DiskJournal cache;

    public TrimJob(DiskJournal diskJournal, Continuation continuation) {
        super(2, continuation);
        this.cache = diskJournal;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start of the coroutine gets a fresh instance bound to the same journal; the value
        // argument is ignored.
        return new TrimJob(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a fresh instance and runs its body at once with Unit as the resume value.
        return ((TrimJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any cache state is touched.
        ResultKt.throwOnFailure(result);
        DiskJournal diskJournal = this.cache;
        synchronized (diskJournal.lock) {
            // A journal that is not yet initialized, or is already closed, is left untouched.
            if (!diskJournal.initialized || diskJournal.closed) {
                return Unit.INSTANCE;
            }
            try {
                diskJournal.trimToSize();
            } catch (IOException ignored) {
                // A failed trim only sets journalBroken; the rebuild check below still runs.
                diskJournal.journalBroken = true;
            }
            try {
                // The rebuild happens only at 2000 or more redundant operations; below that the
                // journal file is kept as it is.
                if (diskJournal.redundantOpCount >= 2000) {
                    diskJournal.rebuildJournal();
                }
            } catch (IOException ignored) {
                diskJournal.fileSystemBroken = true;
                // From here on, journal output goes to a buffered blackhole, so later journal
                // writes are accepted and discarded.
                diskJournal.journalFileSystem = Okio.buffer(Okio.blackhole());
            }
            return Unit.INSTANCE;
        }
    }
}
