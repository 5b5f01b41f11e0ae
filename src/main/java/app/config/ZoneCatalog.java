/*
 * Builds fixed sample data when the class loads. It keeps one free zone in a static field and
 * builds a two-room live list in the static initializer. Both room timestamps are read from the
 * system clock at that moment. They therefore record when the class was first used, not a fixed
 * time.
 */
package app.config;

import com.dalrelor.ztsj.zentovr.domain.model.BigZone;
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom;
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.datetime.Clock;

/**
 * 内置的专区与直播间示例数据。
 */
public abstract class ZoneCatalog {

    /**
     * Zone id 1, with a name, image URL, title and description. The last four constructor values
     * are all null.
     */
    public static final BigZone FREE_ZONE = new BigZone(1L, "免费专区",
            "https://assets.example/img/e6c7d7e2-75a8-436e-b004-b10092363993.png",
            "免费专区", "所有用户均可进入，体验基础场地控制与观看。",
            null, null, null, null);

    public static final List<LiveRoom> LIVE_ROOMS;

    static {
        // VIP 与付费专区只被构造，不保存到任何字段
        new BigZone(2L, "VIP专区",
                "https://assets.example/img/e6c7d7e2-75a8-436e-b004-b10092363993.png",
                "VIP专区", "VIP3及以上可进入，享受更丰富的场地与服务。",
                null, null, null, null);
        new BigZone(3L, "付费专区", "", "付费专区",
                "按次付费进入，获取高端设备与高级场地体验。",
                null, null, null, null);
        // Each room reads the clock separately in epoch milliseconds, so the two values can differ
        // slightly. The schedule field is JSON array text holding two times. The second room
        // passes null where the first supplies a second link.
        LIVE_ROOMS = CollectionsKt.listOf(
                new LiveRoom("room_free_1", "城市驾驶体验",
                        "主播小王",
                        null, true, LiveRoomStatus.OPERATING, 5,
                        "[\"20:00\",\"04:00\"]", 2, 3,
                        "在城市道路中体验真实驾驶", "",
                        "https://bilibili.com",
                        "https://bilibili.com", Clock.System.INSTANCE.now().toEpochMilliseconds()),
                new LiveRoom("room_free_2", "乡村风光游",
                        "主播小李",
                        null, false, LiveRoomStatus.OPERATING, 3,
                        "[\"20:00\",\"04:00\"]", 1, 2,
                        "欣赏美丽的乡村风景", "",
                        "https://bilibili.com",
                        null, Clock.System.INSTANCE.now().toEpochMilliseconds())
        );
    }
}
