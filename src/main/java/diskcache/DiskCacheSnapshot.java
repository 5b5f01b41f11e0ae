/*
 * Represents one open read of a DiskCacheEntry. Closing the snapshot releases its hold on the
 * entry under the journal lock.
 */
package diskcache;

public final class DiskCacheSnapshot implements AutoCloseable {
    public final DiskJournal cache;
    public boolean closed;
    public final DiskCacheEntry entry;

    public DiskCacheSnapshot(DiskJournal diskJournal, DiskCacheEntry diskCacheEntry) {
        this.cache = diskJournal;
        this.entry = diskCacheEntry;
    }

    @Override
    public final void close() {
        // The closed flag makes repeated close calls do nothing, so the entry's count drops only
        // once per snapshot.
        if (!this.closed) {
            this.closed = true;
            DiskJournal diskJournal = this.cache;
            synchronized (diskJournal.lock) {
                DiskCacheEntry diskCacheEntry = this.entry;
                int snapshotCount = diskCacheEntry.snapshotCount - 1;
                diskCacheEntry.snapshotCount = snapshotCount;
                // An evicted entry is removed only when its last snapshot closes. Removing it
                // earlier would delete files while other snapshots still read them.
                if (snapshotCount == 0 && diskCacheEntry.evicted) {
                    diskJournal.removeEntry(diskCacheEntry);
                }
            }
        }
    }
}
