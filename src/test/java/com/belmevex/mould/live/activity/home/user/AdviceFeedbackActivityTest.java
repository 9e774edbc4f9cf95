/*
 * Drives the feedback screen under Robolectric. setUp resets the app harness, registers one
 * member, signs in on the Mine page and taps the feedback entry, so each test starts from a fresh
 * feedback activity. One test fills the content and contact fields and expects the screen to
 * finish with a success toast. The other checks that submitting with the content or the contact
 * empty shows a prompt and keeps the screen open.
 */
package com.belmevex.mould.live.activity.home.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Send feedback (Mine → 意见反馈). */
@RunWith(RobolectricTestRunner.class)
public class AdviceFeedbackActivityTest {

    /**
     * Feedback screen opened in setUp; each test gets a new one because setUp runs before every
     * test.
     */
    private Activity feedback;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so members and screens from an earlier test do not carry over.
        AppRun.reset();
        AppRun.member("13800000001", "password1", "Alice");
        Activity main = AppRun.mine("13800000001", "password1");
        main.findViewById(R.id.opinionsTv).performClick();
        // Returns the activity that the Mine page started in response to the tap.
        feedback = AppRun.next(main);
    }

    @Test
    public void feedbackIsSubmitted() throws Exception {
        ((EditText) feedback.findViewById(R.id.codeEt)).setText("The room list is slow");
        // The counter shows the characters typed against a 300 limit: "The room list is slow" has
        // 21 characters, giving 21/300.
        assertEquals("21/300", ((TextView) feedback.findViewById(R.id.inputNumTv)).getText().toString());
        ((EditText) feedback.findViewById(R.id.contactWayEt)).setText("alice@example.com");
        feedback.findViewById(R.id.submitIv).performClick();
        // The submission answers asynchronously, so the test waits for the screen to finish
        // instead of asserting right after the click.
        AppRun.until(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentAndContactAreRequired() throws Exception {
        feedback.findViewById(R.id.submitIv).performClick();
        // With both fields empty, the content prompt is the one shown.
        assertEquals("请简要描述您所遇到的问题或意见...", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.codeEt)).setText("slow");
        AppRun.idle();
        // Only the content is filled now, so this click reaches the contact check.
        feedback.findViewById(R.id.submitIv).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // A rejected submission leaves the screen open.
        assertFalse(feedback.isFinishing());
    }
}
