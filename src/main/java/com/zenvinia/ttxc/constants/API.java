/*
 * Catalogues the server endpoints the app calls. Each constant pairs a relative request path with
 * an HttpMethod value, set once by the constructor and read back through getHttpMethod and getUrl.
 * getUrl builds the full address on every call. It lower-cases the path and tests, in order, for
 * the segments /sns/, /videoteaching/ and /carappt/. On the first match it prepends F.domainSns,
 * F.domainVideo or F.domainCarApptService, and F.domain when none matches. Several constants share
 * one path and method, yet they stay distinct enum values that code can compare or switch on
 * separately.
 */
package com.zenvinia.ttxc.constants;

import com.zenvinia.ttxc.F;

/**
 * Declaration order fixes each constant's ordinal() and the order of values(), so inserting or
 * moving a constant shifts the ordinals of those after it for any code that relies on them.
 */
public enum API {
    /**
     * Each path starts with api/v1/ or api/v2/ and has no leading slash. The version segment is
     * part of the stored literal, so moving an endpoint to another version means editing the
     * string here. This path holds none of the segments getUrl tests for, so it resolves to
     * F.domain followed by the path exactly as written.
     */
    APP_VERSION_LATEST("api/v1/AppVersion/Latest", HttpMethod.GET),
    /**
     * POST and POST_JSON are separate HttpMethod values. The one a constant carries is the only
     * request detail this enum records besides the path, and getUrl ignores it, so switching
     * between them changes only what getHttpMethod returns.
     */
    APP_ADD_DEVICE("api/v2/Visit/AddDevice", HttpMethod.POST),
    CHECK_AUTHTOKEN("api/v1/AuthToken/Check", HttpMethod.POST),
    GET_DRIVINGSCHOOL("api/v1/DrivingSchool/GetChildList", HttpMethod.GET),
    GET_DRIVERTYPE("api/v2/ChooseDriverSchool/GetAllDriverType", HttpMethod.GET),
    /**
     * ChooseDriverSchool paths, here and in POST_CHOOSE_DRIVER_SCHOOL further down, contain none
     * of the routing segments, so every one of them resolves against F.domain.
     */
    GET_TRAINING_TYPES_DRIVER_TYPE("api/v2/ChooseDriverSchool/GetTrainingTypesDriverType", HttpMethod.GET),

    BANNER_LIST("api/v1/Banner/List", HttpMethod.GET),
    BANNER_GET("api/v1/Banner/Get", HttpMethod.GET),
    GET_CACHE_KEYS("api/v1/Cache/GetKeys", HttpMethod.GET),
    /**
     * Reading the cache keys uses GET, while removal uses POST_JSON. Each constant carries its own
     * method, so changing one does not affect the other.
     */
    REMOVE_CACHE("api/v1/Cache/Remove", HttpMethod.POST_JSON),

    /**
     * Worked routing case: getUrl lower-cases this path to api/v2/carappt/dfss/addplan, finds no
     * /sns/ or /videoteaching/, then finds /carappt/. It returns F.domainCarApptService +
     * "api/v2/CarAppt/Dfss/AddPlan". The lower-cased copy is used only for the tests, and the
     * appended path keeps its original case.
     */
    CAR_APPT_DFSS_ADD_PLAN("api/v2/CarAppt/Dfss/AddPlan", HttpMethod.POST_JSON),
    /**
     * Although it sits among the CarAppt constants and its name starts with CAR_, its path
     * api/v2/Visit/Add has no /CarAppt/ segment. getUrl looks only at the path, not at the
     * constant name, so this one resolves to F.domain.
     */
    CAR_VISIT_ADD("api/v2/Visit/Add", HttpMethod.POST),
    CAR_APPT_DFSS_CANCEL_PLAN("api/v2/CarAppt/Dfss/CancelPlan", HttpMethod.POST_JSON),
    CAR_APPT_DFSS_AVAILABLE_PLANS("api/v2/CarAppt/Dfss/AvailablePlans_New", HttpMethod.GET),
    CAR_APPT_DFSS_PLAN_SEARCH_DATE("api/v2/CarAppt/Dfss/PlanSearchDate", HttpMethod.GET),

    /**
     * The Dfss segment on its own selects nothing. This path reaches F.domainCarApptService
     * because it also holds /CarAppt/, whereas paths such as api/v2/Dfss/TeachingJournal/...
     * further down fall through to F.domain.
     */
    CAR_APPT_DFSS_STUDENT_PLANS("api/v2/CarAppt/Dfss/StudentPlans", HttpMethod.GET),
    CAR_APPT_DFSS_STUDENT_TODAY_PLANS("api/v2/CarAppt/Dfss/StudentTodayPlans", HttpMethod.GET),

    /**
     * The /carappt/ test needs only the segment enclosed by slashes, not the Dfss level below it.
     * So api/v2/CarAppt/Check is routed to F.domainCarApptService just like the Dfss paths above.
     */
    CAR_APPT_CHECK("api/v2/CarAppt/Check", HttpMethod.POST),
    /**
     * School-bus data is split across two prefixes by path alone. This CarAppt path goes to
     * F.domainCarApptService, while GET_SCHOOL_BUS_LINES and the other api/v1/SchoolBus paths go
     * to F.domain.
     */
    GET_SCHOOL_BUS_LIST("api/v2/CarAppt/Dfss/SchoolBusList", HttpMethod.GET),
    SET_SCHOOL_BUS("api/v2/CarAppt/Dfss/SetSchoolBus", HttpMethod.POST_JSON),

    /**
     * GTE_USER_DRIVERINFO further down has this same path with POST_JSON instead of POST. getUrl
     * gives both the same address, and only getHttpMethod tells them apart.
     */
    POST_SCHOOLINFO_CHECK("api/v1/User/SchoolInfo/Check", HttpMethod.POST),
    SEND_CHAT_MSG("api/v1/ChatMsg/Send", HttpMethod.POST_JSON),
    CHAT_MSG_HISTORIES("api/v1/ChatMsg/Histories", HttpMethod.GET),
    /**
     * It has the same path and method as CHAT_MSG_HISTORIES, so getUrl and getHttpMethod return
     * equal results for both. The two remain distinct enum values with their own identity and
     * ordinal.
     */
    CHAT_MSG_MORE_HISTORIES("api/v1/ChatMsg/Histories", HttpMethod.GET),
    CHAT_MSG_LATEST("api/v1/ChatMsg/Latest", HttpMethod.GET),
    DEVICE_ENVIRONMENT_GET("api/v1/DeviceEnvironment/Get", HttpMethod.GET),
    DRIVING_SCHOOL_OPTIONS("api/v1/DrivingSchool/Options", HttpMethod.GET),//驾校随机出来的
    /**
     * This constant and the ones on either side share one path and GET. For all three, getUrl and
     * getHttpMethod give identical results, and only the name, ordinal and identity differ.
     */
    DRIVING_SCHOOL_OPTIONS_AOTO("api/v1/DrivingSchool/Options", HttpMethod.GET),
    DRIVING_SCHOOL_OPTIONS_AUTO("api/v1/DrivingSchool/Options", HttpMethod.GET),
    SEFAULT_DRIVING_SCHOOL("api/v1/DrivingSchool/GetDefault", HttpMethod.GET),
    GET_GROUPBUY_MERCHANTORDER_TYPE_LIST("api/v1/GroupBuy/GetMerchantOrderTypeList", HttpMethod.GET),
    POST_GROUPBUY_FAST_ENROLLMENT("api/v1/GroupBuy/FastEnrollment", HttpMethod.POST_JSON),

