/*
 * Holds one DiskCacheEditor reference in a final field set by the constructor.
 */
package diskcache;

public final class DiskCacheEditorHolder {
    public final DiskCacheEditor editor;

    public DiskCacheEditorHolder(DiskCacheEditor diskCacheEditor) {
        this.editor = diskCacheEditor;
    }
}
