// Replacement of the mall's server for local runs and tests: the endpoints that network/AppClient requests, each computing its reply from the state in Mall.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mallserver.Mall.*;
import mallserver.MallServer.Req;

class Api {

    interface Handler {
        Object handle(Req r);
    }

    /** A refusal: its message goes into both msg and data. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Mall mall;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Mall mall) {
        this.mall = mall;
        userRoutes();
        infoRoutes();
        goodsRoutes();
        cartRoutes();
        orderRoutes();
        payRoutes();
        addressRoutes();
        crowdRoutes();
        certRoutes();
        memberRoutes();
    }

    Object answer(Req r) {
        mall.expireOrders();
        Handler h = routes.get(r.path);
        if (h == null) return envelope("404", "接口不存在: " + r.path, "接口不存在: " + r.path);
        try {
            return h.handle(r);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), f.getMessage());
        }
    }

    // ---- reply helpers ----
    static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return envelope("000", "成功", data);
    }

    static Fail fail(String msg) {
        return new Fail("001", msg);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static double dbl(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** "4,7," → [4, 7]. */
    static List<Integer> ids(String s) {
        List<Integer> list = new ArrayList<>();
        for (String x : s.split(",")) {
            int v = num(x, -1);
            if (v >= 0) list.add(v);
        }
        return list;
    }

    static JsonArray array(String s) {
        try {
            JsonElement e = MallServer.GSON.fromJson(s, JsonElement.class);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Paged container: pageNo|no and size|pageSize, 1-based; without a size, one page holds all rows. */
    static Map<String, Object> page(Req r, List<?> rows) {
        int page = num(r.get("pageNo").isEmpty() ? r.get("no") : r.get("pageNo"), 1);
        int size = num(r.get("size").isEmpty() ? r.get("pageSize") : r.get("size"), Math.max(1, rows.size()));
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return m("pageSize", size, "pageNumber", page, "totalRecord", rows.size(),
                "totalPage", (rows.size() + size - 1) / size, "datas", new ArrayList<>(rows.subList(from, to)));
    }

    User auth(Req r) {
        Integer id = mall.tokens.get(r.get("lt-token"));
        if (id == null || !String.valueOf(id).equals(r.get("lt-id"))) throw new Fail("002", "登录已失效,请重新登录");
        return mall.user(id);
    }

    void requirePayPassword(User u) {
        if (System.currentTimeMillis() - u.payPwdCheckedAt > 5 * 60000L) throw fail("请先输入支付密码");
    }

    void text(String path) {
        routes.put(path, r -> {
            String t = mall.seed.texts.get(path);
            if (t == null) throw fail("暂无内容");
            return ok(t);
        });
    }

    String avatar(User u) {
        return u.avatar != null && u.avatar.startsWith("http") ? u.avatar : mall.img(u.avatar);
    }

    // ---- user, login, SMS ----
    private void userRoutes() {
        routes.put("vercode/getCode", r -> {
            String mobile = r.get("mobile");
            String type = r.get("vercode_type");
            if (!mobile.matches("\\d{11}")) throw fail("请输入正确的手机号");
            if ("GTE_BACK_PWD".equals(type) && mall.userByMobile(mobile) == null) throw fail("该手机号尚未注册");
            mall.sendSms(mobile, type.isEmpty() ? "USE_LOGIN" : type);
            return ok("验证码已发送");
        });
        routes.put("user/loginByCode", r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("\\d{11}")) throw fail("请输入正确的手机号");
            if (!mall.checkSms(mobile, "USE_LOGIN", r.get("code"))) throw fail("验证码错误或已过期");
            User u = mall.userByMobile(mobile);
            if (u == null) u = newUser(mobile, "", "");
            String token = mall.token();
            mall.tokens.put(token, u.id);
            return ok(m("user_id", u.id, "mobile", u.mobile, "nickname", u.nickname, "avatar", avatar(u), "token", token));
        });
        routes.put("user/signup", r -> {
            String mobile = r.get("mobile");
            String pwd = r.get("password");
            if (!mobile.matches("\\d{11}")) throw fail("请输入正确的手机号");
            if (mall.userByMobile(mobile) != null) throw fail("该手机号已注册");
            if (pwd.length() < 6 || pwd.length() > 18) throw fail("密码长度6-18位");
            String rec = r.get("recommend");
            if (!rec.isEmpty() && mall.userByMobile(rec) == null) throw fail("推荐人不存在");
            if (!mall.checkSms(mobile, "USE_LOGIN", r.get("code"))) throw fail("验证码错误或已过期");
            newUser(mobile, pwd, rec);
            return ok("注册成功");
        });
        routes.put("user/getBackPwd", r -> {
            User u = mall.userByMobile(r.get("mobile"));
            if (u == null) throw fail("该手机号尚未注册");
            String pwd = r.get("newpwd");
            if (pwd.isEmpty()) throw fail("支付密码不能为空");
            if (!mall.checkSms(u.mobile, "GTE_BACK_PWD", r.get("vercode"))) throw fail("验证码错误或已过期");
            u.pay_password = pwd;
            return ok("支付密码设置成功");
        });
        routes.put("user/updatePassword", r -> {
            User u = auth(r);
            if (!r.get("oldpwd").equals(u.password)) throw fail("原密码错误");
            String pwd = r.get("newpwd");
            if (pwd.length() < 6 || pwd.length() > 18) throw fail("密码长度6-18位");
            u.password = pwd;
            return ok("密码修改成功");
        });
        routes.put("user/logout", r -> {
            auth(r);
            mall.tokens.remove(r.get("lt-token"));
            return ok("退出成功");
        });
        Handler info = r -> {
            User u = auth(r);
            return ok(m("user_id", u.id, "mobile", u.mobile, "nickname", u.nickname, "avatar", avatar(u),
                    "money", u.money, "zhongchou_money", u.zhongchou_money, "bonus_points", u.bonus_points,
                    "voucherNum", mall.usableVouchers(u), "login_status", u.login_status,
                    "inBlacklist", u.blacklist ? "在黑名单中" : "不在黑名单中", "awards", u.awards,
                    "team_persons", mall.members(u, 1).size() + mall.members(u, 2).size() + mall.members(u, 3).size()));
        };
        routes.put("user/personInfo", info);
        routes.put("user/info", info);
        routes.put("user/updateNickname", r -> {
            User u = auth(r);
            String nick = r.get("nickname");
            if (nick.isEmpty()) throw fail("昵称不能为空");
            u.nickname = nick;
            return ok("昵称修改成功");
        });
        routes.put("user/updateAvatar", r -> {
            User u = auth(r);
            u.avatar = saveUpload(r, u);
            return ok(u.avatar);
        });
        routes.put("user/checkPassword", r -> {
            User u = auth(r);
            if (u.pay_password == null || u.pay_password.isEmpty()) throw new Fail("003", "尚未设置支付密码,请先设置支付密码");
            if (!Mall.md5(u.pay_password).equalsIgnoreCase(r.get("password"))) throw fail("支付密码错误");
            u.payPwdCheckedAt = System.currentTimeMillis();
            return ok("支付密码正确");
        });
        routes.put("user/share_url", r -> {
            User u = auth(r);
            return ok(mall.baseUrl + "share?recommend=" + u.mobile);
        });
        routes.put("share", r -> "<html><body><h3>欢迎加入</h3><p>注册时填写推荐人手机号: " + Mall.mask(r.get("recommend"))
                + "</p></body></html>");
        routes.put("user/feedback", r -> {
            User u = auth(r);
            if (r.get("content").isEmpty()) throw fail("反馈内容不能为空");
            mall.feedback.add(new String[]{"" + u.id, "建议", r.get("content"), Mall.now()});
            return ok("提交成功,感谢您的反馈");
        });
        routes.put("user/complaint", r -> {
            User u = auth(r);
            if (r.get("content").isEmpty()) throw fail("投诉内容不能为空");
            mall.feedback.add(new String[]{"" + u.id, r.get("category"), r.get("content"), Mall.now()});
            return ok("投诉已提交,我们会尽快处理");
        });
    }