    GENDER("api/v1/Enum/Gender", HttpMethod.GET),
    USER_TYPE("api/v1/Enum/UserType", HttpMethod.GET),
    DEVICE_TYPE("api/v1/Enum/DeviceType", HttpMethod.GET),
    RESPONSE_CODE("api/v1/Enum/ResponseCode", HttpMethod.GET),
    SORT_OPTION("api/v1/Enum/SortOption", HttpMethod.GET),
    /**
     * The test is for /sns/ with both slashes, and this path lower-cases to
     * api/v1/enum/snsinteractiontype, which contains "sns" but not "/sns/". It therefore resolves
     * to F.domain, not F.domainSns, and the same holds for the SNSTopicPlateConfig path below.
     */
    SNS_INTERACTION_TYPE("api/v1/Enum/SNSInteractionType", HttpMethod.GET),
    SNS_TOPIC_PLATE_CONFIG("api/v1/Enum/SNSTopicPlateConfig", HttpMethod.GET),
    SHORT_MSG_CODE_BEHAVIOR("api/v1/Enum/ShortMsgCodeBehavior", HttpMethod.GET),
    SUBMIT_FEEDBACK("api/v1/Feedback/Post", HttpMethod.POST_JSON),

    UPLOAD_NOTIFY("api/v1/File/UploadNotify", HttpMethod.POST_JSON),
    ALI_OSS_SIGN("api/v1/File/AliOssSign", HttpMethod.POST_JSON),
    GET_PRIVATE("api/v1/File/GetPrivate", HttpMethod.GET),
    GEO_PROVINCES("api/v1/Geo/GetProvinces", HttpMethod.GET),
    GEO_CITIES("api/v1/Geo/GetCities", HttpMethod.GET),
    GET_DISTRICT("api/v1/Geo/GetDistrict", HttpMethod.GET),

