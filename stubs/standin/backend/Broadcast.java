// Stand-in backend: the server-wide notices the real backend sent through IM for big gifts and egg
// wins. A broadcast to every online client carries {"attach": <notice JSON as a string>, "ext":
// {"signature": ...}}, signed SHA256withRSA over "attach=" + attach + "&id=" + id with the key in
// data/broadcast_key.pem (the app checks it with Common.PUBLIC_KEY); gifts also go to each online
// account as a "gift" custom notification (the app's banner).
// Operators' broadcasts (assistant messages, app notices) go out the same way (BackendServer.broadcast).
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import standin.im.ImServer;

final class Broadcast {

    private static PrivateKey key;

    private Broadcast() {
    }

    /** A gift worth at least little_gift_value in a room: popup (is_biggest_value) or ticker, and the banner. */
    static void gift(Store.User from, List<JsonObject> toUsers, Catalog.Gift gift, int number, Store.Room room, boolean big) {
        JsonObject bean = Json.obj("from_user", Store.userJson(from, null), "to_user", toUsers, "gift", Store.giftJson(gift),
                "number", number, "room", Store.roomJson(room, null), "push_type", big ? "big_gift" : "little_gift");
        send(Json.with(Push.notice("gift"), "is_biggest_value", big, "gift", bean));
        JsonObject banner = Json.with(Push.notice("gift"), "gift", bean);
        for (Store.User u : Store.s().users.values()) {
            if (Store.online(u)) Push.notify(from.id, u.id, banner);
        }
    }

    /** An egg win worth at least little_lucky_value: popup when the prize says need_show_window, else ticker. */
    static void lucky(Store.User user, Store.Room room, JsonObject prize) {
        send(Json.with(Push.notice("lucky"), "lucky", Json.obj("user_info", Store.userJson(user, null), "prize_info", prize,
                "room_info", Store.roomJson(room, null))));
    }

    static void send(JsonObject notice) {
        String attach = notice.toString();
        String content = Json.obj("attach", attach,
                "ext", Json.obj("signature", sign("attach=" + attach + "&id=" + Json.str(notice, "id"))).toString()).toString();
        Runnable push = () -> ImServer.broadcast(content);
        List<Runnable> pending = Push.PENDING.get();
        if (pending != null) pending.add(push);
        else push.run();
    }

    static synchronized String sign(String text) {
        try {
            if (key == null) {
                String pem = new String(Catalog.read("broadcast_key.pem"), StandardCharsets.US_ASCII)
                        .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            }
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(key);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot sign a broadcast", e);
        }
    }
}
