/*
 * Builds a DiskJournal from a size limit, a coroutine dispatcher, a file system and a directory,
 * and keeps the file system alongside it. ResourceProvider case 0 creates one with a size derived
 * from the disk's capacity.
 */
package diskcache;

import kotlinx.coroutines.CoroutineDispatcher;

import okio.FileSystem;
import okio.Path;

public final class DiskCacheFactory {
    public final DiskJournal cache;
    public final FileSystem fileSystem;

    public DiskCacheFactory(long maxSize, CoroutineDispatcher coroutineDispatcher, FileSystem fileSystem, Path path) {
        this.fileSystem = fileSystem;
        this.cache = new DiskJournal(maxSize, coroutineDispatcher, fileSystem, path);
    }
}
