// Stand-in backend: the signed IM broadcasts the real backend sends to every online client (assistant
// messages, app/system notices). MainActivity verifies each one with Common.PUBLIC_KEY, so they are signed
// (SHA256withRSA over "attach=" + attach + "&id=" + id) with the private key in data/broadcast_key.pem.
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import standin.im.ImServer;

final class Broadcast {

    private Broadcast() {
    }

    /** Sends {"ext":{"signature":…},"attach":"<attach>"} to every online client. */
    static void send(JsonObject attach) {
        String text = attach.toString();
        String id = attach.get("id").getAsString();
        JsonObject content = Json.obj("ext", Json.obj("signature", sign("attach=" + text + "&id=" + id)).toString(), "attach", text);
        ImServer.broadcast(content.toString());
    }

    private static String sign(String content) {
        try {
            String pem = new String(Catalog.read("broadcast_key.pem"), StandardCharsets.US_ASCII);
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot sign a broadcast", e);
        }
    }
}
