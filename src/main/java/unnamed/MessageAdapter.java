/*
 * Owns the message list and notifies the RecyclerView itself on each add and remove. Binding picks
 * the side, text and colour from each ChatMessage. A long press flips the message's selection and
 * then asks the hosting ChatActivity to refresh its selection mode.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priletia.horoscope.daily.zodiac.astrology.ChatActivity;
import com.priletia.horoscope.daily.zodiac.astrology.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's messages: the user's on the right, the reader's on the left. A long press toggles a
 * message's selection.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final List<ChatMessage> messages = new ArrayList<>();

    /** A copy in list order: ChatActivity removes rows while it walks it. */
    public List<ChatMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public void add(ChatMessage message) {
        messages.add(message);
        // The new row is always last, so only that index needs to be announced.
        notifyItemInserted(messages.size() - 1);
    }

    public void removeAt(int position) {
        messages.remove(position);
        // Every row after position shifts down by one, so later indexes refer to different
        // messages after this call.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        ((LinearLayout) holder.itemView).setGravity(message.isUser() ? Gravity.END : Gravity.START);
        if (message.isLoading()) {
            // While a message is loading, the placeholder string replaces whatever text it holds.
            holder.text.setText(R.string.loading);
        } else {
            holder.text.setText(message.getText());
        }
        // The selection colour takes precedence over the sender colour, so a selected user message
        // looks the same as a selected reader message.
        holder.text.setBackgroundResource(message.isSelected() ? R.color.selected_message
                : message.isUser() ? R.color.user_message : R.color.reader_message);
        // Uses the holder's current position rather than the bound one, which may be stale once
        // rows above it are removed; the view's context must be a ChatActivity.
        holder.text.setOnLongClickListener(v -> {
            message.setSelected(!message.isSelected());
            notifyItemChanged(holder.getAdapterPosition());
            ((ChatActivity) v.getContext()).updateSelectionMode();
            return true;
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.message_text);
        }
    }
}
