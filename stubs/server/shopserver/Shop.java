/*
 * Stands in for the shop's own server (which can't be had): its state, kept in memory, and every
 * answer, computed from that state and the request.
 *
 * Seed JSON (stubs/server/seed.json):
 *   shop       id, name, notice, icon (object key or URL), state (认证 0 未认证 1 申请中 2 已认证 3 被拒),
 *              operatingStatus (1 营业 2 休息), categoryId (1-based), businessHoursStart/End "HH:mm",
 *              telephone, businessPerson, address, coordinateX (latitude), coordinateY (longitude),
 *              postScope (km), postAmount (delivery fee), startAmount (minimum),
 *              pictures {"2": licence, "3": hand-held ID, "4": ID front, "5": ID back} (object keys)
 *   accounts   {phone: shop id} (phones that may log in)
 *   categories [{id, categoryName}]
 *   goods      [{id, goodsName, categoryId, price, boxesPrice, goodsType 0 普通/1 时价/2 促销,
 *              state 1 上架/2 下架, description, picture (object key)}]
 *   orders     [{id?, state 0..8, createDate, contactName, sex, phone, detailed, lat, lng, description,
 *              postPrice?, boxesPrice?, riderName, horseManPhone,
 *              goods [{goodsId, goodsNum} or {goodsName, price, boxesPrice, goodsNum}]}]
 *   bankCards  [{bankId, bankCardNo, accountName, mobilePhone, certNo}] (bank name from bankTypes)
 *   bankTypes  [{bin (card number prefix), bankName}]
 *   turnover   [{type 1 收入/2 提现, cash, createDate, bankId?}] (delivered orders add their income)
 *   places     [{id, name, district, adcode, city, location "lng,lat", address, typecode}]
 *   files      {object key: base64 bytes} (served at https://oss.example/<key>)
 * Dates: "yyyy-MM-dd HH:mm:ss", or "today HH:mm[:ss]" / "today-N HH:mm[:ss]" (N days ago).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import shopserver.ShopServer.Reply;
import shopserver.ShopServer.Req;

class Shop {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 10;
    private static final String OSS_URL = "https://oss.example/";
    private static final JsonNull NONE = JsonNull.INSTANCE;

    /**
     * Form fields each endpoint signs, in ApiEncryptionUtil order; the rest sign shopId alone.
     */
    private static final Map<String, String> SIGNED = new HashMap<>();
    private static final String ENDPOINTS = ",getVerificationCode,fshop_login,queryWaitingOrder,queryOrder,receiveOrder,refuseOrder,"
            + "queryOrdShopList,callRider,queryShop,updateOperatingStatus,queryFShopInfo,saveShop,getTst,shopImgCallback,"
            + "fGoodsImgCallback,queryFShopImg,queryMyGoods,queryOneGoods,insertGoods,upLowShelves,queryFCategoryList,"
            + "createFcategory,editorFcategory,deleteFCategoryInfo,queryDispatching,saveDispatching,queryShopCash,"
            + "queryTurnoverList,queryBankCardInfoList,queryBankType,getBankVerificationCode,createBankCard,savePostal,saveQuitShop,";

    static {
        for (String e : "getVerificationCode,fshop_login,getBankVerificationCode".split(",")) {
            SIGNED.put(e, "phone");
        }
        for (String e : "receiveOrder,refuseOrder,callRider".split(",")) {
            SIGNED.put(e, "shopId,orderId");
        }
        for (String e : "getTst,shopImgCallback,fGoodsImgCallback".split(",")) {
            SIGNED.put(e, "");
        }
        SIGNED.put("queryBankType", "bankCardNo");
        SIGNED.put("upLowShelves", "shopId,goodsId");
        SIGNED.put("deleteFCategoryInfo", "shopId,id");
    }

    /**
     * A refusal, answered as {"code": code, "message": message, "data": null}.
     */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private JsonObject shop, accounts;
    private List<JsonObject> categories, goods, orders = new ArrayList<>(), bankCards, bankTypes, turnover, places;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    // goods pictures uploaded but not yet saved with a product: uuid -> object key
    private final Map<String, String> goodsPictures = new HashMap<>();
    private final Random random = new Random();
    private boolean refuseUpload;
    private String uploadingKey;

    static Shop load(Path seed) throws IOException {
        JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        Shop p = new Shop();
        p.shop = s.getAsJsonObject("shop");
        p.accounts = s.getAsJsonObject("accounts");
        p.categories = list(s, "categories");
        p.goods = list(s, "goods");
        p.bankCards = list(s, "bankCards");
        p.bankTypes = list(s, "bankTypes");
        p.turnover = list(s, "turnover");
        p.places = list(s, "places");
        List<JsonObject> seeded = list(s, "orders");
        for (JsonObject o : seeded) {
            o.addProperty("createDate", date(str(o, "createDate")));
        }
        for (JsonObject t : p.turnover) {
            t.addProperty("createDate", date(str(t, "createDate")));
        }
        seeded.sort(Comparator.comparing(o -> str(o, "createDate")));
        seeded.forEach(o -> p.placeOrder(o, true));
        if (s.has("files")) {
            s.getAsJsonObject("files").entrySet().forEach(e -> p.files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString())));
        }
        return p;
    }

    synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    synchronized void refuseNextUpload() {
        refuseUpload = true;
    }

    /**
     * A customer's order: {"contactName","sex","phone","detailed","lat","lng","description",
     * "goods":[{"goodsId":1,"goodsNum":2}]}; it waits for the shop (state "1").
     */
    synchronized String addOrder(String json) {
        if (!"1".equals(str(shop, "operatingStatus"))) {
            throw new IllegalStateException("店铺休息中");
        }
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        o.addProperty("state", "1");
        o.addProperty("createDate", LocalDateTime.now().format(TIME));
        return placeOrder(o, false);
    }

    synchronized Reply handle(Req q) {
        try {
            if (q.host.startsWith("oss.")) {
                return oss(q);
            }
            String endpoint = q.path.substring(q.path.lastIndexOf('/') + 1);
            Map<String, String> f = params(q);
            // Input tips are answered without a key parameter. The AMap web service requires a key
            // and, when none is given, answers with an error status instead of tips.
            if (endpoint.endsWith("inputtips")) {
                return json(200, inputTips(f.getOrDefault("keywords", "").trim(), f.getOrDefault("city", "").trim()));
            }
            if (!ENDPOINTS.contains("," + endpoint + ",")) {
                return json(404, answer("404", "接口不存在", NONE));
            }
            checkSign(endpoint, q, f);
            return json(200, endpoint(endpoint, f));
        } catch (Refusal r) {
            return json(200, answer(r.code, r.getMessage(), NONE));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, answer("500", "服务器错误", NONE));
        }
    }

    private JsonObject endpoint(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "getVerificationCode":
            case "getBankVerificationCode":
                return sendSms(f.get("phone"));
            case "fshop_login":
                if (!accounts.has(String.valueOf(f.get("phone")))) {
                    throw new Refusal("404", "该手机号未开通店铺");
                }
                checkSms(f.get("phone"), f.get("code"));
                return ok("登录成功", accounts.get(f.get("phone")));
            case "getTst":
                return ok("ok", obj("AccessKeyId", "STS." + hex(16), "AccessKeySecret", hex(32),
                        "SecurityToken", hex(64), "Expiration", "2099-01-01T00:00:00Z"));
            case "shopImgCallback":
                return shopImgCallback(f);
            case "fGoodsImgCallback":
                return goodsImgCallback(f);
            case "queryBankType":
                return ok("查询成功", new JsonPrimitive(bankName(f.get("bankCardNo"))));
            default:
                break;
        }
        if (!str(shop, "id").equals(f.get("shopId"))) {
            throw new Refusal("404", "店铺不存在");
        }
        switch (endpoint) {
            case "queryWaitingOrder":
                return ok("查询成功", new JsonPrimitive(orders.stream().filter(o -> "1".equals(str(o, "state")))
                        .map(o -> str(o, "id")).collect(Collectors.joining(","))));
            case "queryOrder":
                return ok("查询成功", orderJson(find(orders, "id", f.get("orderId"), "订单不存在")));
            case "receiveOrder":
                return move(f.get("orderId"), "1", "2", "接单成功");
            case "refuseOrder":
                return move(f.get("orderId"), "1", "8", "已拒单");
            case "callRider":
                return move(f.get("orderId"), "2", "3", "已呼叫骑手");
            case "queryOrdShopList":
                return ok("查询成功", orderList(String.valueOf(f.get("status")), f.get("pageNum")));
            case "queryShop":
                return ok("查询成功", shopHome());
            case "updateOperatingStatus":
                return operatingStatus(String.valueOf(f.get("operatingStatus")));
            case "queryFShopInfo":
                // the profile screen reads certificationState as 0 未认证, 1 已认证, other 处理中
                return ok("查询成功", obj("shopName", str(shop, "name"), "address", str(shop, "address"),
                        "description", str(shop, "notice"), "categoryId", shop.get("categoryId"),
                        "businessHoursStart", str(shop, "businessHoursStart"), "businessHoursEnd", str(shop, "businessHoursEnd"),
                        "telephone", str(shop, "telephone"), "businessPerson", str(shop, "businessPerson"),
                        "certificationState", "2".equals(str(shop, "state")) ? "1" : "1".equals(str(shop, "state")) ? "2" : "0", "coordinateX", str(shop, "coordinateX"),
                        "coordinateY", str(shop, "coordinateY"), "picUrl", url(str(shop, "icon"))));
            case "saveShop":
                return saveShop(f);
            case "queryFShopImg":
                JsonObject p = shop.has("pictures") ? shop.getAsJsonObject("pictures") : new JsonObject();
                return ok("查询成功", obj("businessLicense", url(str(p, "2")), "idcardHandheldPic", url(str(p, "3")),
                        "identityCardFront", url(str(p, "4")), "identityCardBack", url(str(p, "5"))));
            case "queryMyGoods":
                return ok("查询成功", page(goods, f.get("pageNum"), this::goodsJson));
            case "queryOneGoods":
                return ok("查询成功", goodsJson(find(goods, "id", f.get("goodId"), "商品不存在")));
            case "insertGoods":
                return insertGoods(f);
            case "upLowShelves":
                return shelves(find(goods, "id", f.get("goodsId"), "商品不存在"), String.valueOf(f.get("state")));
            case "queryFCategoryList":
                return ok("查询成功", page(categories, f.get("pageNum"), c -> c));
            case "createFcategory":
                return saveCategory(null, f.get("categoryName"));
            case "editorFcategory":
                return saveCategory(find(categories, "id", f.get("id"), "分类不存在"), f.get("categoryName"));
            case "deleteFCategoryInfo":
                JsonObject c = find(categories, "id", f.get("id"), "分类不存在");
                if (goods.stream().anyMatch(g -> str(g, "categoryId").equals(str(c, "id")))) {
                    throw new Refusal("400", "该分类下还有商品，不能删除");
                }
                categories.remove(c);
                return ok("删除成功", NONE);
            case "queryDispatching":
                return ok("查询成功", obj("postScope", num(shop, "postScope"), "startAmount", num(shop, "startAmount"),
                        "postAmount", num(shop, "postAmount")));
            case "saveDispatching":
                double scope = number(f.get("postScope"), "配送范围格式错误");
                double start = number(f.get("startAmount"), "起送价格式错误");
                double post = number(f.get("postAmount"), "配送费格式错误");
                shop.addProperty("postScope", scope);
                shop.addProperty("startAmount", start);
                shop.addProperty("postAmount", post);
                return ok("保存成功", NONE);
            case "queryShopCash":
                JsonObject cash = bankCards.isEmpty() ? new JsonObject() : cardJson(bankCards.get(0));
                cash.addProperty("cash", cash());
                return ok("查询成功", cash);
            case "queryTurnoverList":
                return ok("查询成功", turnoverList(f.get("pageNum")));
            case "queryBankCardInfoList":
                return ok("查询成功", page(bankCards, null, this::cardJson));
            case "createBankCard":
                return createBankCard(f);
            case "savePostal":
                return savePostal(f);
            default: // saveQuitShop
                return ok("退出成功", NONE);
        }
    }

    // ---- SMS ----

    private JsonObject sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("400", "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[shopserver] 短信验证码 " + phone + ": " + code);
        return ok("验证码已发送", NONE);
    }

    private void checkSms(String phone, String code) {
        if (code == null || !code.equals(sms.get(phone))) {
            throw new Refusal("400", "验证码错误");
        }
        sms.remove(phone);
    }

    // ---- orders ----

    /**
     * Fills in goods lines (from goodsId), counts, fees, amount, id, daily serial number and code.
     */
    private String placeOrder(JsonObject o, boolean seeded) {
        JsonArray lines = new JsonArray();
        double total = 0;
        double boxes = 0;
        int count = 0;
        for (JsonElement e : o.has("goods") ? o.getAsJsonArray("goods") : new JsonArray()) {
            JsonObject g = e.getAsJsonObject();
            JsonObject item = g.has("goodsId") ? find(goods, "id", str(g, "goodsId"), "商品不存在") : g;
            if (!seeded && !"1".equals(str(item, "state"))) {
                throw new IllegalArgumentException("商品已下架: " + str(item, "goodsName"));
            }
            int n = g.has("goodsNum") ? g.get("goodsNum").getAsInt() : 1;
            lines.add(obj("goodsName", str(item, "goodsName"), "price", num(item, "price"), "goodsNum", n,
                    "totalPrice", money(num(item, "price") * n)));
            total += num(item, "price") * n;
            boxes += num(item, "boxesPrice") * n;
            count += n;
        }
        if (count == 0) {
            throw new IllegalArgumentException("订单没有商品");
        }
        o.remove("goods");
        o.add("goodsList", lines);
        o.addProperty("goodsNum", count);
        if (!o.has("boxesPrice")) {
            o.addProperty("boxesPrice", money(boxes));
        }
        if (!o.has("postPrice")) {
            o.addProperty("postPrice", num(shop, "postAmount"));
        }
        o.addProperty("amount", money(total + num(o, "boxesPrice") + num(o, "postPrice")));
        long id = o.has("id") ? o.get("id").getAsLong() : nextId(orders, "id");
        o.addProperty("id", id);
        String day = str(o, "createDate").substring(0, 10);
        o.addProperty("serialNo", 1 + orders.stream().filter(x -> str(x, "createDate").startsWith(day)).count());
        if (!o.has("orderCode")) {
            o.addProperty("orderCode", str(o, "createDate").replaceAll("\\D", "") + String.format("%04d", id % 10000));
        }
        orders.add(o);
        return String.valueOf(id);
    }

    private JsonObject move(String orderId, String from, String to, String message) {
        JsonObject order = find(orders, "id", orderId, "订单不存在");
        if (!from.equals(str(order, "state"))) {
            throw new Refusal("400", "订单状态已变化，请刷新");
        }
        order.addProperty("state", to);
        return ok(message, NONE);
    }

    private JsonObject orderJson(JsonObject o) {
        JsonObject j = o.deepCopy();
        j.addProperty("date", str(o, "createDate"));
        j.addProperty("mobile", str(o, "phone"));
        // haversine, in metres, from the shop (coordinateX latitude, coordinateY longitude)
        double lat1 = Math.toRadians(num(shop, "coordinateX"));
        double lat2 = Math.toRadians(num(o, "lat"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(num(o, "lng") - num(shop, "coordinateY")) / 2), 2);
        j.addProperty("distance", Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        return j;
    }

    /**
     * Order list categories (the five tabs of MainHomeOrderQueryFragment, status = tab position):
     * 0 全部 every order; 1 进行中 states 2 待出餐, 3 待配送, 4 取货中, 5 配送中; 2 已完成 state 6 已送达;
     * 3 接单 (common_receipt) state 1 待接单; 4 历史 orders placed before today. Newest first.
     */
    private JsonArray orderList(String status, String pageNum) {
        String today = LocalDate.now().toString();
        Predicate<JsonObject> in = status.equals("1") ? o -> "2345".contains(str(o, "state"))
                : status.equals("2") ? o -> "6".equals(str(o, "state"))
                : status.equals("3") ? o -> "1".equals(str(o, "state"))
                : status.equals("4") ? o -> str(o, "createDate").compareTo(today) < 0 : o -> true;
        return page(orders.stream().filter(in).sorted(Comparator.comparing((JsonObject o) -> str(o, "createDate")).reversed())
                .collect(Collectors.toList()), pageNum, this::orderJson);
    }

    // ---- shop ----

    /**
     * Shop home: turnover and order counts of accepted orders (states 2 to 6), today and in all.
     */
    private JsonObject shopHome() {
        String today = LocalDate.now().toString();
        double todayTurnover = 0;
        double total = 0;
        int todayOrders = 0;
        int totalOrders = 0;
        for (JsonObject o : orders) {
            if (str(o, "state").matches("[2-6]")) {
                total += num(o, "amount");
                totalOrders++;
                if (str(o, "createDate").startsWith(today)) {
                    todayTurnover += num(o, "amount");
                    todayOrders++;
                }
            }
        }
        return obj("shopName", str(shop, "name"), "description", str(shop, "notice"),
                "operatingStatus", str(shop, "operatingStatus"), "picUrl", url(str(shop, "icon")),
                "todayTurnover", String.format("%.2f", todayTurnover), "businessSales", String.format("%.2f", total),
                "todayOrder", String.valueOf(todayOrders), "totalOrder", String.valueOf(totalOrders), "state", str(shop, "state"));
    }

    private JsonObject operatingStatus(String status) {
        if (!"2".equals(str(shop, "state"))) {
            throw new Refusal("400", "店铺未认证，不能修改营业状态");
        }
        if (!status.matches("[12]")) {
            throw new Refusal("400", "营业状态错误");
        }
        shop.addProperty("operatingStatus", status);
        return ok("1".equals(status) ? "已开始营业" : "已暂停营业", NONE);
    }

    private JsonObject saveShop(Map<String, String> f) {
        if (empty(f.get("shopName"))) {
            throw new Refusal("400", "店铺名称不能为空");
        }
        double category = number(f.get("categoryId"), "请选择店铺分类");
        if (category < 1 || category != Math.floor(category)) {
            throw new Refusal("400", "请选择店铺分类");
        }
        double x = number(f.get("coordinateX"), "请选择店铺地址");
        double y = number(f.get("coordinateY"), "请选择店铺地址");
        String[][] fields = {{"shopName", "name"}, {"detailed", "address"}, {"description", "notice"},
                {"businessHoursStart", "businessHoursStart"}, {"businessHoursEnd", "businessHoursEnd"},
                {"telephone", "telephone"}, {"businessPerson", "businessPerson"}};
        for (String[] field : fields) {
            shop.addProperty(field[1], f.get(field[0]));
        }
        shop.addProperty("categoryId", (int) category);
        shop.addProperty("coordinateX", x);
        shop.addProperty("coordinateY", y);
        // updateFlag "1": new certification pictures were uploaded, so certification is applied for
        if ("1".equals(f.get("updateFlag"))) {
            shop.addProperty("state", "1");
        }
        return ok("保存成功", NONE);
    }

    // ---- goods and categories ----

    private JsonObject goodsJson(JsonObject g) {
        JsonObject j = g.deepCopy();
        j.addProperty("picUrl", url(str(g, "picture")));
        j.addProperty("categoryName", categories.stream().filter(c -> str(c, "id").equals(str(g, "categoryId")))
                .map(c -> str(c, "categoryName")).findFirst().orElse(""));
        return j;
    }

    private JsonObject insertGoods(Map<String, String> f) {
        if (empty(f.get("goodsName"))) {
            throw new Refusal("400", "商品名称不能为空");
        }
        JsonObject category = find(categories, "id", f.get("categoryId"), "分类不存在");
        double price = number(f.get("price"), "商品价格格式错误");
        double boxes = number(f.get("boxesPrice"), "餐盒费格式错误");
        String type = String.valueOf(f.get("goodsType"));
        if (!type.matches("[012]")) {
            throw new Refusal("400", "请选择商品类型");
        }
        boolean adding = empty(f.get("id"));
        JsonObject g = adding ? new JsonObject() : find(goods, "id", f.get("id"), "商品不存在");
        String picture = goodsPictures.remove(String.valueOf(f.get("uuid")));
        if (adding) {
            if (picture == null) {
                throw new Refusal("400", "请上传商品图片");
            }
            g.addProperty("id", nextId(goods, "id"));
            g.addProperty("state", "1");
            goods.add(g);
        }
        g.addProperty("goodsName", f.get("goodsName"));
        g.add("categoryId", category.get("id"));
        g.addProperty("price", price);
        g.addProperty("boxesPrice", boxes);
        g.addProperty("goodsType", type);
        g.addProperty("description", f.get("description"));
        if (picture != null) {
            g.addProperty("picture", picture);
        }
        return ok(adding ? "添加成功" : "保存成功", NONE);
    }

    private JsonObject shelves(JsonObject g, String state) {
        if (!state.matches("[12]")) {
            throw new Refusal("400", "商品状态错误");
        }
        g.addProperty("state", state);
        return ok("1".equals(state) ? "上架成功" : "下架成功", NONE);
    }

    private JsonObject saveCategory(JsonObject c, String name) {
        if (empty(name)) {
            throw new Refusal("400", "分类名称不能为空");
        }
        if (categories.stream().anyMatch(x -> x != c && name.trim().equals(str(x, "categoryName")))) {
            throw new Refusal("400", "分类名称已存在");
        }
        if (c == null) {
            categories.add(obj("id", nextId(categories, "id"), "categoryName", name.trim()));
            return ok("添加成功", NONE);
        }
        c.addProperty("categoryName", name.trim());
        return ok("修改成功", NONE);
    }

    // ---- finance and bank cards ----

    private String bankName(String cardNo) {
        return bankTypes.stream().filter(b -> cardNo != null && cardNo.startsWith(str(b, "bin")))
                .max(Comparator.comparingInt(b -> str(b, "bin").length())).map(b -> str(b, "bankName"))
                .orElseThrow(() -> new Refusal("404", "无法识别该银行卡"));
    }

    private JsonObject cardJson(JsonObject c) {
        String no = str(c, "bankCardNo");
        return obj("bankId", str(c, "bankId"), "bankName", bankName(no), "bankEndNumber", no.substring(Math.max(0, no.length() - 4)),
                "accountName", str(c, "accountName"));
    }

    private JsonObject createBankCard(Map<String, String> f) {
        String no = String.valueOf(f.get("bankCardNo"));
        if (!no.matches("\\d{12,19}")) {
            throw new Refusal("400", "银行卡号格式错误");
        }
        bankName(no);
        if (bankCards.stream().anyMatch(c -> no.equals(str(c, "bankCardNo")))) {
            throw new Refusal("400", "该银行卡已绑定");
        }
        if (empty(f.get("accountName")) || empty(f.get("certNo"))) {
            throw new Refusal("400", "请填写持卡人姓名和身份证号");
        }
        checkSms(f.get("mobilePhone"), f.get("identifyingCode"));
        bankCards.add(obj("bankId", nextId(bankCards, "bankId"), "bankCardNo", no, "accountName", f.get("accountName"),
                "mobilePhone", f.get("mobilePhone"), "certNo", f.get("certNo")));
        return ok("绑定成功", NONE);
    }

    /**
     * Seed entries, withdrawals and the income of every delivered order, oldest first, each with
     * the balance after it (money).
     */
    private List<JsonObject> ledger() {
        List<JsonObject> all = turnover.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        orders.stream().filter(o -> "6".equals(str(o, "state")))
                .forEach(o -> all.add(obj("type", "1", "cash", num(o, "amount"), "createDate", str(o, "createDate"))));
        all.sort(Comparator.comparing(t -> str(t, "createDate")));
        double balance = 0;
        for (JsonObject t : all) {
            balance += "1".equals(str(t, "type")) ? num(t, "cash") : -num(t, "cash");
            t.addProperty("money", money(balance));
        }
        return all;
    }

    private double cash() {
        List<JsonObject> all = ledger();
        return all.isEmpty() ? 0 : num(all.get(all.size() - 1), "money");
    }

    private JsonArray turnoverList(String pageNum) {
        List<JsonObject> all = ledger();
        Collections.reverse(all);
        return page(all, pageNum, t -> {
            String d = str(t, "createDate");
            t.addProperty("yearDate", d.substring(0, 10));
            t.addProperty("createDate", d.substring(11, 16));
            t.addProperty("cash", String.format("%.2f", num(t, "cash")));
            return t;
        });
    }

    private JsonObject savePostal(Map<String, String> f) {
        JsonObject card = find(bankCards, "bankId", f.get("bankId"), "银行卡不存在");
        double amount = number(f.get("postalCash"), "提现金额格式错误");
        if (amount <= 0) {
            throw new Refusal("400", "提现金额必须大于0");
        }
        if (amount > cash() + 1e-9) {
            throw new Refusal("400", "提现金额超过可提现余额");
        }
        turnover.add(obj("type", "2", "cash", money(amount), "createDate", LocalDateTime.now().format(TIME), "bankId", card.get("bankId")));
        return ok("提现申请已提交", NONE);
    }

    // ---- pictures: OSS endpoint and its callbacks ----

    /**
     * OSS on oss.example: PUT /<key> stores the bytes and runs the x-oss-callback (its body filled
     * in, POSTed to callbackUrl through this dispatcher); GET serves the bytes.
     */
    private Reply oss(Req q) {
        String key = URLDecoder.decode(q.path.substring(1), StandardCharsets.UTF_8);
        String requestId = hex(24).toUpperCase();
        // Any method other than PUT is answered as a read of the stored bytes, so a HEAD, DELETE
        // or POST to a key returns its content here; OSS gives those methods their own handling,
        // and DELETE removes the object.
        if (!"PUT".equals(q.method)) {
            byte[] bytes = files.get(key);
            return bytes == null ? ossError(404, "NoSuchKey", "文件不存在", requestId)
                    : new Reply(200, key.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
        if (refuseUpload) {
            refuseUpload = false;
            return ossError(403, "AccessDenied", "上传被拒绝", requestId);
        }
        // The PUT is stored without checking an Authorization signature or the STS security token.
        // OSS verifies the signature against the caller's keys and refuses the upload with 403
        // unless the bucket allows anonymous writes.
        files.put(key, q.body);
        String etag = "\"" + md5(q.body).toUpperCase() + "\"";
        Reply r = new Reply(200, "application/json", new byte[0]);
        if (q.header("x-oss-callback") != null) {
            JsonObject c = base64Json(q.header("x-oss-callback"));
            JsonObject vars = base64Json(q.header("x-oss-callback-var"));
            Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(str(c, "callbackBody"));
            StringBuffer body = new StringBuffer();
            while (m.find()) {
                String name = m.group(1);
                String value = name.equals("object") ? key : name.equals("size") ? String.valueOf(q.body.length)
                        : name.equals("mimeType") ? String.valueOf(q.header("content-type"))
                        : name.equals("bucket") ? "shop-images" : name.equals("etag") ? etag : str(vars, name);
                m.appendReplacement(body, Matcher.quoteReplacement(value));
            }
            m.appendTail(body);
            // Only the first of the semicolon-separated callback URLs is used. OSS tries each
            // listed URL in turn until one of them succeeds.
            URI url = URI.create(str(c, "callbackUrl").split(";")[0].trim());
            // The callback is not sent over the network: it is built as a request and passed
            // straight back into handle. Unlike OSS, this request carries no authorization or
            // x-oss-pub-key-url headers.
            Req back = new Req();
            back.method = "POST";
            back.host = url.getHost();
            back.path = url.getRawPath();
            back.headers.put("content-type", c.has("callbackBodyType") ? str(c, "callbackBodyType") : "application/x-www-form-urlencoded");
            back.body = body.toString().getBytes(StandardCharsets.UTF_8);
            uploadingKey = key;
            Reply answer = handle(back);
            uploadingKey = null;
            // The callback counts as successful only when the JSON body's "code" is "200", and a
            // body that is not a JSON object fails here with an exception. OSS judges a callback
            // by an HTTP 200 status with a JSON body and does not look at any field inside it.
            if (!"200".equals(str(JsonParser.parseString(new String(answer.body, StandardCharsets.UTF_8)).getAsJsonObject(), "code"))) {
                r = ossError(203, "CallbackFailed", "回调失败", requestId);
            } else {
                r.body = answer.body;
            }
        }
        r.headers.put("ETag", etag);
        r.headers.put("x-oss-request-id", requestId);
        return r;
    }

    private static Reply ossError(int status, String code, String message, String requestId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>oss.example</HostId></Error>";
        Reply r = new Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        r.headers.put("x-oss-request-id", requestId);
        return r;
    }

    /**
     * The object key a callback names (${object} in its body, as filePath), else the upload being called back.
     */
    private String uploadedKey(Map<String, String> f) {
        for (String name : new String[]{"filePath", "object", "objectKey"}) {
            if (!empty(f.get(name))) {
                return f.get(name);
            }
        }
        if (uploadingKey == null) {
            throw new Refusal("404", "图片不存在");
        }
        return uploadingKey;
    }

    /**
     * type "1" shop icon, "2" business licence, "3" hand-held ID, "4" ID front, "5" ID back.
     */
    private JsonObject shopImgCallback(Map<String, String> f) {
        if (!str(shop, "id").equals(f.get("shopId"))) {
            throw new Refusal("404", "店铺不存在");
        }
        String key = uploadedKey(f);
        String type = String.valueOf(f.get("type"));
        if ("1".equals(type)) {
            shop.addProperty("icon", key);
        } else if (type.matches("[2-5]")) {
            if (!shop.has("pictures")) {
                shop.add("pictures", new JsonObject());
            }
            shop.getAsJsonObject("pictures").addProperty(type, key);
        } else {
            throw new Refusal("400", "图片类型错误");
        }
        return ok("上传成功", new JsonPrimitive(url(key)));
    }

    /**
     * A goods picture waits under its uuid until insertGoods saves a product with that uuid.
     */
    private JsonObject goodsImgCallback(Map<String, String> f) {
        if (!str(shop, "id").equals(f.get("shopId"))) {
            throw new Refusal("404", "店铺不存在");
        }
        if (empty(f.get("uuid"))) {
            throw new Refusal("400", "缺少图片标识");
        }
        String key = uploadedKey(f);
        goodsPictures.put(f.get("uuid"), key);
        return ok("上传成功", new JsonPrimitive(url(key)));
    }

    // ---- AMap input tips: places whose name or address holds the keyword, in the city (name or adcode) ----

    private JsonObject inputTips(String keyword, String city) {
        JsonArray tips = new JsonArray();
        for (JsonObject p : places) {
            boolean word = !keyword.isEmpty() && (str(p, "name").contains(keyword) || str(p, "address").contains(keyword));
            boolean inCity = city.isEmpty() || (city.matches("\\d+") ? str(p, "adcode").startsWith(city.replaceAll("(00)+$", ""))
                    : str(p, "city").contains(city) || city.contains(str(p, "city")));
            if (word && inCity) {
                JsonObject t = p.deepCopy();
                t.remove("city");
                tips.add(t);
            }
        }
        return obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(tips.size()), "tips", tips);
    }

    // ---- helpers ----

    private void checkSign(String endpoint, Req q, Map<String, String> f) {
        String fields = SIGNED.getOrDefault(endpoint, "shopId");
        if (fields.isEmpty()) {
            return;
        }
        StringBuilder joined = new StringBuilder();
        for (String name : fields.split(",")) {
            joined.append(f.get(name));
        }
        if (q.header("secret") == null || !md5((joined + q.header("secret")).getBytes(StandardCharsets.UTF_8)).equals(f.get("sign"))) {
            throw new Refusal("401", "签名错误");
        }
    }

    /**
     * Query and body fields: form-urlencoded (UTF-8) or, for JSON callback bodies, the top level.
     */
    private static Map<String, String> params(Req q) {
        Map<String, String> f = new HashMap<>();
        String body = new String(q.body, StandardCharsets.UTF_8);
        if (String.valueOf(q.header("content-type")).contains("json") && body.trim().startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> f.put(e.getKey(), e.getValue().getAsString()));
            body = "";
        }
        for (String pair : (q.query + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    /**
     * A page of PAGE_SIZE (pageNum from 1); a null pageNum gives everything.
     */
    private static JsonArray page(List<JsonObject> list, String pageNum, Function<JsonObject, JsonObject> json) {
        int page = pageNum == null ? 0 : pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1;
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, page - 1) * PAGE_SIZE; i < list.size() && (page == 0 || i < page * PAGE_SIZE); i++) {
            a.add(json.apply(list.get(i)));
        }
        return a;
    }

    private static JsonObject find(List<JsonObject> list, String field, String value, String missing) {
        return list.stream().filter(o -> str(o, field).equals(value)).findFirst().orElseThrow(() -> new Refusal("404", missing));
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(name)) {
            seed.getAsJsonArray(name).forEach(e -> l.add(e.getAsJsonObject()));
        }
        return l;
    }

    private static long nextId(List<JsonObject> list, String field) {
        return 1 + list.stream().mapToLong(o -> o.get(field).getAsLong()).max().orElse(0);
    }

    private static String date(String s) {
        if (empty(s) || !s.startsWith("today")) {
            return empty(s) ? LocalDateTime.now().format(TIME) : s;
        }
        String[] p = s.split(" ");
        int days = p[0].length() > 5 ? Integer.parseInt(p[0].substring(5)) : 0;
        return LocalDate.now().plusDays(days).atTime(LocalTime.parse(p.length > 1 ? p[1] : "12:00")).format(TIME);
    }

    private static String url(String key) {
        return empty(key) || key.startsWith("http") ? key : OSS_URL + key;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        return str(o, k).isEmpty() ? 0 : Double.parseDouble(str(o, k));
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A non-negative number from a form field, else a refusal with the message.
     */
    private static double number(String s, String message) {
        try {
            double v = Double.parseDouble(s.trim());
            if (v >= 0 && !Double.isInfinite(v)) {
                return v;
            }
        } catch (RuntimeException ignored) {
            // refused below
        }
        throw new Refusal("400", message);
    }

    private String hex(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    private static JsonObject base64Json(String s) {
        return s == null ? new JsonObject() : JsonParser.parseString(new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A JSON object from name, value pairs (strings, numbers or JSON elements).
     */
    private static JsonObject obj(Object... pairs) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            j.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v == null ? NONE : new JsonPrimitive(v.toString()));
        }
        return j;
    }

    private static JsonObject answer(String code, String message, JsonElement data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return answer("200", message, data);
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
