package com.teldarel.carnum.support.common;

/**
 * The backend's addresses: one host, a setting (system property {@code carnum.host}, default
 * {@code http://localhost:8088}), plus a relative path per call.
 *
 * <p>Wire format. Every answer is a JSON envelope {@code {"code":0,"msg":"ok","data":...}}
 * (see {@code model.BaseApiResponse}). Success is HTTP 200 with code 0 and the data below. A logic
 * error (wrong password, unknown topic, missing or bad access_token, ...) is a non-2xx status
 * (400, 401, 403, 404) with {@code {"code":<status>,"msg":"<reason shown to the user>"}}; the client
 * hands that msg to the caller's failure path.
 *
 * <p>Every call also sends {@code app_key} ({@link Constants#KEY}). "normal" calls add
 * {@code app_secret}; "token" calls add {@code access_token} (the signed-in user, as returned by
 * login) instead. Parameters are a form body for POST and the query for GET. "{@code -}" means the
 * data has no field read by the app yet (any object, e.g. {@code {}}).
 *
 * <pre>
 * constant                path                    method  kind    params read                    data
 * -- account
 * PHONE_LOGIN             /user/login             GET     normal  phone, password                LoginResultInfo {uid, username, access_token, phone}
 * WECHAT_LOGIN            /user/wechat_login      GET     normal  openid                         LoginAuthResultInfo {uid, username, easemobuid, easemobpwd}
 * COMMIT_REGIST           /user/register          POST    normal  phone, password, code          LoginResultInfo
 * GET_SMS_CODE            /user/sms_code          POST    normal  phone                          RegistResultInfo -
 * POST_FORGET_PWD         /user/reset_password    POST    normal  phone, code, password          MoveCarResultInfo -
 * POST_BIND               /user/bind_phone        POST    token   phone, code                    LoginAuthResultInfo
 * GET_PERSON_INFO_URL     /user/info              POST    token   uid                            UserInfo {uid, nickname, face, signature, gender, role_id,
 *                                                                                                  phone, extcredits8, company, companyid, ishavecar(int),
 *                                                                                                  validate, follow_count(int), fans_count(int), distance}
 * EDIT_USER_INFO          /user/edit              POST    token   nickname, signature, gender    LoginResultInfo
 * -- content
 * GET_HOME_BANNER         /home/banner            POST    normal  apps, types                    [AdInfo {adlist: {lists: [{image}]}}]
 * GET_BEST_CARNUM         /home/best_carnum       POST    normal  page, count                    [BestCarInfo {gzlist: {lists: [{chepai, chepaiuid}]}}]
 * GET_TRAFFIC_POLICE      /home/traffic_police    POST    normal  isindex, count                 TrafficListInfo {users: [UserInfo]}
 * GET_USER_TOPICS         /topic/list             POST    token   uid, page, count               TopicItem {page, page_count, topics: [Topic]}
 * GET_SERACH_RESULT       /search                 POST    token   keyword                        SerachResultInfo -
 * GET_SERVICE             /service/agents         POST    token   -                              ServiceInfo {kfusers: [UserInfo]}
 * APP_VERSION             /app/version            POST    normal  appverid, uid                  UpdateInfo -
 * -- topics (a comment is a Topic too)
 * SEND_WEIBO              /topic/send             POST    token   content, tid (topic replied to) MoveCarShareInfo -
 * POST_DETELTE_TOPIC      /topic/delete           POST    token   id                             LoginAuthResultInfo -
 * POST_RECOMMAND          /topic/recommend        POST    token   tid (toggles recommend)        LoginAuthResultInfo -
 * POST_SHOW_COMMENT       /topic/show_comment     POST    token   tid, status ("1" show, "0" hide: the comment's recommend)  -
 * NEW_DIG_TOPIC           /topic/dig              POST    token   tid (one like per user)        LoginAuthResultInfo -
 * GET_DETAIL_COMMENTS     /topic/comments         POST    token   id, page, count, orderby       CommentInfo {page, page_count, comments: [Topic]}
 * NEW_TOPIC_DETAIL        /topic/detail           GET     normal  id                             Topic
 * GET_TOPIC_DIG_USERS     /topic/dig_users        POST    token   id, typeid                     {users: [UserInfo]} (UsersInfo / NewDigInfo)
 * POST_BID_TOPIC          /topic/bid              POST    token   tid, status ("3")              MoveCarResultInfo -
 *   Topic = {tid, uid, nickname, face_url, gender, dateline, fromdevice, baidupoicon, carname, content,
 *            image_list: [{image}], digcounts, is_dig(int), digcarplus, replys, recommend, paystatus,
 *            order_topics: [{totalmoney, paystatus}]}   (digcounts/replys/digcarplus: numbers as strings)
 * -- cars
 * GET_CARLIST             /car/list               POST    token   -                              [CarItem {id, chepai}]
 * GET_CAR_URL             /car/brands             POST    token   -                              [CarParentInfo] -
 * POST_CAR_DETAIL         /car/auth               POST    token   chepai                         PostBookResult -
 * DELETE_CAR              /car/delete             POST    token   id                             [CarItem] (the cars left)
 * POST_CAR_INFO           /car/update             POST    token   id, chepai                     PostBookResult -
 * GET_BASE_CAR_INFO       /car/info               POST    token   uid                            ClaimCarInfo -
 * GET_CAR_COLORLIST       /car/colors             POST    token   -                              Colors -
 * -- move car and find owner
 * GET_FIND_PRICE          /order/price            POST    token   -                              FindPriceInfo -
 * POST_PRE_ORDER          /order/pre              POST    token   chepai, money                  FindResultInfo {orderid}
 * POST_ORDER              /order/commit           POST    token   orderid                        FindOrderResultInfo -
 * POST_FIND_ORDER         /movecar/send           POST    token   chepai, content                MoveCarShareInfo -
 * MOVE_CAR_RANKING        /movecar/ranking        POST    token   -                              MoveCarRankInfo -
 * GET_FRIEND_HOT_LABLE    /movecar/friends        POST    token   -                              FriendInfo -
 * -- people
 * GET_ATTENTION_LIST      /user/follows           POST    token   uid, page, count               UsersInfo {users: [UserInfo]}
 * GET_FANS_LIST           /user/fans              POST    token   uid, page, count               UsersInfo
 * POST_ATTEND             /user/follow            POST    token   uid (toggles following)        a string
 * -- wallet
 * GET_CASH_LIST           /wallet/cash_list       POST    token   page, count                    CashItem -
 * POST_SUPPLY             /wallet/supply          POST    token   money                          MoveCarResultInfo -
 * POST_ACCOUNT_TIPS       /wallet/account         POST    token   company, companyid             SupplyInfo -
 * -- violations
 * GET_VIOLATION_LIST      /violation/list         POST    token   -                              ViolationCarInfo -
 * GET_VIOLATION_ITEM_LIST /violation/detail       POST    token   id                             ViolationDetailInfo -
 * POST_DELETE_VIOLATION   /violation/delete       POST    token   id                             MoveCarResultInfo -
 * </pre>
 */
