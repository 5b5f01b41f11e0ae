/*
 * Tracks one cache key inside a DiskJournal: its two clean file paths, two temporary paths,
 * per-file lengths, and state flags for readability, eviction and an active editor. snapshot hands
 * out a DiskCacheSnapshot only when the entry is usable, and counts open snapshots.
 * DiskCacheSnapshot.close decrements that count and removes an evicted entry once it reaches zero.
 */
package diskcache;

import java.io.IOException;
import java.util.ArrayList;

import okio.Path;

public final class DiskCacheEntry {
    public final DiskJournal cache;
    public boolean evicted;
    public DiskCacheEditor currentEditor;
    public final ArrayList cleanFiles;
    /**
     * Temporary counterparts of cleanFiles, kept at the same indexes.
     */
    public final ArrayList dirtyFiles;
    public final String key;
    public final long[] lengths;
    public boolean readable;
    /**
     * Number of open snapshots; raised by snapshot and lowered by DiskCacheSnapshot.close.
     */
    public int snapshotCount;

    public DiskCacheEntry(DiskJournal diskJournal, String key) {
        this.cache = diskJournal;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // For key "abc" the loop resolves "abc.0", "abc.0.tmp", "abc.1" and "abc.1.tmp". Resetting
        // the length back to "abc." after each pass keeps the suffixes from piling up.
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.fileSystem.resolve(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.fileSystem.resolve(sb.toString()));
            sb.setLength(length);
        }
    }

    public final DiskCacheSnapshot snapshot() {
        // Returns null while the entry has never become readable, is being edited, or has been
        // evicted.
        if (!this.readable || this.currentEditor != null || this.evicted) {
            return null;
        }
        ArrayList files = this.cleanFiles;
        int size = files.size();
        int i = 0;
        while (true) {
            DiskJournal diskJournal = this.cache;
            if (i >= size) {
                this.snapshotCount++;
                return new DiskCacheSnapshot(diskJournal, this);
            }
            Path path = (Path) files.get(i);
            // A missing clean file invalidates the whole entry.
            if (!diskJournal.cleanupFileSystem.exists(path)) {
                try {
                    // A failure during removal is swallowed, so the caller still just sees null.
                    diskJournal.removeEntry(this);
                } catch (IOException ignored) {
                }
                return null;
            }
            i++;
        }
    }
}
