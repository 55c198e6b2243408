// Stand-in for Alibaba real-person verification's RPResult (not served by any registry): the
// outcome code of a verification.
package com.alibaba.security.realidentity;

public class RPResult {
    /** The person was not verified. */
    static final int NOT_VERIFIED = -1;

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