public class NetConfig {

    /** The backend, e.g. {@code -Dcarnum.host=http://localhost:9000}. */
    public static final String HOST = System.getProperty("carnum.host", "http://localhost:8088");

    // account
    public static final String PHONE_LOGIN = HOST + "/user/login";
    public static final String WECHAT_LOGIN = HOST + "/user/wechat_login";
    public static final String COMMIT_REGIST = HOST + "/user/register";
    public static final String GET_SMS_CODE = HOST + "/user/sms_code";
    public static final String POST_FORGET_PWD = HOST + "/user/reset_password";
    public static final String POST_BIND = HOST + "/user/bind_phone";
    public static final String GET_PERSON_INFO_URL = HOST + "/user/info";
    public static final String EDIT_USER_INFO = HOST + "/user/edit";
    // content
    public static final String GET_HOME_BANNER = HOST + "/home/banner";
    public static final String GET_BEST_CARNUM = HOST + "/home/best_carnum";
    public static final String GET_TRAFFIC_POLICE = HOST + "/home/traffic_police";
    public static final String GET_USER_TOPICS = HOST + "/topic/list";
    public static final String GET_SERACH_RESULT = HOST + "/search";
    public static final String GET_SERVICE = HOST + "/service/agents";
    public static final String APP_VERSION = HOST + "/app/version";
    // topics
    public static final String SEND_WEIBO = HOST + "/topic/send";
    public static final String POST_DETELTE_TOPIC = HOST + "/topic/delete";
    public static final String POST_RECOMMAND = HOST + "/topic/recommend";
    public static final String POST_SHOW_COMMENT = HOST + "/topic/show_comment";
    public static final String NEW_DIG_TOPIC = HOST + "/topic/dig";
    public static final String GET_DETAIL_COMMENTS = HOST + "/topic/comments";
    public static final String NEW_TOPIC_DETAIL = HOST + "/topic/detail";
    public static final String GET_TOPIC_DIG_USERS = HOST + "/topic/dig_users";
    public static final String POST_BID_TOPIC = HOST + "/topic/bid";
    // cars
    public static final String GET_CARLIST = HOST + "/car/list";
    public static final String GET_CAR_URL = HOST + "/car/brands";
    public static final String POST_CAR_DETAIL = HOST + "/car/auth";
    public static final String DELETE_CAR = HOST + "/car/delete";
    public static final String POST_CAR_INFO = HOST + "/car/update";
    public static final String GET_BASE_CAR_INFO = HOST + "/car/info";
    public static final String GET_CAR_COLORLIST = HOST + "/car/colors";
    // move car and find owner
    public static final String GET_FIND_PRICE = HOST + "/order/price";
    public static final String POST_PRE_ORDER = HOST + "/order/pre";
    public static final String POST_ORDER = HOST + "/order/commit";
    public static final String POST_FIND_ORDER = HOST + "/movecar/send";
    public static final String MOVE_CAR_RANKING = HOST + "/movecar/ranking";
    public static final String GET_FRIEND_HOT_LABLE = HOST + "/movecar/friends";
    // people
    public static final String GET_ATTENTION_LIST = HOST + "/user/follows";
    public static final String GET_FANS_LIST = HOST + "/user/fans";
    public static final String POST_ATTEND = HOST + "/user/follow";
    // wallet
    public static final String GET_CASH_LIST = HOST + "/wallet/cash_list";
    public static final String POST_SUPPLY = HOST + "/wallet/supply";
    public static final String POST_ACCOUNT_TIPS = HOST + "/wallet/account";
    // violations
    public static final String GET_VIOLATION_LIST = HOST + "/violation/list";
    public static final String GET_VIOLATION_ITEM_LIST = HOST + "/violation/detail";
    public static final String POST_DELETE_VIOLATION = HOST + "/violation/delete";
}
