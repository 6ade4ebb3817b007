/*
 * Mood listener that applies the mood picked on a message bubble: it works out the toggle value,
 * notifies the room, stores the current user's mood for the message and refreshes the bubble's
 * moods.
 */
package belrotec.com;

import com.talroren.extras.ICallback;

import belrotec.com.extra.MemberMoodRaw;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;

class ChatFragment$31$1 implements ICallback {
    final ChatFragment$31 owner;

    ChatFragment$31$1(final ChatFragment$31 owner) {
        this.owner = owner;
    }

    @Override
    public Object doIt(final Object... array) {
        final MessageMoodPopup.MOODTYPE moodtype = (MessageMoodPopup.MOODTYPE) array[0];
        final String messageText = this.owner.chat.getMessageText();
        final String displayName = this.owner.chat.getDisplayName();
        final String userName = LinphoneActivity.getInstance().currentUser.getUsername();
        final MemberMoodRaw messgageMoodRaw = MemberMoodRaw.getMessgageMoodRaw(this.owner.chat.getMoodData(), userName);
        // The toggle starts as "0"; only when the user's stored mood on this message has the same
        // type is it replaced by that record's toggle(), so choosing a different mood always sends
        // "0".
        String toggle = "0";
        if (messgageMoodRaw != null && moodtype == messgageMoodRaw.getMoodType()) {
            toggle = messgageMoodRaw.toggle();
        }
        final String moodCode = moodtype.getCode();
        // Group rooms are addressed as roomId@conferenceDomain through sendGroupEmotion; every
        // other room type sends to the bare roomId.
        if (ChatFragment.ChatRoomInfoHolder.isType(ChatFragment.ChatRoomInfoHolder.TYPE.GROUP)) {
            MessageUtils.sendGroupEmotion(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.roomId + "@" + Constants.conferenceDomain, messageText, displayName, toggle, moodCode, "Emotion");
        }
        else {
            MessageUtils.sendEmotionNotification(MessageServices.connection, ChatFragment.ChatRoomInfoHolder.roomId, messageText, displayName, toggle, moodCode, "Emotion");
        }
        // The record is saved under the room id and the message text, the same text the
        // notification carries, and then the bubble redraws its moods.
        MemberMoodRaw.CreateOrUpdateEmotionOfMessage(ChatFragment.ChatRoomInfoHolder.roomId, messageText, new MemberMoodRaw(userName, moodCode, toggle));
        this.owner.chat.refreshMoods();
        return null;
    }
}
