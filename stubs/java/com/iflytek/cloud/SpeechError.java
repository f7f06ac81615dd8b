// Stand-in for iFlytek MSC (speech SDK): an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    /** 错误描述，withCode 为 true 时附带错误码 */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + ".(错误码:" + errorCode + ")" : description;
    }
}