    GET_SHORT_MSG_CODE("api/v1/ShortMsgCode/Get", HttpMethod.GET),
    /**
     * Every path from here through REMOVE_CLUBS contains /sns/, so getUrl returns F.domainSns plus
     * the path. The /sns/ test runs first, so a path holding both /sns/ and /VideoTeaching/ or
     * /CarAppt/ would still resolve to F.domainSns.
     */
    CLUB_RANK_LIST("api/v2/sns/ClubRankList", HttpMethod.GET),
    CLUB_OPTIONS("api/v2/sns/ClubOptions", HttpMethod.GET),
    GET_RECOMMENDED_CLUBS("api/v2/sns/GetRecommendedClubs", HttpMethod.GET),
    SEARCH_CLUBS("api/v2/sns/SearchClubs", HttpMethod.POST),
    GET_CLUB("api/v2/sns/GetClub", HttpMethod.GET),
    GET_USER_CLUBS("api/v2/sns/GetUserClubs", HttpMethod.GET),
    GET_REPLIES("api/v2/sns/GetReplies", HttpMethod.GET),
    GET_TOPICS("api/v2/sns/GetTopics", HttpMethod.GET),
    GET_RECOMMENDED_VIDEOS("api/v2/sns/RecommendedVideos", HttpMethod.GET),
    GET_USER_TOPICS("api/v2/sns/GetUserTopics", HttpMethod.GET),
    GET_TOPIC("api/v2/sns/GetTopic", HttpMethod.GET),
    REMOVE_TOPIC("api/v2/sns/RemoveTopic", HttpMethod.POST),
    REMOVE_REPLY("api/v2/sns/RemoveReply", HttpMethod.POST),
    GET_REPLY("api/v2/sns/GetReply", HttpMethod.GET),
    ADD_TOPIC("api/v2/sns/AddTopic", HttpMethod.POST_JSON),
    VOTE_TOPIC("api/v2/sns/VoteTopic", HttpMethod.POST_JSON),
    /**
     * Casting a vote and cancelling it carry different HttpMethod values: POST_JSON for VoteTopic
     * and POST for CancelTopicPraise. The same pattern holds for replies, so each member of a pair
     * has to be kept correct on its own.
     */
    VOTE_CANCEL_TOPIC_PRAISE("api/v2/sns/CancelTopicPraise", HttpMethod.POST),
    VOTE_REPLY("api/v2/sns/VoteReply", HttpMethod.POST_JSON),
    VOTE_CANCEL_REPLY_PRAISE("api/v2/sns/CancelReplyPraise", HttpMethod.POST),
    REPLY("api/v2/sns/Reply", HttpMethod.POST_JSON),
    TO_REPLY("api/v2/sns/ToReply", HttpMethod.POST_JSON),
    JOIN_CLUB("api/v2/sns/JoinClub", HttpMethod.POST),
    EXIT_CLUB("api/v2/sns/ExitClub", HttpMethod.POST),
    GET_USER_CLUB_INFO("api/v2/sns/GetUserClubInfo", HttpMethod.GET),
    GET_REPORT_REASONS("api/v2/sns/GetReportReasons", HttpMethod.GET),
    REPORT_TOPIC("api/v2/sns/ReportTopic", HttpMethod.POST_JSON),
    GET_INTERACTION_MSGS("api/v2/sns/GetInteractionMsgs", HttpMethod.GET),
    CLEAR_INTERACTION_MSG("api/v2/sns/ClearInteractionMsg", HttpMethod.POST),
    GET_UNREAD_MSG_CNT("api/v2/sns/GetUnreadMsgCnt", HttpMethod.GET),
    /**
     * Writing the topic-plate configuration uses POST here, while reading it back below uses GET
     * on a different path. Both fall under /sns/ and resolve to F.domainSns.
     */
    CONFIG_TOPIC_PLATE("api/v2/sns/ConfigTopicPlate", HttpMethod.POST),
    GET_TOPIC_PLATE_CONFIG("api/v2/sns/GetTopicPlateConfig", HttpMethod.GET),
    /**
     * 前端帖子缓存刷新***/
    GET_INIT_DATA("api/v2/sns/GetInitData", HttpMethod.GET),
    /**
     * 缓存管理，用于后台手动更新缓存***/
    ADD_OR_UPDATE_CLUB("api/v2/sns/AddOrUpdateClub", HttpMethod.POST_JSON),
    /**
     * This is the last constant routed to F.domainSns. The User/Friend paths that follow contain
     * none of the three segments and resolve to F.domain.
     */
    REMOVE_CLUBS("api/v2/sns/RemoveClubs", HttpMethod.POST_JSON),
    // 添加好友
    ADD_FRIEND("api/v1/User/Friend/Add", HttpMethod.POST),
    /**
     * The Friend endpoints mix POST for changes with GET for lists. All of them are api/v1 paths
     * resolved against F.domain.
     */
    REMOVE_FRIEND("api/v1/User/Friend/Remove", HttpMethod.POST),
    // 同意好友请求
    AGREE_FRIEND("api/v1/User/Friend/Agree", HttpMethod.POST),
    // 用户好友列表
    GET_FRIEND_LIST("api/v1/User/Friend/List", HttpMethod.GET),
    // 用户收到的好友请求列表
    GET_FRIEND_REQ_LIST("api/v1/User/Friend/ReqList", HttpMethod.GET),
    // 读取未读的好友添加请求的数量
    GET_FRIEND_UNREAD_REQ_CNT("api/v1/User/Friend/UnreadReqCnt", HttpMethod.GET),
    //  读取用户相册列表
    GET_USER_PHOTO_LIST("api/v1/User/Photo/List", HttpMethod.GET),
    // 添加用户相册
    ADD_USER_PHOTO("api/v1/User/Photo/Add", HttpMethod.POST_JSON),
    // 删除用户相册
    REMOVE_USER_PHOTO("api/v1/User/Photo/Remove", HttpMethod.POST),
    //驾驶证修改
    USER_SCHOOL_INFO_POST("api/v1/User/SchoolInfo/Post", HttpMethod.POST_JSON),
    //练车视频--马上学完成
    PRACTICE_FINISH("api/v1/VideoTeaching/Practice/Finish", HttpMethod.POST),
    //直播功能
//    直播开始
    STREAM_START("api/v1/VideoTeaching/Stream/Start", HttpMethod.POST),
    /**
     * The lower-cased path api/v1/videoteaching/stream/end fails the /sns/ test and passes the
     * /videoteaching/ test. getUrl therefore returns F.domainVideo +
     * "api/v1/VideoTeaching/Stream/End", and the stream and subject constants around it are routed
     * the same way.
     */
    STREAM_END("api/v1/VideoTeaching/Stream/End", HttpMethod.POST),
    STREAM_HEART_BEAT("api/v1/VideoTeaching/Stream/HeartBeat", HttpMethod.POST),
    // 获取科目信息
    SUBJECT_GET("api/v1/VideoTeaching/Subject/Get", HttpMethod.GET),
    /**
     * It has the same path and method as SUBJECT_GET, and both resolve to F.domainVideo. Only enum
     * identity separates them.
     */
    SUBJECT_GET_BY_ID("api/v1/VideoTeaching/Subject/Get", HttpMethod.GET),
    // 用户注册
    REGISTER("api/v2/User/Register", HttpMethod.POST_JSON),
    //用户登录接口
    LOGIN("api/v2/User/Login", HttpMethod.POST_JSON),
    // 用户混合登录
    MIXEDLOGIN("api/v2/User/MixedLogin", HttpMethod.POST_JSON),
    //修改用户密码
    CHANGE_PASSWORD("api/v2/User/ChangePassword", HttpMethod.POST_JSON),
    // 修改用户手机绑定
    CHANGE_PHONE("api/v1/User/ChangePhone", HttpMethod.POST_JSON),
    // 忘记密码
    FORGET_PASSWORD("api/v2/User/ForgetPassword", HttpMethod.POST_JSON),
    //用户注销
    DESTROY("api/v2/User/Destroy", HttpMethod.POST_JSON),
    // 用户登出
    LOGOUT("api/v2/User/Logout", HttpMethod.POST),
    //获取个人信息
    GET_PROFILE("api/v2/User/GetProfile", HttpMethod.GET),
    // 用户修改头像
    UPDATE_PROFILE_AVATAR("api/v2/User/UpdateProfile", HttpMethod.POST_JSON),
    // 修改名字
    UPDATE_PROFILE_NAME("api/v2/User/UpdateProfile", HttpMethod.POST_JSON),
    // 修改出生年月日
    UPDATE_PROFILE_BIRTHDAY("api/v2/User/UpdateProfile", HttpMethod.POST_JSON),
    // 修改性别
    UPDATE_PROFILE_GENDER("api/v2/User/UpdateProfile", HttpMethod.POST_JSON),
    // 修改籍贯
    UPDATE_PROFILE_REGION("api/v2/User/UpdateProfile", HttpMethod.POST_JSON),
    //查看用户是否已经观看过视频教学、网络课程、及是否观看过离场须知
    VIDEO_TEACHING_CHECK("api/v1/VideoTeaching/Check", HttpMethod.POST),
    //学驾头条获取
    GET_NEWS_LIST("api/v1/Article/List", HttpMethod.GET),
    /**
     * It shares path and GET with GET_NEWS_LIST, and both resolve to F.domain. The constant name
     * is the only thing that distinguishes a request made with one from a request made with the
     * other.
     */
    GET_NEWS_LIST_FOR_BANNER("api/v1/Article/List", HttpMethod.GET),
    //文章
    ARTICLE_DETAIL("api/v1/Article/Detail", HttpMethod.GET),
    //校车线路
    GET_SCHOOL_BUS_LINES("api/v1/SchoolBus/Lines", HttpMethod.GET),
    /**
     * LinesForEvaluation is a path of its own, not a copy of SchoolBus/Lines. Like every SchoolBus
     * path, it resolves to F.domain.
     */
    GET_SCHOOL_BUS_LINES_EVA("api/v1/SchoolBus/LinesForEvaluation", HttpMethod.GET),
    //获取最近的班车线路
    GET_SCHOOLBUS_NEARESTLINE("api/v1/SchoolBus/NearestLine", HttpMethod.GET),
    //获取点评年份
    GET_ALL_ELECTRONIC("api/v1/ElectronJournal/Years", HttpMethod.GET),
    //点评
    GET_ELECTRONIC_LIST("api/v1/ElectronJournal/List", HttpMethod.GET),
    //获取地址
    GET_ENROLLMENT_ADDRESSES("api/v1/Enrollment/Addresses", HttpMethod.GET),
    // 获取课程详情
    GET_ENROLLMENT_TRAINPRICE("api/v1/Enrollment/TrainPrice", HttpMethod.GET),
    //获取预约记录和剩余课时
    GET_USER_LEARNSTATUS("api/v2/User/LearnStatus", HttpMethod.GET),
    //培训类别
    GET_ENROLLMENT_MISCOPTIONS("api/v1/Enrollment/MiscOptions", HttpMethod.GET),
    // 报名状态
    GET_STADY_STATUS("api/v2/User/LearnStatus", HttpMethod.GET),
    //获取需要评价的教练
    GET_EVALUATION_COACHBYSTU("api/v2/Evaluation/CoachByStu", HttpMethod.POST_JSON),
    //获取用户驾校信息   修改驾照信息
    GTE_USER_DRIVERINFO("api/v1/User/SchoolInfo/Check", HttpMethod.POST_JSON),
    // 获取评价类别
    GET_EVAL_TYPE("api/v2/Evaluation/EvalType", HttpMethod.GET),
    //提交评价
    SUBMIT_EVAL("api/v2/Evaluation/EvaluateCoach", HttpMethod.POST_JSON),
    //创建订单
    GET_ENROLLMENT_CREATEORDER("api/v1/Enrollment/CreateOrder", HttpMethod.POST_JSON),
    // 修改报名信息
    GET_ENROLLMENT_UPDATEINFO("api/v1/Enrollment/UpdateInfo", HttpMethod.POST_JSON),
    //创建订单
    POST_ENROLLMENTORDERS("api/v1/Enrollment/EnrollmentOrders", HttpMethod.POST_JSON),
    //获取所有订单
    GET_ENROLLMENTORDERS("api/v1/Enrollment/EnrollmentOrders", HttpMethod.GET),
    //获取订单带paystate
    GET_ENROLLMENTORDERS_("api/v1/Enrollment/EnrollmentOrders", HttpMethod.GET),
    //    再次支付
    ENROLLMENT_CONTINUEPAY("api/v1/Enrollment/ContinuePay", HttpMethod.POST),
    // 驾校导航
    GET_DRIVINGSCHOOL_NAVMAP("api/v1/DrivingSchool/NavMap", HttpMethod.GET),
    //获取二维码
    GET_QRCODE("api/v1/QRCode/List", HttpMethod.GET),
    // 获取要报名的驾校
    GET_ONLINEEXAM_USERINFO("api/v1/OnlineExam/UserInfo", HttpMethod.GET),
    // 提交网络报名请求
    ONLINEEXAM_APPLY_SUBJECT_ONE("api/v1/OnlineExam/ApplySubjectOne", HttpMethod.POST_JSON),
    //获取文章详情
    GET_ARTICLE("api/v1/Article/Detail", HttpMethod.POST),
//    用get请求文章详情
    GET_ARTICLE_INVEST("api/v1/Article/Detail", HttpMethod.GET),
//    获取班车线路
    GET_BUS_LINE("api/v1/BusLine/Lines", HttpMethod.GET),
//  根据id获取驾校详情
    GET_DRIVING_SCHOOL_DETAIL("api/v1/DrivingSchool/Detail", HttpMethod.GET),
//    获取微信支付信息
    GET_WWECHAT_INFO("api/v1/Ecommerce/Pay/WxPayInfo", HttpMethod.GET),
    /**
     * Unlike the shared-path constants, this one has its own path, WxPayInfoSecond, next to
     * WxPayInfo. Both are GET and resolve to F.domain because no Ecommerce/Pay path contains a
     * routing segment.
     */
    GET_WWECHAT_INFO_SECOND("api/v1/Ecommerce/Pay/WxPayInfoSecond", HttpMethod.GET),
    //获取支付宝支付信息
    GET_ALIPAY_INFO("api/v1/Ecommerce/Pay/AlipayInfo", HttpMethod.GET),
    /**
     * The same pairing of a base pay path with a Second variant as the WxPay constants above. Both
     * constants are GET and resolve to F.domain.
     */
    GET_ALIPAY_INFO_SECOND("api/v1/Ecommerce/Pay/AlipayInfoSecond", HttpMethod.GET),
    //获取银联支付信息
    GET_UNIONPAY_INFO("api/v1/Ecommerce/Pay/UnionPayInfo", HttpMethod.GET),
    // 获取京东白条支付信息
        GET_JDBAITIAO_INFO("api/v1/Ecommerce/Pay/JDBaiTiaoWap", HttpMethod.GET),
// 获取实时地址
    GET_REAL_TIME("api/v1/SchoolBus/RealTimeLocation", HttpMethod.GET),
// 获取测试码
    GET_TESTSCAN("api/v1/TestScan", HttpMethod.GET),
// 发送测试码
    POST_TESTSCAN("api/v1/TestScan", HttpMethod.POST_JSON),
// 获取商品列表
    POST_GOODS_LIST("api/v1/Ecommerce/Goods/Fetch", HttpMethod.POST_JSON),
    // 获取配件分类列表
    GET_MERCHANT_GOODS_CATEGORY("api/v1/ecommerce/Merchant/GoodsCategory/List", HttpMethod.GET),
    // 获取配件详情
    GET_MERCHANT_GOODS_DETAIL("api/v1/ecommerce/Goods/Detail", HttpMethod.GET),
    //获取服务项目和换灯项目详情
    GET_GOODS_FETCH_DETAIL("api/v1/ecommerce/Goods/FetchDetail", HttpMethod.POST_JSON),
    // 导航区域类型
    GET_ZONE_LIST("api/v1/DrivingSchool/NavMapAreaType", HttpMethod.GET),
    //创建商店订单
    GET_ECO_ORDER("api/v1/Ecommerce/Order/Create", HttpMethod.POST_JSON),
    //获取商品评论
    POST_GOODS_COMMENT_FETCH("api/v1/Ecommerce/Goods/Comment/Fetch", HttpMethod.POST_JSON),
    //购物车
    POST_SHOPPINGCART_ADDSKU("api/v1/Ecommerce/ShoppingCart/AddSku", HttpMethod.POST_JSON),
    // 获取购物车信息
    GET_SHOPPING_CART_FETCH("api/v1/ecommerce/ShoppingCart/Fetch", HttpMethod.GET),
    //  修改购物车
    POST_SHOPPINGCART_EDITSKU("api/v1/Ecommerce/ShoppingCart/EditSku", HttpMethod.POST_JSON),
//    删除购物车
    POST_SHOPPINGCART_REMOVESKU("api/v1/Ecommerce/ShoppingCart/RemoveSku", HttpMethod.POST),
//陪练商品
    GET_FETCHSKU("api/v1/PartnerTraing/FetchSku", HttpMethod.GET),
//获取课程列表
    GET_SCBSCRIBE_LESSON("api/v1/PartnerTraing/Lesson", HttpMethod.POST_JSON),
//获取评价图标提示的
    GET_EVALUATION_PROMPTCOUNT("api/v2/Evaluation/PromptCount", HttpMethod.GET),
//提交救援
    CAR_RESCUE("api/v1/CarRescue/Post", HttpMethod.POST_JSON),
//    救援列表
    CAR_RESCUE_LIST("api/v1/CarRescue/List", HttpMethod.GET),
//    救援详情
    CAR_RESCUE_DETAIL("api/v1/CarRescue/Detail", HttpMethod.GET),
//    救援服务
    CAR_RESCUE_SERVICES("api/v1/CarRescue/Services", HttpMethod.GET),
//    获取订单状态
    GET_ORDER_STATUS("api/v1/Ecommerce/Order/Status", HttpMethod.GET),
//    获取订单列表
    POST_ORDER_FETCH("api/v1/Ecommerce/Order/Fetch", HttpMethod.POST_JSON),
//取消一笔订单(商品)
    POST_ORDER_REMOVE("api/v1/Ecommerce/Order/Remove", HttpMethod.POST),
//获取天梯课
    GET_LADDER_TIMER ("api/v1/PartnerTraining/Appt/AvailableDate", HttpMethod.GET),
//添加预约
     GET_APPT_ADD("api/v1/PartnerTraining/Appt/Add", HttpMethod.POST_JSON),
//天梯预约列表
    GET_APPT_FETCH("api/v1/PartnerTraining/Appt/Fetch", HttpMethod.POST_JSON),
//取消预约
    CANCEL_APPOINTMENT("api/v1/PartnerTraining/Appt/Cancel", HttpMethod.POST),
//发送天梯评价
    SUBMIT_EVALUATE("api/v1/Coach/Comment/Add", HttpMethod.POST_JSON),
//获取所有天梯评价
    GET_LADDER_EVALUATE("api/v1/Coach/Comment/Fetch", HttpMethod.POST_JSON),
//获取订单状态
    GET_MERCHANT_ORDER_STATUS("api/v1/Ecommerce/Merchant/Order/Status", HttpMethod.GET),
//提交评价
    SUBMIT_GOODS_EVALUATE ("api/v1/Ecommerce/Goods/Comment/Create", HttpMethod.POST_JSON),
//商店订单
    GET_ORDER_INFO("api/v1/Ecommerce/Order/Get",HttpMethod.GET),
//默认服务项目先请求接口
    GET_BEFOREHAND_ECO_ORDER("api/v1/Ecommerce/Order/PreCreate", HttpMethod.POST_JSON),
//码头轮渡
    GET_BUSLINE_INFO("api/v1/BusLine/SubwayFerryInfo", HttpMethod.GET),
//    获取商家
    GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE("api/v1/Ecommerce/Merchant/ListByCategoryType", HttpMethod.GET),
//获取完全赔保险列表
    GET_GOODS_INSURANCESKUS("api/v1/Ecommerce/Goods/Insurance", HttpMethod.GET),
//获取要教练评价的列表
    GET_EVALUATION_OBJECT_LIST("api/v2/Evaluation/Object/List",HttpMethod.GET),
//    获取要评论的问题
    GET_EVALUATION_QUESTION_LIST("api/v2/Evaluation/Object/Question/Get",HttpMethod.GET),
//    提交评论
    SUBMIT_EVAL_REVIEW("api/v2/Evaluation/Object/Question/PostOption",HttpMethod.POST_JSON),
//申请退款
    ORDER_APPLY_REFUND ("api/v1/Ecommerce/Order/ApplyForRefund", HttpMethod.POST),
//    获取招生部门
    GET_ADMISSION("api/v1/Enrollment/AdmissionDepartmets",HttpMethod.GET),
    //获取订单数量
    GET_ORDER_COUNT("api/v1/Ecommerce/Order/CountPerStatus", HttpMethod.GET),
//获取个人信息
    GET_USER_MEMBERPROFILE("api/v2/User/GetProfile",HttpMethod.GET),
//    练车签到
    POST_CAR_SIGN("api/v2/CarAppt/Dfss/Sign",HttpMethod.POST),
//签到法制课
    SIGN_LAW_ROOM("api/v2/CarAppt/Dfss/SignLawRoom",HttpMethod.POST),
//     设置待支付确认
    POST_SET_PENDING_PAY_CONFIRM("api/v1/Ecommerce/Order/SetPendingPayConfirm",HttpMethod.POST),
//增加卡片点击次数
    POST_MU_DAN_CARD_CLICK("api/v1/MuDanCard/AddClickCount",HttpMethod.POST),
//获取视频分类

