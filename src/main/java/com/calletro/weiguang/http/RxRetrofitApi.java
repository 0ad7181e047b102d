/*
 * Declares the Retrofit service contract from which the app's HTTP layer gets its request methods,
 * each returning an RxJava 1 Observable that sends its request only when subscribed. Nearly every
 * endpoint is a GET whose parameters all go in the query string through a Map, so callers build
 * the whole parameter set themselves. Paths are relative and resolve against the base URL of the
 * Retrofit instance that creates the implementation. The two WeChat methods instead take an
 * absolute @Url, which replaces that base. Responses are parsed into HttpResult, typed with a
 * payload bean where the server returns data and left raw where only the status matters.
 */
package com.calletro.weiguang.http;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * <pre>
 *         名称：使用Retrofit和RxJava后,所有的请求接口
 * </pre>
 */

public interface RxRetrofitApi {

    //-------------------------------------------------------------------------第三方相关请求地址
    /**
     * 微信登录授权获取token
     */
    @GET
    Observable<ResponseBody> getAccessToken(@Url String url, @QueryMap Map<String, Object> maps);

    /**
     * 获取微信用户信息
     */
    @GET
    Observable<ResponseBody> getWeiXinUserInfo(@Url String url, @QueryMap Map<String, Object> maps);

    //-------------------------------------------------------------------------基础启动功能相关请求地址

    /**
     * 公共参数
     */
    String COMMON_PARAMS = "Params/getParams";

    /**
     * The path constant doubles as the annotation value because annotation arguments must be
     * compile-time constants. OTHER_PARAM below holds the same path and parses the reply into
     * OtherParamBean instead of CommonParamsBean.
     */
    @GET(COMMON_PARAMS)
    Observable<HttpResult<CommonParamsBean>> commonParams(@QueryMap Map<String, Object> maps);

    /**
     * 注册
     */
    String REGISTER = "User/reg";

    /**
     * Registration values are sent as query parameters of a GET, so they appear in the request
     * URL. The raw HttpResult means only its status fields are read back.
     */
    @GET(REGISTER)
    Observable<HttpResult> requestRegister(@QueryMap Map<String, Object> maps);

    /**
     * 登录
     */
    String LOGIN = "User/login";

    /**
     * A successful login yields a TokenBean. Later calls in this interface do not attach it, so
     * whatever the server expects from it must be put into each parameter map by the caller.
     */
    @GET(LOGIN)
    Observable<HttpResult<TokenBean>> requestLogin(@QueryMap Map<String, Object> maps);

    /**
     * 获取验证码
     */
    String VERIFICATION_CODE = "Sms/send_sms";

    @GET(VERIFICATION_CODE)
    Observable<HttpResult> requestCode(@Query("mobile") String mobile);

    /**
     * 获取个人信息
     */
    String GET_USER_INFO = "User/getUserInfo";

    @GET(GET_USER_INFO)
    Observable<HttpResult<UserInfoBean>> userInfo(@QueryMap Map<String, Object> maps);

    /**
     * 获取注销
     */
    String LOGIN_OUT = "User/logout";

    /**
     * No payload type is given, so success can only be judged from the HttpResult status.
     */
    @GET(LOGIN_OUT)
    Observable<HttpResult> loginOut(@QueryMap Map<String, Object> maps);


    //-------------------------------------------------------------------------基础功能页底部导航栏-星光生活相关请求地址

    /**
     * 生活圈
     */
    String LIFE_CIRCLE = "Life/getLifeList";

