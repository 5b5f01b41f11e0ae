/*
 * Static wrappers over platform calls used for edge-effect overscroll drawing: opening an
 * image-typed asset through a content resolver, creating a named RenderNode and sizing it.
 */
package app.overscroll;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public abstract class RenderNodeCompat {
    public static AssetFileDescriptor openEdgeEffectAsset(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static RenderNode createEdgeEffectNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    /**
     * Bounds are anchored at the origin, so width 100 and height 40 give the rectangle from (0,0)
     * to (100,40).
     */
    public static void setNodeSize(RenderNode renderNode, int width, int height) {
        renderNode.setPosition(0, 0, width, height);
    }
}
