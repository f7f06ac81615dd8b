/*
 * String keys, such as the ones the focus-news banner puts on its WebActivity intent, that name
 * values handed between parts of the app. The reader must use the same constant as the writer,
 * because only the string value is matched. Every value in the class is distinct, so no two keys
 * overwrite each other in one bundle. The values follow no single style: some repeat their
 * constant names in upper case, and others are lowercase or camelCase.
 */
package com.zenvinia.ttxc.constants;

public class Key {

    public final static String API_DEBUG = "api_debug";
    public final static String USER_ID = "user_id";
    public final static String NAME = "name";
    public final static String USER_INFO = "user_info";
    public final static String GENDER = "gender";
    public final static String MATERIAL = "material";
    public final static String PDF_FILE_PATH = "pdf_file_path";
    public final static String PRACTICE = "practice";
    public final static String APPOINTMENT = "APPOINTMENT";

    /**
     * These three values are folderPath, path and code, without the select prefix that the
     * constant names carry.
     */
    public final static String SELECT_FOLDER_PATH = "folderPath";
    public final static String SELECT_PHOTO_PATH = "path";
    public final static String SELECT_PHOTO_CODE = "code";
    public final static String SELECT_PHOTO_COUNT = "select_photo_count";
    /**
     * WX_OPEN_ID and WX_OPEN_NAME use their own constant names as values, as APPOINTMENT and the
     * PLATFORM and TBS keys do.
     */
    public final static String WX_OPEN_ID = "WX_OPEN_ID";
    public final static String WX_OPEN_NAME = "WX_OPEN_NAME";
    public static final String CAPTCHA = "captcha";
    public static final String PHONE_NUM = "phone_num";
    public static final String COACH_PHONE = "coach_phone";
    public static final String FRIEND_USER_ID = "friend_user_id";
    public static final String FRIEND_NAME = "friend_name";
    public final static String SERVICE_MD_ID = "service_md_id";
    public final static String SERVICE_MD_NAME = "service_md_name";
    public final static String DATING_DATED = "dating_dated";
    public final static String SETTLE_FROM_APPT = "settle_from_appt";
    public final static String LESSON_ID = "lesson_id";
    public final static String LESSON_POSITION = "lesson_position";
    public final static String WECHAT_PAY_RESULT = "wechat_pay_result";
    public final static String VIDEO_COMMENT_ID = "videoComment_id";
    public final static String PROVINCE_NAME = "province_name";
    public final static String CITY_NAME = "city_name";
    public final static String DISTRICT_NAME = "district_name";
    public final static String CATEGORY_NAME = "category_name";
    public final static String COACH_INFO = "coach_info";
    public final static String MERCHANT_ID = "merchant_id";
    public final static String MERCHANT_TITLE = "merchant_title";
    public final static String DRIVING_SCHOOL_ID = "driving_school_id";
    public final static String TOPIC_ID = "topic_id";
    public final static String CLUB_ID = "club_id";
    public final static String SNS_CLUB_ID = "sns_club_id";
    public final static String CLUB_NAME = "club_name";
    public final static String MAX_NUMBER_SELECTABLE = "max_number_selectable";
    public final static String IS_PUBLISH_SHOW_LOCATION = "is_publish_show_location";
    public final static String VIDEO_LESSON = "video_lesson";
    /**
     * push_msg here names a value and differs from Action.PUSH_MSG, which is the full
     * package-prefixed action string, so the two are not interchangeable.
     */
    public final static String PUSH_MSG = "push_msg";
    public final static String PUSH_TYPE = "push_type";
    public final static String MERCHANT_ORDER_TYPE = "merchant_order_type";


    public static final String GROUP_ON_NAME = "group_on_name";
    /**
     * The stored key is the string Is_True, not the constant's name.
     */
    public static final String Is_DirectMain = "Is_True";

    public static final String SHOW_GUIDE_VERSION_1_0 = "show_guide_version_1_0";
    public static final String QR_CODE_TYPE = "qr_code_type";
    public static final String BUSLINE = "busline";
    public static final String LATEST_FIRST_IMG = "latest_first_img";
    public static final String LATEST_COUNT = "latest_count";
    public static final String VOD_VIDEO_ID = "vod_video_id";
    public static final String SUBJECT_ID = "subject_id";

    public final static String PLATFORM_USER_ID = "PLATFORM_USER_ID";
    public final static String PLATFORM_USER_NAME = "PLATFORM_USER_NAME";
    /**
     * CAN_SHARE through Share_LINK are the extras the focus-news banner sets. Can_Share carries a
     * boolean and the rest carry strings; link_url holds the link with AuthToken, and Share_LINK
     * holds it without the token.
     */
    public static final String CAN_SHARE = "Can_Share";
    public static final String LINK_TITLE = "link_title";
    public static final String LINK_URL = "link_url";
    public static final String Share_TITLE = "Share_TITLE";
    /**
     * The value keeps the spelling Share_CONTEN, so the sender and the reader must both use this
     * constant.
     */
    public static final String Share_CONTEN = "Share_CONTEN";
    public static final String Share_COVERIMG = "Share_COVERIMG";
    public static final String Share_LINK = "Share_LINK";
    public static final String GOODS_ID = "goods_id";
    public static final String MERCHANT_GOODS_CATEGORY_ID = "merchant_goods_category_id";


    public static final String TBS_TITLE = "TBS_TITLE";
    public static final String TBS_URL = "TBS_URL";
    /**
     * useWebviewTitle is camelCase, unlike the two TBS keys above it.
     */
    public static final String USE_WEBVIEW_TITLE = "useWebviewTitle";
}
