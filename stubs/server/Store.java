/*
 * Part of the stand-in for the app's backend server, which cannot be had (see StandInServer): the
 * data and rules behind each path, held in memory and seeded from seed.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in backend's data and rules: users and sessions, cars, topics and comments (a comment
 * is a topic with a parent), likes, follows, find-owner orders, wallet records, violations and
 * move-car requests. Each call method answers one path of NetConfig's table with the envelope's
 * data (maps and lists for Gson) or throws {@link Failure}. The caller holds the store's lock.
 */
final class Store {

    /** A logic error: the HTTP status and the message shown to the user. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final class User {
        String uid, phone, password, openid, nickname, face, signature, gender, role_id, extcredits8, company, companyid, validate, distance;
    }

    static final class Car {
        String id, uid, chepai;
    }

    /** A topic, or a comment when ptid names its topic. recommend on a comment: "1" shown, "0" hidden. */
    static final class Post {
        String tid, uid, ptid, content, dateline, fromdevice, baidupoicon, recommend, paystatus, orderid;
        List<String> images = new ArrayList<>();
        List<String> diggers = new ArrayList<>();
    }

    /** A find-owner order: paystatus "1" placed, "2" paid and open, "3" done (a comment won). */
    static final class Order {
        String orderid, uid, chepai, money, paystatus;
    }

    static final class Cash {
        String id, uid, money, type, dateline;
    }

    static final class Violation {
        String id, carid, content, address, money, points, dateline;
    }

    static final class MoveCar {
        String id, from, to, chepai, content;
    }

    static final class Banner {
        String image, apps, types;
    }

    /** The data file's shape. */
    private static final class Seed {
        List<User> users;
        Map<String, String> sessions;
        List<Car> cars;
        List<String> best_carnum, traffic_police, service_agents;
        List<Banner> banners;
        List<List<String>> follows;
        List<Post> topics;
        List<Order> orders;
        List<Cash> cash;
        List<Violation> violations;
        List<MoveCar> movecar;
        JsonElement brands, colors;
        String price;
        JsonObject app_version;
    }

    private final String host;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private Seed d;

    Store(String host) {
        this.host = host;
        reset();
    }

