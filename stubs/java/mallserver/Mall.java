// Replacement of the mall's server for local runs and tests: the in-memory state (seed from /mallserver/seed.json, users, SMS codes, tokens, goods, cart, orders, balances) and the operations that change it.
package mallserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Mall {

    // ---- seed and state model (field names as in seed.json) ----
    static class User {
        int id;
        String mobile, nickname, avatar, password, pay_password, login_status, recommend;
        double money, zhongchou_money, bonus_points, awards;
        boolean blacklist;
        Cert cert;
        transient long payPwdCheckedAt;
        transient String create_time;
    }

    static class Cert {
        String username, mobile, citizen_id, face_img, back_img, hold_img, status, reason;
    }

    static class Category {
        int id;
        String name;
    }

    static class Attr {
        String title;
        List<String> value;
    }

    static class Goods {
        int id, category_id, monthly_sales;
        String title, feature_labels, price_label, images, description;
        double price, market_price, mark;
        boolean fanxian;
        List<Attr> attrs;
        LinkedHashMap<String, Integer> stock;
        transient int sold;
    }

    static class Crowd {
        int id;
        String title, images, description;
        double money;
    }

    static class Banner {
        int id, goods_id;
        String image, type, title;
    }

    static class News {
        int id;
        String title, image, time, content;
    }

    static class Voucher {
        int id, user_id;
        String title, end_time;
        double money, need_money;
        transient String status = "未使用";
    }

    static class Review {
        int goods_id, user_id;
        double mark;
        String content, attrs, time, images;
        transient int id;
    }

    static class City {
        int id;
        String name;
    }

    static class ChargeOption {
        int id;
        double money, give;
    }

    static class Card {
        String number;
        double money;
        transient boolean used;
    }

    static class Upgrade {
        int version_code;
        String url, comment;
    }

    static class Seed {
        int pay_minutes;
        List<User> users;
        List<Category> categories;
        List<Goods> goods;
        Crowd crowdfunding;
        List<Banner> banners;
        List<News> news;
        List<Voucher> vouchers;
        List<Review> reviews;
        List<City> citys;
        List<ChargeOption> charge_options;
        List<Card> cards;
        Upgrade upgrade;
        Map<String, String> texts;
    }

    static class CartItem {
        int cart_id, user_id, goods_id, count;
        String key, attrs;
    }

    static class Address {
        int id, user_id;
        String name, mobile, address, lat, lng, province, city, area;
    }

    static class OrderItem {
        int goods_id, count;
        String key, attrs;
        double price;
        boolean reviewed;
    }

    static class Order {
        int id, user_id, voucher_id, crowd_id;
        String kind = "goods"; // goods | crowd
        String order_code, pay_code, status = "待付款", pay_status = "未支付", is_fanxian = "否";
        String pay_method = "", remark = "", ps_method = "快递", create_time, pay_time = "";
        String username = "", mobile = "", address = "";
        double goods_money, freight, voucher, other_discount, total_money;
        double paidMoney, paidPoints, paidCrowd;
        long created;
        boolean locked, deleted;
        List<OrderItem> items = new ArrayList<>();
        String company, no, review = "";
        List<String[]> logistics = new ArrayList<>();
        Refund refund;
    }

    static class Refund {
        String type, reason, images, status, company = "", wuliu_no = "", time;
        double money;
    }

    static class Record {
        int id, user_id;
        String kind, title, time;
        double money, balance;
    }

    static class Reward {
        int id, user_id, from_user, level;
        double money;
        String time;
    }

    static class AfterSale {
        int id, user_id, order_id;
        String content, status, time;
    }

    static class Withdrawal {
        int id, user_id;
        double money;
        String username, account, status, reason, time;
    }

    static class Charge {
        String pay_code;
        int user_id;
        double money, give;
        boolean paid;
    }

    // ---- state ----
    String baseUrl = "";
    final Seed seed;
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // mobile|type -> {code, millis}
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> uploadOwner = new HashMap<>();
    final List<CartItem> cart = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final Map<Integer, Integer> defaultAddress = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<AfterSale> afterSales = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final Map<Integer, List<Integer>> favourites = new HashMap<>();
    final Map<String, Charge> charges = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    Mall() {
        InputStream in = Mall.class.getResourceAsStream("/mallserver/seed.json");
        if (in == null) throw new IllegalStateException("mall server: /mallserver/seed.json is not on the class path");
        seed = MallServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        String now = now();
        for (User u : seed.users) {
            u.create_time = now;
            if (u.login_status == null) u.login_status = "普通会员";
            if (u.recommend == null) u.recommend = "";
            if (u.pay_password == null) u.pay_password = "";
        }
        int rid = 1;
        for (Review r : seed.reviews) {
            r.id = rid++;
            if (r.images == null) r.images = "";
        }
        for (Card c : seed.cards) c.used = false;
        for (Voucher v : seed.vouchers) v.status = "未使用";
    }

    int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String code(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + newId();
    }

    String token() {
        return new BigInteger(128, random).toString(16);
    }

    String smsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String img(String name) {
        return name == null || name.isEmpty() ? "" : baseUrl + "img/" + name + ".png";
    }

    /** "red orange" → space-separated image URLs. */
    String imgs(String names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names.trim().split("\\s+")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(img(n));
        }
        return sb.toString();
    }

    String firstImg(String names) {
        return img(names.trim().split("\\s+")[0]);
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String mobile) {
        return mobile != null && mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    // ---- lookups ----
    User user(int id) {
        for (User u : seed.users) if (u.id == id) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : seed.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    Goods goods(int id) {
        for (Goods g : seed.goods) if (g.id == id) return g;
        return null;
    }

    int restNum(Goods g) {
        int n = 0;
        for (int v : g.stock.values()) n += v;
        return n;
    }

    Order orderById(int userId, int id) {
        for (Order o : orders) if (o.id == id && o.user_id == userId && !o.deleted) return o;
        return null;
    }

    /** An order by its order code, or the orders of a pay code. */
    List<Order> ordersByCode(String code) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (!o.deleted && (code.equals(o.order_code) || code.equals(o.pay_code))) list.add(o);
        return list;
    }

    Address address(int userId, int id) {
        for (Address a : addresses) if (a.id == id && a.user_id == userId) return a;
        return null;
    }

    /** The referrer chain: level 1 is the user who recommended u. */
    User referrer(User u) {
        return u.recommend == null || u.recommend.isEmpty() ? null : userByMobile(u.recommend);
    }

    List<User> members(User u, int level) {
        List<User> cur = new ArrayList<>();
        cur.add(u);
        for (int l = 0; l < level; l++) {
            List<User> next = new ArrayList<>();
            for (User c : cur) for (User x : seed.users) if (c.mobile.equals(x.recommend)) next.add(x);
            cur = next;
        }
        return cur;
    }

    int usableVouchers(User u) {
        int n = 0;
        for (Voucher v : seed.vouchers) if (v.user_id == u.id && "未使用".equals(v.status)) n++;
        return n;
    }

    // ---- SMS ----
    String sendSms(String mobile, String type) {
        String c = smsCode();
        smsCodes.put(mobile + "|" + type, new String[]{c, "" + System.currentTimeMillis()});
        lastSms.put(mobile, c);
        System.out.println("[SMS] to " + mobile + " (" + type + "): 验证码 " + c);
        return c;
    }

    /** Checks and uses up the code; codes last 10 minutes. */
    boolean checkSms(String mobile, String type, String code) {
        String[] s = smsCodes.get(mobile + "|" + type);
        if (s == null || !s[0].equals(code) || System.currentTimeMillis() - Long.parseLong(s[1]) > 600000L) return false;
        smsCodes.remove(mobile + "|" + type);
        return true;
    }

    // ---- money ----
    void record(User u, String kind, String title, double amount) {
        Record r = new Record();
        r.id = newId();
        r.user_id = u.id;
        r.kind = kind;
        r.title = title;
        r.money = money(amount);
        r.time = now();
        if ("余额".equals(kind)) {
            u.money = money(u.money + amount);
            r.balance = u.money;
        } else if ("积分".equals(kind)) {
            u.bonus_points = money(u.bonus_points + amount);
            r.balance = u.bonus_points;
        } else {
            u.zhongchou_money = money(u.zhongchou_money + amount);
            r.balance = u.zhongchou_money;
        }
        records.add(0, r);
    }

    // ---- orders ----
    /** The time to pay an order: seed pay_minutes, or the System property mallserver.pay_seconds (for tests). */
    long payWindowMillis() {
        String s = System.getProperty("mallserver.pay_seconds");
        if (s != null) return Long.parseLong(s.trim()) * 1000L;
        return (seed.pay_minutes > 0 ? seed.pay_minutes : 30) * 60000L;
    }

    long overSeconds(Order o) {
        if (!"待付款".equals(o.status)) return 0;
        return Math.max(0, (o.created + payWindowMillis() - System.currentTimeMillis()) / 1000);
    }

    /** Closes unpaid orders whose pay time ran out (not while locked for paying). */
    void expireOrders() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if ("待付款".equals(o.status) && !o.locked && now > o.created + payWindowMillis()) closeUnpaid(o, "超时未支付");
        }
    }

    void closeUnpaid(Order o, String why) {
        o.status = "已关闭";
        o.pay_status = why;
        for (OrderItem it : o.items) {
            Goods g = goods(it.goods_id);
            if (g != null && it.key != null) g.stock.put(it.key, g.stock.getOrDefault(it.key, 0) + it.count);
        }
        if (o.voucher_id > 0) {
            for (Voucher v : seed.vouchers) if (v.id == o.voucher_id) v.status = "未使用";
        }
    }

    Order newOrder(User u, Address a, String remark) {
        Order o = new Order();
        o.id = newId();
        o.user_id = u.id;
        o.order_code = code("D");
        o.create_time = now();
        o.created = System.currentTimeMillis();
        o.remark = remark == null ? "" : remark;
        if (a != null) {
            o.username = a.name;
            o.mobile = a.mobile;
            o.address = a.address;
        }
        return o;
    }

    /** Marks the order paid, ships it, adds points and referral rewards. */
    void markPaid(Order o, String method) {
        User u = user(o.user_id);
        o.pay_method = method;
        o.pay_time = now();
        o.pay_status = "已支付";
        o.locked = false;
        if ("crowd".equals(o.kind)) {
            o.status = "已支持";
            return;
        }
        o.status = "待收货";
        o.company = "商城物流";
        o.no = "WL" + o.order_code.substring(1);
        o.logistics.add(0, new String[]{o.pay_time, "订单已支付,商家已接单"});
        o.logistics.add(0, new String[]{o.pay_time, "商品已出库,正在配送中"});
        for (OrderItem it : o.items) {
            Goods g = goods(it.goods_id);
            if (g != null) g.sold += it.count;
        }
        if (o.paidMoney > 0) {
            record(u, "积分", "购物获得积分 " + o.order_code, Math.floor(o.paidMoney));
            double[] rate = {0.05, 0.03, 0.01};
            User r = referrer(u);
            for (int level = 1; level <= 3 && r != null; level++) {
                double m = money(o.paidMoney * rate[level - 1]);
                if (m > 0) {
                    Reward w = new Reward();
                    w.id = newId();
                    w.user_id = r.id;
                    w.from_user = u.id;
                    w.level = level;
                    w.money = m;
                    w.time = now();
                    rewards.add(0, w);
                    r.awards = money(r.awards + m);
                    record(r, "积分", level + "级成员消费奖励", m);
                }
                r = referrer(r);
            }
        }
    }

    /** Gives back what was paid for an order, to where it came from. */
    void refundOrder(Order o) {
        User u = user(o.user_id);
        if (o.paidMoney > 0) record(u, "余额", "订单退款 " + o.order_code, o.paidMoney);
        if (o.paidPoints > 0) record(u, "积分", "订单退款 " + o.order_code, o.paidPoints);
        if (o.paidCrowd > 0) record(u, "众筹", "订单退款 " + o.order_code, o.paidCrowd);
        double earned = Math.min(Math.floor(o.paidMoney), Math.max(0, u.bonus_points));
        if (earned > 0) record(u, "积分", "退款扣回积分 " + o.order_code, -earned);
        for (OrderItem it : o.items) {
            Goods g = goods(it.goods_id);
            if (g != null) g.sold -= it.count;
        }
        o.pay_status = "已退款";
        o.status = "已关闭";
        if (o.refund != null) {
            o.refund.status = "已退款";
            o.refund.money = o.total_money;
        }
    }

    /** Checks an 18-digit citizen id by its check digit (GB 11643). */
    static boolean validCitizenId(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
    }
}
