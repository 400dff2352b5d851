package app.briravia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of a repeated field while a builder edits them in place: the list that the
 * built message gets.
 */
public class RepeatedFieldBuilder {
    private List messages;

    public RepeatedFieldBuilder(List messages, boolean isMessagesListMutable) {
        this.messages = isMessagesListMutable ? messages : new ArrayList(messages);
    }

    public RepeatedFieldBuilder addMessage(MessageLite message) {
        if (message == null) {
            throw new NullPointerException();
        }
        messages.add(message);
        return this;
    }

    public RepeatedFieldBuilder addAllMessages(Iterable values) {
        AbstractMessageLite.Builder.addAll(values, messages);
        return this;
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    public List build() {
        return Collections.unmodifiableList(new ArrayList(messages));
    }

    public void dispose() {
        messages = null;
    }
}
