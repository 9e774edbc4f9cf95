// Stand-in backend: the wallet (balances, identity and Alipay binding, one-shot transaction ids, recharge
// orders that stay unpaid until the payment notice, withdraw, exchange, wallet password, transfers) and
// the room owner's support finance.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static standin.backend.BackendServer.ApiError;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.notFound;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.page;

/**
 * Registers the wallet and room-finance routes on BackendServer; each handler reads its request
 * through Req and reads or changes the shared Store users, orders and logs. Recharge, withdraw,
 * exchange and the two room-finance moves first call useTransaction, which spends an id issued by
 * GET transaction, so each id serves one call. A recharge stays unpaid until payOrder credits its
 * diamonds, once. Withdraw and exchange take points at tiers and rates from Catalog, and
 * agentrecharge moves diamonds between users. Room support is the owner's room gift value times
 * support_rate, split into this week (frozen) and earlier weeks (available), less usedFreeze and
 * usedAvailable.
 */
final class WalletApi {

    private WalletApi() {
    }

    static void routes() {
        on("GET accounts", r -> Store.accountJson(r.me()));
        on("PUT accounts", WalletApi::putAccount);
        on("GET transaction", r -> {
            Store.User me = r.me();
            String type = r.need("transaction_type");
            if (!Arrays.asList("recharge", "withdraw", "exchange", "buy_hammer").contains(type)) {
                throw bad("未知的交易类型: " + type);
            }
            Store.Order o = new Store.Order();
            o.id = "T" + System.currentTimeMillis() + Store.nextId();
            o.user = me.id;
            o.type = type;
            o.time = System.currentTimeMillis();
            Store.s().orders.put(o.id, o);
            return Json.obj("transaction_id", o.id);
        });
        on("GET recharge_list", r -> {
            r.me();
            return Json.obj("recharge_list", Catalog.list("recharge_list"));
        });
        on("POST recharge", r -> {
            Store.User me = r.me();
            Store.Order o = useTransaction(r, me, "recharge");
            double cash = Double.parseDouble(r.need("amount"));
            if (cash <= 0) throw bad("充值金额应大于0");
            o.cash = cash;
            o.credit = Math.round(cash * Catalog.dec("credit_per_yuan", 10));
            for (JsonElement e : Catalog.list("recharge_list")) {
                JsonObject pack = e.getAsJsonObject();
                if (Math.abs(pack.get("cash").getAsDouble() - cash) < 0.001) o.credit = Json.num(pack, "credit");
            }
            o.channel = r.need("recharge_channel");
            // An order for the channel's pay SDK (Alipay: an order string; WeChat: the PayReq fields). The order
            // stays unpaid until the provider's notice, BackendServer.notifyRecharge, which only tests send.
            Object payInfo;
            if ("alipay".equals(o.channel)) {
                // The order string carries no sign or sign_type, unlike the strings Alipay's app
                // SDK is given, which the merchant server signs.
                payInfo = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + cash;
            } else if ("wechat".equals(o.channel)) {
                // The sign here is the fixed text standin, whereas a WeChat Pay PayReq carries a
                // signature that the merchant server computes over the other fields.
                payInfo = Json.obj("appid", "wxstandin", "partnerid", "standin", "prepayid", o.id, "package", "Sign=WXPay",
                        "noncestr", Store.newToken(), "timestamp", String.valueOf(o.time / 1000), "sign", "standin");
            } else {
                throw bad("不支持的支付方式: " + o.channel);
            }
            return Json.obj("transaction_id", o.id, "pay_type", "app", "pay_info", payInfo, "amount", cash, "credit", o.credit);
        });
        on("POST post_recharge", r -> {
            Store.User me = r.me();
            Store.Order o = Store.s().orders.get(r.need("transaction_id"));
            if (o == null || o.user != me.id) throw notFound("订单不存在");
            return Json.obj("transaction_id", o.id, "status", o.paid ? "paid" : "unpaid", "client_status", r.p("status", ""));
        });
        on("GET recharge_logs", r -> {
            Store.User me = r.me();
            String date = r.p("date", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Store.log("recharge", me.id)) {
                if (!date.matches("\\d{4}-\\d{2}(-\\d{2})?") || Json.str(o, "created_at").startsWith(date)) out.add(o);
            }
            return Json.obj("recharge_logs", page(out, r, 20));
        });
        on("GET withdraw_list", r -> {
            r.me();
            return Json.obj("withdraw_list", Catalog.list("withdraw_list"));
        });
        on("POST withdraw", WalletApi::withdraw);
        on("GET withdraw_logs", r -> Json.obj("withdraw_logs", page(Store.log("withdraw", r.me().id), r, 20)));
        on("POST exchange", r -> {
            Store.User me = r.me();
            useTransaction(r, me, "exchange");
            int points = r.needInt("points");
            if (points <= 0 || points % 10 != 0) throw bad("兑换积分应为10的倍数");
            checkWalletPassword(me, r.p("wallet_password"));
            if (me.points < points) throw new ApiError(400, 40002, "积分不足");
            long credit = points / Math.max(1, Catalog.num("points_per_diamond", 10));
            me.points -= points;
            me.credit += credit;
            Store.log("exchange", me.id).add(0, Json.obj("type", "points", "amount", points, "credit", credit,
                    "created_at", Json.isoTime(System.currentTimeMillis()), "invoice", r.p("transaction_id"),
                    "residual_point", me.points));
            return Store.accountJson(me);
        });
        on("GET exchange_logs", r -> Json.obj("exchange_logs", page(Store.log("exchange", r.me().id), r, 20)));
        on("POST set_forget_wallet_password", r -> {
            Store.User me = r.me();
            String phone = r.p("phone_number", me.phone);
            if (!phone.equals(me.phone)) throw bad("手机号与账号不符");
            AccountApi.checkCode(phone, r.need("verification_code"));
            String pw = r.need("wallet_password");
            if (!pw.matches("\\d{6}")) throw bad("支付密码应为6位数字");
            me.walletPassword = pw;
            return "支付密码设置成功";
        });
        on("GET check_user", r -> {
            r.me();
            String key = r.need("to_account_id_or_phone");
            Store.User u = Store.byPhone(key);
            if (u == null && key.matches("\\d{1,9}")) u = Store.s().users.get(Integer.parseInt(key));
            if (u == null) throw notFound("用户不存在");
            return Json.obj("name", u.name, "to_account_id", String.valueOf(u.id), "avatar", u.avatar);
        });
        on("POST agentrecharge", r -> {
            Store.User me = r.me();
            Store.User to = Store.user(r.need("to_account_id"));
            if (to.id == me.id) throw bad("不能转给自己");
            long credit = r.needInt("credit");
            if (credit <= 0) throw bad("转赠数量应大于0");
            GiftApi.spend(me, credit);
            to.credit += credit;
            long now = System.currentTimeMillis();
            Store.log("agentrecharge", me.id).add(0, Json.obj("amount", credit, "created_at", Json.isoTime(now),
                    "to_account_id", String.valueOf(to.id), "to_account_user", to.name));
            Store.systemMessage(to.id, me.name + "转赠给你" + credit + "钻石");
            return Store.accountJson(me);
        });
        on("GET agentrecharge_logs", r -> Json.obj("agentrecharge_logs", page(Store.log("agentrecharge", r.me().id), r, 20)));
        on("GET room_finance", r -> finance(owner(r)));
        on("GET room_finance_list", r -> financeList(owner(r)));
        on("POST room_finance_exchange", r -> {
            Store.User me = r.me();
            useTransaction(r, me);
            checkWalletPassword(me, r.p("wallet_password"));
            double amount = Double.parseDouble(r.need("amount"));
            boolean frozen = "exchange_freeze".equals(r.need("exchange_type"));
            double[] s = support(me);
            if (amount <= 0 || amount > (frozen ? s[0] : s[1]) + 1e-9) throw bad("可兑换金额不足");
            if (frozen) me.usedFreeze += amount;
            else me.usedAvailable += amount;
            long credit = Math.round(amount * Catalog.dec("credit_per_yuan", 10));
            me.credit += credit;
            Store.log("exchange", me.id).add(0, Json.obj("type", frozen ? "exchange_freeze" : "exchange_available", "amount", amount,
                    "credit", credit, "created_at", Json.isoTime(System.currentTimeMillis()), "invoice", r.p("transaction_id"),
                    "residual_point", me.points));
            return finance(me);
        });
        on("POST room_finance_withdraw", r -> {
            Store.User me = r.me();
            useTransaction(r, me);
            double cash = Double.parseDouble(r.need("cash"));
            if (cash <= 0 || cash > support(me)[1] + 1e-9) throw bad("可提现金额不足");
            me.usedAvailable += cash;
            Store.log("withdraw", me.id).add(0, Json.obj("type", "withdraw_available", "status", "审核中", "amount", cash, "cash", cash,
                    "created_at", Json.isoTime(System.currentTimeMillis()), "invoice", r.p("transaction_id")));
            return finance(me);
        });
    }

