/*
 * A mutable row model for the chat list: the text and the loading flag change as a reply arrives,
 * a long press flips the selection, and only the sender side is fixed at construction.
 */
package unnamed;

public class ChatMessage {

    private String text;
    private final boolean user;
    /**
     * Starts false, as does loading.
     */
    private boolean selected;
    private boolean loading;

    public ChatMessage(String text, boolean user) {
        this.text = text;
        this.user = user;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** True for the user's messages, false for the reader's. */
    public boolean isUser() {
        return user;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A reply still on its way. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
