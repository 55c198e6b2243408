/*
 * Base of the reply types, holding the status code and message as Strings. Because it is
 * Serializable, every subclass can be serialized too, provided its own fields are serializable as
 * well.
 */
package com.ralreno.migurun.bean;

import java.io.Serializable;

/**
 * Status every reply carries; "000000" is success, "-1" a failed request.
 */
public class Result implements Serializable {
    private String resCode;
    private String resMsg;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
