/*
 * Gives the app one place to reach its server endpoints through a single shared RxRetrofitApi
 * instance. Apart from getInstance, getToken and loginOut, each public method passes its arguments
 * unchanged to one mApi method and returns the rx Observable it gets back. Callers take the shared
 * object from getInstance, build their own parameter maps and subscribe to the Observable, often
 * with a MySubscriber, which sends result code 0 to onSuccess, 2 to the login screen and any other
 * code to onFail. The type argument of HttpResult names the bean carried in the data field. The
 * two WeChat calls instead return a raw ResponseBody.
 */
package com.calletro.weiguang.http;

import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BoutiqueBean;
import com.calletro.weiguang.bean.BusinessCircleBean;
import com.calletro.weiguang.bean.BusinessCircleItemBean;
import com.calletro.weiguang.bean.BusinessDetailsBean;
import com.calletro.weiguang.bean.BusinessItemBean;
import com.calletro.weiguang.bean.CollectionRedBean;
import com.calletro.weiguang.bean.CommentBean;
import com.calletro.weiguang.bean.CommentListBean;
import com.calletro.weiguang.bean.CommonParamsBean;
import com.calletro.weiguang.bean.CreateOrderParamBean;
import com.calletro.weiguang.bean.FocusAndFansItemBean;
import com.calletro.weiguang.bean.HomeRedPacketBean;
import com.calletro.weiguang.bean.LevelFriendsBean;
import com.calletro.weiguang.bean.LifeCircleItemBean;
import com.calletro.weiguang.bean.LifeDetailsBean;
import com.calletro.weiguang.bean.LifeVistorBean;
import com.calletro.weiguang.bean.LinkBean;
import com.calletro.weiguang.bean.MapNoticeBean;
import com.calletro.weiguang.bean.MapTopNoticeBean;
import com.calletro.weiguang.bean.MyBabyListBean;
import com.calletro.weiguang.bean.NewsUserIconBean;
import com.calletro.weiguang.bean.OfficialNoticeBean;
import com.calletro.weiguang.bean.OpenRedPacketBean;
import com.calletro.weiguang.bean.OpenRedPacketHistoryBean;
import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.calletro.weiguang.bean.OpenStorePayOrderBean;
import com.calletro.weiguang.bean.OrderDetailsBean;
import com.calletro.weiguang.bean.OtherParamBean;
import com.calletro.weiguang.bean.PicBean;
import com.calletro.weiguang.bean.RedPacketInfoBean;
import com.calletro.weiguang.bean.SendRedPacketBean;
import com.calletro.weiguang.bean.SendRedPicketPicUrlBean;
import com.calletro.weiguang.bean.TaskWallBean;
import com.calletro.weiguang.bean.TodayTaskBean;
import com.calletro.weiguang.bean.TokenBean;
import com.calletro.weiguang.bean.UpdateVersionBean;
import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.bean.WelfareBean;
import com.calletro.weiguang.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * Holds no per-request state, so one instance can serve every screen. The methods add nothing to
 * the calls they forward. Validating parameters, choosing threads and subscribing are all left to
 * the caller.
 */
public class HttpUtil {

    /**
     * Built once in the constructor and never reassigned. Every endpoint method in this class goes
     * through this one object.
     */
    private RxRetrofitApi mApi;
    /**
     * Created eagerly when the class is first loaded. Java runs class initialization once, so
     * getInstance always returns this same object and never null, and the Retrofit interface is
     * created only once.
     */
    private static HttpUtil sHttpUtil = new HttpUtil();

    /**
     * Kept private so that instances can only come from the static field above.
     */
    private HttpUtil() {
        // MyRetrofit.single() supplies the configured client. create turns the RxRetrofitApi
        // interface into a callable implementation, so every endpoint method below depends on this
        // step having run.
        mApi = MyRetrofit.single().create(RxRetrofitApi.class);
    }

    public static HttpUtil getInstance() {
        return sHttpUtil;
    }


    /**
     * Turns a flat map of string pairs into a JSON request body, for endpoints that expect JSON
     * rather than form or query fields.
     */
    private RequestBody getRequestBody(Map<String, String> params) {
        // The org.json map constructor makes a JSON object with one member per entry, so a map
        // such as phone=123 becomes {"phone":"123"}. Because the map's values are Strings, numbers
        // arrive as JSON strings.
        JSONObject jsonObject = new JSONObject(params);
        // Declares the body as JSON in UTF-8 so the server decodes non-ASCII text, such as Chinese
        // input, correctly.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
    }


    /**
     * 获取token
     */
    public static String getToken() {
        // Reads the stored "token" preference, passing "DEFAULT_VALUE" as the fallback. The result
        // is cast to String, so a preference saved under "token" with another type would throw a
        // ClassCastException here. Static, so callers can use it without getInstance.
        return (String) SPUtils.get(MyApplication.mContext, "token", "DEFAULT_VALUE");
    }


