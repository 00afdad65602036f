/*
 * Fetches temporary OSS credentials by sending a POST with no body to the configured token URL and
 * reading the JSON answer. The four fields under data become an OSSFederationToken. Every failure
 * path, whether an I/O error, a non-"200" code or a missing field, leaves the method as a
 * ClientException, so the SDK sees a single failure type.
 */
package com.teldalin.code.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Temporary upload credentials from the shop server. The token URL answers
 * {"code":"200","message":"...","data":{"AccessKeyId","AccessKeySecret","SecurityToken","Expiration"}}
 * with Expiration in GMT ISO form (2099-01-01T00:00:00Z). The SDK calls getFederationToken on its
 * own thread and caches the token until it expires.
 */
public class STSGetter extends OSSFederationCredentialProvider {

    private final String mStsServer;

    public STSGetter(String stsServer) {
        mStsServer = stsServer;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mStsServer).openConnection();
            connection.setRequestMethod("POST");
            // Both limits are 10 seconds, so a stalled token server fails the upload instead of
            // blocking the SDK thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            JsonObject answer;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                answer = new Gson().fromJson(reader, JsonObject.class);
            }
            // The code is compared as text, so a JSON string "200" and a JSON number 200 both
            // pass, because getAsString turns the number into "200".
            if (!"200".equals(answer.get("code").getAsString())) {
                throw new ClientException("getTst refused: " + answer.get("message"));
            }
            JsonObject data = answer.getAsJsonObject("data");
            return new OSSFederationToken(data.get("AccessKeyId").getAsString(),
                    data.get("AccessKeySecret").getAsString(),
                    data.get("SecurityToken").getAsString(),
                    data.get("Expiration").getAsString());
        } catch (ClientException e) {
            // Rethrown as it is, so the server's refusal message is not wrapped again by the catch
            // below.
            throw e;
        } catch (Exception e) {
            // This wraps everything else, including a body that is not JSON and a missing field,
            // which shows up as a NullPointerException.
            throw new ClientException("getTst failed", e);
        } finally {
            // The connection is closed on success and on every failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
