/*
 * Static helpers: spotting parameter-set NAL units in H.264 or H.265 buffers, converting 16-bit
 * samples between little-endian bytes and shorts, powers of two, classifying devices by model
 * number, and saving bitmaps as JPEG.
 */
package com.dordato.ipclibrary.util;

import android.graphics.Bitmap;

import com.dordato.ipclibrary.model.DevAbility;
import com.dordato.ipclibrary.model.ECameraPlatform;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommonUtil {

    /**
     * Type 0 reads an H.264 NAL header, type 1 an H.265 one, others return false; the header is
     * read at buff[4], after a 4-byte start code, so buff needs at least 5 bytes.
     */
    public static boolean ISIFrameData(int encodecType, byte[] buff){
        boolean isIFrame = false;
        if ( encodecType == 0 ) {
            int naluType = buff[4] & 0x1F;
            if( 7 == naluType || 8 == naluType){//SPS、PPS为I帧数据
                isIFrame = true;
            }
        } else if ( encodecType == 1 ){
            // H.265 keeps the type in bits 1 to 6 of the first header byte, e.g. 0x40 gives (0x40
            // & 0x7E) >> 1 = 32.
            int naluType = ( buff[4] & 0x7E ) >> 1;
            if(32 == naluType || 33 == naluType || 34 == naluType){//VPS、SPS、PPS为I帧数据
                isIFrame = true;
            }
        }
        return  isIFrame;
    }

    public static short[] bytesToShort(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // An odd byte count drops the last byte, so 5 bytes give 2 shorts.
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .get(shorts);
        return shorts;
    }

    public static byte[] shortToBytes(short[] shorts) {
        if (shorts == null) {
            return null;
        }
        byte[] bytes = new byte[shorts.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .put(shorts);
        return bytes;
    }

    /**
     * Doubles key times, so 0 or a negative key returns 1 and key 31 overflows to
     * Integer.MIN_VALUE.
     */
    public static int powerMethod(int key){
        if ( key == 0 ){
            return 1;
        }
        int value  = 1;
        for ( int i = 0; i < key; i++ ){
            value = value * 2;
        }
        return value;
    }
    /**
     * 获取相机方案
     */

    public static ECameraPlatform getCameraPlatform(DevAbility ability) {
        if (ability == null) {
            return ECameraPlatform.Unknow;
        }
        int model = ability.model;
        // Models 1 to 3999 and 6000 to 19999 are Hisi, 4000 to 5999 and 20000 to 29999 Amba, the
        // rest Unknow.
        if (model >= 1 && model < 4000 || model >= 6000 && model < 7000 || model >= 7000 && model < 8000 || model >= 8000 && model < 20000){
            return ECameraPlatform.Hisi;
        } else if (model >= 4000 && model < 6000 || model >= 20000 && model < 30000){
            return ECameraPlatform.Amba;
        } else return ECameraPlatform.Unknow;
    }

    public static boolean is313EPlatform(DevAbility ability) {
        if (ability == null) {
            return false;
        }
        int model = ability.model;
        return 9001 == model || 9002 == model ||9003 == model;
    }

    public static boolean is315DMPlatform(DevAbility ability, int language) {
        if (ability == null) {
            return false;
        }
        int model = ability.model;
        // Upper bound 8000 is included, and language must also be 21.
        return 7001 <= model && 8000 >= model && 21 == language;
    }

    public static boolean saveBmp2file(Bitmap bmp,String fileName){
        // try-with-resources closes the stream; any exception, including a null bmp, returns
        // false.
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }catch (Exception e){
            return false;
        }
    }
}
