/*
 * Keeps this reply's status in its own retCode and retMsg fields, separate from the inherited
 * resCode and resMsg. Only retCode has a getter, and toString shows the two ret fields alone.
 */
package com.ralreno.migurun.bean;

/**
 * Status of the action-log upload, whose reply names it retCode/retMsg.
 */
public class UserActResult extends Result {
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        return "UserActResult{" + "retCode=" + retCode + ", " + "retMsg=" + retMsg + "}";
    }
}
