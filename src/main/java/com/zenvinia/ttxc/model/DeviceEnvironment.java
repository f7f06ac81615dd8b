/*
 * Global app settings: service addresses for car appointments, the main service, the community,
 * video teaching and neutv content, plus a device id, an evaluation prompt interval in minutes, a
 * launch notice and an app-version display flag. Two nested groups hold on-demand video upload
 * limits and live chat settings. Everything is a plain field with a getter and setter, and no
 * address is validated or combined here. Both nested classes are inner rather than static, so each
 * instance holds a reference to an enclosing DeviceEnvironment and must be created through one, as
 * env.new VodVideoSetting().
 */
package com.zenvinia.ttxc.model;

/**
 * 应用全局配置
 *
 */
public class DeviceEnvironment {

    /**
     * 预约约车服务地址
     */
    private String carApptServiceUrl;

    /**
     * 设备ID
     */
    private String deviceId;


    /**
     * 服务地址
     */
    private String serviceUrl;

    /**
     * 评价提示间隔时间（分钟）
     */
    private long evaluationPromptIntervalMinutes;
    /**
     * 首页推荐弹窗消息
     */
    private String launchNotice;
    /**
     * 显示APP版本标识
     */
    private boolean showAppVersion;
    /**
     * 社区相关服务地址
     */
    private String snsServiceUrl;
    /**
     * neutv的内容地址
     */
    private String neutvApiAddress;

    /**
     * 视频同步服务地址
     */
    private String videoTeachingServiceUrl;

    /**
     * 点播视频配置
     */
    private VodVideoSetting vodVideoSetting;

    /**
     * 直播服务设定
     */
    private LiveVideoChatServer liveVideoChatServer;

    public String getCarApptServiceUrl() {
        return carApptServiceUrl;
    }

    public void setCarApptServiceUrl(String carApptServiceUrl) {
        this.carApptServiceUrl = carApptServiceUrl;
    }

    /**
     * The value is in minutes; multiply by 60_000L to get milliseconds, so 30 becomes 1,800,000.
     */
    public long getEvaluationPromptIntervalMinutes() {
        return evaluationPromptIntervalMinutes;
    }

    public void setEvaluationPromptIntervalMinutes(long evaluationPromptIntervalMinutes) {
        this.evaluationPromptIntervalMinutes = evaluationPromptIntervalMinutes;
    }

    public boolean isShowAppVersion() {
        return showAppVersion;
    }

    public void setShowAppVersion(boolean showAppVersion) {
        this.showAppVersion = showAppVersion;
    }

    public String getNeutvApiAddress() {
        return neutvApiAddress;
    }

    public void setNeutvApiAddress(String neutvApiAddress) {
        this.neutvApiAddress = neutvApiAddress;
    }

    /**
     * Null until set, so reading its fields without a check throws NullPointerException.
     */
    public LiveVideoChatServer getLiveVideoChatServer() {
        return liveVideoChatServer;
    }

    public void setLiveVideoChatServer(LiveVideoChatServer liveVideoChatServer) {
        this.liveVideoChatServer = liveVideoChatServer;
    }

    /**
     * Null until set, like the live chat settings.
     */
    public VodVideoSetting getVodVideoSetting() {
        return vodVideoSetting;
    }

    public void setVodVideoSetting(VodVideoSetting vodVideoSetting) {
        this.vodVideoSetting = vodVideoSetting;
    }

    public String getSnsServiceUrl() {
        return snsServiceUrl;
    }

    public void setSnsServiceUrl(String snsServiceUrl) {
        this.snsServiceUrl = snsServiceUrl;
    }

    public String getVideoTeachingServiceUrl() {
        return videoTeachingServiceUrl;
    }

    public void setVideoTeachingServiceUrl(String videoTeachingServiceUrl) {
        this.videoTeachingServiceUrl = videoTeachingServiceUrl;
    }

    public String getLaunchNotice() {
        return launchNotice;
    }

    public void setLaunchNotice(String launchNotice) {
        this.launchNotice = launchNotice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * 直播配置
     */
    public class LiveVideoChatServer {
        /**
         * 直播服务器地址
         */
        private String address;

        /**
         * 最大聊天长度
         */
        private int maxChatLength;

        /**
         * 心跳检测间隔
         */
        private int heartbeatInterval;

        /**
         * 审核提示信息
         */
        private String auditPrompt;

        /**
         * Kept as text as given, with no length check against maxChatLength.
         */
        public String getAuditPrompt() {
            return auditPrompt;
        }

        public void setAuditPrompt(String auditPrompt) {
            this.auditPrompt = auditPrompt;
        }

        public int getHeartbeatInterval() {
            return heartbeatInterval;
        }

        public void setHeartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Reads 0 until set; nothing here treats 0 as unlimited or as an error.
         */
        public int getMaxChatLength() {
            return maxChatLength;
        }

        public void setMaxChatLength(int maxChatLength) {
            this.maxChatLength = maxChatLength;
        }
    }

    /**
     * Holds upload limits only; nothing here checks a file against them.
     */
    public class VodVideoSetting {
        /**
         * 最大上传视频的文件大小M
         */
        private int maxUploadSize;

        /**
         * 最大上传视频的时长分钟
         */
        private int maxUploadDuration;

        /**
         * 最大上传视频的格式（用','分割）
         */
        private String format;

        /**
         * Stored as one string; splitting on ',' turns "mp4,mov" into two entries, and each entry
         * keeps any spaces around it.
         */
        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setMaxUploadDuration(int maxUploadDuration) {
            this.maxUploadDuration = maxUploadDuration;
        }

        public void setMaxUploadSize(int maxUploadSize) {
            this.maxUploadSize = maxUploadSize;
        }


        /**
         * Minutes, per the field comment; multiply by 60 for seconds, so 5 becomes 300.
         */
        public int getMaxUploadDuration() {
            return maxUploadDuration;
        }

        /**
         * If this is turned into bytes as size * 1024 * 1024, widen to long first, because 3000 *
         * 1024 * 1024 exceeds Integer.MAX_VALUE and overflows in int.
         */
        public int getMaxUploadSize() {
            return maxUploadSize;
        }
    }


}