    /** Marks the recharge order paid and credits its diamonds once; false when there is no such order. */
    static boolean payOrder(String transactionId) {
        Store.Order o = Store.s().orders.get(transactionId);
        if (o == null || !"recharge".equals(o.type) || !o.used) return false;
        if (o.paid) return true;
        o.paid = true;
        Store.User u = Store.user(o.user);
        u.credit += o.credit;
        Store.log("recharge", u.id).add(0, Json.obj("amount", o.cash, "credit", o.credit, "recharge_channel", o.channel,
                "created_at", Json.isoTime(System.currentTimeMillis()), "invoice", o.id, "residual_credit", u.credit));
        Store.systemMessage(u.id, "充值成功,获得" + o.credit + "钻石");
        return true;
    }

    /** Uses up the caller's transaction id (of one of these types, or any type when none is given). */
    static Store.Order useTransaction(Req r, Store.User me, String... types) {
        Store.Order o = Store.s().orders.get(r.need("transaction_id"));
        if (o == null || o.user != me.id || o.used || types.length > 0 && !Arrays.asList(types).contains(o.type)) {
            throw bad("无效的交易号");
        }
        o.used = true;
        return o;
    }

    private static void checkWalletPassword(Store.User me, String password) {
        if (me.walletPassword == null) throw new ApiError(400, 40030, "请先设置支付密码");
        if (!me.walletPassword.equals(password)) throw new ApiError(400, 40031, "支付密码错误");
    }

