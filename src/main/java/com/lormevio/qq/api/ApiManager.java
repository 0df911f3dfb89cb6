/*
 * Builds request bodies for the app's backend endpoints and hands each one to HttpClient, with
 * results reaching callers through the IMCallback they pass in. Most methods put their arguments
 * into a HashMap or a bean and serialize it with fastjson. They then pick one of HttpClient's
 * postJson, postEncrypted, postEncryptedOptional, postWithCallback or upload calls, and some pass
 * the caller's loading flag through. A few methods also write shared state. login stores the token
 * and user id in HttpConstants, AppState and the user_info preferences, then chains getImToken and
 * getUserInfo; getUpdate fills AppState.updateModel and server-supplied URLs; clearLoginState
 * undoes the session values and returns to LoginActivity. Paged queries share a
 * current/size/sort/isAsc body shape, sometimes with a nested queryParam.
 */
package com.lormevio.qq.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.common.core.ActivityStackManager;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.IMCallback;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.bean.Ext;
import com.lormevio.qq.bean.GroupVerificationBean;
import com.lormevio.qq.bean.IdBean;
import com.lormevio.qq.bean.Login;
import com.lormevio.qq.bean.PageParamBillPageRequestBody;
import com.lormevio.qq.bean.QueryParam;
import com.lormevio.qq.bean.RedpacketSendDto;
import com.lormevio.qq.bean.SearchBean;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.bean.UpdateModel;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.database.WebChatDbHelper;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.common.LoginActivity;
import com.lormevio.qq.websocket.SocketManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例 API 管理器，封装全部业务请求。
 *
 * <ul>
 *   <li>调用方式: {@code ApiManager.getInstance().getUserInfo(...)}</li>
 *   <li>结果通过 {@link IMCallback} 回调。</li>
 * </ul>
 */
