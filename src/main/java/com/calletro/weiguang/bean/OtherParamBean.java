/*
 * Holds two price tables from the settings, one for VIP payment and one for merchant payment, each
 * with a price for the 1 plan and one for the 12 plan. The two nested types have identical fields
 * yet are distinct classes, so neither can be passed where the other is expected.
 */
package com.calletro.weiguang.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Prices by number of months: the JSON keys "1" and "12" map to _$1 and _$12.
 */
public class OtherParamBean {

    private VipPayConfigBean vip_pay_config;
    private MerchantPayConfigBean merchant_pay_config;

    public VipPayConfigBean getVip_pay_config() {
        return vip_pay_config;
    }

    public void setVip_pay_config(VipPayConfigBean vip_pay_config) {
        this.vip_pay_config = vip_pay_config;
    }

    public MerchantPayConfigBean getMerchant_pay_config() {
        return merchant_pay_config;
    }

    public void setMerchant_pay_config(MerchantPayConfigBean merchant_pay_config) {
        this.merchant_pay_config = merchant_pay_config;
    }

    public static class VipPayConfigBean {
        /**
         * A Java name cannot start with a digit, so the field takes a legal name and the
         * annotation keeps the numeric key.
         */
        @SerializedName("1")
        private String _$1;
        @SerializedName("12")
        private String _$12;

        public String get_$1() {
            return _$1;
        }

        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        public String get_$12() {
            return _$12;
        }

        public void set_$12(String _$12) {
            this._$12 = _$12;
        }
    }

    /**
     * Has the same keys as VipPayConfigBean; it is null if merchant_pay_config was never set.
     */
    public static class MerchantPayConfigBean {
        @SerializedName("1")
        private String _$1;
        @SerializedName("12")
        private String _$12;

        public String get_$1() {
            return _$1;
        }

        public void set_$1(String _$1) {
            this._$1 = _$1;
        }

        public String get_$12() {
            return _$12;
        }

        public void set_$12(String _$12) {
            this._$12 = _$12;
        }
    }
}