    private static Object putAccount(Req r) {
        Store.User me = r.me();
        String phone = r.p("phone", me.phone);
        AccountApi.checkCode(phone, r.need("verification_code"));
        if ("identity_verify".equals(r.p("verification_type")) || r.p("real_name") != null) {
            String id = r.need("id_number");
            if (!id.matches("\\d{17}[\\dXx]")) throw bad("身份证号格式错误");
            me.realNameText = r.need("real_name");
            me.idNumber = id;
            me.realName = true;
        } else {
            me.alipayAccount = r.need("alipay_account");
            me.alipayName = r.need("alipay_account_name");
        }
        return Store.accountJson(me);
    }

    private static Object withdraw(Req r) {
        Store.User me = r.me();
        useTransaction(r, me, "withdraw");
        int points = r.needInt("points");
        if (me.alipayAccount == null) throw bad("请先绑定支付宝");
        double cash = -1;
        for (JsonElement e : Catalog.list("withdraw_list")) {
            if (Json.num(e.getAsJsonObject(), "point") == points) cash = e.getAsJsonObject().get("cash").getAsDouble();
        }
        if (cash < 0) throw bad("不支持的提现档位");
        if (me.points < points) throw new ApiError(400, 40002, "积分不足");
        me.points -= points;
        Store.log("withdraw", me.id).add(0, Json.obj("type", "points", "status", "审核中", "amount", points, "cash", cash,
                "created_at", Json.isoTime(System.currentTimeMillis()), "invoice", r.p("transaction_id"),
                "channel", r.p("withdraw_channel", "alipay")));
        return Json.obj("point_balance", me.points, "cash", cash);
    }

    // ---------------------------------------------------------------- room support finance

    private static Store.User owner(Req r) {
        Store.User me = r.me();
        Store.User u = r.p("user_id") == null ? me : Store.user(r.p("user_id"));
        if (u.id != me.id) throw BackendServer.forbidden("只能查看自己的收益");
        return u;
    }

    /** Support of the owner's room per day, from its gift flow: {support, backpack-gift support, flow}. */
    private static double[] day(Store.User owner, long dayStart) {
        double rate = Catalog.dec("support_rate", 0.01);
        double[] out = new double[3];
        for (Store.GiftEvent e : Store.s().gifts) {
            if (e.room != owner.roomId || e.time < dayStart || e.time >= dayStart + 24L * 3600 * 1000) continue;
            out[e.backpack ? 1 : 0] += e.value * rate;
            out[2] += e.value;
        }
        return out;
    }

    /** {frozen (this week), available (earlier weeks)} less what was exchanged or withdrawn. */
    private static double[] support(Store.User owner) {
        long week = Store.periodStart("week", 0);
        double frozen = 0, earned = 0;
        for (Store.GiftEvent e : Store.s().gifts) {
            if (e.room != owner.roomId) continue;
            if (e.time >= week) frozen += e.value * Catalog.dec("support_rate", 0.01);
            else earned += e.value * Catalog.dec("support_rate", 0.01);
        }
        return new double[]{Math.max(0, frozen - owner.usedFreeze), Math.max(0, earned - owner.usedAvailable)};
    }

    private static JsonObject finance(Store.User owner) {
        double[] s = support(owner);
        return Json.obj("support_freeze", Store.money(s[0]), "support_available", Store.money(s[1]));
    }

    private static JsonObject financeList(Store.User owner) {
        JsonObject out = new JsonObject();
        for (int w = 0; w < 2; w++) {
            long start = Store.periodStart("week", w);
            JsonArray days = new JsonArray();
            double sum = 0, back = 0, total = 0;
            for (int d = 0; d < 7; d++) {
                long dayStart = start + d * 24L * 3600 * 1000;
                if (dayStart > System.currentTimeMillis()) break;
                double[] v = day(owner, dayStart);
                sum += v[0] + v[1];
                back += v[1];
                total += v[2];
                days.add(Json.obj("date", Json.day(dayStart), "finance_reward", "0.00", "finance_backpack", Store.money(v[1]),
                        "finance_support", Store.money(v[0] + v[1]), "status", w == 0 ? "未结算" : "已结算"));
            }
            out.add(w == 0 ? "current_week" : "last_week", days);
            out.add(w == 0 ? "current_total" : "last_total", Json.obj("total", Store.money(total), "sum_reward", "0.00",
                    "sum_backpack", Store.money(back), "sum_support", Store.money(sum)));
        }
        return out;
    }
}
