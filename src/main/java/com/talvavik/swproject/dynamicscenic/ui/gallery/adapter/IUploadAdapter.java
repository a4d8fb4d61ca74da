/*
 * Lets upload code read an adapter's photo lists and push progress into rows.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import java.util.List;

public interface IUploadAdapter {
    List getUpLoadingPhotoIDs();

    List getmData();
    List getRawData();

    void showProgress(int position,boolean uploading,int progress);
}