    User newUser(String mobile, String pwd, String recommend) {
        User u = new User();
        u.id = mall.newId();
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(7);
        u.avatar = "gray";
        u.password = pwd;
        u.pay_password = "";
        u.login_status = "普通会员";
        u.recommend = recommend;
        u.create_time = Mall.now();
        mall.seed.users.add(u);
        return u;
    }

    String saveUpload(Req r, User u) {
        String field = r.files.containsKey("img") ? "img" : "file";
        byte[] data = r.files.get(field);
        if (data == null || data.length == 0) throw fail("请选择图片");
        String fn = r.fileNames.get(field);
        String ext = fn != null && fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".png";
        String name = "u" + u.id + "_" + mall.newId() + ext;
        mall.uploads.put(name, data);
        mall.uploadOwner.put(name, u.id);
        return mall.baseUrl + "file/" + name;
    }

    // ---- home, news, texts, version ----
    private void infoRoutes() {
        routes.put("user/imgs", r -> {
            List<Object> list = new ArrayList<>();
            for (Banner b : mall.seed.banners) list.add(bannerRow(b));
            return ok(list);
        });
        routes.put("user/getImgDetail", r -> {
            for (Banner b : mall.seed.banners) if (("" + b.id).equals(r.get("id"))) return ok(bannerRow(b));
            throw fail("广告不存在");
        });
        routes.put("common/citys", r -> {
            List<Object> list = new ArrayList<>();
            for (City c : mall.seed.citys) list.add(m("id", c.id, "name", c.name));
            return ok(list);
        });
        routes.put("system/upgrade", r -> {
            Upgrade u = mall.seed.upgrade;
            if (u == null || num(r.get("version_code"), 0) >= u.version_code) throw fail("已是最新版本");
            return ok(m("version_code", u.version_code, "url", mall.baseUrl + u.url, "comment", u.comment));
        });
        for (String t : mall.seed.texts.keySet()) text(t);
        routes.put("companyNews/list", r -> {
            auth(r);
            List<Object> rows = new ArrayList<>();
            for (News n : mall.seed.news) rows.add(newsRow(n));
            return ok(page(r, rows));
        });
        routes.put("companyNews/detail", r -> {
            for (News n : mall.seed.news) if (("" + n.id).equals(r.get("id"))) return ok(newsRow(n));
            throw fail("资讯不存在");
        });
    }

    Map<String, Object> bannerRow(Banner b) {
        return m("id", b.id, "img", mall.img(b.image), "goods_id", b.goods_id, "type", b.type, "title", b.title);
    }

    Map<String, Object> newsRow(News n) {
        return m("id", n.id, "title", n.title, "img", mall.img(n.image), "content", n.content, "create_time", n.time);
    }

    // ---- goods ----
    private void goodsRoutes() {
        routes.put("goods/goodsCategories", r -> {
            List<Object> list = new ArrayList<>();
            for (Category c : mall.seed.categories) list.add(m("id", c.id, "name", c.name));
            return ok(list);
        });
        routes.put("goods/list", r -> {
            List<Object> rows = new ArrayList<>();
            String name = r.get("goodsName");
            String cat = r.get("category_id");
            String fx = r.get("fanxian");
            for (Goods g : mall.seed.goods) {
                if ("POST".equals(r.method) && !name.isEmpty()) {
                    if (!g.title.contains(name) || g.fanxian) continue;
                } else {
                    if (!cat.isEmpty() && !cat.equals("" + g.category_id)) continue;
                    if ("fanxian".equals(fx) && !g.fanxian || "feifanxian".equals(fx) && g.fanxian) continue;
                }
                rows.add(goodsRow(g));
            }
            return ok(page(r, rows));
        });
        routes.put("goods/detail", r -> {
            Goods g = goodsOf(r.get("goods_id"));
            Map<String, Object> d = goodsRow(g);
            d.put("images", mall.imgs(g.images));
            return ok(d);
        });
        routes.put("goods/graphicDetail", r -> ok(m("goods_id", goodsOf(r.get("goods_id")).id,
                "description", goodsOf(r.get("goods_id")).description)));
        routes.put("goods/sales", r -> {
            Goods g = goodsOf(r.get("goods_id"));
            List<Object> rows = new ArrayList<>();
            for (Order o : mall.orders) {
                if (!"goods".equals(o.kind) || !"已支付".equals(o.pay_status)) continue;
                User u = mall.user(o.user_id);
                for (OrderItem it : o.items) {
                    if (it.goods_id != g.id) continue;
                    rows.add(m("id", o.id, "nickname", u.nickname, "avatar", avatar(u), "mobile", Mall.mask(u.mobile),
                            "count", it.count, "money", Mall.money(it.price * it.count), "attrs", it.attrs, "create_time", o.pay_time));
                }
            }
            return ok(page(r, rows));
        });
        routes.put("goods/reviews", r -> {
            Goods g = goodsOf(r.get("goods_id"));
            List<Object> rows = new ArrayList<>();
            for (Review v : mall.seed.reviews) {
                if (v.goods_id != g.id) continue;
                User u = mall.user(v.user_id);
                rows.add(0, m("id", v.id, "nickname", u.nickname, "avatar", avatar(u), "mark", v.mark, "content", v.content,
                        "images", v.images, "attrs", v.attrs, "create_time", v.time));
            }
            return ok(page(r, rows));
        });
        routes.put("goods/isMyFavourites", r -> {
            User u = auth(r);
            Goods g = goodsOf(r.get("goods_id"));
            return ok(favs(u).contains(g.id) ? "1" : "0");
        });
        routes.put("goods/addMyFavourites", r -> {
            User u = auth(r);
            Goods g = goodsOf(r.get("goods_id"));
            if (!favs(u).contains(g.id)) favs(u).add(0, g.id);
            return ok("收藏成功");
        });
        routes.put("goods/delMyFavourites", r -> {
            User u = auth(r);
            List<Integer> ids = ids(r.get("ids"));
            if (ids.isEmpty()) throw fail("请选择要取消收藏的商品");
            favs(u).removeAll(ids);
            return ok("已取消收藏");
        });
        routes.put("user/favorites", r -> {
            User u = auth(r);
            List<Object> rows = new ArrayList<>();
            for (int id : favs(u)) {
                Goods g = mall.goods(id);
                if (g != null) rows.add(goodsRow(g));
            }
            return ok(page(r, rows));
        });
        routes.put("goods/goodsAttrs", r -> {
            auth(r);
            Goods g = goodsOf(r.get("goods_id"));
            List<Object> list = new ArrayList<>();
            for (Attr a : g.attrs) list.add(m("title", a.title, "value", a.value));
            return ok(list);
        });
        routes.put("goods/getRestNumByAttr", r -> {
            // The caller parses data as an integer whatever the code, so every answer carries a number.
            Goods g = mall.goods(num(r.get("goods_id"), -1));
            if (g == null) return envelope("001", "商品不存在", "0");
            String key = keyOf(g, array(r.get("dtos")));
            Integer n = key == null ? null : g.stock.get(key);
            return ok("" + (n == null ? 0 : n));
        });
        routes.put("goods/getRestNum", r -> {
            auth(r);
            List<Object> list = new ArrayList<>();
            for (int id : ids(r.get("goods_ids"))) {
                Goods g = mall.goods(id);
                if (g != null) list.add(m("goods_id", g.id, "rest_num", mall.restNum(g)));
            }
            if (list.isEmpty()) throw fail("商品不存在");
            return ok(list);
        });
        routes.put("cart/canBuy", r -> {
            auth(r);
            Goods g = goodsOf(r.get("goods_id"));
            if (mall.restNum(g) <= 0) throw new Fail("999", "商品已售罄");
            return ok("可以购买");
        });
    }

