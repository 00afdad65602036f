/*
 * Plain public fields describing an uploaded file and its owner.
 */
package com.teldalin.code.oss;

public class CallbackBodyParams {

    public String filePath;

    public String fileName;

    public String shopId;

    public String uuid;

    public String type;

}
