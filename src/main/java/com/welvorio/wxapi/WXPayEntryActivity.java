/*
 * The activity the WeChat SDK opens with a response intent. handleIntent dispatches that intent to
 * onReq or onResp. If the SDK does not handle it, the activity closes at once.
 */
package com.welvorio.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.baselibrary.MessageBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands a payment's result to this activity; it posts the result code as MessageBus
 * "payResult", which WebPageModule sends on to the page.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are posted, with the SDK's errCode as param1; other response
        // types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new MessageBus.Builder().codeType("payResult").param1(resp.errCode).build());
        }
        // Finishes after every response, posted or not, so the screen never lingers.
        finish();
    }
}