    GET_VOD_VIDEO_CATEGORY_LIST("api/v2/VodVideo/CategoryList",HttpMethod.GET),
//    根据父类id获取子id
    GET_CATEGORY_CHILDREN_BY_PARENT_ID("api/v2/Category/GetChildrenByParentId",HttpMethod.GET),
//    获取视频设置
    GET_VOD_VIDEO_SETTING("api/v2/VodVideo/Setting",HttpMethod.GET),
//    根据分类列表获取视频列表
    GET_VOD_VIDEO_LIST_BY_CATEGORY_ID("api/v2/VodVideo/ListByCategoryId",HttpMethod.GET),
//    获取排行榜
    GET_AUTOSVC_AUTOSALES_RANKINGLIST("api/v2/AutoSvc/AutoSales/RankingList",HttpMethod.GET),
//    根据教练id获取视频列表
    GET_VOD_VIDEO_LIST_BY_USER_ID("api/v2/VodVideo/ListByUserId",HttpMethod.GET),
//    获取我得观看列表
    GET_VOD_VIDEO_WATCH_LIST("api/v2/VodVideo/WatchList",HttpMethod.GET),
//    我得收藏列表
    GET_VOD_VIDEO_FAVOURITE_LIST("api/v2/VodVideo/FavouriteList",HttpMethod.GET),
//    获取轮播列表
    GET_VOD_VIDEO_SLIDES("api/v2/VodVideo/Slides",HttpMethod.GET),
//    视频搜索
    POST_VOD_VIDEO_SEARCH("api/v2/VodVideo/Search",HttpMethod.POST_JSON),
//    添加视频
    POST_VOD_VIDEO_ADD("api/v2/VodVideo/Add",HttpMethod.POST_JSON),
//    移除视频
    POST_VOD_VIDEO_REMOVE("api/v2/VodVideo/Remove",HttpMethod.POST_JSON),
//    删除观看
    POST_VOD_VIDEO_REMOVE_WATCH("api/v2/VodVideo/RemoveWatch",HttpMethod.POST_JSON),
//    删除收藏
    POST_VOD_VIDEO_REMOVE_FAVOURITE("api/v2/VodVideo/RemoveFavourite",HttpMethod.POST_JSON),
//    获取视频详情
    GET_VOD_VIDEO_DETAIL("api/v2/VodVideo/Detail",HttpMethod.GET),
//    赞一条视频
    POST_VOD_VIDEO_PRAISE("api/v2/VodVideo/Praise",HttpMethod.POST),
//    视频加入收藏
    POST_VOD_VIDEO_ADD_TO_FAVOURITE("api/v2/VodVideo/AddToFavourite",HttpMethod.POST_JSON),
//    添加评论
    POST_VOD_VIDEO_ADD_COMMENT("api/v2/VodVideo/AddComment",HttpMethod.POST_JSON),
//    获取评论
    GET_VOD_VIDEO_COMMENTS("api/v2/VodVideo/Comments",HttpMethod.GET),
//    获取3个评论
    GET_VOD_VIDEO_COMMENTS_FOR_ONE("api/v2/VodVideo/Comments",HttpMethod.GET),
//    获取直播评论
    GET_LIVE_VIDEO_COMMENTS("api/v2/LiveVideo/Comments",HttpMethod.GET),
//视屏录播
    GET_APPINDEX_SLIDEVIDEOS("api/v2/AppIndex/SlideVideos",HttpMethod.GET),
//删除一个事故车
    POST_ACCIDENT_REMOVE("api/v2/Accident/Remove",HttpMethod.POST),
//    获取事故车数据***1
    GET_ACCIDENT_LIST_FOR_SECURITYDEPT("api/v2/Accident/ListForSecurityDept",HttpMethod.GET),
//    获取事故车数据***1
    GET_ACCIDENT_LIST_FOR_SECURITYDEPT_FOR_ONE("api/v2/Accident/ListForSecurityDept",HttpMethod.GET),
//    获取事故车列表2
    GET_ACCIDENT_LIST_FOR_COACH ("api/v2/Accident/ListForCoach",HttpMethod.GET),
//    获取事故车列表2
    GET_ACCIDENT_LIST_FOR_COACH_FOR_ONE("api/v2/Accident/ListForCoach",HttpMethod.GET),
//    获取4s维修车列表
    GET_ACCIDENT_LIST_FOR_REPAIRDEPT("api/v2/Accident/ListForRepairDept",HttpMethod.GET),
//    获取4s维修车列表
    GET_ACCIDENT_LIST_FOR_REPAIRDEPT_FOR_ONE("api/v2/Accident/ListForRepairDept",HttpMethod.GET),
// 获取员工列表
    GET_ACCIDENT_LIST_FOR_EMPLOYEES("api/v2/Accident/Quotation/Employees", HttpMethod.GET),
//    4s维修列表
    GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT("api/v2/Accident/RepairAppt/ListForRepairDept",HttpMethod.GET),
//    获取4s维修列表
    GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT_FOR_ONE("api/v2/Accident/RepairAppt/ListForRepairDept",HttpMethod.GET),
//    获取教练4S列表
    GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH("api/v2/Accident/RepairAppt/ListForCoach",HttpMethod.GET),
//    获取教练4S列表
    GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH_FOR_ONE("api/v2/Accident/RepairAppt/ListForCoach",HttpMethod.GET),
//    提交指配员工
    POST_ACCIDENT_QUOTATION_ASSIGN("api/v2/Accident/Quotation/Assign",HttpMethod.POST),
//   提交维修单
    POST_ACCIDENT_QUOTATION_FINISH("api/v2/Accident/Quotation/Finish",HttpMethod.POST),
//    删除员工
    POST_ACCIDENT_QUOTATION_REMOVE("api/v2/Accident/Quotation/Remove",HttpMethod.POST),
//   获取详情
    GET_ACCIDENT_DETAIL("api/v2/Accident/Detail",HttpMethod.GET),
//    获取维修员工和4s店
    GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID("api/v2/Accident/Quotation/Get",HttpMethod.GET),
//    现场教练提交事故信息
    POST_ACCIDENT_CREATE("api/v2/Accident/Create",HttpMethod.POST_JSON),
//    提交报价
    POST_ACCIDENT_QUOTATION_POST("api/v2/Accident/Quotation/Post",HttpMethod.POST_JSON),
//    教练确认工单
    POST_ACCIDENT_COACHCONFIRMDUTY("api/v2/Accident/CoachConfirmDuty",HttpMethod.POST_JSON),
//    提交交通定责结果
    POST_ACCIDENT_POSTFAULT_RESULT("api/v2/Accident/PostFaultResult",HttpMethod.POST_JSON),
//    提交复议定责结果
    POST_ACCIDENT_POST_RECONSIDERATION("api/v2/Accident/PostReconsiderationResult",HttpMethod.POST_JSON),
//    获取选项列表
    GET_OPTION_LIST("api/v2/Option/List",HttpMethod.GET),
//    获取车辆信息
    GET_VEHICLE_BY_PLATE_NUM("api/v2/Vehicle/GetByPlateNum",HttpMethod.GET),
//    获取教练
    GET_COACHEMPLOYEE_NUM("api/v2/Coach/GetByEmployeeNum",HttpMethod.GET),
//    获取预约日期
    GET_ACCIDENT_REPAIRAPPT_DATERANGE ("api/v2/Accident/RepairAppt/DateRange",HttpMethod.GET),
//    获取预约时间
    GET_ACCIDENT_REPAIRAPPT_SCHEDULE("api/v2/Accident/RepairAppt/Schedule",HttpMethod.GET),
//    预约
    POST_ACCIDENT_REPAIRAPPT_APPT("api/v2/Accident/RepairAppt/Appt",HttpMethod.POST),
//    维修中
    POST_ACCIDENT_REPAIRAPPT_REPAIR_START("api/v2/Accident/RepairAppt/RepairStart",HttpMethod.POST),
//    维修完成
    POST_ACCIDENT_REPAIRAPPT_REPAIR_COMPLETED("api/v2/Accident/RepairAppt/RepairCompleted",HttpMethod.POST),
//    修改地址电话
    POST_ACCIDENT_UPDATEMYSIDE("api/v2/Accident/UpdateMySide",HttpMethod.POST_JSON),
//     兑换列表
    GET_POINTSHOP_REDEEMSKU_LIST ("api/v2/PointShop/RedeemSkuList",HttpMethod.GET),
//    用户查看可用点数
    GET_POINTSHOP_POINT("api/v2/PointShop/Point",HttpMethod.GET),
//    可用点数的日志列表
    GET_POINTSHOP_POINT_LOG_LIST("api/v2/PointShop/PointLogList",HttpMethod.GET),
//    城市列表
    GET_POINTSHOP_DELIVERY_CITY_LIST("api/v2/PointShop/DeliveryCityList",HttpMethod.GET),
//    兑换礼品
    POST_POINTSHOP_REDEEMSKU("api/v2/PointShop/RedeemSku",HttpMethod.POST_JSON),
//    获取兑换信息
    GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST("api/v2/PointShop/RedeemMerchantOrderList",HttpMethod.GET),
//    获取兑换信息
    GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST_FOR_ONE("api/v2/PointShop/RedeemMerchantOrderList",HttpMethod.GET),
//    确认收货
    POST_POINTSHOP_CONFIRMRECUIPT("api/v2/PointShop/ConfirmReceipt",HttpMethod.POST),
//    取消兑换
    POST_POINTSHOP_CANCELREDEEM("api/v2/PointShop/CancelRedeem",HttpMethod.POST),
//    快递信息
    GET_ECOMMERCE_ORDER_LOGISTICS("api/v2/Ecommerce/Merchant/Order/Logistics",HttpMethod.GET),
//    获取商品规格详情
    GET_ECOMMERCE_SKU_DETAIL("api/v2/Ecommerce/Sku/Detail",HttpMethod.GET),
//    分享到社区
    POST_VODVIDEO_SHARETOSNS("api/v2/VodVideo/ShareToSNS",HttpMethod.POST_JSON),
//    和教练相关的评价的网络老师
    GET_EVALUATION_VIDEOTEACHING_EVALOBJ("api/v2/Evaluation/VideoTeachingEvalObj",HttpMethod.GET),
//    回复评论
    REPLY_COMMENT("api/v2/VodVideo/ReplyComment",HttpMethod.POST_JSON),
//    删除评论
    REMOVE_VIDEO_COMMENT("api/v2/VodVideo/RemoveComment",HttpMethod.POST),
//    删除评论回复
    REMOVE_VIDEO_COMMENT_REPLAY("api/v2/VodVideo/RemoveCommentReply",HttpMethod.POST),
//    获取更多评论的数据
    GET_VODVIDEO_COMMENT_COMMENT_REPLYLIST("api/v2/VodVideo/CommentReplyList",HttpMethod.GET),
//     获取汽车视频List
    GET_AUTO_AUTOVIDEO_LIST("api/v2/AutoSvc/AutoVideo/List",HttpMethod.GET),
//    视频播放次数的统计
    VIDEO_PLAY("api/v2/VodVideo/Play",HttpMethod.POST),
//     获取车牌列表
    GET_AUTO_AUTOPLATENUM_LIST("api/v2/AutoSvc/AutoPlateNum/List",HttpMethod.GET),
//    删除车牌
    GET_AUTO_AUTOPLATENUM_REMOVW("api/v2/AutoSvc/AutoPlateNum/Remove",HttpMethod.POST),
//    获取限行车牌前缀
    GET_AUTO_AUTOPLATENUM_PRENUM("api/v2/AutoSvc/AutoPlateNum/PrefixListForAutoLimit",HttpMethod.GET),
//    提交车牌
    GET_AUTO_AUTOPLATENUM_POST("api/v2/AutoSvc/AutoPlateNum/Post",HttpMethod.POST_JSON),
//    获取违章车牌前缀
    GET_AUTO_AUTOPLATENUM_VIOLATION_PRENUM("api/v2/AutoSvc/AutoPlateNum/PrefixListForViolationQuery",HttpMethod.GET),
//    获取车辆违章信息
    POST_AUTO_VIOLATION_QUERY("api/v2/AutoSvc/AutoViolation/Query",HttpMethod.POST),
//    提交驾驶证信息
    GET_AUTO_AUTODRIVINGLICENSE_POST("api/v2/AutoSvc/AutoDrivingLicense/Post",HttpMethod.POST_JSON),
//    获取获取驾驶城市前缀
    GET_AUTO_AUTODRIVINGLICENSE_CITY("api/v2/AutoSvc/AutoDrivingLicense/ScoreCityList",HttpMethod.GET),
//    获取驾驶证列表
    GET_AUTO_AUTODRVINGLICENSE_LIST("api/v2/AutoSvc/AutoDrivingLicense/List",HttpMethod.GET),
//    删除驾驶证信息
    GET_AUTO_AUTODRIVING_REMOVE("api/v2/AutoSvc/AutoDrivingLicense/Remove",HttpMethod.POST),
    /**
     * This constant and GET_AUTO_AUTODRIVINGLICENSE_POST above both hold
     * api/v2/AutoSvc/AutoDrivingLicense/Post with POST_JSON. The getters return equal values for
     * the two, and only enum identity differs.
     */
    GET_AUTO_AUTODRVINGLICENCE_POST("api/v2/AutoSvc/AutoDrivingLicense/Post",HttpMethod.POST_JSON),
//    查询驾驶证分数
    GET_AUTO_AUTODRIVING_QUERYSCORE("api/v2/AutoSvc/AutoDrivingLicense/QueryScore",HttpMethod.POST),

//    查询限行尾号的
    GET_TODAY_LIMIT_TAIL("api/v2/AutoSvc/AutoPlateNum/TodayLimitTail",HttpMethod.GET),
    //我的冠名车
    GET_DFSSEMPLOYEE("api/v1/DfssEmployee/Get",HttpMethod.GET),
//查询积分最大打折分数
    GET_POINTSHOP_AVAIL_PAYMENT_POINT("api/v2/PointShop/AvailPaymentPoint",HttpMethod.GET),
//    取消驾校订单
    POST_ENROLLMENT_CANCEL_ORDER("api/v1/Enrollment/CancelOrder",HttpMethod.POST),
//    积分签到
    POINT_SHOP_SIGN_IN("api/v2/PointShop/Signin",HttpMethod.POST),
//    完成分享
    SHARE_COMPLETE("api/v2/Share/Complete",HttpMethod.POST),
//    获取报名的最大优惠
    GET_DISCOUNT_AMOUNT("api/v1/Enrollment/DiscountAmount",HttpMethod.GET),

//    个人中心没有读取的消息
    GET_MSG_UNREADCOUNT("api/v2/Msg/UnreadCount",HttpMethod.GET),
//    我的优惠劵的个数
    GET_GROUP_BUY_NOT_UER_COUNT("api/v1/GroupBuy/GetMyGroupBuyCouponNotUsedCount",HttpMethod.GET),
//    显示未读消息得list
    GET_MSG_UNREAD_IMPORTANTLIST("api/v2/Msg/UnreadImportantList",HttpMethod.GET),
//    未读的帖子
    GET_POST_UNREAD_XCYH("api/v2/Post/XueCheYiHou/Unread",HttpMethod.GET),
//    设为已读
    POST_POST_SET_READ("api/v2/Post/XueCheYiHou/SetRead",HttpMethod.POST),
//    设为已读
    POST_MSG_SET_READ("api/v2/Msg/SetRead",HttpMethod.POST),
//    消息的列表
    GET_MSG_LIST("api/v2/Msg/List",HttpMethod.GET),
//    练车中的车型列表
    GET_CARAPPT_VEHICLELIST("api/v2/CarAppt/Dfss/VehicleList_New",HttpMethod.GET),
//    练车历程
    GET_TRAINING_LESSON_LIST("api/v2/Dfss/TeachingJournal/TrainingLessonList",HttpMethod.GET),
//    课次详情
    GET_TRAINING_COACH_LIST("api/v2/Dfss/TeachingJournal/TrainingCoachList",HttpMethod.GET),
//    评语
    GET_TRAINING_EVALUATION("api/v2/Dfss/TeachingJournal/TrainingEvaluation",HttpMethod.GET),
//    教学大纲
    GET_TRAINING_MANUAL("api/v2/Dfss/TeachingJournal/TeachingManual",HttpMethod.GET),
//    阅读次数的增加
    POST_ADD_USER_READ_COUND("api/v1/Article/AddUserReadCount",HttpMethod.POST),
//    获取合同支付信息
    GET_ENROLLMENT_GROUPCONTRACT_CREATE("api/v2/Enrollment/GrouponContract/Create", HttpMethod.POST_JSON),
//    提交合同信息

