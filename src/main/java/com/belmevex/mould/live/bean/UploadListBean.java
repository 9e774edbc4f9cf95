/*
 * Wraps one data object whose five strings are read only through getters: key pair, security
 * token, endpoint and bucket. Nothing is checked here, so a missing data object leaves getData
 * returning null.
 */
package com.belmevex.mould.live.bean;

/**
 * Whole response of POST uploads: STS credentials for the OSS client.
 */
public class UploadListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Inner object holding the five credential strings.
     */
    public static class DataBean {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endpoint;
        private String bucketName;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getBucketName() {
            return bucketName;
        }
    }
}
