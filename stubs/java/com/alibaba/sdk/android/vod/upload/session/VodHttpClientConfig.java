// Stand-in for Aliyun VOD upload's VodHttpClientConfig (not served by any registry): how often a
// failed upload is retried, and the timeouts.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    /** Read by the upload client. */
    public int maxRetryCount;
    public int connectionTimeout;
    public int socketTimeout;

    public static class Builder {
        private final VodHttpClientConfig config = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int maxRetryCount) {
            config.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            config.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            config.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return config;
        }
    }
}
