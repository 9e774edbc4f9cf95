/*
 * Starts three activities directly from an Intent, because no screen in the app launches them, and
 * checks what each one shows. The gift tests first make Bob send gifts to Alice through backend
 * calls. They then sign Alice in, open GiftActivity, and wait either for its list to fill or for
 * its loading dialog to close. The last test opens the customer service and my-posts screens
 * without any sign-in. It checks their title and empty list, and that their back controls finish
 * them.
 */
package com.belmevex.mould.live.activity.home.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.userdetail.GiftActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** GiftActivity, CustomerServiceActivity and MyReleaseActivity: screens nothing in the app starts, run as Android would. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Alice's member record from setUp; her user_id is the receiver in the gift calls.
     */
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        alice = AppRun.member("13800000001", "password1", "Alice");
    }

    /**
     * Builds an explicit Intent for the class against the Robolectric application and hands it to
     * the harness, which returns the started activity.
     */
    private static Activity start(Class<? extends Activity> screen) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void giftScreenListsTheGiftsIReceived() throws Exception {
        JsonObject bob = AppRun.member("13800000002", "password1", "Bob");
        // Gives Bob a balance of 100 before he sends gifts.
        BackendServer.grant("13800000002", 100, 0);
        // The to field is a JSON-style array of receiver ids, built by hand around Alice's id.
        AppRun.as(bob, "POST", "give_gifts", "gift_id", "2", "gift_num", "2", "to", "[" + alice.get("user_id").getAsString() + "]");
        AppRun.as(bob, "POST", "give_gifts", "gift_id", "1", "gift_num", "5", "to", "[" + alice.get("user_id").getAsString() + "]");
        AppRun.signIn("13800000001", "password1");
        Activity gifts = start(GiftActivity.class);
        RecyclerView list = gifts.findViewById(R.id.giftList);
        // The list loads asynchronously, so the test waits until both gift rows are laid out.
        AppRun.until(() -> list.getChildCount() == 2);
        assertEquals("我的礼物", ((TextView) gifts.findViewById(R.id.topText)).getText().toString());
        // Rows follow the order the gifts were sent: two of gift 2 (玫瑰) first, then five of gift 1
        // (棒棒糖). describe prints each row's text views in view order.
        assertEquals("text giftCount: ×2\ntext giftName: 玫瑰\ntext giftCount: ×5\ntext giftName: 棒棒糖\n", AppRun.describe(list));
        assertEquals(View.INVISIBLE, gifts.findViewById(R.id.noGift).getVisibility());
    }

    @Test
    public void giftScreenWithoutGiftsSaysSo() throws Exception {
        AppRun.signIn("13800000001", "password1");
        Activity gifts = start(GiftActivity.class);
        // The loading dialog is captured right after start. Its closing marks the end of the gift
        // request, after which the empty-state view can be checked.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppRun.until(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.noGift).getVisibility());
        assertEquals(0, ((RecyclerView) gifts.findViewById(R.id.giftList)).getChildCount());
    }

    @Test
    public void customerServiceAndMyPostsShowTheirPages() throws Exception {
        // No one is signed in here; these screens are checked without a session.
        Activity service = start(CustomerServiceActivity.class);
        assertEquals("在线客服", ((TextView) service.findViewById(R.id.topText)).getText().toString());
        service.findViewById(R.id.topBack).performClick();
        assertTrue(service.isFinishing());
        Activity posts = start(MyReleaseActivity.class);
        // The posts list starts with 0 entries.
        assertEquals(0, ((ListView) posts.findViewById(R.id.releaseList)).getCount());
        posts.findViewById(R.id.finishRecurit).performClick();
        assertTrue(posts.isFinishing());
    }
}
