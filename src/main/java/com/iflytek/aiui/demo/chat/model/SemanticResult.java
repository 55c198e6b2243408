/*
 * Public-field holder grouping a result code, service name, two JSON objects and answer text.
 */
package com.iflytek.aiui.demo.chat.model;

import org.json.JSONObject;

public class SemanticResult {
    public int rc;

    public String service;

    public JSONObject semantic;

    public JSONObject data;

    public String answer;
}
