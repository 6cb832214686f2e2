/*
 * Upload response whose data holds one nested object carrying the stored image's url, on top of
 * BaseResult's errno and errmsg.
 */
package com.android.facecollect.json;

/**
 * 上传照片的返回
 */
public class UploadImageResult extends BaseResult {

    private UploadImageInfo data;

    public UploadImageInfo getData() {
        return data;
    }

    public static class UploadImageInfo {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
