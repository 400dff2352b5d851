package app.messages2;

import android.os.Message;

public abstract class MessageHandler
{
    /**
     * Request the MessageHandler to handle an empty message. This may trigger internal jobs if provided by subclass.
     */
    public final boolean trigger()
    {
        // A trigger is a message with what -1 and no object; the handlers' switch statements treat
        // -1 as the trigger command.
        return handleMessage(Message.obtain(null, -1, null));
    }

    /**
     * This will handle messages that come to its queue.
     * 
     * @param message
     *            The message to handle.
     * @return Whether the message is handled.
     */
    public abstract boolean handleMessage(Message message);

}
