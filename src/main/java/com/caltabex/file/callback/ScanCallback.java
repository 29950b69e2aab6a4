/*
 * A single hook run once a scan has finished.
 */
package com.caltabex.file.callback;

public interface ScanCallback {
    void onFinished();
}