    List<Integer> favs(User u) {
        List<Integer> l = mall.favourites.get(u.id);
        if (l == null) mall.favourites.put(u.id, l = new ArrayList<>());
        return l;
    }

    Goods goodsOf(String id) {
        Goods g = mall.goods(num(id, -1));
        if (g == null) throw fail("商品不存在");
        return g;
    }

    Map<String, Object> goodsRow(Goods g) {
        return m("goods_id", g.id, "title", g.title, "img", mall.firstImg(g.images), "price", g.price,
                "market_price", g.market_price, "feature_labels", g.feature_labels, "price_label", g.price_label,
                "mark", g.mark, "monthly_sales", g.monthly_sales + g.sold, "sell_num", g.monthly_sales + g.sold,
                "rest_num", mall.restNum(g), "is_fanxian", g.fanxian ? "是" : "否", "category_id", g.category_id);
    }

    /** The stock key of the chosen values ([{value, attr}], attr = attribute title), or null when one is missing. */
    static String keyOf(Goods g, JsonArray dtos) {
        StringBuilder key = new StringBuilder();
        for (Attr a : g.attrs) {
            String v = null;
            for (JsonElement e : dtos) {
                JsonObject o = e.getAsJsonObject();
                if (a.title.equals(str(o, "attr"))) v = str(o, "value");
            }
            if (v == null || !a.value.contains(v)) return null;
            if (key.length() > 0) key.append('/');
            key.append(v);
        }
        return key.toString();
    }

