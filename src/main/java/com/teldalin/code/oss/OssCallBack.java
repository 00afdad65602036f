/*
 * Receives progress, success and failure events for an OSS put-object upload, each tied to its
 * request.
 */
package com.teldalin.code.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OssCallBack {

    /**
     * Called as the upload advances; currentSize divided by totalSize gives the fraction done.
     */
    void onOssProgress(final PutObjectRequest request, final long currentSize, final long totalSize);

    void onOssResult(final PutObjectRequest request, final PutObjectResult result);

    void onOssError(final PutObjectRequest request,final ClientException clientExcepion,final ServiceException serviceException);

}
