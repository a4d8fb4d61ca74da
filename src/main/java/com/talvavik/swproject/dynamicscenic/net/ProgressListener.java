/*
 * Callback contract carrying a progress count, a total and a done flag.
 */
package com.talvavik.swproject.dynamicscenic.net;

public interface ProgressListener {

    void onProgress(long progress,long total,boolean done);
}