    /**
     * 获取验证码
     */
    public Observable<HttpResult> getCheckCode(String phoneNumber) {
        // The phone number is the only input. The server's reply arrives as an untyped HttpResult,
        // so only its code and message are meant to be read.
        return mApi.requestCode(phoneNumber);
    }

    /**
     * 注册
     */
    public Observable<HttpResult> requestRegister(Map<String, Object> params) {
        return mApi.requestRegister(params);
    }

    /**
     * 登录
     */
    public Observable<HttpResult<TokenBean>> requestLogin(Map<String, Object> param) {
        // The only login path shown that returns a TokenBean. Keeping the token it carries, where
        // getToken can later read it, is up to the caller.
        return mApi.requestLogin(param);
    }

    /**
     * 退出登录
     */
    public Observable<HttpResult> loginOut() {
        // Unlike the other calls, this one builds its own parameters from TokenMap instead of
        // taking them from the caller, so logging out needs no arguments.
        HashMap<String, Object> param = TokenMap.getTokenMap();
        return mApi.loginOut(param);
    }

    /**
     * 上传图片
     */
    public Observable<HttpResult<PicBean>> upLoadPic(Map<String, Object> param) {
        return mApi.upLoadPic(param);
    }

    /**
     * 上传图片
     */
    public Observable<HttpResult<PicBean>> upLoadPic1(Map<String, Object> param) {
        return mApi.upLoadPic1(param);
    }

    /**
     * 获取微信access_token
     */
    public Observable<ResponseBody> getAccessToken(String url, Map<String, Object> param) {
        // Takes a full URL rather than a path, so the request can go to WeChat's servers. It
        // returns a plain ResponseBody because that reply is not in HttpResult form, so
        // MySubscriber, which needs an HttpResult, cannot be used with it.
        return mApi.getAccessToken(url, param);
    }

    /**
     * 获取微信用户信息
     */
    public Observable<ResponseBody> getWeiXinUserInfo(String url, Map<String, Object> param) {
        // Like getAccessToken, this takes a full URL and returns the raw ResponseBody for the
        // caller to read. Normally it runs after the access token has been obtained, since its
        // parameters come from that reply.
        return mApi.getWeiXinUserInfo(url, param);
    }

    /**
     * 设置用户信息
     */
    public Observable<HttpResult> setUserInfo(Map<String, Object> param) {
        return mApi.setUserInfo(param);
    }

    /**
     * 发放微光红包
     */
    public Observable<HttpResult> sendRedPacket(Map<String, Object> param) {
        return mApi.sendRedPacket(param);
    }

    /**
     * 获取可见的微光红包列表
     */
    public Observable<HttpResult<List<HomeRedPacketBean>>> getVisibleRedPacket(Map<String, Object> param) {
        return mApi.getVisibleRedPacket(param);
    }

    /**
     * 领取微光红包
     */
    public Observable<HttpResult<OpenRedPacketBean>> openRedPacket(Map<String, Object> param) {
        return mApi.openRedPacket(param);
    }

    /**
     * 微光红包详情
     */
    public Observable<HttpResult<RedPacketInfoBean>> redPacketDetails(Map<String, Object> param) {
        return mApi.redPacketDetails(param);
    }

    /**
     * 微光红包领取用户列表
     */
    public Observable<HttpResult<List<OpenRedPacketListBean>>> redPacketList(Map<String, Object> param) {
        return mApi.redPacketList(param);
    }

    /**
     * 获取今日任务
     */
    public Observable<HttpResult<TodayTaskBean>> todayTask(Map<String, Object> param) {
        return mApi.todayTask(param);
    }

    /**
     * 上传多张图片
     */
    public Observable<HttpResult<SendRedPicketPicUrlBean>> uploadMultiple(List<MultipartBody.Part> files) {
        // The caller must build each MultipartBody.Part, with its field name, file name and media
        // type, before calling. An empty list is passed through as is.
        return mApi.uploadMultiple(files);
    }

    /**
     * 我的红包列表
     */
    public Observable<HttpResult<SendRedPacketBean>> getMyRedPacketList(Map<String, Object> param) {
        // Forwards to mApi.myRedPacketList. The name differs from this method's, which matters
        // when searching the interface.
        return mApi.myRedPacketList(param);
    }

    /**
     * 获取用户信息
     */
    public Observable<HttpResult<UserInfoBean>> getUserInfo(Map<String, Object> param) {
        // Forwards to mApi.userInfo; the name differs from this method's.
        return mApi.userInfo(param);
    }

    /**
     * 收藏
     */
    public Observable<HttpResult> collection(Map<String, Object> param) {
        return mApi.collection(param);
    }

