/*
 * Turns three packed bit words into named boolean flags. A caller fills abilityArray and then
 * calls getAbilityProperty, which handles each word on its own. A word above zero is written as a
 * binary string, zero-padded and reversed so that position i holds bit i, and chosen positions are
 * copied into fields. A word of zero or less is skipped, and its flags keep their current values,
 * which are false on a new object. toString prints the model, the flags and the raw words.
 */
package com.dordato.ipclibrary.model;

import java.util.Arrays;

public class DevAbility {


    /**
     * getAbilityProperty does not set this field, appVer, enableSmartHome or
     * enableOMLPedestrianDetect, so they hold only what callers assign.
     */
    public int model;

    /**
     * Word 0 bits 0 to 16 set this field and the others through bNightVisionSchedule, but not in
     * declaration order: bit 2 is isEnablePTZ and bit 3 is zoomFlag, ahead of rs485Flag at bit 4.
     */
    public boolean sdFlag;                  //是否有SD卡
    public boolean outdoorFlag;             //是否是户外型号
    public boolean rs485Flag;               //是否有485
    public boolean ioAlarmFlag;             //是否支持io告警
    public boolean onvifFlag;               //是否支持onvif
    public boolean p2pFlag;
    public boolean wpsFlag;                 //是否支持WPS
    public boolean audioFlag;               //是否支持对讲
    public boolean talkFlag;                //是否有有音频输入
    public boolean isEnablePTZ;

    public boolean zoomFlag;
    public boolean bDuplexVoice;
    public boolean bNetworkAdapter;
    public boolean bStreamMode;
    public boolean bMotionArea;
    public boolean bOneKeyCall;
    public boolean bNightVisionSchedule;

    /**
     * From word 0, this field reads bit 18, isEnablePrivacyMask reads bit 20, and the rest of this
     * block reads bits 23 to 31. Bits 17, 19 and 22 are not read, and bit 21 goes to
     * isEnableNewPictureType.
     */
    public boolean isEnableLedOnOff;
    public boolean isEnablePrivacyMask;
    public boolean isEnableWdr;
    public boolean isEnableIpcTipVoice;
    public boolean isEnableSHowDeviceName;
    public boolean isEnableShowDeviceTime;
    public boolean isEnableChangeVoice;
    public boolean isEnableMirror;
    public boolean isEnableFlip;
    public boolean isEnableOMLFaceAlgorithm;
    public boolean isEnableSMFullDuplex;

    /**
     * Word 1 fills this group from bit 2 up to bit 15, one field per bit in declaration order. The
     * exception is enableSmartHome, which no bit sets.
     */
    public boolean isEnableRingBell;//门铃
    public boolean isEnablelV1PIR;
    public boolean isEnablelV3PIR;
    public boolean isEnableWhiteLightSetting;
    public boolean isEnableDropboxStorage;
    public boolean enableBaiduPush;
    public boolean enableFoscamPush;
    public boolean enableFoscamStorage;
    public boolean enableFoscamRichPush;
    public boolean enableAlexa;
    public boolean enable24HStorage;
    public boolean enableRecordTimeSet;
    public boolean enablePresetCruise;
    public boolean enableSmartHome;
    public boolean enableOutSideDetect;

    /**
     * Word 1 bits 20 and 21 set the first two fields, and the lens occlusion flag comes from word
     * 1 bit 1.
     */
    public boolean enableIVDetect;
    public boolean enableHumanDetect_aiwinn;
    public boolean isEnableCameraLensOcclusion;

    /**
     * enableBabyMusic is word 1 bit 22, the IR cut and white light flags are bits 27 and 28, and
     * timing reboot is bit 31. Dual lamp source and HDR come from word 2 bits 30 and 4, and the
     * codec switch from word 2 bit 8.
     */
    public boolean enableBabyMusic;
    public boolean isEnableNightIRCut;
    public boolean isEnableWhiteLight;
    public boolean isEnableDualLampSource;
    public boolean isEnableTimingReboot;
    public boolean isEnableHDR;
    public boolean isEnableSwitchH264H265;

