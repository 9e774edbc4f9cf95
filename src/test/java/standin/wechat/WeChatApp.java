// Stand-in for the WeChat app, the host that the served OpenSDK hands share requests to: installed in
// Robolectric's package manager with the signature the SDK checks, it receives the requests the SDK
// starts. It lives among the tests because only they can install a package.
package standin.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** Makes the app seen as installed, signed as the SDK expects (the signature is read from the SDK). */
    public static void install() throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The last message request handed to the app by {@code from}, or null. */
    public static SendMessageToWX.Req lastMessage(Activity from) {
        SendMessageToWX.Req req = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())
                    && intent.getExtras() != null) {
                req = new SendMessageToWX.Req(intent.getExtras());
            }
        }
        return req;
    }
}
