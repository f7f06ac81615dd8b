/*
 * Lists QR codes fetched with GET_QRCODE in a ListView below a fixed header row, with a back
 * button. init builds the list and adapter around the shared mQRCodeList, then sends the request.
 * disposeResult hides the progress bar, appends the received codes to that same list and notifies
 * the adapter.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.QRCodeAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.QRCode;
import com.zenvinia.ttxc.result.ResultGetQRCode;

import java.util.ArrayList;
import java.util.List;

public class QRCodeActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * The adapter is built over this same list, so rows change only after items are added here and
     * notifyDataSetChanged is called.
     */
    private List<QRCode> mQRCodeList;
    private QRCodeAdapter mQRCodeAdapter;
    private ListView qrcode_listView;
    private View mQRCodeHeaderView;
    private CircleProgressBar mCircleProgressBar;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_QRCODE, false);
    }

    @Override
    protected void initParams(MParam param) {
        // GET_QRCODE needs no extra parameters, so the request is passed straight on.
        loadData(param);
    }

    private void setListener() {
        findViewById(R.id.qrcode_activity_back).setOnClickListener(this);
    }

    private void initView() {
        qrcode_listView= (ListView) findViewById(R.id.qrcode_listView);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.qrcode_activity_progressbar);
        mQRCodeHeaderView=LayoutInflater.from(QRCodeActivity.this).inflate(R.layout.item_qrcode_headerview,null);
        // The header is added before setAdapter, which older ListView versions require.
        qrcode_listView.addHeaderView(mQRCodeHeaderView);
        mQRCodeList=new ArrayList<>();
        mQRCodeAdapter=new QRCodeAdapter(QRCodeActivity.this,mQRCodeList);
        qrcode_listView.setAdapter(mQRCodeAdapter);
    }


    @Override
    protected void disposeResult(API api, String response) {
        super.disposeResult(api, response);
        // The spinner is hidden before the null check so it also stops when the request produced
        // no response.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (response == null) {
            return;
        }
        switch (api) {
            case GET_QRCODE:
                ResultGetQRCode resultGetQRCode = fromJson(response, ResultGetQRCode.class);
                if(!resultGetQRCode.isSuccess()){
                    showToast(resultGetQRCode.getFriendlyMessage());
                    return;
                }
                List<QRCode> qrCodes = resultGetQRCode.getData().getQrCodes();
                // addAll appends, so a second GET_QRCODE reply would add its codes after those
                // already listed.
                mQRCodeList.addAll(qrCodes);
                mQRCodeAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcode_activity_back:
                onBackPressed();
                break;
        }
    }
}