    /**
     * 点赞
     */
    public Observable<HttpResult> praise(Map<String, Object> param) {
        return mApi.praise(param);
    }

    /**
     * 创建订单接口
     */
    public Observable<HttpResult<CreateOrderParamBean>> createOrder(Map<String, Object> param) {
        // Returns a CreateOrderParamBean. Any payment step that needs it is started by the caller,
        // not here.
        return mApi.createOrder(param);
    }

    /**
     * 获取用户订单列表
     */
    public Observable<HttpResult> getMyOrderList(Map<String, Object> param) {
        // Returns an untyped HttpResult, so the order list in its data has no declared bean type
        // and must be read by the caller.
        return mApi.myOrderList(param);
    }

    /**
     * 提交提现申请
     */
    public Observable<HttpResult> applyWithdraw(Map<String, Object> param) {
        return mApi.applyWithdraw(param);
    }

    /**
     * 获取交易明细列表
     */
    public Observable<HttpResult<List<OrderDetailsBean>>> getTransactionDetails(Map<String, Object> param) {
        // Calls mApi.transactionDetails. transaction further down returns the same bean list type
        // but calls a different interface method, so check which one a screen uses before changing
        // either.
        return mApi.transactionDetails(param);
    }

    /**
     * 关注列表
     */
    public Observable<HttpResult<List<FocusAndFansItemBean>>> getAttentionList(Map<String, Object> param) {
        return mApi.getAttentionList(param);
    }

    /**
     * 粉丝列表
     */
    public Observable<HttpResult<List<FocusAndFansItemBean>>> getFansList(Map<String, Object> param) {
        return mApi.getFansList(param);
    }

    /**
     * 商家入驻
     */
    public Observable<HttpResult<OpenStorePayOrderBean>> merchantInto(Map<String, Object> param) {
        return mApi.merchantInto(param);
    }

    /**
     * 上传单张图片
     */
    public Observable<HttpResult<PicBean>> uploadSimplePic(Map<String, Object> param) {
        return mApi.uploadSimplePic(param);
    }

    /**
     * 我的宝贝列表
     */
    public Observable<HttpResult<MyBabyListBean>> getMyBabyList(Map<String, Object> param) {
        return mApi.myBabyList(param);
    }

    /**
     * 领取福利
     */
    public Observable<HttpResult> getBenefits(Map<String, Object> param) {
        return mApi.getBenefits(param);
    }

    /**
     * 微光红包领取历史
     */
    public Observable<HttpResult<OpenRedPacketHistoryBean>> openRedPacketHistory(Map<String, Object> param) {
        return mApi.openRedPacketHistory(param);
    }

    /**
     * 获取系统通知列表
     */
    public Observable<HttpResult<List<MapNoticeBean>>> getSystemNotice(Map<String, Object> param) {
        return mApi.systemNotice(param);
    }

    /**
     * 获取我的收藏列表 商家
     */
    public Observable<HttpResult<List<BusinessItemBean>>> getCollectionList(Map<String, Object> param) {
        // Forwards to mApi.getCollectList. The red-packet collection list below uses the separate
        // getRedCollectList method.
        return mApi.getCollectList(param);
    }

    /**
     * 获取我的收藏列表 微光红包
     */
    public Observable<HttpResult<List<CollectionRedBean>>> getRedCollectionList(Map<String, Object> param) {
        return mApi.getRedCollectList(param);
    }

    /**
     * 申请加入圈子
     */
    public Observable<HttpResult> applyCircle(Map<String, Object> param) {
        return mApi.applyCircle(param);
    }

    /**
     * 生活圈
     */
    public Observable<HttpResult<List<LifeCircleItemBean>>> lifeCircle(Map<String, Object> param) {
        return mApi.lifeCircle(param);
    }

    /**
     * 发布
     */
    public Observable<HttpResult> publishBusiness(Map<String, Object> param) {
        return mApi.publishBusiness(param);
    }

    /**
     * 商圈（商家）列表
     */
    public Observable<HttpResult<List<BusinessCircleItemBean>>> businessList(Map<String, Object> param) {
        return mApi.businessList(param);
    }

    /**
     * 官方公告
     */
    public Observable<HttpResult<List<OfficialNoticeBean>>> officialNotice(Map<String, Object> param) {
        return mApi.officialNotice(param);
    }

    /**
     * 获取评论列表
     */
    public Observable<HttpResult<List<CommentListBean>>> commentList(Map<String, Object> param) {
        return mApi.commentList(param);
    }

    /**
     * 商家详情
     */
    public Observable<HttpResult<BusinessDetailsBean>> businessDetails(Map<String, Object> param) {
        return mApi.businessDetails(param);
    }

    /**
     * 生活圈详情
     */
    public Observable<HttpResult<LifeDetailsBean>> lifeDetails(Map<String, Object> param) {
        return mApi.lifeDetails(param);
    }