    /**
     * These come from word 2: bit 18 for the first field, bit 6 for SD card format and bit 7 for
     * isRefocus. enableOMLPedestrianDetect is not set by any bit.
     */
    public boolean enableHumanDetect_sanko;
    public boolean isEnableSDCardFormat;
    public boolean enableOMLPedestrianDetect;
    public boolean isRefocus;

    /**
     * Word 2 bit 15.
     */
    public boolean isEnableSDCardTimeLine;

    /**
     * Word 2 bits 9, 27 and 24, in declaration order.
     */
    public boolean isEnableSleepMode;
    public boolean isEnableSiren;
    public boolean isEnableCustomAlarmTone;

    /**
     * Word 2 bits 10, 13, 12, 28 and 11, in declaration order.
     */
    public boolean isEnableMinorLanguage;
    public boolean isEnableAlarmArea_2;
    public boolean isEnableAlertSensitivity_3;
    public boolean isEnableHumanoidTracking;
    public boolean isEnableSpeakVolume;

    /**
     * Word 2 bits 23 and 5.
     */
    public boolean isEnableAlarmRecordingDuration;
    public boolean isEnableAutoFocus;

    /**
     * Word 1 bits 16 to 19 set the four detect flags in declaration order. Night light is word 2
     * bit 2, and the new picture type is word 0 bit 21.
     */
    public boolean isEnableAudioDetect;
    public boolean isEnableTemperatureDetect;
    public boolean isEnableHumidityDetect;
    public boolean isEnablePIRDetect;
    public boolean isEnableNightLight;
    public boolean isEnableNewPictureType;
    public String appVer;



    /**
     * Holds three words, indexed 0 to 2, each read independently. The parser indexes all three, so
     * a replacement array needs at least three elements, and the null check skips parsing only
     * when the array itself is null.
     */
    public long[] abilityArray = new long[3];

