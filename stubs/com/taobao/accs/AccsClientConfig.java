/*
 * Stand-in for Alibaba ACCS's AccsClientConfig (shipped in Umeng's own repository, not served):
 * one ACCS connection's settings, built with Builder and handed to ACCSClient.init. With no ACCS
 * server here, the app key and secret have nothing to sign in to; only the tag is kept.
 */
package com.taobao.accs;

public class AccsClientConfig {

    private final String tag;

    private AccsClientConfig(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {

        private String tag;

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(tag);
        }
    }
}
