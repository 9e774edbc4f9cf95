package com.belmevex.mould.live.utils.sign;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA 验签
 */
public class RSA {

    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * 校验签名
     *
     * @param content   签名的原文（UTF-8）
     * @param publicKey 公钥，X.509 编码的 Base64
     * @param sign      签名，Base64
     * @return true only when sign is a SHA256withRSA signature of content by the key's owner; any
     * malformed key or signature gives false.
     */
    public static boolean verifys(String content, String publicKey, String sign) {
        if (content == null || publicKey == null || sign == null) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
