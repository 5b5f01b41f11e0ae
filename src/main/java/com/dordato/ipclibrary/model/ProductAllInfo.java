package com.dordato.ipclibrary.model;

//基础能力参数实体
public class ProductAllInfo {
    /**
     * Unset int fields read 0, which most flags below define as unsupported or invalid.
     */
    public int platType;//基础能力平台类型参数 0x03:普通第三方平台
    public int model;//设备型号参数 '-S'后缀表示没有线网口
    public String modelName;//特殊型号名字，显示用
    public String appVer;//Ipc基本信息版本参数 IPC平台版本号，String长度为20个字符
    public int audioFlag;//设备音频功能标识 0x00:不支持音频,0x01:支持
    public int onvifFlag;//设备ONVIF功能标识 0x00:不支持 0x01:支持
    public int ioAlarmFlag;//设备IO联动 0x00:弱电警号， 0x01:开关量输出
    public int ptFlag;//设备云台功能标识 0x00:无效，固定镜头； 0x01:支持， 0x02:只支持上下； 0x03：只支持左右；
    public int p2pFlag;//P2P 功能标识 0x00:不支持,0x01:支持  0x02:Cloudlinks
    public int sensorType;//镜头种类参数 0x00:130 万  0x01:200 万
    public int zoomFlag;//Zoom 功能标识 0x00:无效 ； 0x01:支持
    public int talkFlag;//语音对讲功能标识 0x00:无  0x01:支持  0x02:全双工
    public int wpsFlag;//wps功能标识 0x00:无效 0x01:支持
    public int sdFlag;//sd卡功能标识 0x00:无效 0x01:SD插卡  0x02:SD不可插卡
    public int rs485Flag;//485模块功能标识 0x00:无效；  0x01:SD 卡模块
    public int wifiType;
    public int outdoorFlag;//室内室外设备标识标志  0:室内  1:室外
    public int language;//ipc支持语言标识
    public int isEnableLedOnOff;//initIpc5开启/关闭灯按钮支持/不支持0：不支持 1：支持
    public int isEnableChangeVoice;//initIpc5设置换声音开关标记 获取 0:未使能 1:使能
    public int isEnableAudioDetect;//initIpc5设置声音检测开关标记 0:未使能 1:使能
    public int isEnableOutFrameworkDetect;//initIpc5移动检测开关标记 0:未使能 1:使能
    public int isEnableNightLight;//initIpc5夜灯开关标记 0:未使能 1:使能
    public int isEnableFoscamCloudPush;//initIpc5云推送开关标记 0:未使能 1:使能
    public int isEnableBaiDuCloudPush;//initIpc5百度云开关标记 0:未使能 1:使能

    public int isEnableCloudStorage;//是否支持云存储 0:不支持 1:支持 获取
    public int isEnableIpcTipVoice;//IPC提示音状态 0:不支持 1:支持 获取
    /**
     * For the boolean fields, the 0 in the comments means false and 1 means true.
     */
    public boolean bNetworkAdapter;//网络适配器标志 0:不支持 1:支持 获取
    //特征位
    public boolean bStreamMode;//码流模式特征位 0:不支持码流模式调节 1:支持 获取
    public boolean bMotionArea;//设置移动侦测区域特征位 0:不支持设置移动侦测区域信息 1:支持 获取
    public boolean bDuplexVoice;/*新对讲协议特征位 0:不支持  1:支持  获取*/
    public boolean bNightVisionSchedule; //夜视时间段的特征位 0x00:不支持  0x01:支持 获取
    public boolean bOneKeyCall;//紧急呼叫功能及其能力

    /*isEnablePIRDetect     是否启用PIR被动红外移动侦测检测，用于实现IPC在后台挂起后，仍然能正常接收报警（正常运行3分钟后，JAVA层检测到此状态标志位是1后，才能启用超远程功能）
            0：不支持PIR被动红外移动侦测检测
            1：支持PIR被动红外移动侦测检测*/
    public int isEnablePIRDetect;
    public int isEnableHumidityDetect; //是否启用环境湿度检测  0:不支持  1:支持  获取
    public int isEnableTemperatureDetect; //是否启用环境温度检测  0:不支持  1:支持  获取
    /**
     * Both arrays stay null until assigned, so check them before indexing.
     */
    public int[] reserve;//保留
    public int[] reserveFlag;//特征位，扩展用
}