    /**
     * 取消收藏
     */
    public Observable<HttpResult> cancelCollection(Map<String, Object> param) {
        return mApi.cancelCollection(param);
    }

    /**
     * 访客列表
     */
    public Observable<HttpResult> visitorList(Map<String, Object> param) {
        // Returns an untyped HttpResult. The life-circle visitor list, visitorLife, is the typed
        // variant returning LifeVistorBean items.
        return mApi.visitorList(param);
    }

    /**
     * 评论详情
     */
    public Observable<HttpResult<CommentBean>> commentInfo(Map<String, Object> param) {
        return mApi.commentInfo(param);
    }

    /**
     * 添加评论
     */
    public Observable<HttpResult> addComment(Map<String, Object> param) {
        return mApi.addComment(param);
    }

    /**
     * 评论的回复列表
     */
    public Observable<HttpResult<List<CommentBean>>> replyList(Map<String, Object> param) {
        return mApi.replyList(param);
    }

    /**
     * 添加回复
     */
    public Observable<HttpResult> addReply(Map<String, Object> param) {
        return mApi.addReply(param);
    }

    /**
     * 生活圈访客列表
     */
    public Observable<HttpResult<List<LifeVistorBean>>> visitorLife(Map<String, Object> param) {
        return mApi.visitorLife(param);
    }

    /**
     * 商圈列表
     */
    public Observable<HttpResult<List<BusinessCircleBean>>> businessCircle(Map<String, Object> param) {
        return mApi.businessCircle(param);
    }

    /**
     * 精选列表
     */
    public Observable<HttpResult<List<BoutiqueBean>>> recommend(Map<String, Object> param) {
        return mApi.recommend(param);
    }

    /**
     * 福利列表
     */
    public Observable<HttpResult<List<WelfareBean>>> welfare(Map<String, Object> param) {
        return mApi.welfare(param);
    }

    /**
     * 微信支付
     */
    public Observable<HttpResult<OpenStorePayOrderBean>> weChatPay(Map<String, Object> param) {
        return mApi.weChatPay(param);
    }

    /**
     * 分享成功回调
     */
    public Observable<HttpResult> shareSuccess(Map<String, Object> param) {
        return mApi.shareSuccess(param);
    }

    /**
     * 用户头像列表
     */
    public Observable<HttpResult<List<NewsUserIconBean>>> newsUserIcon(Map<String, Object> param) {
        return mApi.newsUserIcon(param);
    }

    /**
     * 使用攻略
     */
    public Observable<HttpResult<LinkBean>> strategy() {
        // The only endpoint method that takes no parameters at all, with no map and no token.
        return mApi.strategy();
    }

    /**
     * 获取其他参数
     */
    public Observable<HttpResult<OtherParamBean>> getParam(Map<String, Object> param) {
        // Forwards to mApi.otherParam; the name differs from this method's.
        return mApi.otherParam(param);
    }

    /**
     * 地图顶部通知
     */
    public Observable<HttpResult<List<MapTopNoticeBean>>> mapTop(Map<String, Object> param) {
        return mApi.mapTop(param);
    }

    /**
     * 绑定定位
     */
    public Observable<HttpResult> bindPosition(Map<String, Object> param) {
        return mApi.bindPosition(param);
    }

    /**
     * 绑定AccCode
     */
    public Observable<HttpResult> bindAccCode(Map<String, Object> param) {
        return mApi.bindAccCode(param);
    }

    /**
     * 一级好友列表
     */
    public Observable<HttpResult<List<LevelFriendsBean>>> oneLevel(Map<String, Object> param) {
        return mApi.oneLevel(param);
    }

    /**
     * 二级好友列表
     */
    public Observable<HttpResult<List<LevelFriendsBean>>> twoLevel(Map<String, Object> param) {
        return mApi.twoLevel(param);
    }

    /**
     * 获取交易明细列表
     */
    public Observable<HttpResult<List<OrderDetailsBean>>> transaction(Map<String, Object> param) {
        // Calls mApi.transaction rather than mApi.transactionDetails, even though both return
        // lists of OrderDetailsBean.
        return mApi.transaction(param);
    }

    /**
     * 获取通用参数
     */
    public Observable<HttpResult<CommonParamsBean>> commonParams(Map<String, Object> param) {
        return mApi.commonParams(param);
    }

    /**
     * 获取任务墙
     */
    public Observable<HttpResult<TaskWallBean>> taskWall(Map<String, Object> param) {
        return mApi.taskWall(param);
    }

    /**
     * 版本更新
     */
    public Observable<HttpResult<UpdateVersionBean>> updateVersion(Map<String, Object> param) {
        // Hands back an UpdateVersionBean. Comparing it with the installed version and acting on
        // the result is left to the caller.
        return mApi.updateVersion(param);
    }
}
