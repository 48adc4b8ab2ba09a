/*
 * Runs a chat screen that lists the user's messages and the model's replies in a RecyclerView, and
 * sends each new user message, with the whole visible history, to a chat-completions endpoint.
 * sendMessage adds the user's bubble. It then either shows a canned answer passed in the intent,
 * or adds a loading placeholder that the Retrofit callback later fills. The adapter's message list
 * is the shared state that sending, copying, deleting and selection all read. selectionMode is
 * recomputed from each message's selected flag and decides which toolbar actions are visible.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priletia.horoscope.daily.zodiac.astrology.utils.CallsApiService.AiService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ChatMessage;
import unnamed.MessageAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatActivity extends BaseActivity {

    public EditText messageInput;
    public MessageAdapter messageAdapter;
    public ImageView sendButton;
    public RecyclerView messageList;

    /**
     * True while at least one message is selected. Only updateSelectionMode sets it, and that
     * method also refreshes the toolbar so copy and delete show or hide.
     */
    public boolean selectionMode = false;

    /**
     * Static and assigned in onCreate, so it must be set before sendMessage logs its first event,
     * which onCreate may trigger from the intent.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Reply supplied by the launching intent. The first sendMessage shows it instead of calling
     * the server, then clears it so later messages go to the network.
     */
    public String pendingAnswer = null;

    public static RecyclerView getMessageList(ChatActivity activity) {
        return activity.messageList;
    }

    public static ImageView getSendButton(ChatActivity activity) {
        return activity.sendButton;
    }

    public static MessageAdapter getMessageAdapter(ChatActivity activity) {
        return activity.messageAdapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must run before the intent handling below, which can call sendMessage and therefore
        // logEvent.
        analytics = FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_2));

        messageList = findViewById(R.id.message_list);
        messageInput = findViewById(R.id.message_input);
        messageAdapter = new MessageAdapter();
        messageList.setAdapter(messageAdapter);
        messageList.setLayoutManager(new LinearLayoutManager(this));

        // Keep the last message visible when the keyboard shrinks the list
        messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {
                // Only a bottom edge that moves up, as when the soft keyboard opens, triggers a
                // scroll; growing or sideways changes are ignored.
                if (bottom < oldBottom) {
                    // Posting, even with zero delay, runs the scroll after the current layout pass
                    // has finished, so it works against the new height.
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped on an empty list, where the last position would be -1.
                            if (messageList.getAdapter().getItemCount() > 0) {
                                int lastItemPosition = messageList.getAdapter().getItemCount() - 1;
                                messageList.scrollToPosition(lastItemPosition);
                            }
                        }
                    }, 0);
                }
            }
        });

        // With extras, the "message" extra is sent at once as the first user message and "answer"
        // becomes its canned reply; without extras the input field just gets focus.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String initMessage = bundle.getString("message");
            pendingAnswer = bundle.getString("answer");
            sendMessage(initMessage);
        } else {
            messageInput.requestFocus();
        }

        // Looked up after any initial send. sendMessage does not touch the button synchronously;
        // only the later response callback may disable it.
        sendButton = findViewById(R.id.send_button);

        sendButton.setOnClickListener(this::onSendClicked);

    }

    private void onSendClicked(View view) {
        String userMessage = messageInput.getText().toString();
        // Empty input is ignored, but whitespace-only text is still sent because no trimming is
        // done.
        if (userMessage.isEmpty()) {
            return;
        }

        sendMessage(userMessage);
    }

    /**
     * Joins the texts of selected messages in list order, separated by a blank line, copies the
     * result and then clears the selection. For selected "a" and "b" the builder holds
     * "a\n\nb\n\n", and the trim leaves "a\n\nb". With nothing selected, an empty string is
     * copied.
     */
    public void copySelectedMessages() {

        List<ChatMessage> messages = messageAdapter.getMessages();
        StringBuilder copiedTextBuilder = new StringBuilder();

        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message.isSelected()) {
                String messageText = message.getText();
                copiedTextBuilder.append(messageText).append("\n\n");
            }
        }

        int length = copiedTextBuilder.length();

        // Drops only the separator appended after the last selected message; the length check
        // keeps substring in range when nothing was appended.
        if (length >= 2 && copiedTextBuilder.substring(length - 2).equals("\n\n")) {
            copiedTextBuilder.delete(length - 2, length);
        }

        String copiedText = copiedTextBuilder.toString();
        copyToClipboard(copiedText);
        clearSelection();
    }

    /**
     * Matches by text and sender rather than by identity, and removes only the first match, so of
     * two identical user messages only the earlier one goes.
     */
    public final void removeMessage(ChatMessage messageToRemove) {
        List<ChatMessage> messages = messageAdapter.getMessages();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message.getText().equals(messageToRemove.getText()) && message.isUser() == messageToRemove.isUser()) {
                messageAdapter.removeAt(i);
                break;
            }
        }
    }

    public void deleteSelectedMessages() {

        List<ChatMessage> messages = messageAdapter.getMessages();
        int deletedCount = 0;

        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message.isSelected()) {
                System.out.println("Deleting " + i);
                // Each earlier removal shifts later rows down one place in the adapter, so the
                // index is offset by the number already removed: selected rows at 1 and 3 are
                // removed with removeAt(1) and then removeAt(2).
                messageAdapter.removeAt(i - deletedCount);
                deletedCount++;
            }
        }
        // Recomputed afterwards so the copy and delete actions hide once no selected rows remain.
        updateSelectionMode();
    }

    /**
     * Sets selectionMode from whether any message is selected, then invalidates the options menu
     * so onPrepareOptionsMenu reapplies visibility.
     */
    public void updateSelectionMode() {

        selectionMode = false;
        for (ChatMessage message : messageAdapter.getMessages()) {
            if (message.isSelected()) {
                selectionMode = true;
                break;
            }
        }
        invalidateOptionsMenu();

    }

    @SuppressLint("NotifyDataSetChanged")
    public final void sendMessage(String text) {
        int characterCount = text.length();

        Bundle params = new Bundle();
        // Only the length of the text is logged, not its content.
        params.putInt("characters_count", characterCount);
        analytics.logEvent("message_sent", params);

        messageAdapter.add(new ChatMessage(text, true));

        // Canned-answer path: no placeholder is added, no request is made, and the input field is
        // left as it is.
        if (pendingAnswer != null) {
            messageAdapter.add(new ChatMessage(pendingAnswer, false));
            messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            pendingAnswer = null;
            return;
        }

        // Placeholder for the reply. The callback fills this same object, so it stays the target
        // even if other messages are added meanwhile.
        ChatMessage aiMessage = new ChatMessage("", false);
        aiMessage.setLoading(true);
        messageAdapter.add(aiMessage);

        messageInput.setText("");
        messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);


        // Headers are not logged so the bearer token stays out of the log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // A new OkHttp client and Retrofit instance are built for each message, so a changed
        // stored token or API URL takes effect on the next send. Connect, read and write each have
        // a two-minute timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // The token is read from preferences on every request, not captured when
                        // the client is built.
                        SharedPreferences preferences = getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
                        String authToken = preferences.getString("Authorization", "");
                        Request originalRequest = chain.request();
                        Request.Builder requestBuilder = originalRequest.newBuilder().
                                header("Authorization", "Bearer " + authToken);
                        Request request = requestBuilder.method(originalRequest.method(),
                                originalRequest.body()).build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(logging)
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build();

        // The base URL comes from the "api_url" preference, with a fixed fallback; Retrofit
        // rejects a base URL that does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getString("api_url", "https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies come back on the main thread, as Android's Retrofit does by itself.
                .callbackExecutor(this::runOnUiThread)
                .build();

        AiService service = retrofit.create(AiService.class);

        List<ChatMessage> messages = messageAdapter.getMessages();

        // The request carries a chat list: the system instruction first, then every non-loading
        // message in adapter order, with user rows as "user" and all others as "assistant".
        JsonArray messageArray = new JsonArray();

        JsonObject systemMessage = new JsonObject();
        systemMessage.addProperty("role", "system");
        systemMessage.addProperty(
                "content",
                "You are a tarot and horoscope reader. Offer nuanced readings, hinting at possibilities without declaring absolutes on health or love. Encourage inquiry and positivity. Reply in extremely short messages."
        );
        messageArray.add(systemMessage);

        for (ChatMessage message : messages) {
            // Skips the empty placeholder added above, and any other reply still loading, so none
            // is sent as an empty assistant turn.
            if (!message.isLoading()) {
                JsonObject messageObject = new JsonObject();
                messageObject.addProperty("role", message.isUser() ? "user" : "assistant");
                messageObject.addProperty("content", message.getText());
                messageArray.add(messageObject);
            }
        }

        // Sampling settings sent with every request; max_tokens of 120 caps the reply length.
        JsonObject jsonRequestBody = new JsonObject();
        jsonRequestBody.addProperty("max_tokens", 120);
        jsonRequestBody.addProperty("temperature", 1);
        jsonRequestBody.addProperty("top_p", 0.5);
        jsonRequestBody.addProperty("presence_penalty", 0.3);
        jsonRequestBody.addProperty("frequency_penalty", 0.3);
        jsonRequestBody.addProperty("stream", false);
        jsonRequestBody.add("messages", messageArray);

        service.getChatCompletions(jsonRequestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Stops before touching views once the activity is closing, since the reply
                    // can arrive minutes after the request.
                    if (isFinishing() || isDestroyed()) return;

                    if (response.isSuccessful()) {

                        JsonObject jsonResponse = response.body();
                        // The server flags when a usage limit is reached; a notice is then shown
                        // and the send button stays disabled for the rest of this screen's life.
                        boolean maxReached = jsonResponse.get("max_tokens_reached").getAsBoolean();
                        if (maxReached) {
                            AppUtils.showMessage(ChatActivity.this, getString(R.string.max_reached), R.drawable.tarot);
                            getSendButton(ChatActivity.this).setEnabled(false);
                            return;
                        }

                        // Takes the content of the first choice's message and trims surrounding
                        // whitespace.
                        String aiMessageText = jsonResponse
                                .getAsJsonArray("choices")
                                .get(0).getAsJsonObject()
                                .getAsJsonObject("message")
                                .get("content")
                                .getAsString()
                                .trim();
                        aiMessage.setLoading(false);
                        aiMessage.setText(aiMessageText);
                        // notifyDataSetChanged redraws every row, including the placeholder that
                        // now holds text.
                        getMessageAdapter(ChatActivity.this).notifyDataSetChanged();
                        getMessageList(ChatActivity.this).smoothScrollToPosition(
                                getMessageAdapter(ChatActivity.this).getItemCount() - 1);


                    } else {
                        AppUtils.showMessage(ChatActivity.this, getString(R.string.server_error), R.drawable.tarot);
                    }
                } catch (Exception e) {
                    // Any parsing failure, such as a missing field or an empty choices array, ends
                    // here and is shown as a server error.
                    AppUtils.showMessage(ChatActivity.this, getString(R.string.server_error), R.drawable.tarot);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and timeouts show the same server error notice, again only while
                // the activity is alive.
                if (isFinishing() || isDestroyed()) return;

                AppUtils.showMessage(ChatActivity.this, getString(R.string.server_error), R.drawable.tarot);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With messages selected, the first back press only clears the selection.
        if (selectionMode) {
            clearSelection();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            if (selectionMode) {
                clearSelection();
            } else {
                onBackPressed();
            }
            return true;
        } else if (item.getItemId() == R.id.action_copy) {
            copySelectedMessages();
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            deleteSelectedMessages();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Copy and delete are shown only while something is selected.
        MenuItem copyMenuItem = menu.findItem(R.id.action_copy);
        copyMenuItem.setVisible(selectionMode);

        MenuItem deleteMenuItem = menu.findItem(R.id.action_delete);
        deleteMenuItem.setVisible(selectionMode);
        return super.onPrepareOptionsMenu(menu);
    }

    public final void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard as plain text under a fixed label.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Unselects each selected message and notifies only the rows that changed, then recomputes
     * selectionMode, which ends up false.
     */
    public void clearSelection() {
        List<ChatMessage> messages = messageAdapter.getMessages();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message.isSelected()) {
                message.setSelected(false);
                messageAdapter.notifyItemChanged(i);
            }
        }

        updateSelectionMode();
    }

}
