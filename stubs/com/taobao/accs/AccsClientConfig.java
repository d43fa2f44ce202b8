/*
 * Stand-in for Alibaba ACCS's AccsClientConfig (shipped in Umeng's own repository, not served):
 * one ACCS connection's settings, built with Builder and handed to ACCSClient.init. With no ACCS
 * server here there is nothing to keep.
 */
package com.taobao.accs;

public class AccsClientConfig {

    public static class Builder {

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
