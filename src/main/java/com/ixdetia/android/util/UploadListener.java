/*
 * Per-file callbacks keyed by list index: progress as a whole percent, then the result.
 */
package com.ixdetia.android.util;

public interface UploadListener {
    void onProgress(int index, int percent);

    void onComplete(int index, boolean success, String fileName);
}
