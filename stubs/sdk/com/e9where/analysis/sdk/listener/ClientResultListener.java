// Stand-in for the e9where analytics SDK (not served by any registry): the upload result callback.
package com.e9where.analysis.sdk.listener;

/** Told whether an event upload succeeded. */
public interface ClientResultListener {

    void result(boolean success, String errorMsg);
}