    /**
     * The interface fixes no paging or filter keys for this list. Whatever the caller puts in the
     * map is sent unchanged.
     */
    @GET(LIFE_CIRCLE)
    Observable<HttpResult<List<LifeCircleItemBean>>> lifeCircle(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-详情
     */
    String LIFE_DETAILS = "Life/getLifeInfo";

    @GET(LIFE_DETAILS)
    Observable<HttpResult<LifeDetailsBean>> lifeDetails(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-访客
     */
    String VISITOR_LIST_LIFE = "Life/visitList";

    /**
     * VISITOR_LIST_LIFE is requested by two methods. This one parses the data as a list of
     * LifeVistorBean, while visitorList below keeps the raw HttpResult. USER_ICON_LIST also holds
     * this same path string.
     */
    @GET(VISITOR_LIST_LIFE)
    Observable<HttpResult<List<LifeVistorBean>>> visitorLife(@QueryMap Map<String, Object> maps);

    /**
     * 推送消息
     */
    String SYSTEM_NOTICE = "news/newslist";

    /**
     * SYSTEM_NOTICE and OFFICIAL_NOTICE hold the same path. The same endpoint therefore feeds
     * MapNoticeBean or OfficialNoticeBean lists, depending on which method is called.
     */
    @GET(SYSTEM_NOTICE)
    Observable<HttpResult<List<MapNoticeBean>>> systemNotice(@QueryMap Map<String, Object> maps);

    /**
     * 顶部消息
     */
    @GET("news/syslist")
    Observable<HttpResult<List<MapTopNoticeBean>>> mapTop(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-访客
     */
    @GET(VISITOR_LIST_LIFE)
    Observable<HttpResult> visitorList(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-点赞
     */
    String PRAISE = "Praise/addPraise";

    /**
     * Liking, commenting and replying change server state but are sent as GETs. A Retrofit
     * Observable issues a new request on each subscription, so resubscribing, for example through
     * a retry operator, repeats the action.
     */
    @GET(PRAISE)
    Observable<HttpResult> praise(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-添加评论
     */
    String ADD_COMMENT = "Comment/addComment";

    @GET(ADD_COMMENT)
    Observable<HttpResult> addComment(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-评论列表
     */
    String COMMENT_LIST = "Comment/getCommentList";

    /**
     * Comment lists come back as CommentListBean items. Replies and a single comment fetched
     * through commentInfo both use CommentBean instead.
     */
    @GET(COMMENT_LIST)
    Observable<HttpResult<List<CommentListBean>>> commentList(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-添加评论回复
     */
    String ADD_REPLY = "Reply/addReply";

    @GET(ADD_REPLY)
    Observable<HttpResult> addReply(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-评论回复列表
     */
    String REPLY_LIST = "Reply/getReplyList";

    @GET(REPLY_LIST)
    Observable<HttpResult<List<CommentBean>>> replyList(@QueryMap Map<String, Object> maps);

    /**
     * 生活圈-评论信息
     */
    String COMMENT_INFO = "Comment/commentInfo";

    @GET(COMMENT_INFO)
    Observable<HttpResult<CommentBean>> commentInfo(@QueryMap Map<String, Object> maps);

    /**
     * 用户访客记录
     */
    String USER_ICON_LIST = "Life/visitList";

    //-------------------------------------------------------------------------基础功能页底部导航栏-商圈通天下用请求地址

    /**
     * 商户入驻
     */
    String MERCHANT_APPLY = "Merchant/apply";

    /**
     * Store onboarding returns OpenStorePayOrderBean, the same payload type as the red-packet
     * weChatPay call. Both results can therefore be handled by one payment flow.
     */
    @GET(MERCHANT_APPLY)
    Observable<HttpResult<OpenStorePayOrderBean>> merchantInto(@QueryMap Map<String, Object> maps);

    /**
     * 商圈
     */
    String BUSINESS_CIRCLE = "Life/visitListByDay";

    /**
     * The business-circle list is read from a Life path rather than a Buscircle one. To move the
     * endpoint, change the string value; the constant name is what the annotation refers to.
     */
    @GET(BUSINESS_CIRCLE)
    Observable<HttpResult<List<BusinessCircleBean>>> businessCircle(@QueryMap Map<String, Object> maps);

    /**
     * 资讯
     */
    String RECOMMEND = "News/jptj";

    @GET(RECOMMEND)
    Observable<HttpResult<List<BoutiqueBean>>> recommend(@QueryMap Map<String, Object> maps);

    /**
     * 大圈商圈信息
     */
    String BUSINESS_INFO = "Buscircle/busInfo";

    @GET(BUSINESS_INFO)
    Observable<HttpResult<BusinessDetailsBean>> businessDetails(@QueryMap Map<String, Object> maps);

    /**
     * 大圈商圈列表
     */
    String BUSINESS_LIST = "Buscircle/busList";

    @GET(BUSINESS_LIST)
    Observable<HttpResult<List<BusinessCircleItemBean>>> businessList(@QueryMap Map<String, Object> maps);

    /**
     * 申请发布商圈
     */
    String APPLY_CIRCLE = "Buscircle/apply";

    @GET(APPLY_CIRCLE)
    Observable<HttpResult> applyCircle(@QueryMap Map<String, Object> maps);

    /**
     * 发布商圈
     */
    String PUBLISH_BUSINESS = "Buscircle/addBus";

    @GET(PUBLISH_BUSINESS)
    Observable<HttpResult> publishBusiness(@QueryMap Map<String, Object> maps);

    /**
     * 支付
     */
    String CREATE_ORDER = "Order/createOrder";

    /**
     * Order creation returns CreateOrderParamBean. The order listing below returns a raw
     * HttpResult, so its data is not parsed into a bean here.
     */
    @GET(CREATE_ORDER)
    Observable<HttpResult<CreateOrderParamBean>> createOrder(@QueryMap Map<String, Object> maps);

    /**
     * 我的订单
     */
    String MY_ORDER_LIST = "Order/myOrder";

    @GET(MY_ORDER_LIST)
    Observable<HttpResult> myOrderList(@QueryMap Map<String, Object> maps);

    /**
     * 订单详情
     */
    String TRANSACTION_DETAILS = "Finance/financeInfo";

    /**
     * transactionDetails and transaction further down both parse into a List of OrderDetailsBean,
     * though they call different Finance paths.
     */
    @GET(TRANSACTION_DETAILS)
    Observable<HttpResult<List<OrderDetailsBean>>> transactionDetails(@QueryMap Map<String, Object> maps);


    //-------------------------------------------------------------------------基础功能-触点红包用请求地址


    /**
     * 触点红包：可见红包列表
     */
    String GET_HOME_RED_PACKET = "Hongbao/visiableHbList";

    /**
     * Each call in this group maps its own red-packet path to its own bean: the visible list,
     * detail, claim list, open, history and the user's own list.
     */
    @GET(GET_HOME_RED_PACKET)
    Observable<HttpResult<List<HomeRedPacketBean>>> getVisibleRedPacket(@QueryMap Map<String, Object> maps);

    /**
     * 触点红包：红包详情
     */
    String RED_PACKET_DETAILS = "Hongbao/hbInfo";

    @GET(RED_PACKET_DETAILS)
    Observable<HttpResult<RedPacketInfoBean>> redPacketDetails(@QueryMap Map<String, Object> maps);

    /**
     * 触点红包：红包领取列表
     */
    String RED_PACKET_LIST = "Hongbao/hbOpenList";

    @GET(RED_PACKET_LIST)
    Observable<HttpResult<List<OpenRedPacketListBean>>> redPacketList(@QueryMap Map<String, Object> maps);

    /**
     * 触点红包：打开红包
     */
    String OPEN_RED_PACKET = "Hongbao/open";

    @GET(OPEN_RED_PACKET)
    Observable<HttpResult<OpenRedPacketBean>> openRedPacket(@QueryMap Map<String, Object> maps);

    /**
     * 触点红包：打开红包历史
     */
    String OPEN_RED_PACKET_HISTORY = "Hongbao/myOpenHbList";

    /**
     * OPEN_RED_PACKET_HISTORY and OPEN_RED_PACKET_LIST hold the same path. This method parses into
     * OpenRedPacketHistoryBean, while getOpenList keeps the raw HttpResult. Editing one constant
     * leaves the other method on the old path.
     */
    @GET(OPEN_RED_PACKET_HISTORY)
    Observable<HttpResult<OpenRedPacketHistoryBean>> openRedPacketHistory(@QueryMap Map<String, Object> maps);

    /**
     * 触点红包：我发布的红包
     */
    String MY_RED_PACKET_LIST = "Hongbao/myHbList";

    @GET(MY_RED_PACKET_LIST)
    Observable<HttpResult<SendRedPacketBean>> myRedPacketList(@QueryMap Map<String, Object> maps);

    /**
     * 触点红包：收藏我的红包
     */
    String COLLECTION_LIST = "Collection/collectionList";

    /**
     * COLLECTION_LIST backs both this method and getCollectList. The same response is read as
     * CollectionRedBean items here and as BusinessItemBean items there.
     */
    @GET(COLLECTION_LIST)
    Observable<HttpResult<List<CollectionRedBean>>> getRedCollectList(@QueryMap Map<String, Object> maps);

    /**
     * 红包：领取记录(我打开的红包列表)
     */
    String OPEN_RED_PACKET_LIST = "Hongbao/myOpenHbList";

    @GET(OPEN_RED_PACKET_LIST)
    Observable<HttpResult> getOpenList(@QueryMap Map<String, Object> params);

    //-------------------------------------------------------------------------基础功能-触点红包 发送红包用请求地址（重构后）

    /**
     * 发送红包 多图上传
     */
    String MULTIPLE_UPLOAD = "Upload/muliUpload";

    @Multipart
    @POST(MULTIPLE_UPLOAD)
    Observable<HttpResult<SendRedPicketPicUrlBean>> uploadMultiple(@Part() List<MultipartBody.Part> body);

    /**
     * 红包广场：发送红包
     */
    String SEND_RED_PACKET = "Hongbao/send";

    /**
     * The plain send returns only a status. The WeChat variant below uses a separate path and
     * returns a payment order bean.
     */
    @GET(SEND_RED_PACKET)
    Observable<HttpResult> sendRedPacket(@QueryMap Map<String, Object> maps);

    /**
     * 红包广场：发送红包 微信支付
     */
    String SEND_RED_WECHAT = "Hongbao/sendWx";

    @GET(SEND_RED_WECHAT)
    Observable<HttpResult<OpenStorePayOrderBean>> weChatPay(@QueryMap Map<String, Object> params);

    /**
     * 发送临时红包 单图上传
     */
    String UPLOAD_SIMPLE_PIC = "Upload/uploadPic";

    @FormUrlEncoded
    @POST(UPLOAD_SIMPLE_PIC)
    Observable<HttpResult<PicBean>> uploadSimplePic(@FieldMap Map<String, Object> maps);

    //-------------------------------------------------------------------------福利圈-特邀好友邀请/特邀等级VIP升级相关请求地址

    /**
     * 特邀好友邀请推荐人
     */
    String BIND_REFERRER = "User/bindAccCode";

    /**
     * The bindPosition call that follows uses an inline path rather than a constant, so there is
     * no named string to reuse for it.
     */
    @GET(BIND_REFERRER)
    Observable<HttpResult> bindAccCode(@QueryMap Map<String, Object> maps);
    /*
    * 绑定社区人员
    * */
    @GET("User/bindPosition")
    Observable<HttpResult> bindPosition(@QueryMap Map<String, Object> params);

    /**
     * 一级特邀好友列表
     */
    String ONE_LEVEL_VIP = "Team/teamListOne";

    /**
     * First- and second-level invitee lists share the LevelFriendsBean item type and differ only
     * in path.
     */
    @GET(ONE_LEVEL_VIP)
    Observable<HttpResult<List<LevelFriendsBean>>> oneLevel(@QueryMap Map<String, Object> maps);

    /**
     * 二级特邀好友列表
     */
    String TWO_LEVEL_VIP = "Team/teamListTwo";

    @GET(TWO_LEVEL_VIP)
    Observable<HttpResult<List<LevelFriendsBean>>> twoLevel(@QueryMap Map<String, Object> maps);

    /**
     * 福利：福利公告（现通过消息接口调用）
     */
    String OFFICIAL_NOTICE = "news/newslist";

    @GET(OFFICIAL_NOTICE)
    Observable<HttpResult<List<OfficialNoticeBean>>> officialNotice(@QueryMap Map<String, Object> maps);

    /**
     * 福利：今日任务
     */
    String TODAY_TASK = "Task/todayTask";

    @GET(TODAY_TASK)
    Observable<HttpResult<TodayTaskBean>> todayTask(@QueryMap Map<String, Object> maps);

    /**
     * 福利：福利墙
     */
    @GET("Task/taskWall1")
    Observable<HttpResult<TaskWallBean>> taskWall(@QueryMap Map<String, Object> maps);

    /**
     * 福利：福利奖励领取
     */
    String Get_BENEFITS = "Bounds/receiveBounds";

    @GET(Get_BENEFITS)
    Observable<HttpResult> getBenefits(@QueryMap Map<String, Object> maps);

    /**
     * 接口：公共参数
     */
    String OTHER_PARAM = "Params/getParams";

    /**
     * This uses the same path as COMMON_PARAMS; only the bean the reply is parsed into differs.
     */
    @GET(OTHER_PARAM)
    Observable<HttpResult<OtherParamBean>> otherParam(@QueryMap Map<String, Object> maps);

    //-------------------------------------------------------------------------基础功能-我发布的，我收藏的

    /**
     * 日常任务：收藏接口
     */
    String COLLECTION = "Collection/addCollection";

    /**
     * Adding and cancelling a collection use separate paths rather than a toggle. The caller must
     * know the current state to choose which one to call.
     */
    @GET(COLLECTION)
    Observable<HttpResult> collection(@QueryMap Map<String, Object> maps);

    /**
     * 日常任务：取消收藏接口
     */
    String CANCEL_COLLECTION = "Collection/cancelCollection";

    @GET(CANCEL_COLLECTION)
    Observable<HttpResult> cancelCollection(@QueryMap Map<String, Object> maps);

    /**
     * 我关注的
     */
    String ATTENTION_LIST = "Attention/myAttention";

    /**
     * Followings and fans share FocusAndFansItemBean. The ADD_ATTENTION and CANCEL_ATTENTION
     * constants below hold paths but annotate no method in this interface.
     */
    @GET(ATTENTION_LIST)
    Observable<HttpResult<List<FocusAndFansItemBean>>> getAttentionList(@QueryMap Map<String, Object> maps);

    /**
     * 我粉丝的
     */
    String MY_FANS = "Attention/myFans";

    @GET(MY_FANS)
    Observable<HttpResult<List<FocusAndFansItemBean>>> getFansList(@QueryMap Map<String, Object> maps);

    /**
     * 收藏列表
     */
    @GET(COLLECTION_LIST)
    Observable<HttpResult<List<BusinessItemBean>>> getCollectList(@QueryMap Map<String, Object> maps);

    /**
     * 新关注列表
     */
    String NEWS_USER_ICON = "User/newUserList";

    @GET(NEWS_USER_ICON)
    Observable<HttpResult<List<NewsUserIconBean>>> newsUserIcon(@QueryMap Map<String, Object> maps);

    /**
     * 添加关注
     */
    String ADD_ATTENTION = "Attention/addAttention";

    /**
     * 取消关注
     */
    String CANCEL_ATTENTION = "Attention/cancelAttention";

    /**
     * 修改用户信息
     */
    String SET_USER_INFO = "User/setUserInfo";

    /**
     * Profile changes are sent as query parameters of a GET, with the same null rules as the other
     * map-based calls.
     */
    @GET(SET_USER_INFO)
    Observable<HttpResult> setUserInfo(@QueryMap Map<String, Object> maps);

    /**
     * 福利：上传图片
     */
    String UPLOAD_PIC = "User/uploadPic";

    /**
     * UPLOAD_PIC and UPLOAD_PIC1 are both form-encoded POSTs returning PicBean. They differ only
     * in path, so the caller's choice of method decides which endpoint receives the image.
     */
    @FormUrlEncoded
    @POST(UPLOAD_PIC)
    Observable<HttpResult<PicBean>> upLoadPic(@FieldMap Map<String, Object> maps);
/*
* 我的宝贝
* */
    String MY_BABY_LIST = "User/myBbList";

    /**
     * Unlike most list endpoints here, this one returns a single MyBabyListBean rather than a
     * List.
     */
    @GET(MY_BABY_LIST)
    Observable<HttpResult<MyBabyListBean>> myBabyList(@QueryMap Map<String, Object> maps);
    /**
     * 福利：图片修改
     */
    String UPLOAD_PIC1 = "User/uploadPic1";

    @FormUrlEncoded
    @POST(UPLOAD_PIC1)
    Observable<HttpResult<PicBean>> upLoadPic1(@FieldMap Map<String, Object> maps);

    /**
     * 更新版本
     */
    @GET("Version/updateVersion")
    Observable<HttpResult<UpdateVersionBean>> updateVersion(@QueryMap Map<String, Object> maps);

    /**
     * 提现申请
     */
    String APPLY_WITHDRAW = "Cash/apply";

    /**
     * A withdrawal request returns only a status, so any new balance has to be fetched separately,
     * for example through userInfo or the finance list.
     */
    @GET(APPLY_WITHDRAW)
    Observable<HttpResult> applyWithdraw(@QueryMap Map<String, Object> maps);

    /**
     * 福利列表
     */
    String WEIFARE = "News/wqfl";

    @GET(WEIFARE)
    Observable<HttpResult<List<WelfareBean>>> welfare(@QueryMap Map<String, Object> maps);

    /**
     * 攻略
     */
    String STRATEGY = "News/wzgl";

    /**
     * This method takes no parameters, so the request carries only the path and sends nothing from
     * the caller.
     */
    @GET(STRATEGY)
    Observable<HttpResult<LinkBean>> strategy();

    /**
     * 交易记录
     */
    String TRANSACTION = "Finance/getFinanceList";

    /**
     * Transaction history is parsed into the same OrderDetailsBean items as transactionDetails.
     */
    @GET(TRANSACTION)
    Observable<HttpResult<List<OrderDetailsBean>>> transaction(@QueryMap Map<String, Object> maps);

    /**
     * 微光分享
     */
    String SHARE_SUCCESS = "Share/shareSuccess";

    /**
     * Reports a completed share. The raw HttpResult returns no data, so any reward must be read
     * through another call.
     */
    @GET(SHARE_SUCCESS)
    Observable<HttpResult> shareSuccess(@QueryMap Map<String, Object> maps);
}
