package com.belmevex.mould.live.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;

/**
 * Test helper for the home and rank screens: what other accounts do through the backend stand-in
 * (rooms, entries, follows, gifts), and finding rows on screen by their text.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /** Another account, its profile done; returns its session (user_id, access_token ...). */
    public static JsonObject account(String phone, String name) throws Exception {
        return AppRun.member(phone, "password1", name);
    }

    /** The account's own room id. */
    public static int roomOf(JsonObject session) throws Exception {
        return call(session, "GET", "users/" + session.get("user_id").getAsString()).getAsJsonObject().get("room_id").getAsInt();
    }

    /** A request as this account: fields go in the form body (or the query for GET and DELETE). */
    public static JsonElement call(JsonObject session, String method, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
            query.append(query.length() == 0 ? "?" : "&").append(fields[i]).append('=').append(fields[i + 1]);
        }
        boolean inQuery = method.equals("GET") || method.equals("DELETE");
        Request.Builder request = new Request.Builder().url(BackendServer.BASE_URL + path + (inQuery ? query : ""))
                .header("Authorization", "Bearer " + session.get("access_token").getAsString());
        request.method(method, inQuery ? null : form.build());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(path + ": " + body);
            }
            return JsonParser.parseString(body).getAsJsonObject().get("data");
        }
    }

    /** Real-name verification of the account (the wallet's identity form, with the code the server sent). */
    public static void verify(JsonObject session, String phone) throws Exception {
        call(session, "GET", "verification", "identity_type", "phone", "identifier", phone, "verification_type", "identity_verify");
        call(session, "PUT", "accounts", "phone", phone, "verification_code", BackendServer.lastCode(phone),
                "verification_type", "identity_verify", "real_name", "张三", "id_number", "11010519491231002X");
    }

    /** The account's room gets this category (girls, boys, interactive ...). */
    public static int tagRoom(JsonObject session, String tag) throws Exception {
        int room = roomOf(session);
        call(session, "PUT", "rooms/" + room, "tag", tag);
        return room;
    }

    public static void enter(JsonObject session, int room) throws Exception {
        call(session, "POST", "rooms/" + room + "/enter");
    }

    /** {@code from} (in the room) gives {@code number} of the gift to {@code to}, paying with granted diamonds. */
    public static void give(JsonObject from, String fromPhone, JsonObject to, int room, int giftId, int number) throws Exception {
        BackendServer.grant(fromPhone, 100000, 0);
        call(from, "POST", "give_gifts", "gift_id", String.valueOf(giftId), "gift_num", String.valueOf(number),
                "nonce", "n" + System.nanoTime(), "room_id", String.valueOf(room), "to", "[" + to.get("user_id").getAsString() + "]",
                "private", "0", "mc_numbers", "", "sign", "x");
    }

    /** Waits for the room screen that {@code from} starts (other started intents are skipped); returns its room id. */
    public static String enteredRoom(Activity from) throws Exception {
        Intent[] room = new Intent[1];
        AppRun.until(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(RoomNewActivity.class.getName())) {
                    room[0] = i;
                }
            }
            return room[0] != null;
        });
        return room[0].getStringExtra("enterRoomId");
    }

    /** How many room screens {@code from} has started since the last look (other started intents are skipped). */
    public static int roomsStarted(Activity from) {
        int rooms = 0;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(RoomNewActivity.class.getName())) {
                rooms++;
            }
        }
        return rooms;
    }

    /** The row a list shows at this position, bound afresh (rows below the screen's edge are not laid out). */
    @SuppressWarnings("unchecked")
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The views under root that show exactly this text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View view, String text, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, out);
            }
        }
    }

    /** Taps the first shown row with this text: the nearest view up from the text that takes clicks. */
    public static void tapText(View root, String text) {
        List<TextView> found = texts(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + AppRun.describe(root));
        }
        View v = found.get(0);
        while (!v.hasOnClickListeners()) {
            if (!(v.getParent() instanceof View)) {
                throw new AssertionError("nothing takes a tap on \"" + text + "\"");
            }
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.idle();
    }
}
