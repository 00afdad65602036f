/*
 * Starts one asynchronous picture upload to OSS per call and forwards the SDK's progress, success
 * and failure to the caller's OssCallBack unchanged. A new OSSClient is built for each upload from
 * the credential provider the caller passes in, and the object key comes from the shop id, the
 * uuid (or a random name) and the local file's extension. The request also carries a callback
 * template whose ${...} placeholders OSS fills in from the stored key and the x: variables set
 * here. That tells the shop server which shop, picture slot and goods the stored file belongs to.
 */
package com.teldalin.code.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads pictures to OSS. After storing a file OSS POSTs a JSON body built from
 * CallbackBodyParams to the callback URL: {"filePath":"<object key>","fileName":"<local file
 * name>","shopId":"..","uuid":"..","type":".."}. type "1" is the shop icon, "2".."5" the
 * certification pictures, "" a goods picture linked by uuid. All OssCallBack methods run on the
 * SDK's own thread.
 */
public class OssService {

    private static final String ENDPOINT = "https://oss.example";

    private static final String BUCKET = "shop-images";

    private static OssService sInstance;

    private OssService() {
    }

    public static OssService getInstance() {
        if (sInstance == null) {
            sInstance = new OssService();
        }
        return sInstance;
    }

    /**
     * Puts localFile under "shop/<shopId>/<uuid>.<ext>"; an empty uuid gets a random one.
     */
    public void asyncPutFile(Context context, OSSCredentialProvider credentialProvider, String localFile,
                             String uuid, String type, String shopId, String callbackUrl, final OssCallBack callBack) {
        // The application context is passed because the client keeps working after this method
        // returns, and it should not hold on to the calling screen.
        OSSClient client = new OSSClient(context.getApplicationContext(), ENDPOINT, credentialProvider, new ClientConfiguration());
        String fileName = new File(localFile).getName();
        // lastIndexOf gives -1 when the name has no dot, and for "a.tar.gz" it finds only the last
        // dot, so the extension kept is ".gz".
        int dot = fileName.lastIndexOf('.');
        String name = uuid == null || uuid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : uuid;
        // Example: localFile "/sdcard/DCIM/a.jpg", shopId "10001" and uuid "ab12" give
        // "shop/10001/ab12.jpg"; a file named "a" with no dot gives "shop/10001/ab12".
        String objectKey = "shop/" + shopId + "/" + name + (dot < 0 ? "" : fileName.substring(dot));
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localFile);

        CallbackBodyParams body = new CallbackBodyParams();
        // These values are placeholders, not literal text: OSS replaces ${object} with the stored
        // key and each ${x:name} with the callback variable of that name, and Gson serialises the
        // template into the callbackBody JSON.
        body.filePath = "${object}";
        body.fileName = "${x:filename}";
        body.shopId = "${x:shopid}";
        body.uuid = "${x:uuid}";
        body.type = "${x:type}";
        Map<String, String> callbackParam = new HashMap<>();
        callbackParam.put("callbackUrl", callbackUrl);
        callbackParam.put("callbackBody", new Gson().toJson(body));
        callbackParam.put("callbackBodyType", "application/json");
        request.setCallbackParam(callbackParam);
        // The keys must match the ${x:...} names in the template. x:uuid holds the uuid argument
        // as it was passed, not the name used in the object key.
        Map<String, String> callbackVars = new HashMap<>();
        callbackVars.put("x:filename", fileName);
        callbackVars.put("x:shopid", shopId);
        callbackVars.put("x:uuid", uuid);
        callbackVars.put("x:type", type);
        request.setCallbackVars(callbackVars);

        // The SDK calls this on its own thread with the bytes sent so far and the file's total
        // size.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.onOssProgress(request, currentSize, totalSize);
            }
        });
        // asyncPutObject returns at once, and the outcome arrives later through one of the two
        // methods below.
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callBack.onOssResult(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // clientException covers local or network problems and serviceException covers a
                // refusal from OSS, so the caller has to check which of the two is set.
                callBack.onOssError(request, clientException, serviceException);
            }
        });
    }
}
