/*
 * Robolectric tests of the tarot chat against a local MockWebServer: a normal reply, the
 * reply-budget flag, a server error, and copying and deleting selected messages. The server's URL
 * and a token are written to the prefs before each test. Replies arrive off the main thread, so
 * the tests poll with idleUntil rather than idling once.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.idleUntil;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.logs;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Each test instance gets its own server, started in setUp and shut down in tearDown, so
     * queued responses never carry over between tests.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The activity is expected to read api_url as its base URL and to send the Authorization
        // value as a Bearer token.
        prefs().edit().putString("api_url", server.url("/").toString()).putString("Authorization", "issued").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static ChatActivity start(Intent intent) {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.message_input)).setText(text);
        activity.findViewById(R.id.send_button).performClick();
    }

    /** A long press on the row, as a finger would make it once the list is laid out. */
    private static void press(RecyclerView list, int row) {
        // Idling first lets the RecyclerView lay out the rows; otherwise
        // findViewHolderForAdapterPosition can return null.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.message_text).performLongClick();
    }

    /** Waits for the dialog that AppUtils.showMessage shows and returns its text. */
    private static String shownMessage() throws InterruptedException {
        // The reply is handled asynchronously, so a single idle may run before the dialog exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aMessageGetsTheReadersReply() throws Exception {
        // The content has surrounding spaces, which the activity must trim to produce Patience.
        server.enqueue(new MockResponse().setBody(
                "{\"max_tokens_reached\":false,\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\" Patience. \"}}]}"));
        ChatActivity activity = start(null);

        // Empty input adds no row and sends nothing.
        send(activity, "");
        assertEquals(0, activity.messageAdapter.getItemCount());
        send(activity, "Will I travel?");

        List<ChatMessage> messages = activity.messageAdapter.getMessages();
        assertEquals("", activity.messageInput.getText().toString());
        // Row 0 is the user's message, and row 1 is the reader's placeholder while the request
        // runs.
        assertTrue(messages.get(1).isLoading());
        RecordedRequest request = server.takeRequest();
        assertEquals("/chat/completions", request.getPath());
        assertEquals("Bearer issued", request.getHeader("Authorization"));
        JSONArray sent = new JSONObject(request.getBody().readUtf8()).getJSONArray("messages");
        // The request holds one system prompt followed by the single user message; the earlier
        // empty send added nothing.
        assertEquals(2, sent.length());
        assertEquals("system", sent.getJSONObject(0).getString("role"));
        assertEquals("Will I travel?", sent.getJSONObject(1).getString("content"));

        idleUntil(() -> !messages.get(1).isLoading());
        assertEquals("Patience.", messages.get(1).getText());
        assertTrue(logs("FirebaseAnalytics").contains("message_sent characters_count=14"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void theReplyBudgetDisablesSending() throws Exception {
        // The reply carries only the flag and no choices, so the budget dialog shows and the send
        // button ends up disabled.
        server.enqueue(new MockResponse().setBody("{\"max_tokens_reached\":true}"));
        ChatActivity activity = start(null);
        send(activity, "Again?");

        assertEquals(context().getString(R.string.max_reached), shownMessage());
        assertFalse(activity.sendButton.isEnabled());
    }

    @Test
    public void aServerErrorIsShown() throws Exception {
        // A 500 response shows server_error but, unlike the budget case, leaves the send button
        // enabled.
        server.enqueue(new MockResponse().setResponseCode(500));
        ChatActivity activity = start(null);
        send(activity, "Hello?");

        assertEquals(context().getString(R.string.server_error), shownMessage());
        assertTrue(activity.sendButton.isEnabled());
    }

    @Test
    public void selectedMessagesAreCopiedOrDeleted() {
        // The extras seed the first exchange as rows 0 and 1 without any request to the server.
        ChatActivity activity = start(new Intent().putExtra("message", "My card?").putExtra("answer", "The Star."));
        assertEquals(0, server.getRequestCount());
        assertEquals("The Star.", activity.messageAdapter.getMessages().get(1).getText());

        RecyclerView list = activity.messageList;
        press(list, 0);
        press(list, 1);
        assertTrue(activity.selectionMode);
        // The menu is built by hand to check that the copy and delete items are visible while in
        // selection mode.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_copy).isVisible());
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = context().getSystemService(ClipboardManager.class);
        // Selected texts are joined in list order with a blank line between them, and copying ends
        // selection mode.
        assertEquals("My card?\n\nThe Star.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(activity.selectionMode);

        press(list, 0);
        // Back in selection mode only clears the selection; the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.selectionMode);
        assertFalse(activity.isFinishing());

        activity.messageAdapter.add(new ChatMessage("And tomorrow?", true));
        // An unselected twin of a selected message stays.
        activity.messageAdapter.add(new ChatMessage("My card?", true));
        press(list, 0);
        press(list, 2);
        // The rows are now My card?, The Star., And tomorrow? and My card?, with rows 0 and 2
        // selected, so deleting by selection keeps rows 1 and 3.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertEquals(2, activity.messageAdapter.getItemCount());
        assertEquals("The Star.", activity.messageAdapter.getMessages().get(0).getText());
        assertEquals("My card?", activity.messageAdapter.getMessages().get(1).getText());
        assertFalse(activity.selectionMode);
    }
}
