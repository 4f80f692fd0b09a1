/*
 * Extends the HTTP library's cycle context with access to an Android Context.
 */
package com.teldarel.paodingche.support.http;

import android.content.Context;

import com.erica.okhttp.HttpCycleContext;

public interface PDCHttpCycleContext extends HttpCycleContext {

    Context getContext();

}
