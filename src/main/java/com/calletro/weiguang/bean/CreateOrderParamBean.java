/*
 * Mirrors the nested shape of a pay-order reply: the top object holds response, which holds
 * app_response, whose fields feed a WeChat PayReq. Reading a field means walking
 * getResponse().getApp_response(), and either step can be null if its part was never set.
 */
package com.calletro.weiguang.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order: response.app_response carries the PayReq fields. "package" is a Java keyword, hence packageX.
 */
public class CreateOrderParamBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        private AppResponseBean app_response;

        public AppResponseBean getApp_response() {
            return app_response;
        }

        public void setApp_response(AppResponseBean app_response) {
            this.app_response = app_response;
        }
    }

    /**
     * Static nested, so it can be created without an outer instance; all six values are strings,
     * timestamp included.
     */
    public static class AppResponseBean {
        private String partnerid;
        private String prepayid;
        /**
         * Gson reads and writes this field under the JSON key package, so renaming packageX does
         * not change the wire format.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * Passed through as received; nothing here computes or checks the signature.
         */
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