    POST_GROUP_ON_CONTRACT("api/v2/Enrollment/GrouponContract/Post", HttpMethod.POST),
//    提交报名合同
    POST_ENROLLMENT_CONTRACT("api/v2/Enrollment/Contract/Post", HttpMethod.POST_JSON),
//   预览合同
    POST_ENROLLMENT_CONTRACT_PREVIEW("api/v2/Enrollment/Contract/Preview", HttpMethod.POST),
//    上传签名
    POST_UPLOAD_SIGNATURE("api/v2/Enrollment/Contract/UploadSignature", HttpMethod.POST),
    //    获取合同列表
    GET_ENROLLMENT_CONTRACT_LIST("api/v2/Enrollment/Contract/List", HttpMethod.GET),
//    是否购买过课程
    GET_ENROLLMENT_HAVE_PENDING_DEAL("api/v1/Enrollment/HavePendingDeal", HttpMethod.POST),
//    科目一是否都学完
    GET_GUIDE_LEARNING_STATUS("api/v2/Guide/LearningStatus", HttpMethod.GET),
//   获取推荐问题
    GET_GUIDE_RECOMMENDED_FAQ_LIST("api/v2/Guide/RecommendedFaqList", HttpMethod.GET),
//   搜索
    POST_GUIDE_SEARCH_FAQ_LIST("api/v2/Guide/SearchFaqList", HttpMethod.POST_JSON),
//    推荐问题点击
    POST_GUIDE_ADD_FAQ_CLICK("api/v2/Guide/AddFaqClick", HttpMethod.POST),
//    创建Token
    POST_SESSIONTOKEN_CREATE("api/v2/SessionToken/Create", HttpMethod.POST_JSON),
//    获取乘车二维码

