package com.zenvinia.ttxc.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseGroupActivity;
import com.zenvinia.ttxc.activity.ContractListActivity;
import com.zenvinia.ttxc.activity.HomePageForCarActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MyDiplomaActivity;
import com.zenvinia.ttxc.activity.MyIntegralMallActivity;
import com.zenvinia.ttxc.activity.MyMsgListActivity;
import com.zenvinia.ttxc.activity.MyOrderActivity;
import com.zenvinia.ttxc.activity.MyShoppingCartActivity;
import com.zenvinia.ttxc.activity.MyTryStudyListActivity;
import com.zenvinia.ttxc.activity.QRcodeLoginActivity;
import com.zenvinia.ttxc.activity.RepairAccidentCarRepairForCoachListActivity;
import com.zenvinia.ttxc.activity.RepairAccidentCarRepairListActivity;
import com.zenvinia.ttxc.activity.RepairAccidentLossQuoteListActivity;
import com.zenvinia.ttxc.activity.RepairMyAccidentListActivity;
import com.zenvinia.ttxc.activity.SettingActivity;
import com.zenvinia.ttxc.activity.StudentSettleActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.adapter.ConfigOptionsAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.QRCodeEnum;
import com.zenvinia.ttxc.mayactivity.CommunityActivity;
import com.zenvinia.ttxc.model.ConfigOption;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ReFreshMsgEvent;
import com.zenvinia.ttxc.model.ReFreshUnreadMsgCountEvent;
import com.zenvinia.ttxc.model.TopicPlateConfig;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultContractList;
import com.zenvinia.ttxc.result.ResultGetMsgUnreadCount;
import com.zenvinia.ttxc.result.ResultGetOrderCount;
import com.zenvinia.ttxc.result.ResultGetProfile;
import com.zenvinia.ttxc.result.ResultGetUserClubInfo;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.util.MarketUtils;
import com.zenvinia.ttxc.view.LogoImageView;
import com.zenvinia.ttxc.zxing.MipcaActivityCapture;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends DataLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String APP_PACKAGE_NAME = "com.dfss.dfssclub";
    private DisplayImageOptions options;
    private TextView orderMsgCnt;
    private TextView myMsgCnt;
    private TextView mTvFriendsUnreadMsgCnt;
    private ConfigOptionsAdapter configOptionsAdapter;
    /**
     * Option value last picked from the list. It is sent with CONFIG_TOPIC_PLATE.
     */
    private int configValue = 1;
    private TextView tvUserName;
    private Button logoutButton;
    private RoundedImageView imgAvatar;
    private boolean isGotoCommunity = false;
    private List<ConfigOption> configOptionList;
    private NoScrollListView mConfigOptionsListView;
    private RelativeLayout my_community;
    private LogoImageView mLogoView;
    private TextView tv_super_drive;
    /**
     * Default link and label used until the GET_ARTICLE response replaces them.
     */
    private String superDriveUrl = "https://game.example/qrcode/yueche.html";
    private String superDriveName = "超级驾驶游戏";
    /**
     * Passed to StudentSettleActivity when the school check fails. Value 9 instead leads to the
     * contract list.
     */
    private int bindScenario = 0;
    private TextView tv_vip_num;
    private TextView mTvMemberNum;
    private ImageView tv_qr_code;
    private TextView tv_my_group_buy_cnt;
    private LinearLayout layout_xiulichang;
    private LinearLayout layout_try_study;
    private LinearLayout layout_jiaolian;
    private Boolean isPdfContract;
    private String title;
    private List<String> listPathImg = new ArrayList<>();
    private List<String> contractUrl;


    @Override
    protected void init() {
        loadData(API.GET_ARTICLE, false);
        initView();
        setListener();
    }

    private void initView() {
        // The default avatar covers loading, empty URI and failure. RGB_565 uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imgAvatar = (RoundedImageView) findViewById(R.id.left_menu_img_avatar);
        mTvMemberNum = (TextView) findViewById(R.id.tv_user_member_num);
        tv_qr_code = (ImageView) findViewById(R.id.tv_qr_code);
        tv_vip_num = (TextView) findViewById(R.id.tv_vip_num);
        tv_super_drive = (TextView) findViewById(R.id.tv_super_drive);
        tvUserName = (TextView) findViewById(R.id.user_name);
        logoutButton = (Button) findViewById(R.id.setting_btn_logout);
        layout_jiaolian = (LinearLayout) findViewById(R.id.layout_jiaolian);
        layout_xiulichang = (LinearLayout) findViewById(R.id.layout_xiulichang);
        // Both layouts start hidden, and checkUserType keeps them hidden on each resume.
        layout_jiaolian.setVisibility(View.GONE);
        layout_xiulichang.setVisibility(View.GONE);
        mTvFriendsUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_friends_unread_msg_cnt);
        orderMsgCnt = (TextView) findViewById(R.id.mine_tv_order_msg_cnt);
        myMsgCnt = (TextView) findViewById(R.id.tv_my_msg_cnt);
        tv_my_group_buy_cnt = (TextView) findViewById(R.id.tv_my_group_buy_cnt);
        configOptionList = new ArrayList<>();
        mConfigOptionsListView = (NoScrollListView) findViewById(R.id.mine_config_options_listview);
        configOptionsAdapter = new ConfigOptionsAdapter(mContext, configOptionList);
        mConfigOptionsListView.setAdapter(configOptionsAdapter);
        mConfigOptionsListView.setFocusable(false);


        my_community = (RelativeLayout) findViewById(R.id.my_community);
        // Logged-out users go to login with request code 22, and onActivityResult opens the
        // community once login succeeds. Logged-in users go straight there.
        my_community.setOnClickListener(v -> {
            if (!F.isLogin()) {
                isGotoCommunity = true;
                switchActivityForResult(LoginActivity.class, 22, null);
            } else {
                switchActivity(CommunityActivity.class, null);
            }

        });

        mLogoView = (LogoImageView) findViewById(R.id.my_img_logo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled login or scan results are ignored, so request codes 22 and 35 act only on
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 22:
                // RESULT_OK alone is not taken as proof of login. The community opens only if the
                // login state now says so.
                if (!F.isLogin()) {
                    return;
                }
                switchActivity(CommunityActivity.class, null);
                break;
            //二维码
            case 35:
                // The scanner returns its text under "result", split on '|' (escaped because split
                // takes a regex). Field 1 is the code type, compared after trim. For example
                // "a|T|12|Name" gives four fields: ss[2] is the driving school id and ss[3] the
                // group name.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                Log.d("TAG", "onActivityResult:" + result);
                String[] ss = result.split("\\|");
                if (ss.length < 2) {
                    showToast("暂不识别二维码");
                    break;
                }
                // A scan-login code matches on the enum's name but a group-buy code on its value.
                // A scan-login code needs at least 3 fields and a group-buy code at least 4.
                // Anything shorter or of another type only shows a toast.
                if (ss[1].trim().equals(QRCodeEnum.SCANLOGIN.getName() + "")) {
                    if (ss.length < 3) {
                        showToast("暂不识别二维码");
                        break;
                    }
                    Bundle mBundle = new Bundle();
                    // The whole scanned string, not one field, is passed on as the session id.
                    mBundle.putString("sessionId", result);
                    switchActivity(QRcodeLoginActivity.class, mBundle);
                } else if (ss[1].trim().equals(QRCodeEnum.GROUPBUY.getValue() + "")) {
                    if (ss.length < 4) {
                        showToast("暂不识别二维码");
                        break;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("qr_code_type", ss[1]);
                    mBundle.putString("driving_school_id", ss[2]);
                    mBundle.putString("group_on_name", ss[3]);
                    switchActivity(CarChooseGroupActivity.class, mBundle);
                } else {
                    showToast("暂不识别二维码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every id in btns must exist in fragment_my, because each lookup is used without a null
     * check.
     */
    public void setListener() {
        int[] btns = new int[]{R.id.user_name, R.id.person_about, R.id.setting_btn_logout,
                R.id.supper_drive_game, R.id.layout_try_study, R.id.my_set, R.id.my_order, R.id.my_shopping_cart
                , R.id.school_consume, R.id.my_diploma, R.id.layout_my_accident//我的理赔
                , R.id.layout_car_repair//教练车维修（我要理赔）
                , R.id.layout_car_repair_xlc //修理厂维修
                , R.id.layout_loss_quote //定损报价
                , R.id.my_shop_core,
                R.id.left_menu_img_avatar, R.id.my_car, R.id.my_msg, R.id.my_contract, R.id.my_pin_tuan};// 拼团卷跳转
        for (int id : btns) {
            findViewById(id).setOnClickListener(this);
        }

        mConfigOptionsListView.setOnItemClickListener(this);
        // The QR scanner needs login first, then the CAMERA permission. It starts with request
        // code 35; denial only shows a toast.
        tv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MipcaActivityCapture.class);
                        // CLEAR_TOP removes activities above an existing scanner instance in the
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 35);
                    } else {
                        showToast("相机权限授权失败");
                    }
                });

            }
        });
    }

    /**
     * Most entries send logged-out users to LoginActivity without a result callback. Entries that
     * set clazz are opened at the end with bundle. my_car and the game link work without login.
     */
    @Override
    public void onClick(View v) {
        Class<?> clazz = null;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_my_accident:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = RepairMyAccidentListActivity.class;
                break;
            case R.id.layout_car_repair:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = RepairAccidentCarRepairForCoachListActivity.class;
                break;
            case R.id.layout_car_repair_xlc:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = RepairAccidentCarRepairListActivity.class;
                break;
            case R.id.layout_loss_quote:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = RepairAccidentLossQuoteListActivity.class;
                break;
            case R.id.my_diploma:
                //我的驾校成就
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = MyDiplomaActivity.class;
                break;
            // No break: these ids fall through to the person_about case.
            case R.id.user_name:
            case R.id.left_menu_img_avatar:
                //头像，用户昵称跳转
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
            case R.id.person_about:
                //个人信息
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                break;
            case R.id.my_car:
                switchActivity(HomePageForCarActivity.class, null);
                break;
            case R.id.my_contract:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                // No screen is opened here. The GET_ENROLLMENT_CONTRACT_LIST result decides
                // between the PDF view and the image list, or shows a toast.
                loadData(API.GET_ENROLLMENT_CONTRACT_LIST, false);
                break;

            case R.id.my_msg:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = MyMsgListActivity.class;
                break;
            case R.id.my_order:
                //我的订单
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                bundle.putInt("eva", 2);
                clazz = MyOrderActivity.class;
                break;
            case R.id.my_pin_tuan:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                //拼团卷
                String linkUrl = initLinkUrl();
                Intent intent = new Intent();
                Bundle bundle2 = new Bundle();
                intent.setClass(getActivity(), TbsActivity.class);
                bundle2.putString("link_title", "我的拼团卷");
                bundle2.putString("link_url", linkUrl);
                bundle2.putBoolean("useWebviewTitle", true);
                intent.putExtras(bundle2);  //通过Bundle来传递参数的
                startActivity(intent);
                break;

            case R.id.my_set:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                //个性设置
                clazz = SettingActivity.class;
                break;

            case R.id.my_shop_core:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                //我的积分
                clazz = MyIntegralMallActivity.class;
                break;
            case R.id.setting_btn_logout:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                // The UI reset for logout happens in disposeResult, on the LOGOUT response.
                loadData(API.LOGOUT, true);

                break;
            case R.id.my_shopping_cart:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                clazz = MyShoppingCartActivity.class;

                break;

            case R.id.supper_drive_game:
                //用浏览器打开超级驾驶游戏链接
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(superDriveUrl));
                startActivity(it);
                break;
            case R.id.layout_try_study://试学车
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }

                clazz = MyTryStudyListActivity.class;
                break;
        }
        if (clazz != null) {
            switchActivity(clazz, bundle);
        }
    }


    /**
     * Opens url in the club app when its package is installed. Otherwise opens the market page for
     * that package.
     */
    private void launchappIndex(Context context, String url) {
        boolean installftd = isAppInstalled(context, APP_PACKAGE_NAME);
        if (installftd) {
            Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(start);
        } else {
            goToMarket(context, APP_PACKAGE_NAME);
        }
    }


    /**
     * Launches the club app's launch intent when installed. Otherwise opens the market page.
     */
    private void launchapp(Context context) {

        boolean installftd = isAppInstalled(context, APP_PACKAGE_NAME);
        if (installftd) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE_NAME);
            context.startActivity(intent);
        } else {
            goToMarket(context, APP_PACKAGE_NAME);
        }
    }

    private void goToMarket(Context context, String packageName) {
        MarketUtils mUtils = MarketUtils.getTools();
        mUtils.startMarket(context, packageName);

    }

    /**
     * The parameter holds a package name. Any exception from the lookup, including a missing
     * package, counts as not installed.
     */
    private boolean isAppInstalled(Context context, String uri) {
        try {
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The host depends on F.isDebug, and isProd follows it: 0 in debug, 1 otherwise. For example,
     * user 42 and school 7 in release give "...userId=42&token=<token>&schoolId=7&isProd=1".
     * Callers must ensure login first, because F.mUser is read here.
     */
    private String initLinkUrl() {
        String liknUrl;
        if (F.isDebug) {//测试环境
            liknUrl = "https://groupbuy-qa.example/#/home/groupBuyCouponPage?userId="
                    + F.mUser.getUserId() + "&token=" + F.authToken + "&schoolId=" + F.drivingSchoolId + "&isProd=" + (F.isDebug ? 0 : 1);

        } else {
            liknUrl = "https://groupbuy.example/#/home/groupBuyCouponPage?userId="
                    + F.mUser.getUserId() + "&token=" + F.authToken + "&schoolId=" + F.drivingSchoolId + "&isProd=" + (F.isDebug ? 0 : 1);
        }
        return liknUrl;
    }

    /**
     * Runs on every return to the screen. Logged out, the name shows the login/register prompt and
     * the member number and label are blank. Network refreshes run only when logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderUtil.display(mContext, F.mUser.getAvatar(), imgAvatar, options);
        tvUserName.setText(F.isLogin() ? F.mUser.getName() : "登录/注册");
        mTvMemberNum.setText(F.isLogin() ? F.mUser.getThirdPartyId() + "" : "");
        tv_vip_num.setText(F.isLogin() ? "学员号：" : "");
        if (F.isLogin()) {
            // The logout button is only made visible here. It is hidden again after a successful
            // logout.
            logoutButton.setVisibility(View.VISIBLE);
            loadData(API.GET_MSG_UNREADCOUNT, false);
            loadData(API.GET_USER_CLUB_INFO, false);
            loadData(API.GET_PROFILE, false);
        }
        if (!F.isLogin()) {
            myMsgCnt.setVisibility(View.GONE);
        }
        checkUserType();
    }

    /**
     * Every branch, logged out included, hides both layouts. They stay hidden whatever getUserType
     * returns.
     */
    private void checkUserType() {
        if (F.isLogin()) {
            if (F.mUser.getUserType() == 1) {
                layout_jiaolian.setVisibility(View.GONE);
                layout_xiulichang.setVisibility(View.GONE);
            } else if (F.mUser.getUserType() == 2) {
                layout_jiaolian.setVisibility(View.GONE);
                layout_xiulichang.setVisibility(View.GONE);

            } else if (F.mUser.getUserType() == 3) {
                layout_jiaolian.setVisibility(View.GONE);
                layout_xiulichang.setVisibility(View.GONE);

            } else if (F.mUser.getUserType() == 4) {
                layout_jiaolian.setVisibility(View.GONE);
                layout_xiulichang.setVisibility(View.GONE);

            } else {
                layout_jiaolian.setVisibility(View.GONE);
                layout_xiulichang.setVisibility(View.GONE);
            }
        } else {
            layout_jiaolian.setVisibility(View.GONE);
            layout_xiulichang.setVisibility(View.GONE);

        }


    }


    /**
     * Showing or hiding via a fragment transaction does not call onResume. So club info and
     * profile are reloaded here each time the fragment becomes visible while logged in. The logo
     * updates on both transitions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mLogoView.update();
        if (!hidden && F.isLogin()) {
            loadData(API.GET_USER_CLUB_INFO, false);
            loadData(API.GET_PROFILE, false);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my;
    }

    /**
     * Adds per-API parameters and then always sends the request. APIs not listed are sent with no
     * extra parameters.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", 23);
                break;
            case GET_PROFILE:
            case GET_USER_CLUB_INFO:
                param.addParam("userId", F.mUser.getUserId());
                break;
            case CONFIG_TOPIC_PLATE:
                param.addParam("configValue", configValue);
                break;
            case GET_ARTICLE:

                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // Only one article is requested; its title and content drive the game entry.
                param.addParam("takeCount", 1);
                param.addParam("articleType", 57);
                break;
            case GET_ENROLLMENT_CONTRACT_LIST:
                // Always sent as false, whatever the isPdfContract field holds.
                param.addParam("isPdfContract", false);
                break;
            default:
                break;
        }
        loadData(param);
    }

    /**
     * A null response is dropped before any parsing.
     */
    @Override
    protected void disposeResult(API api, String response) {
        if (response == null) {
            return;
        }

        switch (api) {
            case POST_SCHOOLINFO_CHECK:
                Result checkResult = fromJson(response, Result.class);
                // A non-zero status sends the user to StudentSettleActivity with the current
                // bindScenario. On success, only scenario 9 goes on to load the contract list.
                if (checkResult.getStatus() != 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("bindScenario", bindScenario);
                    switchActivity(StudentSettleActivity.class, mBundle);
                    break;
                }
                if (bindScenario == 9) {
                    loadData(API.GET_ENROLLMENT_CONTRACT_LIST, false);
                }
                break;
            case GET_OPTION_LIST:
                ResultOptionList result = fromJson(response, ResultOptionList.class);
                if (!result.isSuccess()) {
                    return;
                }
                break;
            case LOGOUT:
                Result result2 = fromJson(response, Result.class);
                showToast(result2.getFriendlyMessage());
                if (!result2.isSuccess()) {
                    return;
                }
                // Local state and header views are reset only after the server confirms logout. On
                // failure the toast is the only effect.
                F.logout();
                logoutButton.setVisibility(View.GONE);
                myMsgCnt.setVisibility(View.GONE);
                tvUserName.setText("登录/注册");
                mTvMemberNum.setText("");
                tv_vip_num.setText("");
                imgAvatar.setImageResource(R.mipmap.ic_avatar_default);
                break;
            case GET_USER_CLUB_INFO:
                ResultGetUserClubInfo getUserClubInfoResult = fromJson(response, ResultGetUserClubInfo.class);
                if (!getUserClubInfoResult.isSuccess()) {
                    return;
                }
                // Club info is broadcast and badges updated before the topic options are rebuilt.
                setUnreadMsgCnt(getUserClubInfoResult.getData());
                setConfigOptions(getUserClubInfoResult.getData().getTopicPlateConfig());
                break;
            case GET_PROFILE:
                ResultGetProfile profile = fromJson(response, ResultGetProfile.class);
                if (!profile.isSuccess()) {
                    showToast(profile.getFriendlyMessage());
                    return;
                }

                User userInfo = profile.getData();
                F.mUser.updateUserInfo(userInfo);
                F.updateUserInfo();
                // The member number and its label are shown only when the third-party id is
                // non-empty.
                mTvMemberNum.setVisibility(TextUtils.isEmpty(F.mUser.getThirdPartyId()) ? View.GONE : View.VISIBLE);
                tv_vip_num.setVisibility(TextUtils.isEmpty(F.mUser.getThirdPartyId()) ? View.GONE : View.VISIBLE);
                mTvMemberNum.setText(F.isLogin() ? F.mUser.getThirdPartyId() + "" : "");
                tv_vip_num.setText(F.isLogin() ? "学员号：" : "");
                break;
            case CONFIG_TOPIC_PLATE:
                Result result1 = fromJson(response, Result.class);
                if (!result1.isSuccess()) {
                    return;
                }
                // The adapter's selection changes only after the server accepts the new value. A
                // failed request leaves the old selection shown.
                configOptionsAdapter.setConfigValue(configValue);
                break;
            case GET_ORDER_COUNT:
                ResultGetOrderCount getOrderCountResult = fromJson(response, ResultGetOrderCount.class);
                if (!getOrderCountResult.isSuccess()) {
                    return;
                }
                // A zero count uses INVISIBLE, which keeps the badge's layout space. The text
                // comes from the server's preformatted field.
                orderMsgCnt.setVisibility(getOrderCountResult.getData().getTotalPendingCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                orderMsgCnt.setText(getOrderCountResult.getData().getTotalPendingCountTxt());
                break;
            case GET_MSG_UNREADCOUNT:
                ResultGetMsgUnreadCount resultGetMsgUnreadCount = fromJson(response, ResultGetMsgUnreadCount.class);
                if (!resultGetMsgUnreadCount.isSuccess()) {
                    // A failed request hides the badge with GONE. A zero count below uses
                    // INVISIBLE instead.
                    myMsgCnt.setVisibility(View.GONE);
                    return;
                }
                myMsgCnt.setVisibility(resultGetMsgUnreadCount.getData().getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                myMsgCnt.setText("" + resultGetMsgUnreadCount.getData().getUnreadCount());
                break;
            case GET_ENROLLMENT_CONTRACT_LIST:
                ResultContractList resultContractList = fromJson(response, ResultContractList.class);
                if (!resultContractList.isSuccess()) {
                    showToast(resultContractList.getFriendlyMessage());
                    return;
                }
                // Null data and an empty item list are treated alike. Only the first contract is
                // used from here on.
                list = resultContractList.getData() == null ? null : resultContractList.getData().getItems();
                if (list == null || list.size() == 0) {
                    showToast("暂无学车合同！");
                    return;
                }
                isPdfContract = list.get(0).isIsPdfContract();
                contractUrl = list.get(0).getContractUrl();
                if (contractUrl == null || contractUrl.size() == 0) {
                    showToast("暂无学车合同！");
                    return;
                }
                title = list.get(0).getTrainPriceName();
                // PDF contracts open only their first URL in the web view. Image contracts pass
                // every URL to the list screen.
                if (isPdfContract) {
                    Intent intentContractInfo = new Intent();
                    Bundle bundleContractInfo = new Bundle();
                    intentContractInfo.setClass(getActivity(), WebViewUploadPdfActivity.class);
                    bundleContractInfo.putString("stepUrl", contractUrl.get(0));
                    bundleContractInfo.putString("title", "我的合同");
                    intentContractInfo.putExtras(bundleContractInfo);  //通过Bundle来传递参数的
                    startActivity(intentContractInfo);
                } else {
                    listPathImg.clear();
                    // listPathImg now refers to the same list as contractUrl. The clear above runs
                    // on the previous list only. putStringArrayList needs an ArrayList, so the
                    // cast relies on the parsed list being one.
                    listPathImg = contractUrl;
                    Intent intentContractInfo = new Intent();
                    Bundle bundleContractInfo = new Bundle();
                    intentContractInfo.setClass(getActivity(), ContractListActivity.class);
                    bundleContractInfo.putStringArrayList("listPathImg", (ArrayList<String>) listPathImg);
                    intentContractInfo.putExtras(bundleContractInfo);  //通过Bundle来传递参数的
                    startActivity(intentContractInfo);
                }
                break;
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(response, ResultArticle.class);
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                    return;
                }
                if (resultArticle.getData() == null) return;

                // An empty title keeps the previous or default game name. The URL is always
                // replaced by the article content.
                if (!resultArticle.getData().getTitle().isEmpty()) {
                    superDriveName = resultArticle.getData().getTitle();
                }
                superDriveUrl = resultArticle.getData().getContent();
                tv_super_drive.setText(superDriveName);
                break;
        }
    }

    /**
     * Items from the last contract response. Only index 0 is read.
     */
    private List<ResultContractList.Data.Items> list;
    /**
     * Clears and refills the list the adapter holds, so an empty server list leaves it empty. The
     * selection comes from the server's config value.
     */
    private void setConfigOptions(TopicPlateConfig topicPlateConfig) {
        configOptionList.clear();
        List<ConfigOption> dataList = topicPlateConfig.getConfigOptions();
        if (dataList.size() > 0) {
            configOptionList.addAll(dataList);
        }
        configOptionsAdapter.setConfigValue(topicPlateConfig.getConfigValue());
    }

    /**
     * Posts the club info and a refresh event for other EventBus subscribers, then updates the
     * friends badge.
     */
    private void setUnreadMsgCnt(UserClubInfo userClubInfo) {
        EventBus.getDefault().post(userClubInfo);
        EventBus.getDefault().post(new ReFreshMsgEvent());
        mTvFriendsUnreadMsgCnt.setVisibility(userClubInfo.getUnreadFriendMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvFriendsUnreadMsgCnt.setText(userClubInfo.getUnreadFriendMsgCntTxt());
    }


    /**
     * Only records the chosen value. The list selection is applied when the CONFIG_TOPIC_PLATE
     * response succeeds. position indexes configOptionList, the same list the adapter was built
     * with.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        configValue = configOptionList.get(position).getValue();
        loadData(API.CONFIG_TOPIC_PLATE, false);
    }

    /**
     * With this EventBus, a public method named onEventMainThread is delivered on the main thread,
     * so loadData runs there.
     */
    public void onEventMainThread(ReFreshUnreadMsgCountEvent event) {
        loadData(API.GET_MSG_UNREADCOUNT, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so events arrive whether or not the fragment
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