    /** Back to the data file's state: every change, session and SMS code since is dropped. */
    void reset() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Post t : d.topics) {
            if (t.recommend == null) {
                t.recommend = t.ptid == null ? "0" : "1";
            }
            if (t.paystatus == null) {
                t.paystatus = "0";
            }
            if (t.fromdevice == null) {
                t.fromdevice = "Android";
            }
        }
        smsCodes.clear();
    }

    /** The user of a session token, or null. */
    String uidOf(String token) {
        return token == null ? null : d.sessions.get(token);
    }

    // -- account

    Object login(Map<String, String> p) {
        String phone = need(p, "phone"), password = need(p, "password");
        User u = first(d.users, x -> phone.equals(x.phone));
        if (u == null || !password.equals(u.password)) {
            throw new Failure(400, "手机号或密码错误");
        }
        return signIn(u);
    }

    Object wechatLogin(Map<String, String> p) {
        String openid = need(p, "openid");
        User u = first(d.users, x -> openid.equals(x.openid));
        if (u == null) {
            u = new User();
            u.uid = next(d.users, x -> x.uid);
            u.openid = openid;
            u.nickname = "微信用户" + u.uid;
            u.role_id = "1";
            u.extcredits8 = "0.00";
            d.users.add(u);
        }
        return signIn(u);
    }

    Object smsCode(Map<String, String> p) {
        String phone = phone(p);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // No SMS gateway here: the code is printed and handed back.
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return map("phone", phone, "sms_code", code);
    }

    Object register(Map<String, String> p) {
        String phone = phone(p), password = password(p);
        if (first(d.users, x -> phone.equals(x.phone)) != null) {
            throw new Failure(400, "该手机号已注册");
        }
        useCode(phone, need(p, "code"));
        User u = new User();
        u.uid = next(d.users, x -> x.uid);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.role_id = "1";
        u.extcredits8 = "0.00";
        d.users.add(u);
        return signIn(u);
    }

    Object resetPassword(Map<String, String> p) {
        String phone = phone(p), password = password(p);
        User u = first(d.users, x -> phone.equals(x.phone));
        if (u == null) {
            throw new Failure(404, "该手机号未注册");
        }
        useCode(phone, need(p, "code"));
        u.password = password;
        return map();
    }

    Object bindPhone(String me, Map<String, String> p) {
        String phone = phone(p);
        if (first(d.users, x -> phone.equals(x.phone) && !x.uid.equals(me)) != null) {
            throw new Failure(400, "该手机号已绑定其他账号");
        }
        useCode(phone, need(p, "code"));
        User u = user(me);
        u.phone = phone;
        return account(u);
    }

    Object userInfo(String me, Map<String, String> p) {
        return userView(user(p.getOrDefault("uid", me)));
    }

    Object editUser(String me, Map<String, String> p) {
        User u = user(me);
        if (p.containsKey("nickname")) {
            u.nickname = need(p, "nickname");
        }
        if (p.containsKey("signature")) {
            u.signature = p.get("signature");
        }
        if (p.containsKey("gender")) {
            u.gender = p.get("gender");
        }
        return account(u);
    }

    // -- content

    Object banner(Map<String, String> p) {
        List<Object> lists = d.banners.stream()
                .filter(b -> matches(p.get("apps"), b.apps) && matches(p.get("types"), b.types))
                .map(b -> map("image", url(b.image))).collect(Collectors.toList());
        return Collections.singletonList(map("adlist", map("lists", lists)));
    }

    Object bestCarnum(Map<String, String> p) {
        List<Car> cars = d.best_carnum.stream().map(id -> first(d.cars, c -> c.id.equals(id)))
                .filter(c -> c != null).collect(Collectors.toList());
        return Collections.singletonList(map("gzlist", page(p, 10, "lists", cars, c -> map("chepai", c.chepai, "chepaiuid", c.id))));
    }

    Object trafficPolice(Map<String, String> p) {
        int count = num(p, "count", d.traffic_police.size());
        return map("users", d.traffic_police.stream().limit(Math.max(count, 0)).map(uid -> userView(user(uid))).collect(Collectors.toList()));
    }

    Object topicList(String me, Map<String, String> p) {
        String uid = p.get("uid");
        List<Post> topics = newestFirst(d.topics.stream().filter(t -> t.ptid == null && (uid == null || uid.equals(t.uid))));
        return page(p, 20, "topics", topics, t -> postView(t, me));
    }

    Object search(String me, Map<String, String> p) {
        String keyword = need(p, "keyword");
        return map("users", d.users.stream().filter(u -> u.nickname.contains(keyword)).map(this::userView).collect(Collectors.toList()),
                "topics", newestFirst(d.topics.stream().filter(t -> t.ptid == null && t.content.contains(keyword)))
                        .stream().map(t -> postView(t, me)).collect(Collectors.toList()));
    }

    Object serviceAgents() {
        return map("kfusers", d.service_agents.stream().map(uid -> userView(user(uid))).collect(Collectors.toList()));
    }

    Object version(Map<String, String> p) {
        int latest = d.app_version.get("verid").getAsInt();
        return map("verid", latest, "needupdate", num(p, "appverid", 0) < latest ? 1 : 0,
                "url", url(d.app_version.get("url").getAsString()), "desc", d.app_version.get("desc").getAsString());
    }

    // -- topics

    Object send(String me, Map<String, String> p) {
        String content = need(p, "content");
        String parent = p.get("tid");
        if (parent != null && !parent.isEmpty()) {
            post(parent);
        } else {
            parent = null;
        }
        Post t = new Post();
        t.tid = next(d.topics, x -> x.tid);
        t.uid = me;
        t.ptid = parent;
        t.content = content;
        t.dateline = now();
        t.fromdevice = "Android";
        t.recommend = parent == null ? "0" : "1";
        t.paystatus = "0";
        d.topics.add(t);
        return map("tid", t.tid);
    }

    Object deletePost(String me, Map<String, String> p) {
        Post t = post(need(p, "id"));
        if (!t.uid.equals(me) && !admin(me)) {
            throw new Failure(403, "只能删除自己发的内容");
        }
        d.topics.removeIf(x -> x == t || t.tid.equals(x.ptid));
        return map();
    }

    Object recommend(String me, Map<String, String> p) {
        Post t = post(need(p, "tid"));
        needAdmin(me);
        t.recommend = "1".equals(t.recommend) ? "0" : "1";
        return map("recommend", t.recommend);
    }

    Object showComment(String me, Map<String, String> p) {
        Post c = post(need(p, "tid"));
        String status = need(p, "status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Failure(400, "状态错误");
        }
        needAdmin(me);
        c.recommend = status;
        return map("recommend", status);
    }

    Object dig(String me, Map<String, String> p) {
        Post t = post(need(p, "tid"));
        if (t.diggers.contains(me)) {
            throw new Failure(400, "已经赞过了");
        }
        t.diggers.add(me);
        return map("digcounts", String.valueOf(t.diggers.size()));
    }

    Object comments(String me, Map<String, String> p) {
        Post t = post(need(p, "id"));
        List<Post> comments = d.topics.stream().filter(c -> t.tid.equals(c.ptid) && ("1".equals(c.recommend) || admin(me) || c.uid.equals(me)))
                .sorted(Comparator.comparingLong(c -> Long.parseLong(c.tid))).collect(Collectors.toList());
        if ("new".equals(p.get("orderby"))) {
            Collections.reverse(comments);
        }
        return page(p, 10, "comments", comments, c -> postView(c, me));
    }

    Object detail(String me, Map<String, String> p) {
        return postView(post(need(p, "id")), me);
    }

    Object digUsers(Map<String, String> p) {
        return map("users", post(need(p, "id")).diggers.stream().map(uid -> userView(user(uid))).collect(Collectors.toList()));
    }

    /** Awards a comment ("3"): it wins, and the topic's open find-owner order pays its writer. */
    Object bid(String me, Map<String, String> p) {
        Post c = post(need(p, "tid"));
        if (!"3".equals(need(p, "status"))) {
            throw new Failure(400, "状态错误");
        }
        needAdmin(me);
        if (c.ptid == null) {
            throw new Failure(400, "只能选评论中标");
        }
        if ("3".equals(c.paystatus)) {
            throw new Failure(400, "该评论已中标");
        }
        Post topic = post(c.ptid);
        Order order = topic.orderid == null ? null : first(d.orders, o -> o.orderid.equals(topic.orderid));
        if (order != null) {
            if (!"2".equals(order.paystatus)) {
                throw new Failure(400, "该悬赏已结束");
            }
            order.paystatus = "3";
            topic.paystatus = "3";
            addCash(user(c.uid), money(order.money), "中标奖励");
        }
        c.paystatus = "3";
        return map("tid", c.tid, "paystatus", c.paystatus);
    }

    // -- cars

    Object cars(String me) {
        return carsOf(me).stream().map(c -> map("id", c.id, "chepai", c.chepai)).collect(Collectors.toList());
    }

    Object brands() {
        return d.brands;
    }

    Object authCar(String me, Map<String, String> p) {
        String chepai = plate(p, null);
        Car c = new Car();
        c.id = next(d.cars, x -> x.id);
        c.uid = me;
        c.chepai = chepai;
        d.cars.add(c);
        user(me).validate = "1";
        return map("id", c.id, "chepai", c.chepai);
    }

    Object deleteCar(String me, Map<String, String> p) {
        Car c = myCar(me, need(p, "id"));
        d.cars.remove(c);
        d.violations.removeIf(v -> v.carid.equals(c.id));
        return cars(me);
    }

    Object updateCar(String me, Map<String, String> p) {
        Car c = myCar(me, need(p, "id"));
        c.chepai = plate(p, c);
        return map("id", c.id, "chepai", c.chepai);
    }

    Object carInfo(String me, Map<String, String> p) {
        User u = user(p.getOrDefault("uid", me));
        return map("uid", u.uid, "nickname", u.nickname, "cars", cars(u.uid));
    }

    Object colors() {
        return map("colors", d.colors);
    }

    // -- move car and find owner

    Object price() {
        return map("price", d.price);
    }

    Object preOrder(String me, Map<String, String> p) {
        String chepai = need(p, "chepai").trim().toUpperCase();
        BigDecimal money = money(need(p, "money"));
        if (money.compareTo(money(d.price)) < 0) {
            throw new Failure(400, "金额不能低于" + d.price + "元");
        }
        Order o = new Order();
        o.orderid = next(d.orders, x -> x.orderid);
        o.uid = me;
        o.chepai = chepai;
        o.money = money.toPlainString();
        o.paystatus = "1";
        d.orders.add(o);
        return map("orderid", o.orderid, "chepai", o.chepai, "money", o.money);
    }

    /** Pays a placed order from the wallet and publishes its find-owner topic. */
    Object commitOrder(String me, Map<String, String> p) {
        String id = need(p, "orderid");
        Order o = first(d.orders, x -> x.orderid.equals(id));
        if (o == null) {
            throw new Failure(404, "订单不存在");
        }
        if (!o.uid.equals(me)) {
            throw new Failure(403, "不是你的订单");
        }
        if (!"1".equals(o.paystatus)) {
            throw new Failure(400, "订单已支付");
        }
        addCash(user(me), money(o.money).negate(), "付费找车主");
        o.paystatus = "2";
        Map<String, String> topic = new HashMap<>();
        topic.put("content", "付费找车主：" + o.chepai);
        String tid = (String) ((Map<?, ?>) send(me, topic)).get("tid");
        post(tid).orderid = o.orderid;
        return map("orderid", o.orderid, "tid", tid, "paystatus", o.paystatus);
    }

    Object moveCar(String me, Map<String, String> p) {
        String chepai = need(p, "chepai").trim().toUpperCase();
        Car car = first(d.cars, c -> c.chepai.equals(chepai));
        if (car == null) {
            throw new Failure(404, "该车牌未绑定车主");
        }
        if (car.uid.equals(me)) {
            throw new Failure(400, "这是你自己的车");
        }
        MoveCar m = new MoveCar();
        m.id = next(d.movecar, x -> x.id);
        m.from = me;
        m.to = car.uid;
        m.chepai = chepai;
        m.content = p.getOrDefault("content", "");
        d.movecar.add(m);
        return map("id", m.id, "chepai", chepai);
    }

    /** Users by the move-car requests they sent, most first. */
    Object ranking() {
        Map<String, Long> counts = d.movecar.stream().collect(Collectors.groupingBy(m -> m.from, Collectors.counting()));
        return map("ranks", counts.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .map(e -> {
                    User u = user(e.getKey());
                    return map("uid", u.uid, "nickname", u.nickname, "face", url(u.face), "count", e.getValue());
                }).collect(Collectors.toList()));
    }

    /** The users who follow the caller back. */
    Object friends(String me) {
        return map("users", following(me).stream().filter(uid -> fans(me).contains(uid)).map(uid -> userView(user(uid))).collect(Collectors.toList()));
    }

    // -- people

    Object follows(String me, Map<String, String> p) {
        return page(p, 20, "users", following(user(p.getOrDefault("uid", me)).uid), uid -> userView(user(uid)));
    }

    Object fansOf(String me, Map<String, String> p) {
        return page(p, 20, "users", fans(user(p.getOrDefault("uid", me)).uid), uid -> userView(user(uid)));
    }

    /** Follows or unfollows: "1" when now following, "0" when not. */
    Object follow(String me, Map<String, String> p) {
        String uid = user(need(p, "uid")).uid;
        if (uid.equals(me)) {
            throw new Failure(400, "不能关注自己");
        }
        List<String> pair = Arrays.asList(me, uid);
        if (d.follows.remove(pair)) {
            return "0";
        }
        d.follows.add(pair);
        return "1";
    }

    // -- wallet

    Object cashList(String me, Map<String, String> p) {
        List<Cash> mine = d.cash.stream().filter(c -> c.uid.equals(me))
                .sorted(Comparator.comparingLong((Cash c) -> Long.parseLong(c.id)).reversed()).collect(Collectors.toList());
        Map<String, Object> page = page(p, 20, "lists", mine, c -> map("id", c.id, "money", c.money, "type", c.type, "dateline", c.dateline));
        page.put("extcredits8", user(me).extcredits8);
        return page;
    }

    /** Asks to draw money from the wallet to the saved account. */
    Object supply(String me, Map<String, String> p) {
        BigDecimal money = money(need(p, "money"));
        User u = user(me);
        if (money.signum() <= 0) {
            throw new Failure(400, "金额必须大于0");
        }
        if (u.companyid == null || u.companyid.isEmpty()) {
            throw new Failure(400, "请先设置提现账户");
        }
        addCash(u, money.negate(), "提现");
        return map("money", money.toPlainString(), "extcredits8", u.extcredits8);
    }

    Object saveAccount(String me, Map<String, String> p) {
        User u = user(me);
        u.company = need(p, "company");
        u.companyid = need(p, "companyid");
        return map("company", u.company, "companyid", u.companyid);
    }

    // -- violations

    Object violationList(String me) {
        return map("cars", carsOf(me).stream().map(c -> {
            List<Violation> vs = violationsOf(c);
            return map("id", c.id, "chepai", c.chepai, "count", vs.size(),
                    "money", vs.stream().mapToInt(v -> Integer.parseInt(v.money)).sum(),
                    "points", vs.stream().mapToInt(v -> Integer.parseInt(v.points)).sum());
        }).collect(Collectors.toList()));
    }

    Object violationDetail(String me, Map<String, String> p) {
        Car c = myCar(me, need(p, "id"));
        return map("id", c.id, "chepai", c.chepai, "records", violationsOf(c).stream().map(v -> map("id", v.id, "content", v.content,
                "address", v.address, "money", v.money, "points", v.points, "dateline", v.dateline)).collect(Collectors.toList()));
    }

    Object deleteViolation(String me, Map<String, String> p) {
        String id = need(p, "id");
        Violation v = first(d.violations, x -> x.id.equals(id) && carsOf(me).stream().anyMatch(c -> c.id.equals(x.carid)));
        if (v == null) {
            throw new Failure(404, "记录不存在");
        }
        d.violations.remove(v);
        return map();
    }

    // -- views

    private Map<String, Object> userView(User u) {
        return map("uid", u.uid, "nickname", u.nickname, "face", url(u.face), "signature", u.signature, "gender", u.gender,
                "role_id", u.role_id, "phone", u.phone, "extcredits8", u.extcredits8, "company", u.company,
                "companyid", u.companyid, "ishavecar", carsOf(u.uid).isEmpty() ? 0 : 1, "validate", u.validate,
                "follow_count", following(u.uid).size(), "fans_count", fans(u.uid).size(), "distance", u.distance);
    }

    private Map<String, Object> postView(Post t, String viewer) {
        User u = user(t.uid);
        List<Car> cars = carsOf(u.uid);
        Order order = t.orderid == null ? null : first(d.orders, o -> o.orderid.equals(t.orderid));
        return map("tid", t.tid, "uid", t.uid, "nickname", u.nickname, "face_url", url(u.face), "gender", u.gender,
                "dateline", t.dateline, "fromdevice", t.fromdevice, "baidupoicon", t.baidupoicon,
                "carname", cars.isEmpty() ? "" : cars.get(0).chepai, "content", t.content,
                "image_list", t.images.stream().map(i -> map("image", url(i))).collect(Collectors.toList()),
                "digcounts", String.valueOf(t.diggers.size()), "is_dig", t.diggers.contains(viewer) ? 1 : 0,
                "digcarplus", String.valueOf(t.diggers.stream().filter(uid -> !carsOf(uid).isEmpty()).count()),
                "replys", String.valueOf(d.topics.stream().filter(c -> t.tid.equals(c.ptid)).count()),
                "recommend", t.recommend, "paystatus", t.paystatus,
                "order_topics", order == null ? Collections.emptyList()
                        : Collections.singletonList(map("totalmoney", order.money, "paystatus", order.paystatus)));
    }

    /** Sign-in data for a user, with a new session token. */
    private Map<String, Object> signIn(User u) {
        String token = "tk-" + UUID.randomUUID();
        d.sessions.put(token, u.uid);
        Map<String, Object> m = account(u);
        m.put("access_token", token);
        return m;
    }

    /** A user's account data: ids for the app and for the chat service. */
    private Map<String, Object> account(User u) {
        return map("uid", u.uid, "username", u.nickname, "phone", u.phone, "easemobuid", u.uid,
                "easemobpwd", md5(u.password != null ? u.password : u.openid));
    }

    // -- helpers

    private User user(String uid) {
        User u = uid == null ? null : first(d.users, x -> x.uid.equals(uid));
        if (u == null) {
            throw new Failure(404, "用户不存在");
        }
        return u;
    }

    private Post post(String tid) {
        Post t = first(d.topics, x -> x.tid.equals(tid));
        if (t == null) {
            throw new Failure(404, "内容不存在或已删除");
        }
        return t;
    }

    private Car myCar(String me, String id) {
        Car c = first(d.cars, x -> x.id.equals(id) && x.uid.equals(me));
        if (c == null) {
            throw new Failure(404, "车辆不存在");
        }
        return c;
    }

    private List<Car> carsOf(String uid) {
        return d.cars.stream().filter(c -> c.uid.equals(uid)).collect(Collectors.toList());
    }

    private List<Violation> violationsOf(Car c) {
        return d.violations.stream().filter(v -> v.carid.equals(c.id)).collect(Collectors.toList());
    }

    private List<String> following(String uid) {
        return d.follows.stream().filter(f -> f.get(0).equals(uid)).map(f -> f.get(1)).collect(Collectors.toList());
    }

    private List<String> fans(String uid) {
        return d.follows.stream().filter(f -> f.get(1).equals(uid)).map(f -> f.get(0)).collect(Collectors.toList());
    }

    private boolean admin(String uid) {
        return uid != null && "2".equals(user(uid).role_id);
    }

    private void needAdmin(String uid) {
        if (!admin(uid)) {
            throw new Failure(403, "没有权限");
        }
    }

    /** Adds a wallet record and changes the balance by the amount; a balance may not go below 0. */
    private void addCash(User u, BigDecimal amount, String type) {
        BigDecimal balance = money(u.extcredits8).add(amount);
        if (balance.signum() < 0) {
            throw new Failure(400, "余额不足");
        }
        u.extcredits8 = balance.toPlainString();
        Cash c = new Cash();
        c.id = next(d.cash, x -> x.id);
        c.uid = u.uid;
        c.money = amount.toPlainString();
        c.type = type;
        c.dateline = now();
        d.cash.add(c);
    }

    /** The plate number parameter, checked and not held by another car than {@code self}. */
    private String plate(Map<String, String> p, Car self) {
        String chepai = need(p, "chepai").trim().toUpperCase();
        if (!chepai.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Failure(400, "车牌号格式不正确");
        }
        if (first(d.cars, c -> c != self && c.chepai.equals(chepai)) != null) {
            throw new Failure(400, "该车牌已被认证");
        }
        return chepai;
    }

    private String phone(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Failure(400, "手机号格式不正确");
        }
        return phone;
    }

    private static String password(Map<String, String> p) {
        String password = need(p, "password");
        if (password.length() < 6) {
            throw new Failure(400, "密码至少6位");
        }
        return password;
    }

    private void useCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) {
            throw new Failure(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** One page of items: {page, page_count, <key>: [...]}; page from 1, count as asked or the default. */
    private static <T> Map<String, Object> page(Map<String, String> p, int defCount, String key, List<T> all, Function<T, Object> view) {
        int page = num(p, "page", 1), count = num(p, "count", defCount);
        if (page < 1 || count < 1) {
            throw new Failure(400, "分页参数错误");
        }
        int from = Math.min(all.size(), (page - 1) * count), to = Math.min(all.size(), page * count);
        return map("page", page, "page_count", (all.size() + count - 1) / count,
                key, all.subList(from, to).stream().map(view).collect(Collectors.toList()));
    }

    private static List<Post> newestFirst(java.util.stream.Stream<Post> posts) {
        return posts.sorted(Comparator.comparingLong((Post t) -> Long.parseLong(t.tid)).reversed()).collect(Collectors.toList());
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(400, "缺少参数：" + key);
        }
        return value;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            throw new Failure(400, "参数不是数字：" + key);
        }
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Failure(400, "金额格式不正确");
        }
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static <T> T first(List<T> items, Predicate<T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    /** The next free numeric id. */
    private static <T> String next(List<T> items, Function<T, String> id) {
        return String.valueOf(items.stream().mapToLong(x -> Long.parseLong(id.apply(x))).max().orElse(0) + 1);
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : host + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key, value, key, value, ... */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