    TAKING_BUS_QRCODE("api/v1/SchoolBus/TakingBusQrCode", HttpMethod.GET),
//    人脸对比
    POST_FACE_AI_CHECK("api/v2/FaceAi/CheckId",HttpMethod.POST_JSON),
//    订餐列表
    VIPMEAL_LIST("api/v2/Dfss/VipMeal/List",HttpMethod.GET),
//    发送订单
    VIPMEAL_POST("api/v2/Dfss/VipMeal/Post",HttpMethod.POST_JSON),
//    支持课次
    GET_TRAININGHOUR_LESSONLIST("api/v2/Dfss/TrainingHour/LessonList",HttpMethod.GET),
//    价格列表
    GET_TRAININGHOUR_PRICELIST("api/v2/Dfss/TrainingHour/PriceList",HttpMethod.GET),
//    课时列表
    GET_TRAININGHOUR_HOURLIST("api/v2/Dfss/TrainingHour/HourList",HttpMethod.GET),
//    创建课时订单
    POST_TRAININGHOUR_CREATEORDER("api/v2/Dfss/TrainingHour/CreateOrder",HttpMethod.POST_JSON),
//    补差价
    GET_CLASS_CHANGE("api/v2/Dfss/ClassChange/Get",HttpMethod.GET),
//     调转课程
    POST_CLASS_CHANGE_CREATEORDER("api/v2/Dfss/ClassChange/CreateOrder",HttpMethod.POST_JSON),
//    获取分类帖子 ####科目一首页
    GET_POST_LIST_BY_CATEGORY_ID("api/v2/Post/GetListByCategoryId",HttpMethod.GET),
//    获取分类帖子科目四1
    GET_POST_LIST_BY_CATEGORY_ID_SKILL("api/v2/Post/GetListByCategoryId",HttpMethod.GET),
//    获取分类帖子科目二，科目三
    GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN("api/v2/Post/GetListByCategoryId",HttpMethod.GET),
//    获取必看的帖子
    GET_POST_LIST_BI_KAN("api/v2/Post/OnWallList",HttpMethod.GET),
//   后体考
    GET_POST_LIST_AFTER("api/v2/Post/OnWallList",HttpMethod.GET),
//     Url取数据
    GET_POST_URL_BY_CATEGORY("api/v2/Post/GetUrlByCategoryId",HttpMethod.GET),
//    获取分类和类型
    GET_POST_BY_CATEGORY("api/v2/Post/GetByCategoryId",HttpMethod.GET),
//    获取教练信息
    GET_COACH_INFO("api/v2/Appointment/GetCoachInfo",HttpMethod.POST_JSON),
//    练车时候的科目
    STUDENT_FETCH_LESSON_LIST("api/v2/Appointment/StudentFetchLessonList",HttpMethod.POST_JSON),
//    显示一共预约几次和开始时间
    STUDENT_FETCH_APPOINTED_LIST("api/v2/Appointment/StudentFetchAppointedList",HttpMethod.POST_JSON),
//    预约
    STUDENT_APPOINT("api/v2/Appointment/StudentAppoint",HttpMethod.POST),
//    取消预约
    CANCEL_APPOINT("api/v2/Appointment/CancelAppointment",HttpMethod.POST),
//    图像识别身份证
    OCR_ID_CARD("api/v2/User/ReadIDCard",HttpMethod.POST_JSON),
//    身份证审核后更改信息
    POST_UPDATE_INFO("api/v1/Enrollment/UpdateInfo",HttpMethod.POST_JSON),
//    远程报名1
    POST_REMOTE_EXAM("api/v2/RemoteExam/RemoteExamPost",HttpMethod.POST_JSON),
//    远程报名2
    POST_CHOOSE_DRIVER_SCHOOL("api/v2/ChooseDriverSchool/ChooseDriverSchoolPost",HttpMethod.POST_JSON),
//    门店列表
    GET_DOOR_SHOP_LIST("api/v2/DoorShop/List",HttpMethod.POST_JSON),
//    报名提交
    POST_FREE_TRY_LEARN("api/v2/FreeTryLearn/FreeTryLearnPost",HttpMethod.POST_JSON),
    /**
     * Appointment paths resolve to F.domain. Only the CarAppt segment selects
     * F.domainCarApptService, so the word Appointment in a path does not trigger it.
     */
    POST_COACH_SEEK("api/v2/Appointment/CoachSeek",HttpMethod.POST_JSON),
    /**
     * ComplaintCenter has no routing segment and resolves to F.domain with POST_JSON.
     */
    POST_COMPLAINT_CENTER("api/v2/ComplaintCenter/ComplaintCenterPost",HttpMethod.POST_JSON),
//    门店详情
    GET_DOOR_SHOP_DETAIL("api/v2/DoorShop/GetDetail",HttpMethod.POST_JSON),
//    找教练列表
    POST_COACH_FETCH("api/v2/Coach/Fetch",HttpMethod.POST_JSON),
//    找教练详情
    GET_COACH_DETAIL("api/v2/Coach/GetCoachDetail",HttpMethod.GET),
//    推荐界面
    RECOMMENDATION_SHARING_INFO("api/v2/Reward/Recommendation/SharingInfo",HttpMethod.GET),
//    列表
    RECOMMENDATION_LIST("api/v2/Reward/Recommendation/List",HttpMethod.GET),
//    推荐汇总
    RECOMMENDATION_SUM("api/v2/Reward/Recommendation/Sum",HttpMethod.POST),
//    基础练车的实时数
    PRACTICE_PROGRESS("api/v2/Course/Practice/Progress",HttpMethod.POST),
//    理论考试的完成度
    DRIVING_TEST_QUESTION_BANK_SITE("api/v2/Course/DrivingTest/QuestionBankSite",HttpMethod.GET),
//    门店用户列表
    POST_FETCH_USER_LIST("api/v2/DoorShop/FetchUserList",HttpMethod.POST_JSON),
//    冠名教练详情
    GET_FETCH_USER_DETAIL("api/v2/DoorShop/GetUserDetail",HttpMethod.GET),
//    获取评价
    EVALUATION_QUESTION("api/v2/Evaluation/Object/Question/Get",HttpMethod.GET),
//    提交评论
    EVALUATION_POST_OPTION("api/v2/Evaluation/Object/Question/PostOption",HttpMethod.POST_JSON),
//    搜索
    SEARCH_FUNCTION("api/v2/Search/Search",HttpMethod.POST_JSON),
//    文章推荐和搜索
    SEARCH_POST("api/v2/Post/Search",HttpMethod.POST_JSON),
//    获取文章
    GET_URL_BY_CATEGORY_ID("api/v2/Post/GetUrlByCategoryId",HttpMethod.GET),
//    微信朋友账号登陆
    WX_LOGIN("api/v2/WxMp/Login",HttpMethod.POST_JSON),
//    微信账号注册
    WX_REGISTER("api/v2/WxMp/Register",HttpMethod.POST_JSON),
//    试学时间
    FREE_TRY_LEARN_TIME("api/v2/FreeTryLearn/FreeTryLearnTime",HttpMethod.GET),
//   微信分享二维码接口
    RECOMMENDATION_CODE_INFO("api/v2/User/RecommendationCodeInfo",HttpMethod.GET),
//    选项列表
    OPTION_LIST("api/v2/Option/List",HttpMethod.GET),
//    团购开放接口
    POST_GROUPBUY_FETCHSETTING("api/v1/GroupBuy/FetchSetting",HttpMethod.POST),
    /**
     * Placement in the list has no effect on routing, because getUrl reads only the path. These
     * GroupBuy paths resolve to F.domain just like GET_GROUPBUY_MERCHANTORDER_TYPE_LIST and
     * POST_GROUPBUY_FAST_ENROLLMENT near the top of the list.
     */
    POST_FETCH_MY_GROUP_BUY_LIST("api/v1/GroupBuy/FetchMyGroupBuyList",HttpMethod.POST_JSON),
    /**
     * The path literal is sent exactly as written, so any change to its spelling changes the
     * requested address.
     */
    GET_WEB_GROUP_BUY_INFO("api/v1/GroupBuy/GetWebGoupBuyInfo",HttpMethod.GET),
//    获取优惠劵价格
    POST_FETCH_SETTING("api/v1/Preferentia/FetchSetting",HttpMethod.POST),
//    兑换优惠劵
    GET_PREFERENTIA_ORDER("api/v1/Preferentia/CreateOrder",HttpMethod.POST_JSON),
//    我的优惠劵列表
    POST_PREFERENTIA_FETCH_MY_COUPONS("api/v1/Preferentia/FetchMyCoupons",HttpMethod.POST_JSON),
//    助力列表
    COUPON_HELP_RAFFLE_PAGE("api/v2/CouponHelp/RafflePage",HttpMethod.GET),
//    点赞列表
    POST_STUDENT_FETCH_CERPRAISE("api/v2/Student/FetchCertPraise",HttpMethod.POST_JSON),
//    试学直播列表
    POST_STUDENT_FETCH_TRY_STUDY("api/v2/Student/FetchMyTryStudyList",HttpMethod.POST_JSON),
//    试学直播签到
    POST_STUDENT_SUBMIT_TRY_STUDY("api/v2/Student/SubmitTryStudy",HttpMethod.POST_JSON),
//    提交咨询
    POST_ENQUIRE("api/v2/Enquire/Post",HttpMethod.POST_JSON),
//    判断是否可以回出电话
    /**
     * The next three are named only as case labels in AllOrderSignUpFragment; no screen sends
     * them. POST_FETCH_MY_COUPONS has the same path and method as POST_PREFERENTIA_FETCH_MY_COUPONS.
     */
    POST_QUERY_EXPIRE_TIME ("api/v1/Enrollment/QueryExpireTime",HttpMethod.POST),
    /**
     * Being a separate constant, it is a separate switch label and a separate key in any
     * enum-keyed map or set. Its URL and method still equal those of the other constant.
     */
    POST_FETCH_MY_COUPONS ("api/v1/Preferentia/FetchMyCoupons",HttpMethod.POST_JSON),
    /**
     * The EnrollmentOrders detail path uses POST, while the list path uses POST_JSON under
     * POST_ENROLLMENTORDERS and GET under GET_ENROLLMENTORDERS. Each combination is fixed per
     * constant.
     */
    POST_ENROLLMENTORDERS_DETAIL ("api/v1/Enrollment/EnrollmentOrders/Detail",HttpMethod.POST),
    /**
     * The semicolon after this constant ends the constant list. New constants must be added before
     * it, with a comma after the previous one, or the declarations below will not compile.
     */
    GET_SHOW_DOOR_SHOP_TEL_INFO ("api/v2/User/GetShowDoorShopTelInfo",HttpMethod.GET);