    static String attrsText(Goods g, String key) {
        String[] v = key.split("/");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.attrs.size() && i < v.length; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(g.attrs.get(i).title).append(':').append(v[i]);
        }
        return sb.toString();
    }

    // ---- cart ----
    private void cartRoutes() {
        routes.put("cart/add", r -> {
            User u = auth(r);
            Goods g = goodsOf(r.get("goods_id"));
            if (g.fanxian) throw fail("返现商品请直接下单");
            int count = num(r.get("count"), 0);
            if (count < 1) throw fail("购买数量不能少于1件");
            String key = keyOf(g, array(r.get("dtos")));
            if (key == null) throw fail("请先选择商品属性");
            CartItem c = null;
            for (CartItem x : mall.cart) if (x.user_id == u.id && x.goods_id == g.id && x.key.equals(key)) c = x;
            int have = c == null ? 0 : c.count;
            int rest = g.stock.getOrDefault(key, 0);
            if (have + count > rest) throw fail("库存不足,该商品仅剩" + rest + "件");
            if (c == null) {
                c = new CartItem();
                c.cart_id = mall.newId();
                c.user_id = u.id;
                c.goods_id = g.id;
                c.key = key;
                c.attrs = attrsText(g, key);
                mall.cart.add(0, c);
            }
            c.count = have + count;
            return ok("加入购物车成功");
        });
        routes.put("cart/list", r -> {
            User u = auth(r);
            List<Object> rows = new ArrayList<>();
            for (CartItem c : mall.cart) {
                if (c.user_id != u.id) continue;
                Goods g = mall.goods(c.goods_id);
                Map<String, Object> row = goodsRow(g);
                row.put("cart_id", c.cart_id);
                row.put("count", c.count);
                row.put("attrs", c.attrs);
                row.put("rest_num", g.stock.getOrDefault(c.key, 0));
                rows.add(row);
            }
            return ok(page(r, rows));
        });
        routes.put("cart/updateGoodsNum", r -> {
            User u = auth(r);
            JsonArray a = array(r.get("num_info"));
            if (a.size() == 0) throw fail("参数错误");
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                CartItem c = cartItem(u, num(str(o, "cart_id"), -1));
                int n = num(str(o, "num"), 0);
                int rest = mall.goods(c.goods_id).stock.getOrDefault(c.key, 0);
                if (n < 1) throw new Fail("999", "数量不能少于1件");
                if (n > rest) throw new Fail("999", "库存不足,最多可购买" + rest + "件");
                c.count = n;
            }
            return ok("修改成功");
        });
        routes.put("cart/delete", r -> {
            User u = auth(r);
            List<Integer> ids = ids(r.get("ids"));
            if (ids.isEmpty()) throw fail("请选择要删除的商品");
            for (int id : ids) mall.cart.remove(cartItem(u, id));
            return ok("删除成功");
        });
        routes.put("cart/calc", r -> {
            User u = auth(r);
            List<Integer> ids = ids(r.get("ids"));
            if (ids.isEmpty()) throw fail("请选择商品");
            Address a = addressOf(u, r.get("address_id"));
            JsonArray dtos = array(r.get("cart_calc_dtos"));
            JsonObject dto = dtos.size() > 0 ? dtos.get(dtos.size() - 1).getAsJsonObject() : new JsonObject();
            Order o = mall.newOrder(u, a, str(dto, "remark"));
            List<CartItem> items = new ArrayList<>();
            for (int id : ids) {
                CartItem c = cartItem(u, id);
                items.add(c);
                addItem(o, mall.goods(c.goods_id), c.key, c.count);
            }
            place(u, o, num(str(dto, "voucher_id"), 0));
            mall.cart.removeAll(items);
            return ok(calcReply(o));
        });
    }

    CartItem cartItem(User u, int id) {
        for (CartItem c : mall.cart) if (c.cart_id == id && c.user_id == u.id) return c;
        throw fail("购物车中没有该商品");
    }

    Address addressOf(User u, String id) {
        Address a = mall.address(u.id, num(id, -1));
        if (a == null) throw fail("请选择收货地址");
        return a;
    }

    void addItem(Order o, Goods g, String key, int count) {
        if (count < 1) throw fail("购买数量不能少于1件");
        int rest = g.stock.getOrDefault(key, 0);
        int taken = 0;
        for (OrderItem x : o.items) if (x.goods_id == g.id && x.key.equals(key)) taken += x.count;
        if (taken + count > rest) throw fail(g.title + "库存不足,仅剩" + rest + "件");
        OrderItem it = new OrderItem();
        it.goods_id = g.id;
        it.key = key;
        it.attrs = attrsText(g, key);
        it.count = count;
        it.price = g.price;
        o.items.add(it);
        o.goods_money = Mall.money(o.goods_money + g.price * count);
    }

    /** Applies the voucher, takes the stock and files the order as unpaid. */
    void place(User u, Order o, int voucherId) {
        if (voucherId > 0) {
            Voucher v = null;
            for (Voucher x : mall.seed.vouchers) if (x.id == voucherId && x.user_id == u.id && "未使用".equals(x.status)) v = x;
            if (v == null) throw fail("优惠券不可用");
            if (o.goods_money < v.need_money) throw fail("未达到优惠券使用条件(满" + Mall.fmt(v.need_money) + "元可用)");
            v.status = "已使用";
            o.voucher_id = v.id;
            o.voucher = v.money;
        }
        o.total_money = Mall.money(Math.max(0, o.goods_money + o.freight - o.voucher - o.other_discount));
        for (OrderItem it : o.items) {
            Goods g = mall.goods(it.goods_id);
            g.stock.put(it.key, g.stock.get(it.key) - it.count);
        }
        o.pay_code = mall.code("P");
        mall.orders.add(0, o);
    }

    static Map<String, Object> calcReply(Order o) {
        return m("pay_code", o.pay_code, "order_codes", Arrays.asList(o.order_code), "need_pay", Mall.fmt(o.total_money));
    }

    // ---- orders ----
    static final Map<String, String> STATUS = new HashMap<>();

    static {
        STATUS.put("NO_PAY", "待付款");
        STATUS.put("DAI_SHOU_HUO", "待收货");
        STATUS.put("REVIEW_WAITTING", "待评价");
        STATUS.put("REVIEWED", "已评价");
        STATUS.put("FINISHED", "已完成");
        STATUS.put("CLOSED", "已关闭");
    }

    private void orderRoutes() {
        routes.put("order/add", r -> {
            User u = auth(r);
            Address a = addressOf(u, r.get("address_id"));
            JsonArray goods = array(r.get("add_order_dtos"));
            if (goods.size() == 0) throw fail("请选择商品");
            JsonArray dtos = array(r.get("dtos"));
            boolean fanxian = "是".equals(r.get("is_fanxian"));
            Order o = mall.newOrder(u, a, r.get("remark"));
            o.ps_method = r.get("ps_method").isEmpty() ? "快递" : r.get("ps_method");
            for (JsonElement e : goods) {
                JsonObject x = e.getAsJsonObject();
                Goods g = goodsOf(str(x, "goods_id"));
                if (g.fanxian != fanxian) throw fail(fanxian ? "该商品不是返现商品" : "返现商品请在返现专区下单");
                String key = keyOf(g, dtos);
                if (key == null) throw fail("请先选择商品属性");
                addItem(o, g, key, num(str(x, "count"), 0));
            }
            o.is_fanxian = fanxian ? "是" : "否";
            place(u, o, fanxian ? 0 : num(r.get("voucher_id"), 0));
            return ok(calcReply(o));
        });
        routes.put("order/anotherOne", r -> {
            User u = auth(r);
            Order old = orderOf(u, r.get("order_id"));
            if (!"goods".equals(old.kind) || old.items.isEmpty()) throw fail("该订单不能再来一单");
            Address a = addressOf(u, r.get("address_id"));
            Order o = mall.newOrder(u, a, r.get("remark"));
            o.ps_method = r.get("ps_method").isEmpty() ? "快递" : r.get("ps_method");
            o.is_fanxian = old.is_fanxian;
            for (OrderItem it : old.items) addItem(o, mall.goods(it.goods_id), it.key, it.count);
            place(u, o, "是".equals(o.is_fanxian) ? 0 : num(r.get("voucher_id"), 0));
            return ok(calcReply(o));
        });
        routes.put("order/list", r -> {
            User u = auth(r);
            List<String> status = new ArrayList<>();
            for (String s : r.get("status_list").split(",")) if (!s.trim().isEmpty()) status.add(STATUS.getOrDefault(s.trim(), s.trim()));
            List<String> pay = new ArrayList<>();
            for (String s : r.get("pay_status_list").split(",")) if (!s.trim().isEmpty()) pay.add(s.trim());
            List<Order> list = new ArrayList<>();
            for (Order o : mall.orders) {
                if (o.user_id != u.id || o.deleted || !"goods".equals(o.kind)) continue;
                if (!status.isEmpty() && !status.contains(o.status)) continue;
                if (!pay.isEmpty() && !pay.contains(o.pay_status)) continue;
                list.add(o);
            }
            Map<String, Object> page = page(r, list);
            List<Object> rows = new ArrayList<>();
            for (Object x : (List<?>) page.get("datas")) {
                Order o = (Order) x;
                for (OrderItem it : o.items) rows.add(orderRow(o, it));
            }
            page.put("datas", rows);
            return ok(page);
        });
        routes.put("order/cancel", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            if (!"待付款".equals(o.status)) throw fail("只能取消待付款的订单");
            mall.closeUnpaid(o, "已取消");
            return ok("订单已取消");
        });
        routes.put("order/finish", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            if (!"待收货".equals(o.status)) throw fail("该订单不能确认收货");
            if (o.refund != null && !"已拒绝".equals(o.refund.status)) throw fail("订单退款处理中");
            o.status = "待评价";
            o.logistics.add(0, new String[]{Mall.now(), "已签收,感谢您的购买"});
            return ok("确认收货成功");
        });
        routes.put("order/delete", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            if ("待付款".equals(o.status) || "待收货".equals(o.status)) throw fail("进行中的订单不能删除");
            o.deleted = true;
            return ok("订单已删除");
        });
        routes.put("order/detail", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            List<Object> goods = new ArrayList<>();
            for (OrderItem it : o.items) goods.add(orderRow(o, it));
            String shown = "待付款".equals(o.status) ? "待付款" : "待收货".equals(o.status) ? "配送中"
                    : "已关闭".equals(o.status) ? "已关闭" : "已完成";
            return ok(m("id", o.id, "order_code", o.order_code, "pay_code", o.pay_code, "order_status", shown,
                    "status", o.status, "pay_status", o.pay_status, "is_fanxian", o.is_fanxian, "goods", goods,
                    "username", o.username, "mobile", o.mobile, "address", o.address, "create_time", o.create_time,
                    "remark", o.remark, "pay_method", o.pay_method.isEmpty() ? "未" : o.pay_method,
                    "total_money", o.total_money, "freight", o.freight, "voucher", o.voucher, "other_discount", o.other_discount,
                    "over_time", "" + mall.overSeconds(o),
                    // the same order in the older shape that order/OrderDetailActivity reads through JsonUtil
                    "order", m("status", o.status, "code", o.order_code, "pickupTime", o.create_time, "type", o.ps_method, "remark", o.remark),
                    "addr", m("name", o.username, "mobile", o.mobile, "address", o.address),
                    "payInfo", m("total", o.pay_time.isEmpty() ? null : Mall.fmt(o.total_money), "payment", o.pay_method,
                            "freight", Mall.fmt(o.freight), "voucher", Mall.fmt(o.voucher), "discount", Mall.fmt(o.other_discount)),
                    "goodsNum", "" + goodsNum(o), "logistics", logisticsRows(o, "status")));
        });
        routes.put("logisticsInfor/getLogisticsInfor", r -> {
            List<Order> list = mall.ordersByCode(r.get("code"));
            if (list.isEmpty()) throw fail("订单不存在");
            Order o = list.get(0);
            return ok(m("company", o.company, "no", o.no, "infos", logisticsRows(o, "context")));
        });
        routes.put("order/review", r -> {
            User u = auth(r);
            String id = r.get("order_id").isEmpty() ? r.get("orderNo") : r.get("order_id");
            Order o = null;
            for (Order x : mall.orders) if (x.user_id == u.id && !x.deleted && (id.equals("" + x.id) || id.equals(x.order_code))) o = x;
            if (o == null) throw fail("订单不存在");
            if (!"待评价".equals(o.status) && !"已评价".equals(o.status)) throw fail("该订单暂不能评价");
            double mark = dbl(r.get("mark"), 0);
            if (mark < 1 || mark > 5) throw fail("请选择评分");
            if (r.get("content").isEmpty()) throw fail("评价内容不能为空");
            String gid = r.get("goods_id");
            boolean any = false;
            for (OrderItem it : o.items) {
                if (it.reviewed || !gid.isEmpty() && !gid.equals("" + it.goods_id)) continue;
                it.reviewed = true;
                any = true;
                Review v = new Review();
                v.id = mall.newId();
                v.goods_id = it.goods_id;
                v.user_id = u.id;
                v.mark = mark;
                v.content = r.get("content");
                v.images = r.get("images");
                v.attrs = it.attrs;
                v.time = Mall.now();
                mall.seed.reviews.add(v);
            }
            if (!any) throw fail("该商品已评价");
            boolean all = true;
            for (OrderItem it : o.items) all &= it.reviewed;
            if (all) o.status = "已评价";
            return ok("评价成功");
        });
        routes.put("refund/applyIsOk", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            refundable(o);
            return ok("可以申请退款");
        });
        routes.put("refund/apply", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            refundable(o);
            if (r.get("reason").isEmpty()) throw fail("请填写退款原因");
            Refund f = new Refund();
            f.type = r.get("type").isEmpty() ? "退款" : r.get("type");
            f.reason = r.get("reason");
            f.images = r.get("images");
            f.time = Mall.now();
            f.money = o.total_money;
            o.refund = f;
            if (f.type.contains("退货")) {
                f.status = "待寄回";
                o.pay_status = "退货中";
                return ok("退货申请已通过,请寄回商品并填写物流单号");
            }
            mall.refundOrder(o);
            return ok("退款成功,款项已原路退回");
        });
        routes.put("refund/applyPass", r -> {
            Order o = orderOf(auth(r), r.get("order_id"));
            if (o.refund == null || !"待寄回".equals(o.refund.status)) throw fail("该订单没有待寄回的退货申请");
            if (r.get("company").isEmpty() || r.get("wuliu_no").isEmpty()) throw fail("请填写物流公司和单号");
            o.refund.company = r.get("company");
            o.refund.wuliu_no = r.get("wuliu_no");
            mall.refundOrder(o);
            return ok("退货信息已提交,款项已原路退回");
        });
        routes.put("afterSales/apply", r -> {
            User u = auth(r);
            Order o = orderOf(u, r.get("order_id"));
            if (!"待评价".equals(o.status) && !"已评价".equals(o.status) && !"已完成".equals(o.status)) throw fail("该订单暂不能申请售后");
            if (r.get("content").isEmpty()) throw fail("请填写售后问题描述");
            AfterSale s = new AfterSale();
            s.id = mall.newId();
            s.user_id = u.id;
            s.order_id = o.id;
            s.content = r.get("content");
            s.status = "处理中";
            s.time = Mall.now();
            mall.afterSales.add(0, s);
            return ok("售后申请已提交");
        });
        routes.put("afterSales/list", r -> {
            User u = auth(r);
            List<Object> rows = new ArrayList<>();
            for (AfterSale s : mall.afterSales) {
                if (s.user_id != u.id) continue;
                Order o = null;
                for (Order x : mall.orders) if (x.id == s.order_id) o = x;
                Goods g = mall.goods(o.items.get(0).goods_id);
                rows.add(m("id", s.id, "order_id", o.id, "order_code", o.order_code, "title", g.title,
                        "img", mall.firstImg(g.images), "total_money", o.total_money, "content", s.content,
                        "status", s.status, "create_time", s.time));
            }
            return ok(page(r, rows));
        });
    }

    static List<Object> logisticsRows(Order o, String textKey) {
        List<Object> rows = new ArrayList<>();
        for (String[] l : o.logistics) rows.add(m("time", l[0], textKey, l[1]));
        return rows;
    }

    static int goodsNum(Order o) {
        int n = 0;
        for (OrderItem it : o.items) n += it.count;
        return n;
    }

    void refundable(Order o) {
        if (o.refund != null) throw fail("退款申请已提交,请勿重复申请");
        if (!"已支付".equals(o.pay_status) || !"待收货".equals(o.status) && !"待评价".equals(o.status)) throw fail("该订单不能申请退款");
    }

    Order orderOf(User u, String id) {
        Order o = mall.orderById(u.id, num(id, -1));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    Map<String, Object> orderRow(Order o, OrderItem it) {
        Goods g = mall.goods(it.goods_id);
        return m("id", o.id, "order_code", o.order_code, "pay_code", o.pay_code, "status", o.status,
                "is_fanxian", o.is_fanxian, "pay_status", o.pay_status, "total_money", o.total_money,
                "over_time", "" + mall.overSeconds(o), "freight", o.freight, "create_time", o.create_time,
                "goods_id", g.id, "title", g.title, "price", it.price, "count", it.count, "market_price", g.market_price,
                "feature_labels", g.feature_labels, "img", mall.firstImg(g.images), "price_label", g.price_label,
                "mark", g.mark, "attrs", it.attrs, "reviewed", it.reviewed ? "是" : "否");
    }

    // ---- pay ----
    private void payRoutes() {
        routes.put("order/lock", r -> {
            List<Order> list = mall.ordersByCode(r.get("order_id"));
            if (list.isEmpty()) throw fail("订单不存在");
            for (Order o : list) if (!"待付款".equals(o.status)) throw fail("订单" + o.status + ",不能支付");
            for (Order o : list) o.locked = true;
            return ok("订单已锁定");
        });
        routes.put("order/unlock", r -> {
            List<Order> list = mall.ordersByCode(r.get("order_id"));
            if (list.isEmpty()) throw fail("订单不存在");
            for (Order o : list) o.locked = false;
            return ok("订单已解锁");
        });
        routes.put("order/pay", r -> {
            User u = auth(r);
            List<Order> list = unpaid(u, r.get("codes"), "goods");
            String method = r.get("pay_method");
            for (Order o : list) if ("是".equals(o.is_fanxian)) throw fail("返现商品请使用积分支付");
            // Only 余额 pays here, because no WeChat or Alipay result ever reaches this replacement,
            // so any other method ends in this refusal; those services would report the payment
            // back.
            if (!"余额".equals(method)) throw fail("未收到" + method + "的支付结果,支付未完成");
            requirePayPassword(u);
            double sum = 0;
            for (Order o : list) sum += o.total_money;
            if (u.money < sum) throw fail("余额不足");
            for (Order o : list) {
                mall.record(u, "余额", "订单支付 " + o.order_code, -o.total_money);
                o.paidMoney = o.total_money;
                mall.markPaid(o, "余额");
            }
            return ok("支付成功");
        });
        routes.put("order/pointsPay", r -> {
            User u = auth(r);
            List<Order> list = unpaid(u, r.get("codes"), "goods");
            requirePayPassword(u);
            double sum = 0;
            for (Order o : list) sum += o.total_money;
            if (u.bonus_points < sum) throw fail("积分不足");
            for (Order o : list) {
                mall.record(u, "积分", "积分支付 " + o.order_code, -o.total_money);
                o.paidPoints = o.total_money;
                mall.markPaid(o, "积分");
            }
            return ok("积分支付成功");
        });
        routes.put("order/mixedPay", r -> {
            User u = auth(r);
            List<Order> list = unpaid(u, r.get("codes"), "goods");
            String method = r.get("pay_method");
            for (Order o : list) if ("是".equals(o.is_fanxian)) throw fail("返现商品请使用积分支付");
            if (!"余额".equals(method)) throw fail("未收到" + method + "的支付结果,支付未完成");
            requirePayPassword(u);
            double sum = 0;
            for (Order o : list) sum += o.total_money;
            double half = Mall.money(sum / 2);
            if (u.zhongchou_money < half) throw fail("众筹余额不足");
            if (u.money < sum - half) throw fail("余额不足");
            for (Order o : list) {
                double h = Mall.money(o.total_money / 2);
                mall.record(u, "众筹", "订单支付 " + o.order_code, -h);
                mall.record(u, "余额", "订单支付 " + o.order_code, -(o.total_money - h));
                o.paidCrowd = h;
                o.paidMoney = Mall.money(o.total_money - h);
                mall.markPaid(o, "众筹余额+余额");
            }
            return ok("支付成功");
        });
        routes.put("crowdFunding/afterPay", r -> {
            User u = auth(r);
            List<Order> list = unpaid(u, r.get("code"), "crowd");
            String method = r.get("pay_method");
            if (!"余额".equals(method)) throw fail("未收到" + method + "的支付结果,支付未完成");
            requirePayPassword(u);
            Order o = list.get(0);
            if (u.money < o.total_money) throw fail("余额不足");
            mall.record(u, "余额", "众筹支持 " + o.order_code, -o.total_money);
            o.paidMoney = o.total_money;
            mall.markPaid(o, "余额");
            return ok("支付成功");
        });
    }

    List<Order> unpaid(User u, String codes, String kind) {
        List<Order> list = new ArrayList<>();
        for (String c : codes.split(",")) {
            if (c.trim().isEmpty()) continue;
            for (Order o : mall.ordersByCode(c.trim())) {
                if (o.user_id != u.id || !kind.equals(o.kind)) continue;
                if ("已关闭".equals(o.status)) throw fail("订单已失效");
                if (!"待付款".equals(o.status)) throw fail("订单已支付,请勿重复支付");
                if (!list.contains(o)) list.add(o);
            }
        }
        if (list.isEmpty()) throw fail("订单不存在");
        return list;
    }

    // ---- address ----
    private void addressRoutes() {
        routes.put("address/list", r -> {
            User u = auth(r);
            Integer def = mall.defaultAddress.get(u.id);
            List<Object> rows = new ArrayList<>();
            for (Address a : mall.addresses) {
                if (a.user_id != u.id) continue;
                boolean isDef = def != null && def == a.id;
                Map<String, Object> row = m("id", a.id, "name", a.name, "mobile", a.mobile, "address", a.address,
                        "lat", a.lat, "lng", a.lng, "province", a.province, "city", a.city, "area", a.area,
                        "status", isDef ? "默认" : "普通");
                if (isDef) rows.add(0, row);
                else rows.add(row);
            }
            return ok(page(r, rows));
        });
        Handler save = r -> {
            User u = auth(r);
            boolean edit = r.path.endsWith("edit");
            Address a = edit ? addressOf(u, r.get("id").isEmpty() ? r.get("aid") : r.get("id")) : new Address();
            if (r.get("name").isEmpty() || r.get("address").isEmpty()) throw fail("收货人和地址不能为空");
            if (!r.get("mobile").matches("\\d{11}")) throw fail("请填写正确的手机号");
            a.name = r.get("name");
            a.mobile = r.get("mobile");
            a.address = r.get("address");
            a.lat = r.get("lat").isEmpty() ? "0.0" : r.get("lat");
            a.lng = r.get("lng").isEmpty() ? "0.0" : r.get("lng");
            a.province = r.get("province");
            a.city = r.get("city");
            a.area = r.get("area");
            if (!edit) {
                a.id = mall.newId();
                a.user_id = u.id;
                mall.addresses.add(a);
                if (!mall.defaultAddress.containsKey(u.id)) mall.defaultAddress.put(u.id, a.id);
            }
            return ok(edit ? "修改成功" : "添加成功");
        };
        routes.put("address/add", save);
        routes.put("address/edit", save);
        routes.put("address/setPreferred", r -> {
            User u = auth(r);
            mall.defaultAddress.put(u.id, addressOf(u, r.get("id")).id);
            return ok("OK");
        });
        routes.put("address/delete", r -> {
            User u = auth(r);
            Address a = mall.address(u.id, num(r.get("id"), -1));
            if (a == null) throw fail("地址不存在");
            mall.addresses.remove(a);
            Integer def = mall.defaultAddress.get(u.id);
            if (def != null && def == a.id) {
                mall.defaultAddress.remove(u.id);
                for (Address x : mall.addresses) {
                    if (x.user_id == u.id) {
                        mall.defaultAddress.put(u.id, x.id);
                        break;
                    }
                }
            }
            return ok("删除成功");
        });
    }

    // ---- crowdfunding ----
    private void crowdRoutes() {
        routes.put("crowdFunding/info", r -> {
            Crowd c = mall.seed.crowdfunding;
            if (c == null) throw fail("暂时没有众筹信息");
            Map<String, Object> d = m("id", c.id, "title", c.title, "money", c.money, "images", mall.imgs(c.images),
                    "img", mall.firstImg(c.images), "description", c.description);
            d.putAll(summary(c.id));
            return ok(d);
        });
        routes.put("crowdFunding/summary", r -> ok(summary(crowdOf(r.get("crowd_funding_id")).id)));
        routes.put("crowdFunding/orders", r -> {
            Crowd c = crowdOf(r.get("crowd_funding_id"));
            List<Object> rows = new ArrayList<>();
            for (Order o : supports(c.id)) {
                User u = mall.user(o.user_id);
                rows.add(m("id", o.id, "nickname", u.nickname, "avatar", avatar(u), "mobile", Mall.mask(u.mobile),
                        "count", 1, "money", o.total_money, "attrs", "", "create_time", o.pay_time));
            }
            return ok(page(r, rows));
        });
        routes.put("crowdFunding/support", r -> {
            User u = auth(r);
            Crowd c = crowdOf(r.get("crowd_funding_id"));
            if (u.cert == null || !"审核通过".equals(u.cert.status)) throw fail("请先完成实名认证");
            Address a = addressOf(u, r.get("address_id"));
            Order o = mall.newOrder(u, a, r.get("remark"));
            o.kind = "crowd";
            o.crowd_id = c.id;
            o.goods_money = c.money;
            o.total_money = c.money;
            o.pay_code = mall.code("P");
            mall.orders.add(0, o);
            return ok(calcReply(o));
        });
        routes.put("crowdFunding/personal_orders", r -> {
            User u = auth(r);
            List<Object> rows = new ArrayList<>();
            for (Order o : mall.orders) if (o.user_id == u.id && "crowd".equals(o.kind) && !o.deleted) rows.add(crowdRow(o));
            return ok(page(r, rows));
        });
        routes.put("crowdFunding/detail", r -> ok(crowdRow(crowdOrder(auth(r), r.get("order_id")))));
        routes.put("crowdFunding/review", r -> {
            Order o = crowdOrder(auth(r), r.get("order_id"));
            if (!"已支持".equals(o.status)) throw fail("该众筹订单暂不能评价");
            if (!o.review.isEmpty()) throw fail("您已评价过该众筹");
            if (r.get("review").isEmpty()) throw fail("评价内容不能为空");
            o.review = r.get("review");
            return ok("评价成功");
        });
        routes.put("crowdRefund/applyIsOk", r -> {
            Order o = crowdOrder(auth(r), r.get("order_id"));
            if (!"已支持".equals(o.status)) throw fail("该众筹订单不能退款");
            return ok(m("order_id", o.id, "zhongchou_money", o.total_money));
        });
        routes.put("crowdRefund/apply", r -> {
            User u = auth(r);
            Order o = crowdOrder(u, r.get("order_id"));
            if (!"已支持".equals(o.status)) throw fail("该众筹订单不能退款");
            if (r.get("reason").isEmpty()) throw fail("请填写退款原因");
            o.refund = new Refund();
            o.refund.reason = r.get("reason");
            o.refund.images = r.get("images");
            o.refund.time = Mall.now();
            o.refund.status = "已退款";
            o.refund.money = o.total_money;
            mall.record(u, "众筹", "众筹退款 " + o.order_code, o.total_money);
            o.status = "已退款";
            o.pay_status = "已退款";
            return ok("退款成功,已退回众筹余额");
        });
    }

    Crowd crowdOf(String id) {
        Crowd c = mall.seed.crowdfunding;
        if (c == null || !("" + c.id).equals(id)) throw fail("众筹项目不存在");
        return c;
    }

    List<Order> supports(int crowdId) {
        List<Order> list = new ArrayList<>();
        for (Order o : mall.orders) if ("crowd".equals(o.kind) && o.crowd_id == crowdId && "已支持".equals(o.status)) list.add(o);
        return list;
    }

    Map<String, Object> summary(int crowdId) {
        double total = 0;
        List<Integer> persons = new ArrayList<>();
        for (Order o : supports(crowdId)) {
            total += o.total_money;
            if (!persons.contains(o.user_id)) persons.add(o.user_id);
        }
        return m("total_money", Mall.money(total), "persons", persons.size());
    }

    Order crowdOrder(User u, String id) {
        Order o = orderOf(u, id);
        if (!"crowd".equals(o.kind)) throw fail("众筹订单不存在");
        return o;
    }

    Map<String, Object> crowdRow(Order o) {
        Crowd c = mall.seed.crowdfunding;
        return m("id", o.id, "order_code", o.order_code, "pay_code", o.pay_code, "title", c.title,
                "img", mall.firstImg(c.images), "money", o.total_money, "status", o.status, "pay_status", o.pay_status,
                "pay_method", o.pay_method.isEmpty() ? "未" : o.pay_method, "create_time", o.create_time, "remark", o.remark,
                "review", o.review, "name", o.username, "mobile", o.mobile, "address", o.address,
                "over_time", "" + mall.overSeconds(o));
    }

    // ---- certification ----
    private void certRoutes() {
        routes.put("upload/upload", r -> ok(saveUpload(r, auth(r))));
        routes.put("realnameAuth/apply", r -> {
            User u = auth(r);
            if (u.cert != null && "审核通过".equals(u.cert.status)) throw fail("您已通过实名认证");
            if (u.cert != null && "待审核".equals(u.cert.status)) throw fail("认证资料审核中,请耐心等待");
            Cert c = new Cert();
            c.username = r.get("username");
            c.mobile = r.get("mobile");
            c.citizen_id = r.get("citizen_id");
            c.face_img = r.get("face_img");
            c.back_img = r.get("back_img");
            c.hold_img = r.get("hold_img");
            // Reviewed at once: the name, the id's check digit and the three photos uploaded by this user.
            String why = null;
            if (c.username.isEmpty()) why = "姓名不能为空";
            else if (!c.mobile.matches("\\d{11}")) why = "手机号格式不正确";
            else if (!Mall.validCitizenId(c.citizen_id)) why = "身份证号码校验不通过";
            else for (String img : new String[]{c.face_img, c.back_img, c.hold_img}) if (!ownUpload(u, img)) why = "证件照片无效,请重新上传";
            c.status = why == null ? "审核通过" : "审核不通过";
            c.reason = why == null ? "实名认证已通过" : why;
            u.cert = c;
            return ok("认证资料已提交,审核结果:" + c.status);
        });
        routes.put("realnameAuth/result", r -> {
            User u = auth(r);
            if (u.cert == null) throw fail("尚未提交实名认证");
            return ok(m("status", u.cert.status, "reason", u.cert.reason));
        });
    }

    boolean ownUpload(User u, String url) {
        String prefix = mall.baseUrl + "file/";
        if (url == null || !url.startsWith(prefix)) return false;
        Integer owner = mall.uploadOwner.get(url.substring(prefix.length()));
        return owner != null && owner == u.id;
    }

    // ---- members, balance, vouchers, bills, transfer, withdraw, recharge ----
    private void memberRoutes() {
        routes.put("user/memberDetail", r -> {
            User u = auth(r);
            int level = num(r.get("level"), 1);
            if (level < 1 || level > 3) throw fail("成员等级错误");
            return ok(page(r, memberRows(u, level)));
        });
        routes.put("spread/getInvitedByMe", r -> ok(page(r, memberRows(auth(r), 1))));
        routes.put("spread/getRewards", r -> {
            User u = auth(r);
            List<Object> rows = new ArrayList<>();
            for (Reward w : mall.rewards) {
                if (w.user_id != u.id) continue;
                User f = mall.user(w.from_user);
                rows.add(m("id", w.id, "nickname", f.nickname, "mobile", Mall.mask(f.mobile), "level", w.level,
                        "money", w.money, "create_time", w.time));
            }
            return ok(page(r, rows));
        });
        routes.put("spread/getSumRewards", r -> ok(Mall.fmt(auth(r).awards)));
        routes.put("voucher/list", r -> {
            User u = auth(r);
            List<Object> rows = new ArrayList<>();
            for (Voucher v : mall.seed.vouchers) {
                if (v.user_id == u.id && "未使用".equals(v.status)) rows.add(m("id", v.id, "title", v.title,
                        "money", v.money, "need_money", v.need_money, "end_time", v.end_time, "status", v.status));
            }
            return ok(page(r, rows));
        });
        routes.put("payAccount/bills", r -> ok(page(r, recordRows(auth(r), "余额"))));
        routes.put("user/moneyrecords", r -> ok(page(r, recordRows(auth(r), "余额"))));
        routes.put("user/pointsMoneyRecords", r -> ok(page(r, recordRows(auth(r), "积分"))));
        routes.put("user/crowdMoneyRecords", r -> ok(page(r, recordRows(auth(r), "众筹"))));
        routes.put("payAccount/result", r -> {
            User u = auth(r);
            for (Withdrawal w : mall.withdrawals) if (w.user_id == u.id) return ok(m("status", w.status, "reason", w.reason));
            throw fail("暂无提现记录");
        });
        routes.put("payAccount/withDrawal", r -> {
            User u = auth(r);
            double amount = Mall.money(dbl(r.get("cashMoney"), 0));
            if (amount <= 0) throw fail("请输入正确的提现金额");
            if (r.get("username").isEmpty() || r.get("account").isEmpty()) throw fail("账户姓名和支付宝账户不能为空");
            requirePayPassword(u);
            if (u.money < amount) throw fail("余额不足");
            Withdrawal w = new Withdrawal();
            w.id = mall.newId();
            w.user_id = u.id;
            w.money = amount;
            w.username = r.get("username");
            w.account = r.get("account");
            w.time = Mall.now();
            // The withdrawal is approved at once and only booked against the balance; unlike a
            // real Alipay transfer, no money goes out to the account named in the reason.
            w.status = "审核通过";
            w.reason = "提现" + Mall.fmt(amount) + "元已转入支付宝账户" + w.account;
            mall.withdrawals.add(0, w);
            mall.record(u, "余额", "提现到支付宝 " + w.account, -amount);
            return ok("提现申请已提交,预计1-3个工作日到账");
        });
        routes.put("payAccount/transfer", r -> {
            User u = auth(r);
            double amount = Mall.money(dbl(r.get("transMoney"), 0));
            if (amount <= 0) throw fail("请输入正确的转账金额");
            String account = r.get("mobile");
            User to = mall.userByMobile(account);
            if (to == null) to = mall.user(num(account, -1));
            if (to == null) throw fail("对方账户不存在");
            if (to.id == u.id) throw fail("不能给自己转账");
            requirePayPassword(u);
            if (u.money < amount) throw fail("余额不足");
            mall.record(u, "余额", "转账给" + r.get("username") + "(" + Mall.mask(to.mobile) + ")", -amount);
            mall.record(to, "余额", "收到转账 来自" + Mall.mask(u.mobile), amount);
            return ok("转账成功,已向" + Mall.mask(to.mobile) + "转账" + Mall.fmt(amount) + "元");
        });
        routes.put("user/vouchercards", r -> {
            auth(r);
            List<Object> list = new ArrayList<>();
            for (ChargeOption c : mall.seed.charge_options) list.add(m("id", c.id, "money", c.money, "give", c.give));
            return ok(list);
        });
        routes.put("user/nextChargeCode", r -> {
            auth(r);
            return ok(mall.code("C"));
        });
        routes.put("user/charge", r -> {
            User u = auth(r);
            Charge c = new Charge();
            c.user_id = u.id;
            for (ChargeOption o : mall.seed.charge_options) {
                if (("" + o.id).equals(r.get("vid"))) {
                    c.money = o.money;
                    c.give = o.give;
                }
            }
            if (c.money == 0) c.money = Mall.money(dbl(r.get("money"), 0));
            if (c.money <= 0) throw fail("请选择充值金额");
            c.pay_code = mall.code("C");
            mall.charges.put(c.pay_code, c);
            return ok(m("pay_code", c.pay_code, "money", c.money, "give", c.give));
        });
        routes.put("payAccount/charge", r -> {
            auth(r);
            Charge c = mall.charges.get(r.get("pay_code"));
            if (c == null) throw fail("充值订单不存在");
            // Wechat and Alipay are billing services that this replacement does not have: no payment ever arrives.
            throw fail("未收到" + r.get("pay_method") + "的支付结果,充值未完成");
        });
        routes.put("user/chargeByCard", r -> {
            User u = auth(r);
            for (Card c : mall.seed.cards) {
                if (c.number.equals(r.get("password"))) {
                    if (c.used) throw fail("该充值卡已使用");
                    c.used = true;
                    mall.record(u, "余额", "充值卡充值", c.money);
                    return ok("充值成功,到账" + Mall.fmt(c.money) + "元");
                }
            }
            throw fail("充值卡卡号错误");
        });
    }

    List<Object> memberRows(User u, int level) {
        List<Object> rows = new ArrayList<>();
        for (User x : mall.members(u, level)) {
            rows.add(m("id", x.id, "nickname", x.nickname, "mobile", Mall.mask(x.mobile), "avatar", avatar(x),
                    "level", level, "create_time", x.create_time));
        }
        return rows;
    }

    List<Object> recordRows(User u, String kind) {
        List<Object> rows = new ArrayList<>();
        for (Record c : mall.records) {
            if (c.user_id == u.id && c.kind.equals(kind)) {
                rows.add(m("id", c.id, "title", c.title, "money", c.money, "balance", c.balance, "kind", c.kind, "create_time", c.time, "time", c.time));
            }
        }
        return rows;
    }
}