public class ApiManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully
     * constructed object; without it, another thread could see a non-null reference before the
     * constructor's writes are visible.
     */
    private static volatile ApiManager INSTANCE;

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private ApiManager() {
    }

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the lock on the class, stops two threads that both passed the first test
     * from each creating an object.
     */
    public static ApiManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ApiManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApiManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取IM令牌
     *
     * @param context  Activity/Fragment
     */
    public void getImToken(final Context context) {
        // Sends no body and discards the outcome: both handlers below are empty, so this method
        // stores nothing from the response and the caller, such as login, gets no signal of
        // success or failure.
        HttpClient.postJson(context, HttpConstants.GET_IM_TOKEN,
                null,
                true,
            false,new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                }

                @Override
                public void onFailure(String msg) {
                }
            });
    }
    /**
     * 轮播广告
     *
     * @param context  Activity/Fragment
     * @param id       广告id
     * @param callback 回调
     */
    public void getRollAd(Context context, String id, boolean isLoading,
                          IMCallback callback) {
        // pictureSpe and clientType are fixed at "1" for every call, so only the ad id varies;
        // isLoading is forwarded in the second flag position before the callback.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("pictureSpe", "1");
        param.put("clientType", "1");
        HttpClient.postJson(context, HttpConstants.ROLL_AD, JSON.toJSONString(param),
                true, isLoading, callback);
    }


    /**
     * 查询不在群内的用户
     */
    public void getNotInGroupPage(Context context, int id, String search,
                                  String groupId, IMCallback callback) {
        // The id argument is sent as current, the page number, with a fixed page size of 20. A
        // call with id 3 therefore asks for page 3 of 20 entries, filtered by userIdOrNick and the
        // group given as chatGroupId.
        Map<String, Object> param = new HashMap<>();
        param.put("current", id);
        param.put("size", 20);
        param.put("userIdOrNick", search);
        param.put("chatGroupId", groupId);
        HttpClient.postEncrypted(context, HttpConstants.SKCHATGROUP_NOTINTOGROUPPAGE,
                JSON.toJSONString(param),
                true, callback);
    }


    /**
     * 抢红包
     *
     * @param context  Activity/Fragment
     * @param id       红包 id
     * @param callback 回调
     */
    public void grabRedPacket(Context context, String id, IMCallback callback) {
        // The key is packetId rather than the generic id used by the helpers below, and the second
        // flag is fixed to false, so callers cannot choose it here.
        Map<String, String> param = new HashMap<>();
        param.put("packetId", id);
        HttpClient.postEncryptedOptional(context, HttpConstants.RED_GRAB,
                JSON.toJSONString(param),
                true, false,callback);
    }

    /**
     * 获取话术列表
     *
     * @param context  Activity/Fragment
     * @param callback 回调
     */
    public void getTreatment(Context context, boolean isLoading, IMCallback callback) {
        // No body is sent; the caller only chooses the second flag through isLoading.
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_TREATMENT,
                null, true, isLoading,callback);
    }

    /**
     * 获取个人信息 / 更新 {@link AppState#userInfo}
     *
     * @param context  Activity/Fragment
     * @param callback 回调
     */
    public void getUserInfo(Context context, boolean isShowLoading, IMCallback callback) {
        // The caller's callback is wrapped. The inner SimpleCallBack is typed to
        // SkUserBaseinfoModel and consumes the parsed model, so the caller only gets an empty
        // string on success or the failure message, never the model. Callers read
        // AppState.userInfo afterwards.
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_USER_INFO,
                null,
                true,isShowLoading,
            new SimpleCallBack<SkUserBaseinfoModel>() {
                @Override
                public void onSuccess(SkUserBaseinfoModel userInfo) {
                    // Assigned before the null check, so a null response also clears any
                    // previously cached userInfo; in that case the method returns without calling
                    // the caller's callback at all.
                    AppState.userInfo = userInfo;
                    if (AppState.userInfo == null)
                        return;
                    // userId is refreshed from the model here as well as in login, so after this
                    // call AppState.userId matches the latest user-info response.
                    AppState.userId = AppState.userInfo.getUserId();
                    // The three role flags are written as booleans into the user_info preference
                    // file; clearLoginState later overwrites the same three keys during logout.
                    PrefsHelper prefsHelper = new PrefsHelper("user_info");
                    prefsHelper.put(App.appContext, "managerFlag",
                            AppState.userInfo.isManagerFlag());
                    prefsHelper.put(App.appContext, "groupowenFlag",
                            AppState.userInfo.isGroupowenFlag());
                    prefsHelper.put(App.appContext, "innerFlag",
                            AppState.userInfo.isInnerNumFlag());
                    // The caller's callback may be null; each handler checks before use, so
                    // fire-and-forget calls are allowed.
                    if (callback != null) callback.onSuccess("");
                }

                @Override
                public void onFailure(String msg) {
                    if (callback != null) callback.onFailure(msg);
                }
            });
    }

    /**
     * 获取更新信息 / 持久化到本地 PrefsHelper
     *
     * @param context  Activity/Fragment
     * @param isShow   是否显示错误提示
     * @param callback 回调 (data 为 {@link UpdateModel})
     */
    public void getUpdate(Context context, final boolean isShow, IMCallback callback) {
        // postEncryptedWithConverter takes one more true flag than the other post helpers. isShow
        // sits in the position where other callers pass their loading flag, and it also decides
        // below whether a null result is reported.
        HttpClient.postEncryptedWithConverter(context, HttpConstants.GET_UPDATE,
                null,
                true, isShow,
                true,
                new SimpleCallBack<UpdateModel>() {
                    @Override
                    public void onSuccess(UpdateModel t) {
                        if (t != null) {
                            // The whole model is cached in AppState.updateModel for in-memory
                            // reads, while the selected fields below are also written to the
                            // user_info preferences.
                            AppState.updateModel = t;
                            PrefsHelper prefsHelper = new PrefsHelper("user_info");
                            // The header value is built in two steps, first the raw client id and
                            // then the Basic prefix, so a client id X ends up as "Basic X". It is
                            // saved under the key Authorization with a capital A, which is a
                            // different key from the lowercase authorization that login writes and
                            // clearLoginState blanks.
                            HttpConstants.Authorization = t.getApp_Client_Id();
                            HttpConstants.Authorization = "Basic " + HttpConstants.Authorization;
                            prefsHelper.put(App.appContext, "Authorization",
                                    HttpConstants.Authorization);

                            // The pop value is stored under the key held in AppState.popKey, while
                            // every other entry uses a literal key; these writes use the caller's
                            // context, whereas the Authorization write above uses App.appContext.
                            prefsHelper.put(context, AppState.popKey, t.getPop());
                            prefsHelper.put(context, "electronicUrl",
                                    t.getElectronicUrl());
                            prefsHelper.put(context, "chessCardUrl", t.getChessCardUrl());
                            prefsHelper.put(context, "relaxationUrl",
                                    t.getRelaxationUrl());
                            prefsHelper.put(context, "fruitGameUrl",
                                    t.getFruitSlotUrl());
                            prefsHelper.put(context, "bigWheelLotteryUrl",
                                    t.getBigWheelLotteryUrl());
                            prefsHelper.put(context, "benChiBaoMaUrl",
                                    t.getBenz_bmw_url());
                            prefsHelper.put(context, "helpCenterUrl",
                                    t.getWebsiteAddress());
                            prefsHelper.put(context, "customServiceImg",
                                    t.getCustomerServiceWindow());
                            // wsUrl and the three upload entries are written in this method only,
                            // within this class, so their stored values depend on getUpdate having
                            // succeeded at least once.
                            prefsHelper.put(context, "wsUrl", t.getWsUrl());
                            prefsHelper.put(context, "upload_url", t.getMINIO_SERVER());
                            prefsHelper.put(context, "upload_key", t.getMINIO_ACCESSKEY());
                            prefsHelper.put(context, "upload_secret", t.getMINIO_SECRETKEY());
                            prefsHelper.put(context, "version_code", t.getAndroidVersionCode());
                            // On success the caller receives the same UpdateModel instance that
                            // was cached in AppState.
                            if (callback != null)
                                callback.onSuccess(t);
                        }else{
                            // With a null model the caller hears back only when isShow is true;
                            // with isShow false neither onSuccess nor onFailure is called on the
                            // caller's callback.
                            if (isShow)
                                if (callback != null)
                                    callback.onFailure("请稍后再试！");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Request failures are forwarded to the caller whatever isShow is, unlike
                        // the null-model case above.
                        if (callback != null)
                            callback.onFailure(msg);
                    }
                });
    }

    /**
     * 查询群成员信息
     *
     * @param context  Activity/Fragment
     * @param chatgId  查询 id
     * @param callback 回调
     */
    public void searchGroupMemberInfo(Context context, String chatgId,
                                      IMCallback callback) {
        // The group id is sent under the generic key id, the same key postIdToEndpoint uses.
        Map<String, String> param = new HashMap<>();
        param.put("id", chatgId);
        HttpClient.postEncrypted(context, HttpConstants.SEARCH_GROUP_MEMBER_INFO,
                JSON.toJSONString(param),
                true,callback);
    }

    /**
     * 解绑银行卡
     *
     * @param context   Activity/Fragment
     * @param paymentId 银行卡支付 id
     * @param callback  回调
     */
    public void unbindBankCard(Context context, String paymentId, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // Only the payment id identifies the card; no password or code is part of this body.
        param.put("paymentId", paymentId);
        HttpClient.postEncrypted(context, HttpConstants.UNBIND_BANK_CARD,
                JSON.toJSONString(param),
                true,  callback);
    }

    /**
     * 通用的 "{id}" 形参 POST 端点请求
     *
     * @param context  Activity/Fragment
     * @param id       端点参数
     * @param url      端点 URL
     * @param callback 回调
     */
    public void postIdToEndpoint(Context context, String id, String url,
                                 IMCallback callback) {
        // Same body and flags as postToEndpointWithId and postIdToUrl, which differ only in
        // parameter order. Since id and url are both Strings, swapped arguments still compile and
        // would send the id as the URL.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpClient.postEncryptedOptional(context, url,
                JSON.toJSONString(param),
                true, false,callback);
    }

    /**
     * 通用的 "{id}" 形参 POST 端点请求，先传 URL
     */
    public void postToEndpointWithId(Context context, String url, String id,
                                     IMCallback callback) {
        // The parameter order here is url then id, the reverse of postIdToEndpoint, though both
        // build {"id": id} and use the same flags.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpClient.postEncryptedOptional(context, url,
                JSON.toJSONString(param),
                true, false,callback);
    }

    /**
     * 更改群名称
     *
     * @param context   Activity/Fragment
     * @param groupId   群 id
     * @param groupName 群名称
     * @param callback  回调
     */
    public void updateGroupName(Context context, String groupId, String groupName,
                                IMCallback callback) {
        // The new name goes under chatgName, the same key createGroup uses for a group's name, and
        // the group under id.
        Map<String, String> param = new HashMap<>();
        param.put("id", groupId);
        param.put("chatgName", groupName);
        HttpClient.postEncrypted(context, HttpConstants.UPDATE_GROUP_NAME,
                JSON.toJSONString(param),
                true, callback);
    }

    /**
     * 更新公告
     *
     * @param context  Activity/Fragment
     * @param chatId   群 id
     * @param notice   公告内容
     * @param callback 回调
     */
    public void updateGroupNotice(Context context, String chatId, String notice,
                                  IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // notice is the same key createGroup uses for the initial announcement, so edits and
        // creation share one field name.
        param.put("id", chatId);
        param.put("notice", notice);
        HttpClient.postEncrypted(context, HttpConstants.UPDATE_GROUP_NOTICE,
                JSON.toJSONString(param),
                true,  callback);
    }

    /**
     * 获取所有群组
     *
     * @param context  Activity/Fragment
     * @param current  页面号
     * @param isLoading 是否显示加载动画
     * @param callback 回调
     */
    public void getAllGroups(Context context, int current, boolean isLoading,
                             IMCallback callback) {
        // Page size is fixed at 1000 and the list is ordered by id ascending, so each page number
        // can return up to 1000 groups.
        Map<String, Object> param = new HashMap<>();
        param.put("current", current);
        param.put("size", 1000);
        param.put("sort", "id");
        param.put("isAsc", true);
        HttpClient.postEncryptedOptional(context, HttpConstants.GROUP_ALL,
                JSON.toJSONString(param),
                true,isLoading, callback);
    }

    /**
     * 上传文件
     *
     * @param context  Activity/Fragment
     * @param filePath 文件路径
     * @param callback 回调
     */
    public void uploadFile(Context context, String filePath, IMCallback callback) {
        // Passes an extra true flag to HttpClient.uploadFile; uploadFileRaw below targets the same
        // POST_FILE endpoint through uploadFileAsync without that flag.
        HttpClient.uploadFile(context, HttpConstants.POST_FILE, filePath, true, callback);
    }

    /**
     * 获取银行类型列表
     */
    public void getBankTypes(Context context, IMCallback callback) {
        // No request body; the callback receives whatever HttpClient delivers for this endpoint.
        HttpClient.postEncrypted(context, HttpConstants.BANK_TYPE, null, true, callback);
    }

    /**
     * 加入群组
     *
     * @param context   Activity/Fragment
     * @param inviteCode  验证邀请码
     * @param groupId   邀请的群组Id
     * @param callback  回调
     */
    public void joinGroup(Context context, String inviteCode, String groupId, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // The group id goes under id and the invite code is sent as pwd.
        param.put("id", groupId);
        param.put("pwd", inviteCode);
        HttpClient.postEncrypted(context, HttpConstants.GROUP_JOIN, JSON.toJSONString(param), true, callback);
    }

    /**
     * 上传文件
     */
    public void uploadFileRaw(Context context, String filePath, IMCallback callback) {
        // Same endpoint as uploadFile but through uploadFileAsync, with no extra flags.
        HttpClient.uploadFileAsync(context, HttpConstants.POST_FILE, filePath, callback);
    }

    /**
     * 获取注册信息
     */
    public void getRegistInfo(Context context, IMCallback callback) {
        HttpClient.postEncrypted(context, HttpConstants.GET_REGIST_INFO, null, true, callback);
    }

    /**
     * 获取短信验证码
     */
    public void getMsgCode(Context context, String phone, String type, IMCallback callback) {
        // type is sent as bizCode next to the mobile number. Like the other pre-login calls here
        // (loginByCodeToken, restPassword, register), it uses postWithCallback rather than
        // postEncrypted.
        Map<String, String> param = new HashMap<>();
        param.put("bizCode", type);
        param.put("mobile", phone);
        HttpClient.postWithCallback(context, HttpConstants.GET_MSG_CODE, JSON.toJSONString(param), true, callback);
    }

    /**
     * 抢庄下注
     */
    public void robBetting(Context context, String type, String chatId, IMCallback callback) {
        // The stake arrives as the String type and goes out as money. userId is read from AppState
        // at call time, so it carries whatever value login or getUserInfo last set.
        Map<String, Object> param = new HashMap<>();
        param.put("chatId", chatId);
        param.put("userId", AppState.userId);
        param.put("money", type);
        HttpClient.postEncrypted(context, HttpConstants.ROB_BETTING, JSON.toJSONString(param), true, callback);
    }

    /**
     * 牛牛抢庄
     */
    public void robNiuniu(Context context, String type, String chatId, IMCallback callback) {
        // Same body shape as robBetting and robContinue; only the endpoint differs.
        Map<String, Object> param = new HashMap<>();
        param.put("chatId", chatId);
        param.put("userId", AppState.userId);
        param.put("money", type);
        HttpClient.postEncrypted(context, HttpConstants.ROB_NIUNIU, JSON.toJSONString(param), true, callback);
    }

    /**
     * 广告点击统计
     */
    public void statisticsAdClick(Context context, String advertSpaceId, String advertId, IMCallback callback) {
        // Both flags are false here, whereas most calls in this class pass true as the first flag.
        Map<String, String> param = new HashMap<>();
        param.put("advSpaceId", advertSpaceId);
        param.put("id", advertId);
        HttpClient.postJson(context, HttpConstants.STATISTICS_AD_CLICK, JSON.toJSONString(param), false, false,callback);
    }

    /**
     * 新人指引（公告）
     */
    public void getBeginnerGuidance(Context context, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // helpType is fixed at "6", so this method always requests the same help category.
        param.put("helpType", "6");
        HttpClient.postWithCallback(context, HttpConstants.BEGINNER_GUIDANCE, JSON.toJSONString(param), true, callback);
    }

    /**
     * 用户活跃度
     */
    public void getUserActive(Context context, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // The body holds only the current userId from AppState.
        param.put("userId", AppState.userId);
        HttpClient.postEncrypted(context, HttpConstants.USER_ACTIVE, JSON.toJSONString(param), true, callback);
    }

    /**
     * 群组详情
     */
    public void getGroupInfo(Context context, String groupId, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("id", groupId);
        // Uses postEncryptedOptional with the second flag fixed to false.
        HttpClient.postEncryptedOptional(context, HttpConstants.GROUP_INFO, JSON.toJSONString(param), true, false,callback);
    }

    /**
     * 获取账单 Tab 列表
     *
     * @param context  Activity/Fragment
     * @param category 账单类型标识
     * @param callback 回调
     */
    public void getBillType(Context context, String category, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // category is passed through unchanged as the only body field.
        param.put("category", category);
        HttpClient.postEncrypted(context, HttpConstants.BILL_TYPE, JSON.toJSONString(param), true, callback);
    }

    /**
     * 公告列表
     */
    public void getNotices(Context context, int current, int size, String sort,
                           boolean isAsc, int noticeType, IMCallback callback) {
        // Paging fields come from the caller here rather than being fixed as in most list calls.
        Map<String, Object> map = new HashMap<>();
        map.put("current", current);
        map.put("size", size);
        map.put("sort", sort);
        map.put("isAsc", isAsc);
        //noticeType 为 0 或 1 时才附带查询条件
        if (noticeType == 0 || noticeType == 1) {
            // JSONObject(1) only sets the initial capacity for the single entry. For example,
            // noticeType 1 yields "queryParam":{"noticeType":1}, while noticeType 2 or -1 sends no
            // queryParam key at all.
            JSONObject jsonObject = new JSONObject(1);
            jsonObject.put("noticeType", noticeType);
            map.put("queryParam", jsonObject);
        }
        // Both flags are false here, unlike most encrypted list calls, which pass true first.
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_NOTICE, JSON.toJSONString(map), false, false,callback);
    }

    /**
     * 登录 Token
     */
    public void loginByCodeToken(Context context, String phone, String code, IMCallback callback) {
        // phone is sent as username next to the SMS code. The response goes straight to the caller
        // and, unlike login, nothing is stored by this method.
        Map<String, String> param = new HashMap<>();
        param.put("username", phone);
        param.put("code", code);
        HttpClient.postWithCallback(context, HttpConstants.LOGIN_CODE_TOKEN, JSON.toJSONString(param), true, callback);
    }

    /**
     * 以 "{id}" 形参请求指定 URL
     */
    public void postIdToUrl(Context context, String id, String url, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        // Identical request to postIdToEndpoint, with the same parameter order.
        HttpClient.postEncryptedOptional(context, url, JSON.toJSONString(param), true, false, callback);
    }

    /**
     * 红包子游戏列表
     */
    public void getRedPacketChildGameList(Context context, String type, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        // Both flags are true, so this call always sets the flag that other callers fill from
        // isLoading.
        HttpClient.postEncryptedOptional(context, HttpConstants.ALL_RED_PACKET_CHILD_GAME_LIST, JSON.toJSONString(param), true, true, callback);
    }

    /**
     * 获取登录信息
     */
    public void getLoginInfo(Context context, IMCallback callback) {
        // No body; the result goes to the caller unchanged.
        HttpClient.postEncrypted(context, HttpConstants.GET_LOGIN_INFO, null, true, callback);
    }

    /**
     * 邀请成员进群
     */
    public void inviteToGroup(Context context, String groupId, String[] memberIds, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", groupId);
        // fastjson writes the String array as a JSON array under userIds, so {"a","b"} becomes
        // ["a","b"].
        param.put("userIds", memberIds);
        HttpClient.postEncrypted(context, HttpConstants.SKCHATGROUP_INVITE, JSON.toJSONString(param), true, callback);
    }

    /**
     * 代理详情
     */
    public void lookProxyDetail(Context context, int type, IMCallback callback) {
        // The int type is sent as id, typed through a Map of Integer values.
        Map<String, Integer> param = new HashMap<>();
        param.put("id", type);
        HttpClient.postEncrypted(context, HttpConstants.LOOK_PROXY_DETIAL, JSON.toJSONString(param), true, callback);
    }

    /**
     * 好友离线消息
     */
    public void getFriendOfflineMsg(Context context, IMCallback callback) {
        // No body and both flags false; the callback gets the raw result.
        HttpClient.postEncryptedOptional(context, HttpConstants.FRIEND_OFFLINE_MSG, null, false, false, callback);
    }

    /**
     * 红包领取详情
     */
    public void getRedGrabInfo(Context context, String packetId, boolean isLoading, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("packetId", packetId);
        // Uses the same packetId key as grabRedPacket so both calls address the packet the same
        // way.
        HttpClient.postEncryptedOptional(context, HttpConstants.RED_GRAB_INFO, JSON.toJSONString(param), true, isLoading, callback);
    }

    /**
     * 获取全部渠道
     */
    public void getAllChannels(Context context, boolean isLoading, IMCallback callback) {
        // No body; only the second flag is chosen by the caller.
        HttpClient.postEncryptedOptional(context, HttpConstants.ALL_CHANNRL3, null, true, isLoading, callback);
    }

    /**
     * 红包游戏列表
     */
    public void getRedPacketGameList(Context context, boolean isLoading, IMCallback callback) {
        // No body; the caller chooses the second flag through isLoading.
        HttpClient.postEncryptedOptional(context, HttpConstants.ALL_RED_PACKET_GAME_LIST, null, true, isLoading, callback);
    }

    /**
     * 抢庄状态
     */
    public void getRobStatus(Context context, String chatId, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // The chat id is the only field, under chatId, matching the key the betting calls use.
        param.put("chatId", chatId);
        HttpClient.postEncryptedOptional(context, HttpConstants.ROB_STATUS, JSON.toJSONString(param), true, false, callback);
    }


    /**
     * 获取我的群组
     */
    public void getGroupMine(Context context, boolean isOpen, int current, int size,
                             String sort, boolean isAsc, boolean isLoading, IMCallback callback) {
        // officeFlag sits inside a nested queryParam map while the paging fields stay at the top
        // level, giving {queryParam:{officeFlag:...}, current, size, sort, isAsc}.
        Map<String, Object> map = new HashMap<>();
        map.put("officeFlag", isOpen);
        Map<String, Object> param = new HashMap<>();
        param.put("queryParam", map);
        param.put("current", current);
        param.put("size", size);
        param.put("sort", sort);
        param.put("isAsc", isAsc);
        HttpClient.postEncryptedOptional(context, HttpConstants.GROUP_MINE, JSON.toJSONString(param), true, isLoading ,callback);
    }

    /**
     * 解散群组
     */
    public void dismissGroup(Context context, String inviteCode, String groupId, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", inviteCode);
        param.put("chatGroupId", groupId);
        HttpClient.postEncrypted(context, HttpConstants.GROUP_DISMISS, JSON.toJSONString(param), true, callback);
    }

    /**
     * 获取优惠奖励
     */
    public void getPromotionReward(Context context, String id, int promoCode, IMCallback callback) {
        // promoCode picks the endpoint, with 1, 2 and 3 each mapping to their own URL, and the
        // body always holds only the id.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        String url = null;
        if (promoCode == 1) {
            //发包
            url = HttpConstants.GET_SEND_PROMOTION_REWARD;
        } else if (promoCode == 2) {
            //抢包
            url = HttpConstants.GET_ROB_PROMOTION_REWARD;
        } else if (promoCode == 3) {
            //返水
            url = HttpConstants.GET_BENEFIT_REWARD;
        }
        HttpClient.postEncrypted(context, url, JSON.toJSONString(param), true, callback);
    }

    /**
     * 移除群成员
     */
    public void removeMembers(Context context, String groupId, String[] memberIds, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // The member array is sent under userId, while inviteToGroup uses userIds; fastjson writes
        // both as JSON arrays.
        param.put("chatGroupId", groupId);
        param.put("userId", memberIds);
        HttpClient.postEncrypted(context, HttpConstants.REMOVE_MEMBER, JSON.toJSONString(param), true, callback);
    }

    /**
     * 创建群组
     */
    public void createGroup(Context context, String groupName, String notice, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("chatgName", groupName);
        param.put("notice", notice);
        // Both flags are true, so the caller cannot suppress the flag that other calls fill from
        // isLoading.
        HttpClient.postEncryptedOptional(context, HttpConstants.CREATE_GROUP, JSON.toJSONString(param), true, true, callback);
    }

    /**
     * 我的银行卡列表
     */
    public void getMyBankList(Context context, IMCallback callback) {
        // No body; the caller's callback receives the result directly.
        HttpClient.postEncrypted(context, HttpConstants.MY_BANK_LIST, null, true, callback);
    }

    /**
     * 群成员列表
     */
    public void getGroupMembers(Context context, int current, int size, String search, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // The search argument goes into an IdBean's id field and is nested as queryParam, with
        // results ordered by id ascending.
        IdBean queryParamBean = new IdBean();
        queryParamBean.setId(search);
        param.put("current", current);
        param.put("size", size);
        param.put("sort", "id");
        param.put("isAsc", true);
        param.put("queryParam", queryParamBean);
        HttpClient.postEncrypted(context, HttpConstants.GROUP_MEMBER, JSON.toJSONString(param), true, callback);
    }

    /**
     * 退出登录
     */
    public void exitLogin(final Context context) {
        // The server's answer is ignored because onSuccess and onFailure are empty, so the cleanup
        // in onEnd is the only effect on the client. clearLoginState casts the context to
        // Activity, so this must be called with an Activity.
        HttpClient.postWithCallback(context, HttpConstants.EXIT_LOGIN, null, true, new SimpleCallBack<Boolean>() {
            @Override
            public void onEnd() {
                // The base implementation runs before the local session data is cleared and the
                // login screen is opened.
                super.onEnd();
                // 请求结束时清除本地登录数据
                clearLoginState(context);
            }

            @Override
            public void onSuccess(Boolean object) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 获取分享
     */
    public void getShare(Context context, int current, boolean isLoading, IMCallback callback) {
        // Page size is fixed at 15 here, smaller than the 20 used by most other list calls.
        Map<String, Object> param = new HashMap<>();
        param.put("current", current);
        param.put("size", 15);
        param.put("sort", "id");
        param.put("isAsc", true);
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_SHARE, JSON.toJSONString(param), true, isLoading,callback);
    }

    /**
     * 转出金额
     */
    public void rollOutMoney(Context context, double amount, String payPwd, IMCallback callback) {
        // amount is a double and is serialized as a JSON number under money, with the pay password
        // under password; intoMoney builds an identical body for another endpoint.
        Map<String, Object> param = new HashMap<>();
        param.put("money", amount);
        param.put("password", payPwd);
        HttpClient.postEncryptedOptional(context, HttpConstants.ROLL_OUT_MONEYS, JSON.toJSONString(param), true, true,callback);
    }

    /**
     * 获取游戏列表
     */
    public void getGameList(Context context, IMCallback callback) {
        // No body and both flags false.
        HttpClient.postEncryptedOptional(context, HttpConstants.GAME_LIST, null, false, false,callback);
    }

    /**
     * 获取游戏余额
     */
    public void getGameBalance(Context context, int gameType, IMCallback callback) {
        // gameType selects the request. 2 posts an empty-string body through postJson; 0 and 1
        // send the current userId to the LUCKY or KING endpoint. Any other value sends nothing, so
        // the callback is never invoked.
        if (gameType == 2) {
            HttpClient.postJson(context, HttpConstants.GAME_BALANCE_QG, "", false,false,
                    callback);
        } else {
            // The userId map is built for every non-2 value, even one that matches neither branch
            // below.
            Map<String, Object> param = new HashMap<>();
            param.put("userId", AppState.userId);
            if (gameType == 0) {
                HttpClient.postEncryptedOptional(context, HttpConstants.GAME_BALANCE_LUCKY, JSON.toJSONString(param), false, false,
                        callback);
            } else if (gameType == 1) {
                HttpClient.postEncryptedOptional(context, HttpConstants.GAME_BALANCE_KING, JSON.toJSONString(param), false, false,
                        callback);
            }
        }
    }


    /**
     * 获取优惠奖励
     */
    public void getReward(Context context, int promoCode, IMCallback callback) {
        // The current userId from AppState and the promoCode as promotType make up the body.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", AppState.userId);
        param.put("promotType", promoCode);
        HttpClient.postEncrypted(context, HttpConstants.GET_REWARD, JSON.toJSONString(param), true, callback);
    }


    /**
     * 退出群组
     */
    public void exitGroup(Context context, String groupId, boolean isShowLoad, IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("id", groupId);
        // isShowLoad goes into the second flag position, as isLoading does elsewhere.
        HttpClient.postEncryptedOptional(context, HttpConstants.GROUP_EXIT, JSON.toJSONString(param), true, isShowLoad,callback);
    }

    /**
     * 获取通讯录
     */
    public void getAllContacts(Context context, boolean isShowLoad, IMCallback callback) {
        // No body; only the second flag is chosen by the caller.
        HttpClient.postEncryptedOptional(context, HttpConstants.ALL_CONTACT, null, true, isShowLoad,callback);
    }

    /**
     * 添加好友
     */
    public void addFriend(Context context, String remark, String[] friendId,
                          IMCallback callback) {
        // remark is sent as groupId, and the friend ids as a JSON array under userIds.
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", remark);
        param.put("userIds", friendId);
        HttpClient.postEncrypted(context, HttpConstants.ADD_FRIEND, JSON.toJSONString(param), true, callback);
    }

    /**
     * 获取余额
     */
    public void getBalance(Context context, boolean isShowLoad, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // The balance is requested for AppState.userId, so the call reflects whichever user was
        // last set by login or getUserInfo.
        param.put("userId", AppState.userId);
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_BALANCE, JSON.toJSONString(param), true, isShowLoad,callback);
    }


    /**
     * 修改支付密码
     */
    public void upPayPassword(Context context, String phone, String code, String password,
                              IMCallback callback) {
        // Phone, SMS code and new password form the body; both flags are true.
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        param.put("mobile", phone);
        param.put("password", password);
        HttpClient.postEncryptedOptional(context, HttpConstants.UP_PAY_PASSWD, JSON.toJSONString(param), true, true,callback);
    }

    /**
     * 期数记录
     */
    public void getPeriodRecords(Context context, int pageCode, String type, String search,
                                 IMCallback callback) {
        // type fills IdBean.id and search fills IdBean.type, nested as queryParam. userId sits at
        // the top level beside the paging fields, and the page size is fixed at 20.
        Map<String, Object> param = new HashMap<>();
        IdBean queryParamBean = new IdBean();
        queryParamBean.setId(type);
        queryParamBean.setType(search);
        param.put("queryParam", queryParamBean);
        param.put("current", pageCode);
        param.put("size", 20);
        param.put("userId", AppState.userId);
        param.put("sort", "id");
        param.put("isAsc", true);
        HttpClient.postEncrypted(context, HttpConstants.PEROIDS_RECODES, JSON.toJSONString(param), true, callback);
    }

    /**
     * 发红包
     */
    public void sendRedBomb(Context context, String blessing, String groupId, String amount,
                            int BalanceFlag,
                            int redType, Ext ext, IMCallback callback) {
        // Builds a RedpacketSendDto instead of a map, copies the arguments into its setters as
        // written, and attaches the Ext object as a nested value for fastjson to serialize.
        RedpacketSendDto red = new RedpacketSendDto();
        red.setCount(blessing);
        red.setGroupId(groupId);
        red.setMoney(amount);
        red.setType(BalanceFlag);
        red.setUserId(redType);
        red.setExt(ext);
        HttpClient.postEncrypted(context, HttpConstants.RED_BOMB, JSON.toJSONString(red), true, callback);
    }


    /**
     * 支付
     */
    public void pay(Context context, int type, double amount, String remark, IMCallback callback) {
        // type is sent as id, the double amount as money and remark unchanged.
        Map<String, Object> param = new HashMap<>();
        param.put("id", type);
        param.put("money", amount);
        param.put("remark", remark);
        HttpClient.postEncrypted(context, HttpConstants.PAY, JSON.toJSONString(param), true, callback);
    }

    /**
     * 游戏详情
     */
    public void getQzGameDetail(Context context, String count, String id,
                                String type, IMCallback callback) {
        // count is sent as period beside the id and type.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("period", count);
        param.put("type", type);
        HttpClient.postEncrypted(context, HttpConstants.QZ_GAME_DETAIL, JSON.toJSONString(param), true, callback);
    }

    /**
     * 提现
     */
    public void postExtract(Context context, String count, String type, String search,
                            String id, String account, String name, String address,
                            IMCallback callback) {
        // The seven arguments map one-to-one to the keys shown, e.g. count to amount and type to
        // userPaymentId.
        Map<String, Object> param = new HashMap<>();
        param.put("amount", count);
        param.put("userPaymentId", type);
        param.put("remark", search);
        param.put("uppayNo", id);
        param.put("uppPayName", account);
        param.put("uppayBank", name);
        param.put("uppayAddress", address);
        HttpClient.postEncrypted(context, HttpConstants.POST_EXTRACT, JSON.toJSONString(param), true, callback);
    }

    /**
     * 添加银行卡
     */
    public void addBank(Context context, String blessing, String orderNumber, String tag,
                        String code, String card, IMCallback callback) {
        // Keys and arguments are paired as written: code goes to bankRegion, blessing to code,
        // orderNumber to upayNo, tag to user and card to upaytId.
        Map<String, String> param = new HashMap<>();
        param.put("bankRegion", code);
        param.put("code", blessing);
        param.put("upayNo", orderNumber);
        param.put("user", tag);
        param.put("upaytId", card);
        HttpClient.postEncrypted(context, HttpConstants.ADD_BANK, JSON.toJSONString(param), true, callback);
    }

    /**
     * 获取账单
     */
    public void getBillList(Context context, String type,
                            String historyItemId, String time, String date,
                            int current, int size, boolean isLoading, IMCallback callback) {
        // Sorted by id descending. In the nested QueryParam, time becomes startTime, date becomes
        // endTime, historyItemId is the bill name and type is the category.
        PageParamBillPageRequestBody billPageRequestBody = new PageParamBillPageRequestBody();
        billPageRequestBody.setAsc(false);
        billPageRequestBody.setCurrent(current);
        billPageRequestBody.setSize(size);
        billPageRequestBody.setSort("id");

        QueryParam queryParam = new QueryParam();
        queryParam.setBilltName(historyItemId);
        queryParam.setCategory(type);
        queryParam.setEndTime(date);
        queryParam.setStartTime(time);
        billPageRequestBody.setQueryParam(queryParam);
        Log.i("9999",""+ JSON.toJSONString(billPageRequestBody).toString());
        HttpClient.postEncryptedOptional(context, HttpConstants.LOOK_BILL, JSON.toJSONString(billPageRequestBody), true, isLoading,callback);
    }

    /**
     * 奖励明细
     */
    public void getRewardDetail(Context context, int userId, int type, IMCallback callback) {
        // Both values are ints, so the body is built as a Map of Integer.
        Map<String, Integer> param = new HashMap<>();
        param.put("userId", userId);
        param.put("promotType", type);
        HttpClient.postEncrypted(context, HttpConstants.REWARD_DETAIL, JSON.toJSONString(param), true, callback);
    }

    /**
     * 清除登录态持久化数据
     */
    public void clearLoginState(Context context) {
        // One PrefsHelper is reused. The writes below go to user_info, then setPrefsName switches
        // it to user_setting, which is cleared completely. user_info is only overwritten key by
        // key, so entries such as phone and the Authorization value from getUpdate remain.
        PrefsHelper prefsHelper = new PrefsHelper("user_info");
        // Unread counts are persisted first, before the session keys are blanked and the socket is
        // disconnected.
        WebChatDbHelper.persistUnreadCounts();
        // userId is reset to -1 rather than removed, so later reads of that key see -1 after
        // logout.
        prefsHelper.put(App.appContext, "userId", -1);
        prefsHelper.put(App.appContext, "password", "");
        prefsHelper.put(App.appContext, "authorization", "");
        prefsHelper.put(App.appContext, "imToken", "");
        prefsHelper.put(App.appContext, "accessToken", "");
        prefsHelper.put(App.appContext, "managerFlag", "");
        prefsHelper.put(App.appContext, "groupowenFlag", "");
        prefsHelper.put(App.appContext, "innerFlag", "");
        prefsHelper.put(App.appContext, "public_key", "");
        // The in-memory public key is cleared together with its stored copy; AppState.userId and
        // AppState.userInfo are left as they are by this method.
        AppState.publicKey = "";
        //setting清除
        prefsHelper.setPrefsName("user_setting");
        prefsHelper.clear(App.appContext);

        // The websocket is disconnected before navigation so the session ends before the login
        // screen appears.
        SocketManager.getSocket().disconnect();

        // context must be an Activity, otherwise the cast throws ClassCastException. LoginActivity
        // is started before the stack is trimmed, so finishOtherActivities keeps it as the
        // remaining screen.
        LoginActivity.start((Activity) context);
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        activityStackManager.finishOtherActivities(LoginActivity.class);
        // The login token held in HttpConstants is cleared last, after navigation has started.
        HttpConstants.AuthorizationLogin = "";
    }

    /**
     * 重置密码
     */
    public void restPassword(Context context, String phone, String code, String password,
                             IMCallback callback) {
        // Sent through postWithCallback like the other pre-login calls, with phone as mobile.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", password);
        HttpClient.postWithCallback(context, HttpConstants.POST_REST_PWD, JSON.toJSONString(map),
                true,
                callback);
    }

    /**
     * 修改用户信息（头像 / 性别 / 昵称 / 个性签名）
     */
    public void updateUserInfo(Context context, String avatar, String sex, String nickname,
                               String signature, IMCallback callback) {
        // All four fields are sent on every call, so a caller changing one field still has to
        // supply the others.
        Map<String, String> map = new HashMap<>();
        map.put("userAvatar", avatar);
        map.put("userGender", sex);
        map.put("userNick", nickname);
        map.put("personalSignature", signature);
        HttpClient.postEncrypted(context, HttpConstants.POST_USER_INFO, JSON.toJSONString(map),
                true,
                callback);
    }

    /**
     * 推广分享
     */
    public void toPromoteShare(Context context, int id, IMCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The int id is the only body field.
        map.put("id", id);
        HttpClient.postEncrypted(context, HttpConstants.TO_PROMOTE_SHARE, JSON.toJSONString(map),
                true,
                callback);
    }

    /**
     * 按类型查询代理
     */
    public void getProxyByType(Context context, int current, String userId, String proType,
                               boolean isLoading, IMCallback callback) {
        // Page size is fixed at 20 and results are sorted by id descending; userId comes from the
        // argument, not from AppState.
        Map<String, Object> map = new HashMap<>();
        map.put("current", current);
        map.put("size", 20);
        map.put("userId", userId);
        map.put("type", proType);
        map.put("sort", "id");
        map.put("isAsc", false);
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_PROXY_BY_TYPE,
                JSON.toJSONString(map),
                true,isLoading,
                callback);
    }


    /**
     * 推广奖励入口
     */
    public void getPromotionRewardEntrance(Context context, int current, int type, boolean loading,
                                           IMCallback callback) {
        // The type argument is sent as the page size, and queryParam is an empty string rather
        // than an object, as in getGroupSelectPage.
        Map<String, Object> map = new HashMap<>();
        map.put("current", current);
        map.put("isAsc", false);
        map.put("queryParam", "");
        map.put("size", type);
        map.put("sort", "id");
        HttpClient.postEncryptedOptional(context, HttpConstants.PROMOTION_REWARD_ENTRANCE,
                JSON.toJSONString(map),
                true,loading,
                callback);
    }

    /**
     * 申请代理
     */
    public void applyAgent(Context context, IMCallback callback) {
        // No body; the second flag is fixed to false.
        HttpClient.postEncryptedOptional(context, HttpConstants.APPLY_AGENT, null, true, false,callback);
    }

    /**
     * 搜索群成员
     */
    public void searchGroupMembers(Context context, int current, String search,
                                   String chatgId, IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // Unlike getGroupMembers, the group id and search text travel in a SearchBean and no sort
        // fields are sent.
        SearchBean queryParam = new SearchBean();
        queryParam.setId(chatgId);
        queryParam.setUserIdOrNick(search);
        param.put("current", current);
        param.put("size", 20);
        param.put("queryParam", queryParam);
        HttpClient.postEncrypted(context, HttpConstants.SEARCH_GROUP_MEMBER,
                JSON.toJSONString(param),
                true, callback);
    }

    /**
     * 获取今日代理明细
     */
    public void getProxyTodayDetails(Context context, boolean isLoading, IMCallback callback) {
        // No body; only the second flag comes from the caller.
        HttpClient.postEncryptedOptional(context, HttpConstants.PROXY_TODAYAGENTDETAILS, null, true, isLoading,callback);
    }

    /**
     * 代理人数查询
     */
    public void getAgentPlayerCount(Context context, IMCallback callback) {
        // No body and the second flag fixed to false.
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_AGENT_PLAYER_COUNT, null, true, false,callback);
    }

    /**
     * 用户报表
     */
    public void reportUser(Context context, String time, String date, boolean isLoading,
                           IMCallback callback) {
        Map<String, String> param = new HashMap<>();
        // The user id is sent as a string, so a user id of 42 goes out as "42"; time and date
        // become startTime and endTime.
        param.put("loginUserId", String.valueOf(AppState.userId));
        param.put("startTime", time);
        param.put("endTime", date);
        HttpClient.postEncryptedOptional(context, HttpConstants.USER_REPORT, JSON.toJSONString(param), true, isLoading,callback);
    }

    /**
     * 资金明细
     */
    public void getMoneyDetail(Context context, int billType, int current, int size,
                               IMCallback callback) {
        // Sorted by createTime descending, unlike getBillList, which sorts by id; only the bill
        // type is set on QueryParam.
        PageParamBillPageRequestBody param = new PageParamBillPageRequestBody();
        param.setAsc(false);
        param.setCurrent(current);
        param.setSize(size);
        param.setSort("createTime");
        QueryParam queryParam = new QueryParam();
        queryParam.setType(billType);
        param.setQueryParam(queryParam);
        HttpClient.postEncryptedOptional(context, HttpConstants.GET_MONEY_DETAIL, JSON.toJSONString(param), true, false,callback);
    }

    /**
     * 转入金额
     */
    public void intoMoney(Context context, double amount, String password, IMCallback callback) {
        // Same body as rollOutMoney, with amount as a JSON number and the password, posted to a
        // different endpoint.
        Map<String, Object> param = new HashMap<>();
        param.put("money", amount);
        param.put("password", password);
        HttpClient.postEncryptedOptional(context, HttpConstants.INTO_MONEY, JSON.toJSONString(param), true, true,callback);
    }

    /**
     * 获取收益报告
     */
    public void getEarningsReport(Context context, IMCallback callback) {
        // No body and both flags false.
        HttpClient.postEncryptedOptional(context, HttpConstants.EARNINGS_REPORT, null, false, false,callback);
    }

    /**
     * 登录游戏
     */
    public void loginGame(Context context, int gameId, String kind, String phone, int type,
                          IMCallback callback) {
        // phone is sent as userId, gameId as playerType and kind as gameId. type 0 and 1 choose
        // the LUCKY and KING endpoints; other values send nothing and never invoke the callback.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", phone);
        param.put("playerType", gameId);
        param.put("gameId", kind);
        if (type == 0) {
            HttpClient.postEncrypted(context, HttpConstants.GAME_LOGIN_LUCKY, JSON.toJSONString(param), true,
                    callback);
        } else if (type == 1) {
            HttpClient.postEncrypted(context, HttpConstants.GAME_LOGIN_KING, JSON.toJSONString(param), true,
                    callback);
        }
    }

    /**
     * 注销游戏
     */
    public void logoutGame(Context context, String phone, int type, IMCallback callback) {
        // type picks the request. 0 and 1 post the userId to the LUCKY or KING logout endpoint,
        // and 2 sends an empty-string body through postJson. Any other value sends nothing.
        if (type == 2) {
            HttpClient.postJson(context, HttpConstants.GAME_BALANCE_QG, "", false,false,
                    callback);
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("userId", phone);
            if (type == 0) {
                HttpClient.postEncryptedOptional(context, HttpConstants.GAME_LOGOUT_LUCKY, JSON.toJSONString(param), false, false,
                        callback);
            } else if (type == 1) {
                HttpClient.postEncryptedOptional(context, HttpConstants.GAME_LOGOUT_KING, JSON.toJSONString(param), false, false,
                        callback);
            }
        }
    }

    /**
     * 获取群组
     */
    public void getGroupSelectPage(Context context, int current, boolean isShowLoad, IMCallback callback) {
        // Page size 20, sorted by id descending, with queryParam sent as an empty string.
        Map<String, Object> param = new HashMap<>();
        param.put("current", current);
        param.put("size", 20);
        param.put("isAsc", false);
        param.put("queryParam", "");
        param.put("sort", "id");
        HttpClient.postEncryptedOptional(context, HttpConstants.GROUP_SELECTPAGE, JSON.toJSONString(param), true, isShowLoad,callback);
    }

    /**
     * 处理群邀请
     */
    public void updateInvite(Context context, GroupVerificationBean groupBean, int opFlag,
                             IMCallback callback) {
        // Every field is copied from the bean, which must be non-null because its getters are
        // called directly; opFlag is the only value not taken from the bean.
        Map<String, Object> param = new HashMap<>();
        param.put("createTime", groupBean.getCreateTime());
        param.put("groupId", groupBean.getGroupId());
        param.put("groupImg", groupBean.getGroupImg());
        param.put("groupName", groupBean.getGroupName());
        param.put("groupOfficeFlag", groupBean.getGroupOfficeFlag());
        param.put("groupType", groupBean.getGroupType());
        param.put("id", groupBean.getId());
        param.put("message", groupBean.getMessage());
        param.put("opFlag", opFlag);
        param.put("userId", groupBean.getUserId());
        HttpClient.postEncryptedOptional(context, HttpConstants.GROUPINVITE_UPDATEINVITE, JSON.toJSONString(param), true,true,
                callback);
    }

    /**
     * 获取列表详情
     */
    public void getGameListDetail(Context context, int current, int code, int cate,
                                  int parentType, int betStatus, String dateStart,
                                  String date, int activityId, int type,
                                  boolean isLoading, IMCallback callback) {
        // The dates get fixed times appended so the range covers whole days: dateStart D becomes
        // "D 00:00:00" and date E becomes "E 23:59:59".
        Map<String, Object> map = new HashMap<>();
        map.put("category", cate);
        map.put("endTime", date + " 23:59:59");
        map.put("parentType", parentType);
        map.put("startTime", dateStart + " 00:00:00");
        // betStatus goes out as type, type as id and activityId as parentId, while code later
        // becomes the page size.
        map.put("type", betStatus);
        map.put("id", type);
        map.put("parentId", activityId);
        Map<String, Object> param = new HashMap<>();
        param.put("queryParam", map);
        param.put("current", current);
        param.put("isAsc", false);
        param.put("size", code);
        HttpClient.postEncryptedOptional(context, HttpConstants.GAME_LIST_DETAIL,
                JSON.toJSONString(param),
                true,isLoading,callback);
    }

    /**
     * 注册
     */
    public void register(Context context, HashMap<String, Object> map, IMCallback callback) {
        // The caller's map is serialized as-is, so its keys must already match what the endpoint
        // expects.
        HttpClient.postWithCallback(context, HttpConstants.NEW_REGISTER, JSON.toJSONString(map), true, callback);
    }

    /**
     * 登录
     */
    public void login(final Context context, HashMap<String, Object> map, final String phone,
                      final String password, final IMCallback callback) {
        // The inner callback parses the response as Login. On full success the caller's callback
        // receives null, so callers read AppState or the preferences for the result.
        HttpClient.postJson(context, HttpConstants.NEW_LOGIN, JSON.toJSONString(map), true,false,
                new SimpleCallBack<Login>() {
                    @Override
                    public void onSuccess(Login t) {
                        if (t != null) {
                            // The token is set in HttpConstants before the follow-up calls below
                            // are made. It is stored twice, under authorization and accessToken,
                            // together with the phone and password.
                            HttpConstants.AuthorizationLogin = t.getAccess_token();
                            AppState.userId = t.getUserId();
                            PrefsHelper prefsHelper = new PrefsHelper("user_info");
                            prefsHelper.put(context, "userId", AppState.userId);
                            prefsHelper.put(context, "phone", phone);
                            prefsHelper.put(context, "password", password);
                            prefsHelper.put(context, "authorization",
                                    HttpConstants.AuthorizationLogin);
                            prefsHelper.put(context, "accessToken", t.getAccess_token());
                            prefsHelper.put(context, "public_key", t.getPublic_key());
                            HttpConstants.USERNAME = phone;
                            AppState.publicKey = t.getPublic_key();
                            // loginPending is cleared once the credentials and public key are
                            // stored.
                            AppState.loginPending = false;
                            // getImToken is fire-and-forget and getUserInfo is started right after
                            // it, so the caller is notified only once user info has been loaded.
                            getImToken(context);
                            getUserInfo(context, false,
                                new SimpleCallBack<String>() {
                                    @Override
                                    public void onSuccess(String t) {
                                        if (callback != null) callback.onSuccess(null);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        // If user info fails, the message is only shown as a toast
                                        // and the caller's callback is not called, although the
                                        // token and credentials are already saved.
                                        ToastUtils.showToast(msg);
                                    }
                                });
                        } else {
                            // A null Login is reported to the caller with a fixed login-failure
                            // message and nothing is stored.
                            if (callback != null) callback.onFailure("登录失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Request failures are passed on unchanged when a callback is given.
                        if (callback != null) callback.onFailure(msg);
                    }
                });
    }

    /**
     * 继续抢庄
     */
    public void robContinue(Context context, String type, String redPacketId,
                            IMCallback callback) {
        // redPacketId is sent as chatId, the key robBetting uses for its chat id, with the stake
        // as money.
        Map<String, Object> map = new HashMap<>();
        map.put("chatId", redPacketId);
        map.put("userId", AppState.userId);
        map.put("money", type);
        HttpClient.postEncrypted(context, HttpConstants.ROB_CONTINUE, JSON.toJSONString(map), true, callback);
    }

    /**
     * 庄家发包
     */
    public void sendBinkerPackage(Context context, String redPacketId, IMCallback callback) {
        // Only the chat id and the current userId from AppState are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("chatId", redPacketId);
        map.put("userId", AppState.userId);
        HttpClient.postEncrypted(context, HttpConstants.BINKER_SEND_PACKAGE, JSON.toJSONString(map), true, callback);
    }

    /**
     * 投注记录
     */
    public void getBettingRecords(Context context, int current, String kind, String number,
                                  IMCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // Same shape as getPeriodRecords: kind fills IdBean.id, number fills IdBean.type, with
        // userId at the top level and a fixed page size of 20.
        IdBean queryParam = new IdBean();
        queryParam.setId(kind);
        queryParam.setType(number);
        param.put("queryParam", queryParam);
        param.put("current", current);
        param.put("size", 20);
        param.put("userId", AppState.userId);
        param.put("sort", "id");
        param.put("isAsc", true);
        HttpClient.postEncrypted(context, HttpConstants.BETTING_RECODES, JSON.toJSONString(param), true,callback);
    }
}
