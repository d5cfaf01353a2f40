package cn.zalvovo.rhino.protocol;

import android.content.Context;
import android.util.Base64;

import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.GetCheckSumEntry;
import cn.zalvovo.rhino.entity.InitializeEntry;
import cn.zalvovo.rhino.entity.RequestEntry.GetCashEntry;
import cn.zalvovo.rhino.entity.RequestEntry.GoodsListRequestEntry;
import cn.zalvovo.rhino.entity.RequestEntry.JPushRegisterEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestEmptyEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestGoodsList;
import cn.zalvovo.rhino.entity.RequestEntry.RequestGoodsUrl;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHotsGoods;
import cn.zalvovo.rhino.entity.RequestEntry.RequestInterceptInfoEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestMatchResultEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestReportCartOrders;
import cn.zalvovo.rhino.entity.RequestEntry.ShopsRequestEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsResponseEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.InComeEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.NewParty;
import cn.zalvovo.rhino.entity.ResponseEntry.RebateOrdersList;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseCode;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseEmptyEntity;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseGoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseGoodsUrl;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHome;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHomeModule;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHotGoods;
import cn.zalvovo.rhino.entity.ResponseEntry.SearchResponseEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopsResponseEntry;
import cn.zalvovo.rhino.entity.ThirdPartyRntry;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.entity.UserRegisterEntry;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.network.RequestHeadModel;
import cn.zalvovo.rhino.network.ResponeReplyModel;
import cn.zalvovo.rhino.util.RhinoError;
import cn.zalvovo.rhino.util.StringUtil;

import sydelio.sydelio.FalconCommShell;
import sydelio.sydelio.encryption.GZipUtil;
import sydelio.sydelio.utils.ByteUtil;
import sydelio.sydelio.utils.MD5Util;
import sydelio.sydelio.utils.RSAProvider;
import sydelio.sydelio.volley.falcon.CommEntity;
import sydelio.sydelio.volley.falcon.FalconCipher;
import sydelio.sydelio.volley.falcon.FalconResponseListener;
import sydelio.sydelio.volley.falcon.FalconShell;

import java.io.IOException;
import java.util.List;

/**
 * Every request method follows the same order: set actionId and encryptMode on the shared header,
 * then call autoBuildMode, then post. autoBuildMode reads both fields, so setting them after it
 * would build the header from the previous request's values.
 */
public class RhinoServerApi {
    //共用的请求头，每次请求前重新填充
    private static RequestHeadModel model = FalconCommShell.getmModel();


