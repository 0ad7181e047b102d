/*
 * Carries a user's data between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same 25 fields in the same order: 20 Strings and 5 ints. CREATOR turns
 * a Parcel back into an instance through that constructor. Getters and setters store and return
 * values unchanged, and money amounts are kept as Strings, so no arithmetic happens here.
 */
package com.calletro.weiguang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {
    /**
     * String fields may be null; Parcel's writeString and readString carry null through, so a
     * missing value survives a round trip as null.
     */
    private String activity;
    private String mer_apply;
    private String nickname;
    private String pic;
    private String intro;
    private String money;
    private String allHbMoney;
    private String allOpenHbMoney;
    private String gender;
    private String privince;
    private String country;
    private String city;
    private String identity;
    private String birthday;
    private String token;
    /**
     * The int fields default to 0 and cannot be null, so after parceling an unset value and an
     * explicit 0 look the same.
     */
    private int bind_mobile;
    private int isJoinBusiness;
    private String is_bus;
    private int isSendBus;
    private int h_send_bus;
    private String vip_level;
    private String acc_code;
    private String acc_uid;
    private int is_acc;
    private String acc_nickname;

    /**
     * Accessors do no validation or conversion; a setter stores whatever it is given, null
     * included, and the getter returns it as is.
     */
    public String getAcc_nickname() {
        return acc_nickname;
    }

    public void setAcc_nickname(String acc_nickname) {
        this.acc_nickname = acc_nickname;
    }

    public int getIs_acc() {
        return is_acc;
    }

    public void setIs_acc(int is_acc) {
        this.is_acc = is_acc;
    }

    public String getAcc_code() {
        return acc_code;
    }

    public void setAcc_code(String acc_code) {
        this.acc_code = acc_code;
    }

    public String getAcc_uid() {
        return acc_uid;
    }

    public void setAcc_uid(String acc_uid) {
        this.acc_uid = acc_uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public int getH_send_bus() {
        return h_send_bus;
    }

    public void setH_send_bus(int h_send_bus) {
        this.h_send_bus = h_send_bus;
    }

    public int getIsSendBus() {
        return isSendBus;
    }

    public void setIsSendBus(int isSendBus) {
        this.isSendBus = isSendBus;
    }

    public String getIs_bus() {
        return is_bus;
    }

    public void setIs_bus(String is_bus) {
        this.is_bus = is_bus;
    }

    public int getIsJoinBusiness() {
        return isJoinBusiness;
    }

    public void setIsJoinBusiness(int isJoinBusiness) {
        this.isJoinBusiness = isJoinBusiness;
    }

    public int getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(int bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getMer_apply() {
        return mer_apply;
    }

    public void setMer_apply(String mer_apply) {
        this.mer_apply = mer_apply;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Reads exactly what writeToParcel wrote, one value per field in a fixed order. Parcel data
     * carries no field names, so inserting, removing or reordering a read without the matching
     * write shifts every later value into the wrong field. A mismatched readInt or readString then
     * misreads the bytes.
     */
    protected UserInfoBean(Parcel in) {
        activity = in.readString();
        mer_apply = in.readString();
        nickname = in.readString();
        pic = in.readString();
        intro = in.readString();
        money = in.readString();
        allHbMoney = in.readString();
        allOpenHbMoney = in.readString();
        gender = in.readString();
        privince = in.readString();
        country = in.readString();
        city = in.readString();
        identity = in.readString();
        birthday = in.readString();
        token = in.readString();
        // Ints and Strings interleave here (bind_mobile and isJoinBusiness, then is_bus), so the
        // matching writes must use writeInt and writeString in the same pattern.
        bind_mobile = in.readInt();
        isJoinBusiness = in.readInt();
        is_bus = in.readString();
        isSendBus = in.readInt();
        h_send_bus = in.readInt();
        vip_level = in.readString();
        acc_code = in.readString();
        acc_uid = in.readString();
        // is_acc is the last int, just before the final String acc_nickname. Adding a new field
        // after it here and at the end of writeToParcel leaves every earlier position unchanged.
        is_acc = in.readInt();
        acc_nickname = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAllHbMoney() {
        return allHbMoney;
    }

    public void setAllHbMoney(String allHbMoney) {
        this.allHbMoney = allHbMoney;
    }

    public String getAllOpenHbMoney() {
        return allOpenHbMoney;
    }

    public void setAllOpenHbMoney(String allOpenHbMoney) {
        this.allOpenHbMoney = allOpenHbMoney;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPrivince() {
        return privince;
    }

    public void setPrivince(String privince) {
        this.privince = privince;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 0 means no file descriptors or other special objects are written, which holds because only
     * Strings and ints go into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; each call writes the same 25 values whatever the flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeString(activity);
        dest.writeString(mer_apply);
        dest.writeString(nickname);
        dest.writeString(pic);
        dest.writeString(intro);
        dest.writeString(money);
        dest.writeString(allHbMoney);
        dest.writeString(allOpenHbMoney);
        dest.writeString(gender);
        dest.writeString(privince);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(identity);
        dest.writeString(birthday);
        dest.writeString(token);
        dest.writeInt(bind_mobile);
        dest.writeInt(isJoinBusiness);
        dest.writeString(is_bus);
        dest.writeInt(isSendBus);
        dest.writeInt(h_send_bus);
        dest.writeString(vip_level);
        dest.writeString(acc_code);
        dest.writeString(acc_uid);
        dest.writeInt(is_acc);
        dest.writeString(acc_nickname);
    }
}
