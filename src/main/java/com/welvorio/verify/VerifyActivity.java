/*
 * Runs an identity check with RPVerify using the token from the launching intent, then broadcasts
 * the result code on the default EventBus and closes itself.
 */
package com.welvorio.verify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.baselibrary.MessageBus;

import org.greenrobot.eventbus.EventBus;

public class VerifyActivity extends AppCompatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RPVerify.init(getApplicationContext());
        String token = getIntent().getStringExtra("token");
        getIntent().getStringExtra("ticketId");
        RPVerify.start(this,token,new RPEventListener() {
            @Override
            public void onFinish(RPResult rpResult, String code, String message) {
                MessageBus.Builder builder = new MessageBus.Builder();
                // Subscribers tell this message apart by the codeType verifyResult; param1 carries
                // rpResult's code.
                MessageBus messageBus = builder.codeType("verifyResult").param1(rpResult.code).build();
                EventBus.getDefault().post(messageBus);
                // The activity closes after each finish callback, whatever the result.
                VerifyActivity.this.finish();
            }
        });

    }
}
