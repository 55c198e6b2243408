/*
 * Single-method callback that receives one result of type T, where T extends Result.
 */
package com.ralreno.migurun.interfaces;

import com.ralreno.migurun.bean.Result;

public interface MiGuCallback<T extends Result> {
    void operationResult(T result);
}