    /**
     * This is the only action that gets the fixed session in autoBuildMode. Every other action
     * reads its session id from CacheDataManager.
     */
    public static void InitializationSession(Context cxt, FalconResponseListener<InitializeEntry> listener) throws Exception {
        InitializeEntry entry = new InitializeEntry(cxt);
        model.actionId = 1000;//初始化会话，分配sessionid
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void PostCode(GetCheckSumEntry entry, FalconResponseListener<List<Object>> listener) throws Exception {
        model.actionId = 2001;//发送验证码
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void VerifyCode(GetCheckSumEntry entry, FalconResponseListener<ResponseCode> listener) throws Exception {
        model.actionId = 2002;//校验验证码
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    /**
     * [2000] 注册用户
     *
     * @param entry
     * @param listener
     * @throws Exception
     */
    public static void UserRegister(UserRegisterEntry entry, FalconResponseListener<UserEntry> listener) throws Exception {
        model.actionId = 2000;//注册用户
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    /**
     * 用户登录
     *
     * @param entry
     * @param listener
     * @throws Exception
     */
    public static void UserLogin(UserRegisterEntry entry, FalconResponseListener<UserEntry> listener) throws Exception {
        model.actionId = 2003;//用户登陆
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void AutomaticLogin(UserRegisterEntry entry, FalconResponseListener<UserEntry> listener) throws Exception {
        model.actionId = 2004;//自动登陆
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void BindThirdParty(ThirdPartyRntry entry, FalconResponseListener<UserEntry> listener) throws Exception {
        model.actionId = 2005;//绑定第三方账号
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void ThirdPartyLogin(ThirdPartyRntry entry, FalconResponseListener<UserEntry> listener) throws Exception {
        model.actionId = 2006;//第三方登陆
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void OutLogin(ThirdPartyRntry entry, FalconResponseListener<List<Object>> listener) throws Exception {
        model.actionId = 2007;//退出登录
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void _getHomeModules(FalconResponseListener<ResponseHomeModule> listener) throws Exception {
        RequestEmptyEntity entity = new RequestEmptyEntity();
        model.actionId = 3000;//获取一级频道/主页模块
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post(model, new ResponeReplyModel(), entity, listener);
    }

    /**
     * keyWords is copied into the request as given. Nothing here checks it for null or empty.
     */
    public static void _getGoodsUrl(String keyWords, FalconResponseListener<ResponseGoodsUrl> listener) throws Exception {
        RequestGoodsUrl entity = new RequestGoodsUrl();
        entity.keyWord = keyWords;
        model.actionId = 3001;//获取商品链接
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post(model, new ResponeReplyModel(), entity, listener);
    }

    /**
     * This reuses RebateOrdersEntry as the request body and expects the same reply type as the
     * home modules call.
     */
    public static void _getTestModules(RebateOrdersEntry entity, FalconResponseListener<ResponseHomeModule> listener) throws Exception {
        model.actionId = 3002;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post(model, new ResponeReplyModel(), entity, listener);
    }

    /**
     * Returns the same entity it was given, after the header has been built for it.
     */
    public static RequestInterceptInfoEntity _reportInterceptOrderInfo(RequestInterceptInfoEntity entity, FalconResponseListener<ResponseEmptyEntity> listener) throws Exception {
        model.actionId = 1009;//上报拦截的订单信息
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post(model, new ResponeReplyModel(), entity, listener);
        return entity;
    }

    /**
     * 上报匹配的  url
     *
     * @param entry
     * @param listener
     */
    public static void _reportMatchUrl(final RequestMatchResultEntry entry, FalconResponseListener<ResponseEmptyEntity> listener) throws Exception {
        model.actionId = 1006;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void _getHighCommissionProduct(final RequestHighCommissionProduct entity, FalconResponseListener<ResponseHighCommissionProduct> listener) throws Exception {
        model.actionId = 3005;//获取高佣商品
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post(model, new ResponeReplyModel(), entity, listener);
    }

    public static void _reportCartOrdersInfo(RequestReportCartOrders entity, FalconResponseListener<ResponseEmptyEntity> listener) throws Exception {
        model.actionId = 1007;//上报购物车订单信息
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post(model, new ResponeReplyModel(), entity, listener);
    }

    public static void ModifyPwd(UserRegisterEntry entry, FalconResponseListener<UserEntry> listener) throws Exception {  //修改密码
        model.actionId = 2008;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void getUserInfo(UserRegisterEntry entry, FalconResponseListener<UserEntry> listener) throws Exception {  //获取用户信息
        model.actionId = 2009;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestRateOrders(RebateOrdersEntry entry, FalconResponseListener<RebateOrdersList> listener) throws Exception {  //获取返利订单数据
        model.actionId = 2010;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestInComeList(RebateOrdersEntry entry, FalconResponseListener<InComeEntry> listener) throws Exception {  //获取收入列表
        model.actionId = 2011;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestWithdrawalList(RebateOrdersEntry entry, FalconResponseListener<InComeEntry> listener) throws Exception {  //获取提现列表
        model.actionId = 2012;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestGetCash(GetCashEntry entry, FalconResponseListener<UserEntry> listener) throws Exception {  //获取提现
        model.actionId = 2013;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestGoodsList(GoodsListRequestEntry entry,FalconResponseListener<GoodsResponseEntry> listener)throws Exception{//获取商品列表
        model.actionId = 3003;//获取商品列表
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestSeacrchGoodsList(SearchResponseEntry entry,FalconResponseListener<GoodsResponseEntry> listener)throws Exception{//搜索商品
        model.actionId = 3006;//获取搜索列表
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestMessageList(RebateOrdersEntry entry, FalconResponseListener<List<MessageListEntry>> listener) throws Exception {  //获取消息列表
        model.actionId = 5000;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void requestTailactivity(FalconResponseListener<NewParty> listener)throws Exception{//产生特别活动
        RequestEmptyEntity entry = new RequestEmptyEntity();
        model.actionId =3004;
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void shopsRequest(ShopsRequestEntry entry,FalconResponseListener<ShopsResponseEntry> listener)throws Exception{//获取店铺数据
        model.actionId =3007;
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void searchShopsRequest(ShopsRequestEntry entry,FalconResponseListener<ShopsResponseEntry> listener)throws Exception{//店铺搜索
        model.actionId =3008;
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    public static void registerjpushid(JPushRegisterEntry entry, FalconResponseListener<List<Object>> listener) throws Exception {  //注册推送id
        model.actionId = 5001;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entry);
        FalconShell.post(model, new ResponeReplyModel(), entry, listener);
    }

    /**
     * This is the only request that uses BASE encoding. autoBuildMode therefore builds a Base64
     * body and derives checkCode and bodyLength from it.
     */
    public static void reportactionacount(CountBehaviorEntry entry, FalconResponseListener<List<Object>> listener) throws Exception {  //上报行为统计
        model.actionId = 4000;
        model.encryptMode = FalconCipher.BASE.cipherModel;
        autoBuildMode(entry);
        // This overload is handed the plain JSON bytes of the entry. autoBuildMode still runs
        // first so that session, checkCode and reserve are filled in.
        FalconShell.post("http://statistics.rebate-app.example/", model, new ResponeReplyModel(), entry.toJsonStr().getBytes(), listener);//上报行为
    }

    public static void requestBannerPost(FalconResponseListener<ResponseHome> listener)throws Exception{//获取首页数据
        RequestEmptyEntity entity = new RequestEmptyEntity();
        model.actionId =6000;
        model.encryptMode = FalconCipher.GZIP.cipherModel;//gzip压缩
        autoBuildMode(entity);
        // Like the statistics report, this posts the plain JSON bytes. The header fields still
        // come from the GZIP body built by autoBuildMode.
        FalconShell.post("http://api.rebate-app.example/",model, new ResponeReplyModel(),entity.toJsonStr().getBytes(), listener);
    }

    public static void requestHotsGoods(RequestHotsGoods entity,FalconResponseListener<ResponseHotGoods> listener)throws Exception{//获取热门数据
        model.actionId = 6001;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post("http://api.rebate-app.example/",model, new ResponeReplyModel(),entity.toJsonStr().getBytes(), listener);
    }

    public static void requestGoodsListNew(RequestGoodsList entity,FalconResponseListener<ResponseGoodsList> listener)throws Exception{//热门单品
        model.actionId = 6002;
        model.encryptMode = FalconCipher.GZIP.cipherModel;
        autoBuildMode(entity);
        FalconShell.post("http://api.rebate-app.example/",model, new ResponeReplyModel(),entity.toJsonStr().getBytes(), listener);
    }


    /**
     * Read only by the RSA branch of autoBuildMode. No method in this class selects RSA mode.
     */
    public static String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrsp2Sy9cqau3BZgBP94o3X7Nb" + "+RefMElX5JT2oIaPabo6eq5Ep/hT9io8tE204fZA93CR4HXFczzxBEJWABIr8M8WKWXXpKOl/ngmDV2CcLjV70SNJ2jaj0pK" + "npdtfBB4ldJryXKdtEj6xuJ8F5RZW3Bq15pSHSEZCih1FEvIewIDAQAB";

    //自动注入详细内容
    private static void autoBuildMode(CommEntity entity) throws Exception {
        // The error mapping is set again on every request, before any check, so it is in place
        // even when the entity turns out to be null.
        FalconShell.setErrorEmun(new RhinoError());
        // A null entity fails here, before any header field is touched. The header then keeps the
        // actionId and encryptMode the caller just set.
        if (entity == null) {
            throw new NullPointerException("not found entity");
        }
        // Only GZIP, RSA and BASE produce a body. With any other encryptMode the body stays null.
        byte[] body = null;
        if (model.encryptMode == FalconCipher.GZIP.cipherModel) {
            try {
                body = GZipUtil.compress(entity.toJsonStr().getBytes());
            } catch (final IOException e) {
                // If compression fails, the trace is printed and body stays null. The header is
                // still built afterwards.
                e.printStackTrace();
            }
        }else if(model.encryptMode == FalconCipher.RSA.cipherModel){
            body = RSAProvider.encrypt(entity.toJsonStr().getBytes(),publickey);
        }else if(model.encryptMode == FalconCipher.BASE.cipherModel){
            body =Base64.encode(entity.toJsonStr().getBytes(),Base64.NO_WRAP);
        }

        //到这里自动注入sessionId
        if (model.actionId == 1000) {
            model.session = "00000000000000000000000000000001";
        }else{
            model.session = CacheDataManager.getInstance().getSessionId();
        }
        // A new random start offset is chosen for each request. It is sent in the header together
        // with the checkCode cut from that offset.
        model.checkCodestart = ByteUtil.getRandomByte(28);
        String md5 = MD5Util.MD5(body);
        // checkCode is the four digest characters that start at checkCodestart. For example, a
        // start of 5 takes characters 5 to 8. The start must leave four characters after it in the
        // digest.
        model.checkCode = md5.subSequence(model.checkCodestart, model.checkCodestart + 4).toString();
        // The length of the encoded body, not of the JSON, is stored as a short. It is 0 when no
        // body was produced.
        model.bodyLength = body != null ? (short) body.length : 0;
        // A new 20-character random string is generated for every request.
        model.reserve = StringUtil.getRandomString(20, false);
    }


}