    /**
     * Reads the words in the order 0, 1, 2 and overwrites only the flags tied to a positive word.
     * It can be called again after abilityArray changes, but a word that drops to zero leaves its
     * earlier flags in place.
     */
    public void getAbilityProperty() {
        if (abilityArray != null) {
            // Only strictly positive words are parsed, so 0 and any negative value, which
            // toBinaryString would render as 64 digits, skip this whole block.
            if (abilityArray[0] > 0) {
                // pad the binary string and reverse it so that index i holds bit i
                StringBuilder sbBinary = new StringBuilder(Long.toBinaryString(abilityArray[0]));
                // Pads short strings to 33 characters rather than 32, and the extra high zero
                // still leaves positions 0 to 31 mapped to bits 0 to 31 after reversal. A word
                // with bit 31 set already has 32 digits and skips padding. Example: 5 gives "101",
                // 30 zeros are inserted and the reversed string starts "101000", so sdFlag and
                // isEnablePTZ become true and outdoorFlag false.
                if (sbBinary.length() < 32) {
                    int length = 33 - sbBinary.length();
                    for (int i = 0; i < length; i++) {
                        sbBinary.insert(0, "0");
                    }
                }
                // Reverses the digits in place by swapping from both ends toward the middle. With
                // 33 characters, the middle one at index 16 stays put.
                String revString = sbBinary.toString();
                char[] array = revString.toCharArray();
                char temp;
                int length = revString.length();
                for (int i = 0; i < (length / 2); i++) {
                    temp = array[i];
                    array[i] = array[length - i - 1];
                    array[length - i - 1] = temp;
                }
                // Copies the reversed digits back so that the charAt calls below see them in bit
                // order.
                sbBinary.replace(0, sbBinary.length(), new String(array));
                this.sdFlag = sbBinary.charAt(0) == '1';
                this.outdoorFlag = sbBinary.charAt(1) == '1';
                this.isEnablePTZ = sbBinary.charAt(2) == '1';
                this.zoomFlag = sbBinary.charAt(3) == '1';
                this.rs485Flag = sbBinary.charAt(4) == '1';
                this.ioAlarmFlag = sbBinary.charAt(5) == '1';
                this.onvifFlag = sbBinary.charAt(6) == '1';
                this.p2pFlag = sbBinary.charAt(7) == '1';
                this.wpsFlag = sbBinary.charAt(8) == '1';

                this.audioFlag = sbBinary.charAt(9) == '1';
                this.talkFlag = sbBinary.charAt(10) == '1';
                this.bDuplexVoice = sbBinary.charAt(11) == '1';
                this.bNetworkAdapter = sbBinary.charAt(12) == '1';

                this.bStreamMode = sbBinary.charAt(13) == '1';
                this.bMotionArea = sbBinary.charAt(14) == '1';
                this.bOneKeyCall = sbBinary.charAt(15) == '1';

                // This one is inverted: a clear bit 16 means true, so a word with only bit 0 set
                // still makes bNightVisionSchedule true.
                this.bNightVisionSchedule = !(sbBinary.charAt(16) == '1');
                this.isEnableLedOnOff = sbBinary.charAt(18) == '1';
                this.isEnablePrivacyMask = sbBinary.charAt(20) == '1';
                this.isEnableNewPictureType = sbBinary.charAt(21) == '1';
                this.isEnableWdr = sbBinary.charAt(23) == '1';
                this.isEnableIpcTipVoice = sbBinary.charAt(24) == '1';
                this.isEnableSHowDeviceName = sbBinary.charAt(25) == '1';
                this.isEnableShowDeviceTime = sbBinary.charAt(26) == '1';
                this.isEnableChangeVoice = sbBinary.charAt(27) == '1';
                this.isEnableMirror = sbBinary.charAt(28) == '1';
                this.isEnableFlip = sbBinary.charAt(29) == '1';
                this.isEnableOMLFaceAlgorithm = sbBinary.charAt(30) == '1';
                this.isEnableSMFullDuplex = sbBinary.charAt(31) == '1';
            }
            // Word 1 goes through the same pad-and-reverse steps. Bits 0, 23 to 26, 29 and 30 are
            // not read.
            if (abilityArray[1] > 0) {
                StringBuilder sbBinary = new StringBuilder(Long.toBinaryString(abilityArray[1]));
                if (sbBinary.length() < 32) {
                    int length = 33 - sbBinary.length();
                    for (int i = 0; i < length; i++) {
                        sbBinary.insert(0, "0");
                    }
                }
                String revString = sbBinary.toString();
                char[] array = revString.toCharArray();
                char temp;
                int length = revString.length();
                for (int i = 0; i < (length / 2); i++) {
                    temp = array[i];
                    array[i] = array[length - i - 1];
                    array[length - i - 1] = temp;
                }
                sbBinary.replace(0, sbBinary.length(), new String(array));
                this.isEnableRingBell = sbBinary.charAt(2) == '1';//门铃
                this.isEnablelV1PIR = sbBinary.charAt(3) == '1';
                this.isEnablelV3PIR = sbBinary.charAt(4) == '1';
                this.isEnableWhiteLightSetting = sbBinary.charAt(5) == '1';
                this.isEnableDropboxStorage = sbBinary.charAt(6) == '1';
                this.enableBaiduPush = sbBinary.charAt(7) == '1';
                this.enableFoscamPush = sbBinary.charAt(8) == '1';
                this.enableFoscamStorage = sbBinary.charAt(9) == '1';
                this.enableFoscamRichPush = sbBinary.charAt(10) == '1';
                this.enableAlexa = sbBinary.charAt(11) == '1';
                this.enable24HStorage = sbBinary.charAt(12) == '1';
                this.enableRecordTimeSet = sbBinary.charAt(13) == '1';
                this.enablePresetCruise = sbBinary.charAt(14) == '1';
                this.enableOutSideDetect = sbBinary.charAt(15) == '1';

                this.isEnableAudioDetect = sbBinary.charAt(16) == '1';
                this.isEnableTemperatureDetect = sbBinary.charAt(17) == '1';
                this.isEnableHumidityDetect = sbBinary.charAt(18) == '1';
                this.isEnablePIRDetect = sbBinary.charAt(19) == '1';
                this.enableIVDetect = sbBinary.charAt(20) == '1';
                this.enableHumanDetect_aiwinn = sbBinary.charAt(21) == '1';
                // Bit 1 is read here, among the bit-20s reads, so bit positions in this block do
                // not follow line order.
                this.isEnableCameraLensOcclusion = sbBinary.charAt(1) == '1';
                this.enableBabyMusic = sbBinary.charAt(22) == '1';
                this.isEnableNightIRCut = sbBinary.charAt(27) == '1';
                this.isEnableWhiteLight = sbBinary.charAt(28) == '1';
                this.isEnableTimingReboot = sbBinary.charAt(31) == '1';
            }
            // Word 2 repeats the same steps. Bits 0, 1, 3, 14, 16, 17, 19 to 22, 25, 26, 29 and 31
            // are ignored, and the rest are assigned in no fixed bit order.
            if (abilityArray[2] > 0) {
                StringBuilder sbBinary = new StringBuilder(Long.toBinaryString(abilityArray[2]));
                if (sbBinary.length() < 32) {
                    int length = 33 - sbBinary.length();
                    for (int i = 0; i < length; i++) {
                        sbBinary.insert(0, "0");
                    }
                }
                String revString = sbBinary.toString();
                char[] array = revString.toCharArray();
                char temp;
                int length = revString.length();
                for (int i = 0; i < (length / 2); i++) {
                    temp = array[i];
                    array[i] = array[length - i - 1];
                    array[length - i - 1] = temp;
                }
                sbBinary.replace(0, sbBinary.length(), new String(array));
                this.isEnableHDR = sbBinary.charAt(4) == '1';
                this.isEnableNightLight = sbBinary.charAt(2) == '1';
                this.isEnableAutoFocus = sbBinary.charAt(5) == '1';
                this.isEnableSDCardFormat = sbBinary.charAt(6) == '1';
                this.isRefocus = sbBinary.charAt(7) == '1';
                this.isEnableSwitchH264H265 = sbBinary.charAt(8) == '1';
                this.isEnableSleepMode = sbBinary.charAt(9) == '1';
                this.isEnableMinorLanguage=sbBinary.charAt(10)=='1';
                this.isEnableSpeakVolume = sbBinary.charAt(11) == '1';
                this.isEnableAlertSensitivity_3 = sbBinary.charAt(12) == '1';
                this.isEnableAlarmArea_2 = sbBinary.charAt(13) == '1';
                this.isEnableSDCardTimeLine = sbBinary.charAt(15) == '1';
                this.enableHumanDetect_sanko = sbBinary.charAt(18) == '1';
                this.isEnableAlarmRecordingDuration = sbBinary.charAt(23) == '1';
                this.isEnableCustomAlarmTone = sbBinary.charAt(24) == '1';
                this.isEnableSiren = sbBinary.charAt(27) == '1';
                this.isEnableHumanoidTracking = sbBinary.charAt(28) == '1';
                this.isEnableDualLampSource = sbBinary.charAt(30) == '1';
            }
        }

    }

