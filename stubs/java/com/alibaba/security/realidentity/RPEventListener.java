// Stand-in for Alibaba real-person verification's RPEventListener (not served by any registry):
// receives the outcome of RPVerify.start.
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult rpResult, String code, String message);
}