    /**
     * It holds the relative request path, not an HTTP verb; the verb lives in httpMethod. getUrl
     * reads it on every call and never changes it.
     */
    String method;
    /**
     * The constants use only the GET, POST and POST_JSON values of HttpMethod.
     */
    HttpMethod httpMethod;

    /**
     * An enum constructor runs once per constant during class initialisation, so both fields are
     * set before any constant can be used. Every constant passes a string literal and an
     * HttpMethod constant.
     */
    API(String method, HttpMethod httpMethod) {
        this.method = method;
        this.httpMethod = httpMethod;
    }

    /**
     * It returns the value set at construction. getUrl does not consult it, which is why one path
     * can appear with different methods, as Article/Detail does with POST under GET_ARTICLE and
     * GET under ARTICLE_DETAIL.
     */
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /**
     * The result is recomputed and F's fields are read on each call, with no caching. The three
     * tests need slashes on both sides of the segment: api/v2/Evaluation/VideoTeachingEvalObj
     * lower-cases to .../videoteachingevalobj, fails /videoteaching/, and falls to F.domain. No
     * separator is inserted, so the path is joined directly after the chosen prefix.
     */
    public String getUrl() {
        return (method.toLowerCase().contains("/sns/".toLowerCase())) ? F.domainSns + method :
                (method.toLowerCase().contains("/VideoTeaching/".toLowerCase())) ? (F.domainVideo + method) :
                        (method.toLowerCase().contains("/CarAppt/".toLowerCase()))?(F.domainCarApptService+method): F.domain + method;
    }
}
