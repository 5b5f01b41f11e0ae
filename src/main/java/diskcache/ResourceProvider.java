/*
 * Produces one of several values, chosen by the index given at construction, each time invoke
 * runs; nothing is cached here. Index 0 builds the disk cache factory in a directory under the
 * system temporary directory, sized from the volume. Index 1 reads a composable lambda field and
 * returns Unit, and index 2 returns false. Indexes 3 to 28 and every other value build a
 * DrawableResource pairing a "drawable:" id with one bundled image path. DiskCacheHolder wraps
 * index 0 in a Lazy, so the disk work runs once there.
 */
package diskcache;

import android.os.StatFs;

import androidx.compose.runtime.internal.ComposableLambda;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.ranking.screen.ComposeLambdas;
import app.ui.util.ComposeUtils;
import okio.FileSystem;
import okio.Path;
import org.jetbrains.compose.resources.DrawableResource;

public final class ResourceProvider implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 28 falls through to the default
     * drawable.
     */
    public final int index;

    public ResourceProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                FileSystem fileSystem = FileSystem.SYSTEM;
                CoroutineDispatcher io = Dispatchers.getIO();
                // The cache lives in a fixed subdirectory of the system temporary directory, so
                // every factory built here shares one location.
                Path directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
                // Starting value of 10485760 bytes (10 MiB). It is kept whenever the lines below
                // throw, and it is also the lower clamp bound.
                long minimiumBytes = 10485760;
                try {
                    File file = directory.toFile();
                    // The result of mkdir is ignored, so an existing directory simply carries on
                    // to the StatFs step.
                    file.mkdir();
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // Takes 2% of the volume's total bytes (block count times block size), clamped
                    // to between 10485760 and 262144000 bytes (10 to 250 MiB). A 64 GiB volume
                    // gives 68719476736 × 0.02 ≈ 1374389534, which is lowered to 262144000. A 256
                    // MiB volume gives about 5368709, which is raised to 10485760.
                    minimiumBytes = RangesKt.coerceIn((long) (0.02d * (statFs.getBlockCountLong() * statFs.getBlockSizeLong())), 10485760L, 262144000L);
                } catch (Exception ignored) {
                }
                // The directory is passed as given, and the resulting factory's DiskJournal is
                // constructed here with the computed limit.
                return new DiskCacheFactory(minimiumBytes, io, fileSystem, directory);
            case 1:
                // Reading the static field makes sure ComposeLambdas is initialized; the value
                // itself is not returned.
                ComposableLambda preview = ComposeLambdas.COMPOSABLE_PREVIEW;
                return Unit.INSTANCE;
            case 2:
                // Always false for this index.
                return Boolean.FALSE;
            case 3:
                // Each drawable case pairs an id of the form "drawable:name" with a one-element
                // set holding that image's bundled resource path.
                return new DrawableResource("drawable:ic_left", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/ic_left.png"));
            case 4:
                return new DrawableResource("drawable:ic_left_pressed", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/ic_left_pressed.png"));
            case 5:
                return new DrawableResource("drawable:audioclose", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/audioclose.png"));
            case 6:
                return new DrawableResource("drawable:ic_right", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/ic_right.png"));
            case 7:
                return new DrawableResource("drawable:ic_right_pressed", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/ic_right_pressed.png"));
            case 8:
                return new DrawableResource("drawable:ic_up", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/ic_up.png"));
            case 9:
                return new DrawableResource("drawable:ic_up_pressed", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/ic_up_pressed.png"));
            case 10:
                return new DrawableResource("drawable:jiashi", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/jiashi.png"));
            case 11:
                return new DrawableResource("drawable:kefu", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/kefu.png"));
            case 12:
                // This asset and a few others below are JPEGs, so the path extension has to match
                // the file rather than default to png.
                return new DrawableResource("drawable:logo", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/logo.jpg"));
            case 13:
                return new DrawableResource("drawable:alipay", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/alipay.png"));
            case 14:
                return new DrawableResource("drawable:me", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/me.png"));
            case 15:
                return new DrawableResource("drawable:micclose", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/micclose.png"));
            case 16:
                return new DrawableResource("drawable:micopen", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/micopen.png"));
            case 17:
                return new DrawableResource("drawable:audioopen", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/audioopen.png"));
            case 18:
                return new DrawableResource("drawable:mingxi", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/mingxi.png"));
            case 19:
                return new DrawableResource("drawable:my", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/my.png"));
            case 20:
                return new DrawableResource("drawable:nengliang", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/nengliang.png"));
            case 21:
                return new DrawableResource("drawable:rank", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/rank.png"));
            case 22:
                return new DrawableResource("drawable:sbbanner", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/sbbanner.jpg"));
            case 23:
                return new DrawableResource("drawable:shezhi", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/shezhi.png"));
            case 24:
                return new DrawableResource("drawable:boxcar", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/boxcar.jpg"));
            case 25:
                return new DrawableResource("drawable:wechat", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/wechat.png"));
            case 26:
                return new DrawableResource("drawable:xqbanner", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/xqbanner.jpg"));
            case 27:
                return new DrawableResource("drawable:avator", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/avator.jpg"));
            case 28:
                return new DrawableResource("drawable:battery", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/battery.png"));
            default:
                // Any unlisted index, including negative ones, ends here and yields the bg.jpg
                // drawable.
                return new DrawableResource("drawable:bg", ComposeUtils.singleSet("composeResources/zentovr.composeapp.generated.resources/drawable/bg.jpg"));
        }
    }
}
