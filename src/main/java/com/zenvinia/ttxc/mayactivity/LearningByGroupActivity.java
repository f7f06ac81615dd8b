package com.zenvinia.ttxc.mayactivity;

import android.os.Bundle;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.activity.CarChooseGroupActivity;
import com.zenvinia.ttxc.constants.QRCodeEnum;

/**
 * 拼团学车：the group-buy class prices (CarChooseGroupActivity) of the user's current school,
 * opened from the class list instead of from a scanned group QR code, so no group name is given.
 */
public class LearningByGroupActivity extends CarChooseGroupActivity {

    @Override
    protected void init() {
        Bundle extras = new Bundle();
        extras.putString("qr_code_type", QRCodeEnum.GROUPBUY.getValue() + "");
        extras.putString("driving_school_id", String.valueOf(F.drivingSchoolId));
        getIntent().putExtras(extras);
        super.init();
    }
}
