/*
 * Stand-in for the okhttp wrapper library "com.erica.okhttp" (its RequestParams), which cannot be
 * had. Holds the form/query parameters of one request for HttpRequest.
 */
package com.erica.okhttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one request, in the order they were added. A part whose value is null is left
 * out, so an unset value (such as a missing access token) is not sent at all.
 */
public class RequestParams {

    private final List<String[]> parts = new ArrayList<>();

    public RequestParams() {
    }

    public void addFormDataPart(String key, String value) {
        if (key != null && value != null) {
            parts.add(new String[]{key, value});
        }
    }

    List<String[]> getParts() {
        return parts;
    }
}
