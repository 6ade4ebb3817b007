/*
 * Runnable that adds an audio bubble for a group-room message to the fragment's message container
 * when run. It fills in the room JID as display name, the message id parsed from the JSON and the
 * duration, then scrolls to the end. Finally it starts a server request on the shared thread pool,
 * whose result callback receives that bubble.
 */
package belrotec.com;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import org.linphone.core.LinphoneChatMessage;

import belrotec.com.ui.BubbleChat;

class ChatFragment$51 implements Runnable {
    final ChatFragment fragment;
    final boolean sending;
    final int chatId;
    final String filePath;
    final String json;
    final int duration;
    final String remoteUri;

    ChatFragment$51(ChatFragment fragment, boolean sending, int chatId, String text, String json, int sentType, String remoteUri) {
        this.fragment = fragment;
        this.sending = sending;
        this.chatId = chatId;
        this.filePath = text;
        this.json = json;
        this.duration = sentType;
        this.remoteUri = remoteUri;
    }

    @Override
    public void run() {
        // Sending marks a message still in flight; a false flag shows the bubble as NotSent.
        LinphoneChatMessage.State state = this.sending ? LinphoneChatMessage.State.Sending : LinphoneChatMessage.State.NotSent;

        BubbleChat bublle = this.fragment.addAudioBubbleInLayout(ChatFragment.ChatRoomInfoHolder.roomId, this.chatId, null, System.currentTimeMillis(), false, state, this.fragment.messageContainer, this.filePath, false, false);
        bublle.setDisplayName(this.fragment.getRoomJid());
        bublle.setMessageText(ChatMessage.parseMessageId(this.json));
        bublle.setAudioDuration(this.duration);
        this.fragment.scrollToBottom();
        LinphoneActivity.RequestToServerAsync asyncCheck = new LinphoneActivity.RequestToServerAsync(LinphoneActivity.RequestToServerAsync.lastTag);
        asyncCheck.setBackgroundCallback(new ChatFragment$51$1(this));
        asyncCheck.setResultCallback(new ChatFragment$51$2(this, bublle));
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
        // queueing behind them on the serial default executor.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

        asyncCheck.executeOnExecutor(executor, new String[0]);
    }
}
