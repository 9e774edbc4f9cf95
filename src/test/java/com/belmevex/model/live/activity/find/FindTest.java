/*
 * Robolectric tests that drive the Find tab, and the screens it opens, as a signed-in user while a
 * backend server holds the data. Each test seeds posts, comments, likes and follows through
 * AppRun.api calls made as one of the three members created in setUp. It then taps through the UI,
 * waits with AppRun.until for asynchronous loads, and checks both what is shown and what the
 * server returns. The helpers chain the usual paths: findTab signs in and opens the tab, page and
 * list reach a feed's RecyclerView, and releaseWithAPicture, openDetail and openReport open the
 * screens that later steps act on.
 */
package com.belmevex.model.live.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.google.gson.JsonArray;
import com.previewlibrary.GPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;


import standin.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Find tab's dynamics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FindTest {

    /**
     * Members created fresh for each test. Each JsonObject carries the user_id read by the helpers
     * and is passed to AppRun.api to act as that member.
     */
    private JsonObject bob;
    private JsonObject carol;
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        // Tests assert exact counts, such as Alice having zero posts, and those rely on this reset
        // running before any member is made.
        AppRun.reset();
        bob = AppRun.member("13800000011", "password1", "Bob");
        carol = AppRun.member("13800000012", "password1", "Carol");
        // Only Carol is given gender F, which is what lets the 女生 filter narrow the feed to her
        // posts.
        AppRun.api(carol, "PUT", "users/" + carol.get("user_id").getAsString(), "gender", "F");
        // Alice is the signed-in user in the UI tests; findTab and myDynamicsFromTheMeTab sign in
        // with her phone and password.
        alice = AppRun.member("13800000010", "password1", "Alice");
    }

    /**
     * Creates a post as who through useraddpost and returns its uuid. An empty images string makes
     * a text-only post, and a single URL attaches that picture.
     */
    private static String post(JsonObject who, String content, String images) throws Exception {
        return AppRun.api(who, "POST", "useraddpost", "user_id", who.get("user_id").getAsString(), "content", content,
                "image_url_array", images).getAsJsonObject().get("uuid").getAsString();
    }

    /**
     * Reads the release screen's private ossService field by reflection. The field stays null
     * until the screen has its upload credentials, and a missing field fails the test with an
     * AssertionError.
     */
    private static Object ossService(Activity release) {
        try {
            java.lang.reflect.Field f = ReleaseDynamicActivity.class.getDeclaredField("ossService");
            f.setAccessible(true);
            return f.get(release);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asks the server for a post's like list as who and returns its total, so like counts are
     * checked apart from the UI.
     */
    private static int likes(JsonObject who, String postId) throws Exception {
        return AppRun.api(who, "POST", "usergivelist", "post_id", postId).getAsJsonObject().get("total").getAsInt();
    }

    /** Signs Alice in and opens the Find tab; returns the Find fragment. */
    private static FindFragment findTab() throws Exception {
        Activity main = AppRun.signIn("13800000010", "password1");
        // ll_one is the tab button that shows the Find fragment. idle lets the fragment
        // transaction run before the fragment manager is searched.
        main.findViewById(R.id.ll_one).performClick();
        AppRun.idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return (FindFragment) f;
            }
        }
        throw new AssertionError("no Find tab");
    }

    /**
     * Returns the first child fragment of the given type inside Find, such as NewestFragment or
     * FollowFragment, and fails the test rather than return null.
     */
    private static <T extends Fragment> T page(FindFragment find, Class<T> type) {
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        // Each feed page keeps its list under the id recyclerView in its root view.
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void newestFeedShowsPostsAndFiltersByGender() throws Exception {
        // Built from the backend's base URL so the exact string stored on Carol's post can be
        // compared with what the preview receives.
        String picture = BackendServer.BASE_URL + "static/park.png";
        post(bob, "Bob at the lake", "");
        post(carol, "Carol in the park", picture);
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        // Loads are asynchronous, so until waits for both posts before any row is looked up.
        AppRun.until(() -> feed.getAdapter().getItemCount() == 2);
        // Looking up Bob's row checks that it is shown; the result is not used.
        AppRun.row(feed, "Bob at the lake");
        // Tapping Carol's single image opens the picture preview with her stored URL first.
        AppRun.tap(AppRun.row(feed, "Carol in the park").findViewById(R.id.iv_one_image));
        GPreviewActivity preview = (GPreviewActivity) AppRun.next(find.getActivity());
        assertEquals(picture, preview.getImgUrls().get(0).getUrl());

        // selGenderIv opens the gender popup. Picking 女生 reloads the feed with female posters
        // only, leaving Carol's one post.
        find.getView().findViewById(R.id.selGenderIv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.text(popup.getContentView(), "女生").performClick();
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        AppRun.row(feed, "Carol in the park");
        // The header label takes the text of the chosen option.
        assertEquals("女生", ((android.widget.TextView) find.getView().findViewById(R.id.selGenderTv)).getText().toString());
    }

    @Test
    public void followFeedShowsOnlyPeopleIFollow() throws Exception {
        post(bob, "Bob at the lake", "");
        post(carol, "Carol in the park", "");
        // Alice follows Bob only, so the follow feed must show his post and not Carol's.
        AppRun.api(alice, "POST", "follow", "user_id", bob.get("user_id").getAsString());
        FindFragment find = findTab();
        // attentionTv switches Find to its follow page before that page's list is looked up.
        find.getView().findViewById(R.id.attentionTv).performClick();
        RecyclerView feed = list(page(find, FollowFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        AppRun.row(feed, "Bob at the lake");
        // text returns null when no view under the feed shows the text, which proves Carol's post
        // is absent.
        assertNull(AppRun.text(feed, "Carol"));
    }

    @Test
    public void likeInFeedAndUnlikeInDetailKeepCountsInStep() throws Exception {
        String postId = post(bob, "Bob at the lake", "");
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        // A like from the feed row must reach the server (total 1) and update that row's counter.
        AppRun.row(feed, "Bob at the lake").findViewById(R.id.likeNumIv).performClick();
        AppRun.until(() -> "1".equals(likeCount(feed)));
        assertEquals(1, likes(bob, postId));

        // The same post opened in detail shows Alice in its liker line. Unliking there must bring
        // both the feed row and the server back to 0, so the two screens stay in step.
        AppRun.row(feed, "Bob at the lake").performClick();
        Activity detail = AppRun.next(find.getActivity());
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comment);
        AppRun.until(() -> AppRun.text(comments, "Alice共1人觉得很赞") != null);
        // The first row of the comment list is the post itself, which carries its own like button.
        comments.getChildAt(0).findViewById(R.id.likeNumIv).performClick();
        AppRun.until(() -> "0".equals(likeCount(feed)));
        assertEquals(0, likes(bob, postId));
    }

    private static String likeCount(RecyclerView feed) {
        // Idles first so pending UI updates are applied. It reads only the first row, which is
        // enough because its callers have a single post.
        AppRun.idle();
        return ((android.widget.TextView) feed.getChildAt(0).findViewById(R.id.likeNumTv)).getText().toString();
    }

    @Test
    public void releaseWithAnImageUploadsItAndPutsThePostOnTop() throws Exception {
        // Bob's post gives the feed one row first, so the new post must land above an existing
        // one.
        post(bob, "Bob at the lake", "");
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        Activity release = releaseWithAPicture(find);
        ((EditText) release.findViewById(R.id.inputContentEt)).setText("Sunset at the pier");
        AppRun.tap(release.findViewById(R.id.releaseTv));
        AppRun.until(release::isFinishing);
        // The released post must become the feed's first row without a manual refresh.
        AppRun.until(() -> AppRun.text(feed.getChildAt(0), "Sunset at the pier") != null);
        // The first entry of Alice's home post list is her new post. Its image URL must be served
        // by the backend with a non-empty body.
        JsonObject mine = AppRun.api(alice, "POST", "userhomepostlist", "user_id", alice.get("user_id").getAsString())
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        String url = mine.get("image_url_array").getAsString();
        assertTrue(url, AppRun.fetch(url).length > 0);
    }

    @Test
    public void releaseWithAnImageAfterAnEmptyTryIsPosted() throws Exception {
        // The first tap has no text, so it must be refused even though the upload chain still
        // runs.
        Activity release = releaseWithAPicture(findTab());
        AppRun.tap(release.findViewById(R.id.releaseTv));
        // The empty-text refusal comes from the upload callback's thread and shows no toast here,
        // so wait for the upload chain to reach its end (number == list size), then a moment.
        AppRun.until(() -> ((ReleaseDynamicActivity) release).number == 2);
        // settle gives the refusal's remaining work time to finish before the text is entered.
        AppRun.settle();
        ((EditText) release.findViewById(R.id.inputContentEt)).setText("Sunset at the pier");
        // The second tap must post despite the earlier refused attempt, storing both the text and
        // an uploaded image.
        AppRun.tap(release.findViewById(R.id.releaseTv));
        AppRun.until(release::isFinishing);
        JsonObject mine = AppRun.api(alice, "POST", "userhomepostlist", "user_id", alice.get("user_id").getAsString())
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Sunset at the pier", mine.get("content").getAsString());
        assertFalse(mine.get("image_url_array").getAsString().isEmpty());
    }

    @Test
    public void aFailedUploadIsToldAndNothingIsPosted() throws Exception {
        Activity release = releaseWithAPicture(findTab());
        ((EditText) release.findViewById(R.id.inputContentEt)).setText("Sunset at the pier");
        // Stopping the backend makes the image upload fail, which must show 上传失败 and leave the
        // screen open.
        BackendServer.stop();
        try {
            AppRun.tap(release.findViewById(R.id.releaseTv));
            AppRun.until(() -> "上传失败".equals(AppRun.toast()));
        } finally {
            // Restarted in finally so the server check below and later tests still have a backend
            // even if the wait fails.
            BackendServer.start();
        }
        // No post may have reached the server, so Alice's total stays 0.
        assertFalse(release.isFinishing());
        assertEquals(0, AppRun.api(alice, "POST", "userhomepostlist", "user_id", alice.get("user_id").getAsString())
                .getAsJsonObject().get("total").getAsInt());
    }

    /** Opens the release screen from the find tab and picks a picture, once the upload credentials are in. */
    private static Activity releaseWithAPicture(FindFragment find) throws Exception {
        // Storage read and write permissions are granted before the release screen opens, so its
        // picture picking runs with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AppRun.tap(find.getView().findViewById(R.id.editBtn));
        Activity release = AppRun.next(find.getActivity());
        RecyclerView grid = release.findViewById(R.id.addImageRecyclerView);
        // The grid starts with one cell. Tapping its picture opens the picker, and the chosen
        // picture raises the grid to two cells.
        AppRun.tap(grid.getChildAt(0).findViewById(R.id.iv_pic));
        AppRun.pickPictures(release, "sunset.png");
        AppRun.until(() -> grid.getAdapter().getItemCount() == 2);
        // The screen fetches its upload credentials on opening; a user picks pictures long after they came.
        AppRun.until(() -> ossService(release) != null);
        return release;
    }

    /** Opens the detail of the only post in the newest feed. */
    private static Activity openDetail() throws Exception {
        // Expects exactly one post in the feed, taps its row, and returns the detail screen
        // started from the Find activity.
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        AppRun.tap(feed.getChildAt(0));
        return AppRun.next(find.getActivity());
    }

    /**
     * Adds a comment as who and returns the first entry of the post's comment list. Callers use it
     * on a post with no other comments, so that entry is the one just added and its uid can be
     * replied to.
     */
    private static JsonObject comment(JsonObject who, String postId, String text) throws Exception {
        AppRun.api(who, "POST", "useraddcomment", "user_id", who.get("user_id").getAsString(), "post_uid", postId, "comments", text);
        return AppRun.api(who, "POST", "usercommentlist", "post_uid", postId).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void detailShowsCommentsAndTakesACommentAndAReply() throws Exception {
        String postId = post(bob, "Bob at the lake", "");
        comment(carol, postId, "Lovely water");
        Activity detail = openDetail();
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comment);
        // Two rows: the post itself on top, then Carol's comment.
        AppRun.until(() -> comments.getAdapter().getItemCount() == 2);
        AppRun.text(comments.getChildAt(0), "Bob at the lake");

        // A new top-level comment adds a third row.
        AppRun.send(detail.findViewById(R.id.inputCommentEt), "Nice place");
        AppRun.until(() -> comments.getAdapter().getItemCount() == 3);
        AppRun.row(comments, "Nice place");

        // Tapping a comment's text turns the input into a reply to that comment's author, as the
        // hint shows.
        AppRun.tap(AppRun.row(comments, "Lovely water").findViewById(R.id.itemCommentTv));
        assertEquals("回复 Carol :", ((EditText) detail.findViewById(R.id.inputCommentEt)).getHint().toString());
        AppRun.send(detail.findViewById(R.id.inputCommentEt), "Thanks Carol");
        AppRun.until(() -> AppRun.text(comments, "Thanks Carol") != null);

        // On the server the newest comment comes first. Nice place is index 0, and Carol's comment
        // is index 1 with Alice's reply to Carol under sub_comments.
        JsonArray onServer = AppRun.api(bob, "POST", "usercommentlist", "post_uid", postId).getAsJsonObject().getAsJsonArray("data");
        assertEquals("Nice place", onServer.get(0).getAsJsonObject().get("comment_content").getAsString());
        JsonObject reply = onServer.get(1).getAsJsonObject().getAsJsonArray("sub_comments").get(0).getAsJsonObject();
        assertEquals("Alice", reply.get("from_name").getAsString());
        assertEquals("Carol", reply.get("to_name").getAsString());
        assertEquals("Thanks Carol", reply.get("content").getAsString());

        // a reply to the comment just added here goes to that comment
        AppRun.tap(AppRun.row(comments, "Nice place").findViewById(R.id.itemCommentTv));
        AppRun.send(detail.findViewById(R.id.inputCommentEt), "Me again");
        AppRun.until(() -> AppRun.text(comments, "Me again") != null);
        // The reply must be stored under data[0], the comment added earlier on this screen.
        JsonObject mine = AppRun.api(bob, "POST", "usercommentlist", "post_uid", postId).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("sub_comments").get(0).getAsJsonObject();
        assertEquals("Me again", mine.get("content").getAsString());
    }

    @Test
    public void allRepliesScreenListsRepliesAndTakesANewOne() throws Exception {
        String postId = post(bob, "Bob at the lake", "");
        JsonObject lovely = comment(carol, postId, "Lovely water");
        // Bob replies to Carol's comment on the server, so the detail shows a reply row that opens
        // the all-replies screen.
        AppRun.api(bob, "POST", "userreplycomment", "user_comments_id", lovely.get("uid").getAsString(),
                "to_user_id", carol.get("user_id").getAsString(), "content", "Come along next time");
        Activity detail = openDetail();
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comment);
        AppRun.until(() -> comments.getAdapter().getItemCount() == 2);
        // The reply row's contentLayout opens the screen that lists every reply to that comment.
        AppRun.tap(AppRun.row(comments, "Come along next time").findViewById(R.id.contentLayout));
        Activity more = AppRun.next(detail);
        RecyclerView replies = more.findViewById(R.id.recyclerView_comment);
        AppRun.row(replies, "Come along next time");

        // A reply sent here goes to the comment's author. It must read Alice to Carol, not to Bob
        // whose reply was tapped, and be stored second, after Bob's.
        AppRun.send(more.findViewById(R.id.inputCommentEt), "Me too");
        AppRun.until(() -> replies.getAdapter().getItemCount() == 3);
        View mine = AppRun.row(replies, "Me too");
        assertEquals("Alice", AppRun.text(mine, R.id.fromNameTv));
        assertEquals("Carol", AppRun.text(mine, R.id.toNameTv));
        JsonArray onServer = AppRun.api(bob, "POST", "usercommentlist", "post_uid", postId).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("sub_comments");
        assertEquals("Me too", onServer.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("Alice", onServer.get(1).getAsJsonObject().get("from_name").getAsString());
    }

    @Test
    public void likersListShowsWhoLiked() throws Exception {
        String postId = post(bob, "Bob at the lake", "");
        // Bob and Carol each like the post on the server (status 1), giving two likers without
        // Alice.
        AppRun.api(bob, "POST", "useraddgive", "user_post_uid", postId, "status", "1");
        AppRun.api(carol, "POST", "useraddgive", "user_post_uid", postId, "status", "1");
        Activity detail = openDetail();
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comment);
        // The detail's liker line counts two before likeNumLayout is tapped to open the likers
        // list.
        AppRun.until(() -> AppRun.text(comments, "共2人觉得很赞") != null);
        AppRun.tap(detail.findViewById(R.id.likeNumLayout));
        Activity likers = AppRun.next(detail);
        RecyclerView list = likers.findViewById(R.id.giveLikeRecyclerView);
        AppRun.until(() -> list.getAdapter().getItemCount() == 2);
        AppRun.row(list, "Carol");
        AppRun.row(list, "Bob");
    }

    /**
     * Checks the server relationship of who towards whom. Any failure becomes an AssertionError,
     * so callers need no throws clause, as in the until conditions below.
     */
    private static boolean follows(JsonObject who, JsonObject whom) {
        try {
            return "following".equals(AppRun.api(who, "GET", "relationship/" + whom.get("user_id").getAsString())
                    .getAsJsonObject().get("relationship").getAsString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void posterCardUnfollowsFollowsAndOpensPrivateChat() throws Exception {
        post(bob, "Bob at the lake", "");
        // Alice already follows Bob, so the card first offers 已关注.
        AppRun.api(alice, "POST", "follow", "user_id", bob.get("user_id").getAsString());
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        View head = AppRun.row(feed, "Bob at the lake").findViewById(R.id.iv_head);
        AppRun.tap(head);
        // Tapping the avatar shows the poster's card in a popup.
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.text(card, "Bob");
        AppRun.until(() -> AppRun.text(card, "已关注") != null);
        // Tapping 已关注 unfollows, and the wait ends once the server no longer reports following.
        AppRun.tap(AppRun.text(card, "已关注"));
        AppRun.until(() -> !follows(alice, bob));

        AppRun.tap(head);
        // Reopened, the card must offer + 关注, and following again must reach the server.
        AppRun.until(() -> AppRun.text(card, "+ 关注") != null);
        AppRun.tap(AppRun.text(card, "+ 关注"));
        AppRun.until(() -> follows(alice, bob));

        AppRun.tap(head);
        // 私聊 starts a private chat whose account extra is Bob's user_id.
        AppRun.tap(AppRun.text(card, "私聊"));
        Intent chat = shadowOf(find.getActivity()).getNextStartedActivity();
        assertEquals(bob.get("user_id").getAsString(), chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    /** Opens the report screen from the "…" of the only post in the newest feed. */
    private static Activity openReport() throws Exception {
        // Permissions are granted before the report screen opens, since a report test picks a
        // screenshot there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        // fineMoreIv opens a sheet dialog, and its reportTv starts the report screen.
        AppRun.tap(feed.getChildAt(0).findViewById(R.id.fineMoreIv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRun.tap(sheet.findViewById(R.id.reportTv));
        return AppRun.next(find.getActivity());
    }

    @Test
    public void reportWithReasonTextAndScreenshotIsSent() throws Exception {
        post(bob, "Bob at the lake", "");
        Activity report = openReport();
        // The report screen names the poster.
        AppRun.text(report.findViewById(R.id.nickTv), "Bob");
        // A reason tag from flowLayout, reason text and one screenshot together make a report the
        // screen accepts, after which it closes with 举报成功.
        AppRun.tap(AppRun.text(report.findViewById(R.id.flowLayout), "广告骚扰"));
        ((EditText) report.findViewById(R.id.reportContentEt)).setText("Selling things in every post");
        RecyclerView shots = report.findViewById(R.id.imageRecyclerView);
        AppRun.tap(shots.getChildAt(0).findViewById(R.id.iv_pic));
        AppRun.pickPictures(report, "proof.png");
        AppRun.until(() -> shots.getAdapter().getItemCount() == 2);
        AppRun.tap(report.findViewById(R.id.submitBtn));
        AppRun.until(report::isFinishing);
        assertEquals("举报成功", AppRun.toast());
    }

    @Test
    public void reportWithoutReasonIsRefused() throws Exception {
        post(bob, "Bob at the lake", "");
        Activity report = openReport();
        ((EditText) report.findViewById(R.id.reportContentEt)).setText("Selling things in every post");
        // Without a reason tag the screen must refuse with 请选择举报理由 and stay open. Waiting for any
        // toast first avoids asserting before one appears.
        AppRun.tap(report.findViewById(R.id.submitBtn));
        AppRun.until(() -> AppRun.toast() != null);
        assertEquals("请选择举报理由", AppRun.toast());
        assertFalse(report.isFinishing());
    }

    @Test
    public void posterProfileListsTheirDynamics() throws Exception {
        post(bob, "Bob at the lake", "");
        post(bob, "Bob on the hill", "");
        post(carol, "Carol in the park", "");
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        AppRun.until(() -> feed.getAdapter().getItemCount() == 3);
        // Opens the second of Bob's two posts. The first row of the detail is that post, and its
        // avatar opens Bob's profile.
        AppRun.tap(AppRun.row(feed, "Bob on the hill"));
        Activity detail = AppRun.next(find.getActivity());
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comment);
        AppRun.tap(comments.getChildAt(0).findViewById(R.id.avatarIv));
        Activity profile = AppRun.next(detail);
        AppRun.until(() -> AppRun.text(profile.findViewById(R.id.userDetailName), "Bob") != null);
        // The profile's dynamics tab label counts Bob's two posts, and Carol's post must not be
        // among them.
        AppRun.until(() -> AppRun.text(profile.findViewById(R.id.dynamicTv), "动态(2)") != null);
        AppRun.tap(profile.findViewById(R.id.dynamicTv));
        RecyclerView theirs = profile.findViewById(R.id.listRecyclerView);
        AppRun.until(() -> theirs.getAdapter().getItemCount() == 2);
        AppRun.row(theirs, "Bob at the lake");
        assertNull(AppRun.text(theirs, "Carol"));
    }

    @Test
    public void myDynamicsFromTheMeTab() throws Exception {
        post(alice, "Alice reads", "");
        post(bob, "Bob at the lake", "");
        Activity main = AppRun.signIn("13800000010", "password1");
        // ll_four is the Me tab, and userDynamic there opens the signed-in user's own dynamics.
        AppRun.tap(main.findViewById(R.id.ll_four));
        AppRun.tap(main.findViewById(R.id.userDynamic));
        Activity mine = AppRun.next(main);
        RecyclerView list = mine.findViewById(R.id.listRecyclerView);
        // The list may get its adapter only after loading, so a null adapter is checked first.
        // Only Alice's own post is listed, not Bob's.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        AppRun.row(list, "Alice reads");
    }

    @Test
    public void releaseWithoutTextIsRefused() throws Exception {
        FindFragment find = findTab();
        AppRun.tap(find.getView().findViewById(R.id.editBtn));
        Activity release = AppRun.next(find.getActivity());
        ((EditText) release.findViewById(R.id.inputContentEt)).setText("   ");
        AppRun.tap(release.findViewById(R.id.releaseTv));
        assertEquals(release.getString(R.string.public_content_empty), AppRun.toast());
        assertFalse(release.isFinishing());
        assertEquals(0, AppRun.api(alice, "POST", "userhomepostlist", "user_id", alice.get("user_id").getAsString())
                .getAsJsonObject().get("total").getAsInt());
    }

    /** Loads the second page of the newest feed, which holds twelve posts; returns the feed's pull layout. */
    private static SmartRefreshLayout twoPagesLoaded(FindFragment find) throws Exception {
        NewestFragment newest = page(find, NewestFragment.class);
        RecyclerView feed = list(newest);
        // A first page shows ten rows and one load-more brings the remaining two, so callers must
        // put exactly twelve posts on the server.
        AppRun.until(() -> feed.getAdapter().getItemCount() == 10);
        SmartRefreshLayout pull = newest.getView().findViewById(R.id.smartRefresh_layout);
        pull.autoLoadMore();
        AppRun.until(() -> feed.getAdapter().getItemCount() == 12);
        return pull;
    }

    @Test
    public void newestFeedLoadsMoreAndRefreshes() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post(bob, "Bob's note " + i, "");
        }
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        SmartRefreshLayout pull = twoPagesLoaded(find);

        // A post made after loading appears only after the refresh, which drops back to the first
        // page of ten with the newest post on top.
        post(carol, "Carol in the park", "");
        pull.autoRefresh();
        AppRun.until(() -> feed.getAdapter().getItemCount() == 10);
        AppRun.until(() -> AppRun.text(feed.getChildAt(0), "Carol in the park") != null);
    }

    @Test
    public void afterALoadMoreAReleaseAndAFilterStartFromTheFirstPage() throws Exception {
        // One post from Carol plus eleven from Bob make the twelve that twoPagesLoaded needs.
        post(carol, "Carol in the park", "");
        for (int i = 1; i <= 11; i++) {
            post(bob, "Bob's note " + i, "");
        }
        FindFragment find = findTab();
        RecyclerView feed = list(page(find, NewestFragment.class));
        SmartRefreshLayout pull = twoPagesLoaded(find);
        Activity release = releaseWithAPicture(find);
        ((EditText) release.findViewById(R.id.inputContentEt)).setText("Sunset at the pier");
        AppRun.tap(release.findViewById(R.id.releaseTv));
        AppRun.until(release::isFinishing);
        // A release must reload from the first page, giving ten rows with the new post first
        // rather than thirteen rows.
        AppRun.until(() -> feed.getAdapter().getItemCount() == 10 && AppRun.text(feed.getChildAt(0), "Sunset at the pier") != null);

        // With thirteen posts on the server, load-more now reaches all thirteen.
        pull.autoLoadMore();
        AppRun.until(() -> feed.getAdapter().getItemCount() == 13);
        find.getView().findViewById(R.id.selGenderIv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The gender filter must also restart paging: only Carol's single post remains, not a
        // filtered second page.
        AppRun.text(popup.getContentView(), "女生").performClick();
        AppRun.until(() -> feed.getAdapter().getItemCount() == 1);
        AppRun.row(feed, "Carol in the park");
    }
}