    /**
     * Lists fields in an order unrelated to declaration or bit order. It prints abilityArray
     * through Arrays.toString, which gives "null" if the array was set to null.
     */
    @Override
    public String toString() {
        return "DevAbility{" +
                "model=" + model +
                ", sdFlag=" + sdFlag +
                ", outdoorFlag=" + outdoorFlag +
                ", isEnablePTZ=" + isEnablePTZ +
                ", zoomFlag=" + zoomFlag +
                ", rs485Flag=" + rs485Flag +
                ", ioAlarmFlag=" + ioAlarmFlag +
                ", onvifFlag=" + onvifFlag +
                ", p2pFlag=" + p2pFlag +
                ", wpsFlag=" + wpsFlag +
                ", audioFlag=" + audioFlag +
                ", talkFlag=" + talkFlag +
                ", bDuplexVoice=" + bDuplexVoice +
                ", bNetworkAdapter=" + bNetworkAdapter +
                ", bStreamMode=" + bStreamMode +
                ", bMotionArea=" + bMotionArea +
                ", bOneKeyCall=" + bOneKeyCall +
                ", bNightVisionSchedule=" + bNightVisionSchedule +
                ", appVer='" + appVer + '\'' +
                ", isEnableAudioDetect=" + isEnableAudioDetect +
                ", isEnableTemperatureDetect=" + isEnableTemperatureDetect +
                ", isEnableHumidityDetect=" + isEnableHumidityDetect +
                ", isEnablePIRDetect=" + isEnablePIRDetect +
                ", isEnableLedOnOff=" + isEnableLedOnOff +
                ", isEnableNightLight=" + isEnableNightLight +
                ", isEnableIpcTipVoice=" + isEnableIpcTipVoice +
                ", isEnableChangeVoice=" + isEnableChangeVoice +
                ", isEnableWdr=" + isEnableWdr +
                ", isEnableSDCardFormat=" + isEnableSDCardFormat +
                ", isEnableMinorLanguage=" + isEnableMinorLanguage +
                ", isRefocus=" + isRefocus +
                ", isEnableSDCardTimeLine=" + isEnableSDCardTimeLine +
                ", isEnableSpeakVolume=" + isEnableSpeakVolume +
                ", abilityArray=" + Arrays.toString(abilityArray) +
                ", isEnableSHowDeviceName=" + isEnableSHowDeviceName +
                ", isEnableShowDeviceTime=" + isEnableShowDeviceTime +
                ", isEnableMirror=" + isEnableMirror +
                ", isEnableFlip=" + isEnableFlip +
                ", isEnableOMLFaceAlgorithm=" + isEnableOMLFaceAlgorithm +
                ", isEnableSMFullDuplex=" + isEnableSMFullDuplex +
                ", isEnableRingBell=" + isEnableRingBell +
                ", isEnablelV1PIR=" + isEnablelV1PIR +
                ", isEnablelV3PIR=" + isEnablelV3PIR +
                ", isEnableWhiteLight=" + isEnableWhiteLight +
                ", isEnableDropboxStorage=" + isEnableDropboxStorage +
                ", enableBaiduPush=" + enableBaiduPush +
                ", enableFoscamPush=" + enableFoscamPush +
                ", enableFoscamStorage=" + enableFoscamStorage +
                ", enableFoscamRichPush=" + enableFoscamRichPush +
                ", enableAlexa=" + enableAlexa +
                ", enable24HStorage=" + enable24HStorage +
                ", enableRecordTimeSet=" + enableRecordTimeSet +
                ", enablePresetCruise=" + enablePresetCruise +
                ", enableSmartHome=" + enableSmartHome +
                ", enableOutSideDetect=" + enableOutSideDetect +
                ", enableIVDetect=" + enableIVDetect +
                ", enableHumanDetect_aiwinn=" + enableHumanDetect_aiwinn +
                ", enableHumanDetect_sanko=" + enableHumanDetect_sanko +
                ", enableOMLPedestrianDetect=" + enableOMLPedestrianDetect +
                ", enableBabyMusic=" + enableBabyMusic +
                ", isEnableNightIRCut=" + isEnableNightIRCut +
                ", isEnableDualLampSource=" + isEnableDualLampSource +
                ", isEnableHDR=" + isEnableHDR +
                ", isEnableTimingReboot=" + isEnableTimingReboot +
                ", isEnableSwitchH264H265=" + isEnableSwitchH264H265 +
                ", isEnableSleepMode=" + isEnableSleepMode +
                ", isEnableSiren=" + isEnableSiren +
                ", isEnableHumanoidTracking=" + isEnableHumanoidTracking +
                ", isEnablePrivacyMask=" + isEnablePrivacyMask +
                ", isEnableCameraLensOcclusion=" + isEnableCameraLensOcclusion +
                ", isEnableAlertSensitivity_3=" + isEnableAlertSensitivity_3 +
                ", isEnableAlarmArea_2=" + isEnableAlarmArea_2 +
                ", isEnableCustomAlarmTone=" + isEnableCustomAlarmTone +
                ", isEnableAlarmRecordingDuration=" + isEnableAlarmRecordingDuration +
                ", isEnableWhiteLightSetting=" + isEnableWhiteLightSetting +
                ", isEnableAutoFocus=" + isEnableAutoFocus +
                ", isEnableNewPictureType=" + isEnableNewPictureType +
                '}';
    }
}
