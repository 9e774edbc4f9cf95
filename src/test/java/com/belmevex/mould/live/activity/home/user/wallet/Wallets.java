/*
 * Builds wallet state for tests by calling the backend's HTTP endpoints with a member's session,
 * so the app under test later finds it as if the user had made it. Each step that needs an SMS
 * code first asks the server to send one, then reads it back with BackendServer.lastCode; that
 * order matters because only the latest code is read. Money moves (exchange, withdraw, recharge)
 * first fetch a transaction id of the matching type and send it with the request.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import com.belmevex.mould.live.AppRun;
import com.google.gson.JsonObject;

import standin.backend.BackendServer;

/** Wallet fixtures made through the backend stand-in's own endpoints, for the wallet tests. */
public final class Wallets {

    private Wallets() {
    }

    /**
     * Looks the phone up on the server, so callers need only pass the session.
     */
    private static String phone(JsonObject session) throws Exception {
        return AppRun.api(session, "GET", "accounts").getAsJsonObject().get("phone").getAsString();
    }

    /** PUT accounts with an SMS code of this verification type (identity_verify or alipay_verify) and these fields. */
    public static void verify(JsonObject session, String type, String... fields) throws Exception {
        String phone = phone(session);
        AppRun.api(session, "GET", "verification?identity_type=phone&identifier=" + phone + "&verification_type=" + type);
        // fields hold name-value pairs; two pairs, for example, give a form of 4 + 6 = 10 entries,
        // with phone, code and type appended after them.
        String[] form = new String[fields.length + 6];
        System.arraycopy(fields, 0, form, 0, fields.length);
        System.arraycopy(new String[]{"phone", phone, "verification_code", BackendServer.lastCode(phone),
                "verification_type", type}, 0, form, fields.length, 6);
        AppRun.api(session, "PUT", "accounts", form);
    }

    public static void realName(JsonObject session) throws Exception {
        verify(session, "identity_verify", "real_name", "张三", "id_number", "110101200001011234");
    }

    public static void alipay(JsonObject session, String account) throws Exception {
        verify(session, "alipay_verify", "alipay_account", account, "alipay_account_name", "张三");
    }

    public static void password(JsonObject session, String password) throws Exception {
        String phone = phone(session);
        // Requesting the code must come before the POST, since lastCode returns the code issued by
        // this request.
        AppRun.api(session, "GET", "verification?identity_type=phone&identifier=" + phone + "&verification_type=set_wallet_password");
        AppRun.api(session, "POST", "set_forget_wallet_password", "phone_number", phone, "verification_code",
                BackendServer.lastCode(phone), "wallet_password", password, "verification_type", "set_wallet_password");
    }

    public static String transaction(JsonObject session, String type) throws Exception {
        // Each money operation asks for its own transaction id by type before posting.
        return AppRun.api(session, "GET", "transaction?transaction_type=" + type).getAsJsonObject().get("transaction_id").getAsString();
    }

    /** Points for diamonds, with the wallet password already set. */
    public static void exchange(JsonObject session, int points, String password) throws Exception {
        AppRun.api(session, "POST", "exchange", "transaction_id", transaction(session, "exchange"), "points",
                String.valueOf(points), "wallet_password", password);
    }

    /** Points to the bound Alipay account. */
    public static void withdraw(JsonObject session, int points) throws Exception {
        AppRun.api(session, "POST", "withdraw", "transaction_id", transaction(session, "withdraw"), "points",
                String.valueOf(points), "withdraw_channel", "alipay");
    }

    /** A recharge order of this amount, paid by the provider's notice. */
    public static void paidRecharge(JsonObject session, int cash) throws Exception {
        String id = transaction(session, "recharge");
        AppRun.api(session, "POST", "recharge", "transaction_id", id, "amount", String.valueOf(cash), "recharge_channel", "alipay");
        // The order is created first and becomes paid only through this notice, without going
        // through the app.
        BackendServer.notifyRecharge(id);
    }

    /** Another member sends gifts worth 1000 diamonds in this session's room: 10.00 of support this week. */
    public static void giftsInTheRoomOf(JsonObject session) throws Exception {
        // Bob is created with a fixed phone and granted 1000 diamonds, which his 100 gifts of id 2
        // spend.
        JsonObject bob = AppRun.member("13800000099", "password1", "Bob");
        BackendServer.grant("13800000099", 1000, 0);
        String me = session.get("user_id").getAsString();
        String room = AppRun.api(session, "GET", "users/" + me).getAsJsonObject().get("room_id").getAsString();
        // The recipient list is sent as a bracketed id string, and the room id comes from this
        // member's user record.
        AppRun.api(bob, "POST", "give_gifts", "gift_id", "2", "gift_num", "100", "to", "[" + me + "]", "room_id", room);
    }
}
