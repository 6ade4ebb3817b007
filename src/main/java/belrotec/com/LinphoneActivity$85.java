/*
 * Routes chat-related broadcasts from the messaging service, reading every field from the intent's
 * extras and choosing a path by the packet's type. Chat and group-chat packets become one of
 * these: a group event passed to the open ChatFragment, a delivery or read receipt that updates
 * stored message state, a group rename, a new incoming message that is stored through App and then
 * shown or notified, or the user's own message stored as Sent or Delivered. Notification and
 * invite packets have their own branches, and wakeup packets are ignored. The paths share
 * LinphoneActivity.currentUser, MessageServices.started, activity.chatWrapper and
 * ChatFragment.ChatRoomInfoHolder.roomId.
 */
package belrotec.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.Message;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.common.Logger;
import belrotec.com.ui.BubbleChat;
import belrotec.com.utils.CallingConstants;
import belrotec.com.utils.Constants;
import belrotec.com.utils.MessageUtils;
import belrotec.com.utils.NotificationUtils;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;

        /**
         * Keeps the owning activity so each received packet can reach its fragments, covers and
         * unread count.
         */
        class LinphoneActivity$85 extends BroadcastReceiver {

            final LinphoneActivity activity;

            LinphoneActivity$85(LinphoneActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // With no extras the broadcast is ignored.
                Bundle b = intent.getExtras();
                if(b != null) {
                    String fromAddress = b.getString("fromAddress");
                    String toAddress = b.getString("toAddress");
                    String type = b.getString("messageType");
                    boolean needToNotify = b.getBoolean("needToNotify");
                    // Chat and groupchat share the long branch below. Any other type except the
                    // two wakeup types falls through to the notification or invite handling at the
                    // end.
                    if(Message.Type.fromString(type) == Message.Type.chat || Message.Type.fromString(type) == Message.Type.groupchat) {
                        boolean isGroup = Message.Type.fromString(type) == Message.Type.groupchat;
                        String bodyType = b.getString("bodyType");
                        String chatId = b.getString("chatId");
                        String packetId = b.getString("msgId");
                        String message = b.getString("content");
                        String isRequest = b.getString("isRequest");
                        String deliverDate = b.getString("delayTime");
                        String sender = b.getString("senderInGroup");
                        String deviceIdRec = b.getString("deviceId");
                        String deviceId = b.getString("myDeviceId");
                        String externalGroupName = b.getString("groupName");
                        // The chat id is normally numeric and serves as the local message id. If
                        // it is null or not a number, parseInt throws and externalId stays 0.
                        int externalId = 0;
                        try {
                            externalId = Integer.parseInt(chatId);
                        } catch (Exception e) {
                        }

                        // Receive time is the default timestamp. It is replaced by delayTime only
                        // on the incoming-message path, and only when delayTime is present.
                        long messageTime = System.currentTimeMillis();
                        // group id without the conference domain; stays empty for one-to-one chats
                        String from = "";
                        // key of the conversation the message belongs to
                        String contact;
                        if(isGroup) {
                            // The group id is the address with its conference domain removed. For
                            // example, "room1@" + conferenceDomain gives "room1".
                            from = fromAddress.replace("@" + Constants.conferenceDomain, "");
                            String subType = b.getString("subType");
                            // Group notification events are handled here. Every path inside
                            // returns, so they are never stored as chat messages.
                            if(subType != null && Message.SubType.fromString(subType) == Message.SubType.notification) {
                                String from1 = b.getString("from");
                                String remoteAddress = b.getString("remoteAddress");
                                String name = b.getString("notiName");
                                String imgLink = b.getString("imgLink");
                                String sips = b.getString("sips");
                                String names = b.getString("names");
                                String sip = b.getString("sip");
                                String name1 = b.getString("name");
                                String typist = b.getString("typist");
                                String status = b.getString("status");
                                String push = b.getString("push");
                                String recv = b.getString("recv");
                                String toggle = b.getString("toggle");
                                String type1 = b.getString("type");
                                String updated = b.getString("updated");
                                boolean isFromOtherDevice = false;
                                // Member additions and removals are processed even when they come
                                // from this same device.
                                boolean isGroupMemberUpdate = name != null && name.equals("NewGroupMember") || name != null && name.equals("DeleteGroupMember");
                                // A packet counts as coming from another device only when both
                                // device ids are non-empty and differ. A missing own id leaves it
                                // false.
                                if(deviceIdRec != null && !deviceIdRec.equals("") && deviceId != null && !deviceId.equals("") && !deviceId.equals(deviceIdRec)) {
                                    isFromOtherDevice = true;
                                }

                                // Events pass when they come from another device, are member
                                // changes, or carry an empty sender device id. Other events from
                                // this device are dropped.
                                if(isFromOtherDevice || isGroupMemberUpdate || deviceIdRec.equals("")) {
                                    ChatFragment currentFragment = activity.getChatFragment();
                                    boolean isChatShowing = currentFragment != null;
                                    // Every callback below gets this flag with the group id,
                                    // telling it whether the event concerns the room currently
                                    // shown.
                                    boolean isCurrentRoom = isChatShowing && currentFragment.isCurrentRoom(from);
                                    if(isChatShowing) {
                                        // A member addition needs both the sips and names lists to
                                        // be non-empty.
                                        if(name != null && name.equals("NewGroupMember") && sips != null && !sips.equals("") && names != null && !names.equals("")) {
                                            currentFragment.onMemberAdded(from, sender, sips, names, isCurrentRoom);
                                        }

                                        if(name != null && name.equals("DeleteGroupMember") && sip != null && !sip.equals("") && name1 != null && !name1.equals("")) {
                                            currentFragment.onMemberRemoved(from, sender, sip, name1, isCurrentRoom);
                                        }

                                        // Typing status applies only to the open room. It is
                                        // dropped when the typist string contains the current
                                        // user's name, so the user's own typing is not echoed
                                        // back.
                                        if(isCurrentRoom && name != null && name.equals("TypingStatus")) {
                                            if(from1 != null && typist != null && !typist.equals("") && status != null && !status.equals("") && !typist.contains(LinphoneActivity.currentUser.getUsername())) {
                                                currentFragment.onTypingStatusReceived(from, typist, name, status);
                                            }
                                        } else if(name != null && name.equals("MessageImageOriginUploadDone")) {
                                            if(from1 != null && remoteAddress != null && imgLink != null && !imgLink.equals("")) {
                                                currentFragment.onMessageFileUploaded(from, remoteAddress, name, imgLink, isCurrentRoom);
                                            }
                                        } else if(name != null && name.equals("LeaveGroup")) {
                                            currentFragment.onMemberLeft(from, sender, isCurrentRoom);
                                        }

                                        if(name != null && name.equals("Emotion") && push != null && !push.equals("") && packetId != null && !packetId.equals("") && recv != null && !recv.equals("") && toggle != null && !toggle.equals("")) {
                                            currentFragment.onMemberMoodChanged(from, sender, push, packetId, recv, toggle, isCurrentRoom);
                                        }

                                        if(name != null && name.equals("Update") && type1 != null && !type1.equals("") && packetId != null && !packetId.equals("")) {
                                            currentFragment.updateMessageStatus(type1, packetId, updated);
                                        }

                                        return;
                                    }

                                    // Without a chat fragment the event is discarded, not kept for
                                    // later.
                                    return;
                                }

                                return;
                            }

                            // This is a plain group message that the current user sent and App
                            // still holds by packet id. Its arrival marks that message Delivered,
                            // clears it from the pending set and updates the bubble if its room is
                            // visible.
                            if(subType == null && chatId != null && !chatId.equals("") && sender.contains(LinphoneActivity.currentUser.getUsername()) && App.getInstance().hasGroupMessage(packetId)) {
                                // Here the local id is the parsed chatId, not a lookup by packet
                                // id.
                                App.getInstance().setGroupMessageState(from, externalId, LinphoneChatMessage.State.Delivered.toInt());
                                App.getInstance().removePendingMessage(packetId);

                                ChatFragment conversation1 = activity.getChatFragment();
                                if(conversation1 != null && conversation1.isVisible() && conversation1.isCurrentRoom(from)) {
                                    conversation1.updateMessageState(externalId, LinphoneChatMessage.State.Delivered);
                                }

                                return;
                            }

                            // A non-empty groupName marks a rename packet. It only goes to the
                            // fragment and nothing is stored.
                            if(externalGroupName != null && !externalGroupName.equals("")) {
                                ChatFragment conversation = activity.getChatFragment();
                                boolean isCurrentRoom = conversation != null && conversation.isCurrentRoom(from);
                                if(conversation != null) {
                                    conversation.onGroupNameChanged(from, sender, externalGroupName, isCurrentRoom);
                                }

                                return;
                            }

                            // The remaining group packets are real messages, keyed by group id.
                            contact = from;
                        } else {
                            // For one-to-one chats the conversation key is the peer's address
                            // without the domain.
                            contact = fromAddress.replace("@" + Constants.domain, "");
                        }

                        // from2 is the SIP address used as the storage key: the peer for
                        // one-to-one chats, the sender for groups. For example, "bob" becomes
                        // "sip:bob" and then "sip:bob@" + domain, while "bob@" + domain only gets
                        // the "sip:" prefix.
                        String from2 = !isGroup?"sip:" + fromAddress:"sip:" + sender;
                        if(!from2.contains("@" + Constants.domain)) {
                            from2 = from2 + "@" + Constants.domain;
                        }

                        // True for a one-to-one packet not yet stored whose toAddress contains the
                        // key taken from fromAddress. Together with the group case below, this
                        // sends the packet to the own-message branch instead of the incoming one.
                        boolean isCurrentChat = !isGroup && !App.getInstance().hasMessage(packetId) && toAddress.contains(contact);
                        // A group packet counts as the user's own when its sender contains the
                        // current username and App has not stored its packet id.
                        boolean isOwnGroupMessage = isGroup && !App.getInstance().hasGroupMessage(packetId) && sender != null && !sender.equals("") && sender.contains(LinphoneActivity.currentUser.getUsername());
                        if(!isCurrentChat && !isOwnGroupMessage) {
                            // The literal text "null" is treated the same as a missing delay time.
                            if(deliverDate != null && !deliverDate.equals("") && !deliverDate.equals("null")) {
                                try {
                                    // Delay times are UTC timestamps ending in a literal Z. A
                                    // parse failure falls back to the current time.
                                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'");
                                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    messageTime = format.parse(deliverDate).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    messageTime = System.currentTimeMillis();
                                }
                            }

                            // Stays -1 when nothing gets stored, as for receipts or empty content.
                            int messageId = -1;
                            String notificationText = MessageUtils.normalizeContent(message);
                            ChatFragment chatFragment;
                            // One-to-one packets not from admin, other than a body with isRequest
                            // "true", are receipts handled inside this branch. Groups, admin
                            // messages and body requests go to the else branch, where they are
                            // stored as new messages.
                            if(!isGroup && (Message.BodyType.fromString(bodyType) != Message.BodyType.body || !isRequest.equals("true")) && !from2.equals("sip:admin@" + Constants.domain)) {
                                // isGroup is false here, so a rebody with isRequest "false" goes
                                // to the delivery-receipt else branch. Any other packet here acts
                                // only if it is a readbody.
                                if(isGroup || Message.BodyType.fromString(bodyType) != Message.BodyType.rebody || !isRequest.equals("false")) {
                                    if(!isGroup && Message.BodyType.fromString(bodyType) == Message.BodyType.readbody) {
                                        if(!packetId.equals("")) {
                                            // A non-empty packet id replaces the parsed chatId
                                            // with the local id found by packet id.
                                            externalId = App.getInstance().getMessageIdByPacketId(packetId);
                                        }

                                        App.getInstance().setMessageState(from2, externalId, LinphoneChatMessage.State.Read.toInt());
                                        App.getInstance().removePendingMessage(packetId);
                                        chatFragment = activity.getChatFragment();
                                        if(chatFragment != null && chatFragment.isVisible() && chatFragment.isCurrentRoom(contact)) {
                                            chatFragment.updateMessageState(externalId, LinphoneChatMessage.State.Read);
                                        }
                                    }
                                } else {
                                    if(!packetId.equals("")) {
                                        externalId = App.getInstance().getMessageIdByPacketId(packetId);
                                    }

                                    ChatMessage chatMessage = App.getInstance().getChatStorage().getMessage(externalId);
                                    // Delivered is set only on a stored message that has content
                                    // and is not already Read. This keeps a late delivery receipt
                                    // from lowering a Read state.
                                    if(chatMessage != null && Utils.isNotEmpty(chatMessage.getContent()) && chatMessage.getState() != LinphoneChatMessage.State.Read) {
                                        App.getInstance().setMessageState(from2, externalId, LinphoneChatMessage.State.Delivered.toInt());
                                        App.getInstance().removePendingMessage(packetId);
                                        ChatFragment deliveredFragment = activity.getChatFragment();
                                        if(deliveredFragment != null && deliveredFragment.isVisible() && deliveredFragment.isCurrentRoom(contact)) {
                                            deliveredFragment.updateMessageState(externalId, LinphoneChatMessage.State.Delivered);
                                        }
                                    }
                                }
                            } else {
                                // The chat wrapper may be null when no chat screen exists. Every
                                // later use checks for that.
                                chatFragment = (ChatFragment)activity.chatWrapper;
                                if(message != null && message.length() > 0) {
                                    // Content of unknown type is dropped before anything is stored
                                    // or notified.
                                    if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.UNKNOWN) {
                                        return;
                                    }

                                    if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.AUDIO) {
                                        String audioUrl = MessageUtils.normalizeContent(message);
                                        if(isGroup) {
                                            // Group media is stored with the sender's SIP address
                                            // plus the group id. The original content and the
                                            // normalized URL are both passed.
                                            messageId = App.getInstance().addGroupMediaMessage(from2, "", from, externalId, message, null, audioUrl, messageTime);
                                        } else {
                                            messageId = App.getInstance().addMediaMessage(from2, "", externalId, message, null, audioUrl, messageTime);
                                        }

                                        // Media messages get a fixed notification label in place
                                        // of their content.
                                        notificationText = "Voice message";
                                    } else if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.IMAGE) {
                                        String imageUrl = MessageUtils.normalizeContent(message);
                                        String thumbUrl = MessageUtils.getThumbnailPath(imageUrl);
                                        if(isGroup) {
                                            messageId = App.getInstance().addGroupMediaMessage(from2, "", from, externalId, message, null, imageUrl, messageTime);
                                        } else {
                                            // For admin messages chatId becomes "0". chatId is
                                            // later used in the receipts sent back.
                                            chatId = from2.equals("sip:admin@" + Constants.domain)?"0":chatId;
                                            messageId = App.getInstance().addMediaMessage(from2, "", externalId, message, null, imageUrl, messageTime);
                                        }

                                        notificationText = "Image message";
                                        // The last argument is true only when this message's room
                                        // is open and visible and MessageServices has not started,
                                        // the same test that picks the in-room path below.
                                        activity.getChatFragment().downloadThumbnail(messageId, thumbUrl, isGroup, chatFragment != null && chatFragment.isVisible() && chatFragment.isCurrentRoom(contact) && !MessageServices.started);

                                    } else {
                                        // Stickers are stored like text, and only their
                                        // notification label differs.
                                        if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.STICKER) {
                                            notificationText = "Sticker";
                                        }

                                        if(isGroup) {
                                            messageId = App.getInstance().addGroupTextMessage(from2, "", from, externalId, message, messageTime);
                                        } else {
                                            chatId = from2.equals("sip:admin@" + Constants.domain)?"0":chatId;
                                            messageId = App.getInstance().addTextMessage(from2, "", externalId, message, messageTime);
                                        }
                                    }

                                }

                                // Display in the open room happens only when it is visible and
                                // matches. MessageServices.started being true always forces the
                                // background path.
                                if(chatFragment != null && chatFragment.isVisible() && chatFragment.isCurrentRoom(contact) && !MessageServices.started) {
                                    if(needToNotify) {
                                        // A LinphoneActivity$85$1 carrying the sender, label and
                                        // group id is posted to the main handler even though the
                                        // room is open.
                                        LinphoneActivity.mainHandler.post(new LinphoneActivity$85$1(this, isGroup, from2, notificationText, from));
                                    }

                                    // Group messages are attributed to the member who sent them,
                                    // one-to-one messages to the peer address.
                                    chatFragment.onMessageReceived(messageId, isGroup?sender:fromAddress, message);
                                    if(isGroup) {
                                        // A group message shown in its open room is archived right
                                        // away by its new id.
                                        App.getChatDatabaseManager().archiveGroupChatById(messageId);
                                    }
                                    // A one-to-one message seen in its room is marked read
                                    // locally, and a readbody goes back. When the
                                    // enable_read_status preference (default true) is off, a
                                    // rebody is sent instead.
                                    if(!isGroup && !from2.equals("sip:admin@" + Constants.domain)) {
                                        App.getInstance().markMessageAsRead(messageId);
                                        if(CustomSharedPreferences.getBoolean("enable_read_status", true)) {
                                            MessageUtils.sendChatMessage(MessageServices.connection, from2, Message.BodyType.readbody, chatId, packetId, "");
                                        } else {
                                            MessageUtils.sendChatMessage(MessageServices.connection, from2, Message.BodyType.rebody, chatId, packetId, "");
                                        }
                                    }

                                    // Pending chat notifications are cleared because the message
                                    // is already on screen.
                                    NotificationUtils.resetNotificationId();
                                    NotificationUtils.cancelNotification();
                                    activity.refreshChatList();
                                } else {
                                    // Background path. Covers, the visible list and the unread
                                    // count refresh only when LinphoneService is ready, and
                                    // one-to-one senders then get a rebody.
                                    if(LinphoneService.isReady()) {
                                        activity.setCovers(App.getInstance().getRecentChats());
                                        if(activity.chatListWrapper != null && activity.chatListWrapper.isVisible()) {
                                            ((ChatListFragment)activity.chatListWrapper).refresh("belrotec.com.LinphoneActivity --- messageReceiver 2");
                                        }
                                        activity.refreshUnreadCount();

                                        if(!isGroup) {
                                            MessageUtils.sendChatMessage(MessageServices.connection, from2, Message.BodyType.rebody, chatId, packetId, "");
                                        }

                                        ChatFragment.chatOpen = true;
                                    }

                                    if(needToNotify) {
                                        // A resource flag can turn chat notifications off. Group
                                        // notifications are keyed by group id, one-to-one
                                        // notifications by the sender address.
                                        if(!activity.getResources().getBoolean(R.bool.disable_chat_notification)) {
                                            if(!isGroup) {
                                                NotificationUtils.showChatNotification(from2, "", notificationText, isGroup, false);
                                            } else {
                                                NotificationUtils.showChatNotification(from, "", notificationText, isGroup, false);
                                            }
                                        }

                                        ChatListFragment chatListFragment = activity.getChatListFragment();
                                        // The list refresh is skipped while the notepad is showing
                                        // or MessageServices has started.
                                        if(chatListFragment.isVisible() & !MessageServices.started) {
                                            if(!activity.isNotepadShowing()) {
                                                chatListFragment.refresh("belrotec.com.LinphoneActivity --- messageReceiver 3");
                                            }
                                        }
                                    }
                                }


                            }
                        } else {
                            // Own-message path: unknown content is dropped here too.
                            if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.UNKNOWN) {
                                return;
                            }

                            if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.AUDIO) {
                                String audioUrl = MessageUtils.normalizeContent(message);
                                // One-to-one own messages start as Sent, while group ones are
                                // stored and marked Delivered at once.
                                LinphoneChatMessage.State messageState = LinphoneChatMessage.State.Sent;
                                int ownMessageId;
                                if(isGroup) {
                                    messageState = LinphoneChatMessage.State.Delivered;
                                    // The group id is passed both as the conversation and as the
                                    // sender argument.
                                    ownMessageId = App.getInstance().addOwnGroupAudioMessage(from, message, audioUrl, from, messageTime);
                                    App.getInstance().setGroupMessageState(from, ownMessageId, messageState.toInt());
                                } else {
                                    ownMessageId = App.getInstance().addOwnAudioMessage(from2, message, audioUrl, messageTime);
                                    App.getInstance().setMessageState(from2, ownMessageId, messageState.toInt());
                                }

                                ChatFragment audioFragment = (ChatFragment)activity.chatWrapper;
                                if(audioFragment != null && audioFragment.isVisible() && audioFragment.isCurrentRoom(contact) && !MessageServices.started) {
                                    // The bubble uses the open room's id and the current time
                                    // rather than messageTime. The packet id is attached through
                                    // setMessageText.
                                    BubbleChat audioBubble = audioFragment.addAudioBubble(ChatFragment.ChatRoomInfoHolder.roomId, ownMessageId, null, System.currentTimeMillis(), false, messageState, audioUrl, false, false);
                                    audioBubble.setDisplayName(LinphoneActivity.currentUser.getUsername() + "@" + Constants.domain);
                                    audioBubble.setMessageText(packetId);
                                    audioBubble.setAudioDuration(MessageUtils.getAudioDuration(message));
                                    audioFragment.scrollToBottom();
                                }
                            } else if(MessageUtils.getMessageType(message) == MessageUtils.MESSAGE_TYPE.IMAGE) {
                                String imageUrl = MessageUtils.normalizeContent(message);
                                // Only URLs containing ".jpg" go on. Without it nothing is stored.
                                int extensionIndex = imageUrl.indexOf(".jpg");
                                if(extensionIndex == -1) {
                                    return;
                                }

                                // "_thumb" goes before the first ".jpg", so ".../a.jpg" becomes
                                // ".../a_thumb.jpg".
                                String url = imageUrl.substring(0, extensionIndex) + "_thumb" + ".jpg";
                                // onReceive runs on the main thread, so the thumbnail is fetched in
                                // the background once the message is stored. The default thumbnail
                                // stands in until then, so the stored message always has a bitmap.
                                Bitmap thumb = ChatFragment.getDefaultThumbnail();

                                // This is scaled to the thumbnail's own width and height, so its
                                // size stays the same.
                                Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, thumb.getWidth(), thumb.getHeight(), true);
                                LinphoneChatMessage.State messageState = LinphoneChatMessage.State.Sent;
                                int ownMessageId;
                                if(isGroup) {
                                    messageState = LinphoneChatMessage.State.Delivered;
                                    ownMessageId = App.getInstance().addOwnGroupImageMessage(from, scaledThumb, message, from, messageTime);
                                    App.getInstance().setGroupMessageState(from, ownMessageId, messageState.toInt());
                                } else {
                                    ownMessageId = App.getInstance().addOwnImageMessage(from2, scaledThumb, message, messageTime);
                                    App.getInstance().setMessageState(from2, ownMessageId, messageState.toInt());
                                }
                                // The stored placeholder is replaced once the real thumbnail
                                // downloads. The last argument is false on this path.
                                activity.getChatFragment().downloadThumbnail(ownMessageId, url, isGroup, false);

                                ChatFragment imageFragment = (ChatFragment)activity.chatWrapper;
                                if(imageFragment != null && imageFragment.isVisible() && imageFragment.isCurrentRoom(contact) && !MessageServices.started) {
                                    BubbleChat imageBubble = imageFragment.addImageBubble(ChatFragment.ChatRoomInfoHolder.roomId, ownMessageId, scaledThumb, System.currentTimeMillis(), false, messageState, "", false, false);
                                    imageBubble.setDisplayName(LinphoneActivity.currentUser.getUsername() + "@" + Constants.domain);
                                    imageBubble.setMessageText(packetId);
                                    imageFragment.scrollToBottom();
                                }
                            } else {
                                LinphoneChatMessage.State messageState = LinphoneChatMessage.State.Sent;
                                int ownMessageId;
                                if(isGroup) {
                                    messageState = LinphoneChatMessage.State.Delivered;
                                    ownMessageId = App.getInstance().addOwnGroupTextMessage(from, message, from, messageTime);
                                    App.getInstance().setGroupMessageState(from, ownMessageId, messageState.toInt());
                                } else {
                                    ownMessageId = App.getInstance().addOwnTextMessage(from2, message, messageTime);
                                    App.getInstance().setMessageState(from2, ownMessageId, messageState.toInt());
                                }

                                ChatFragment textFragment = (ChatFragment)activity.chatWrapper;
                                if(textFragment != null && textFragment.isVisible() && textFragment.isCurrentRoom(contact) && !MessageServices.started) {
                                    // The bubble shows the normalized text and receives the
                                    // message type so stickers can be told apart.
                                    BubbleChat textBubble = textFragment.addBubble(ChatFragment.ChatRoomInfoHolder.roomId, ownMessageId, MessageUtils.normalizeContent(message), System.currentTimeMillis(), false, messageState, false, MessageUtils.getMessageType(message), false);
                                    textBubble.setDisplayName(LinphoneActivity.currentUser.getUsername() + "@" + Constants.domain);
                                    textBubble.setMessageText(packetId);
                                    textFragment.scrollToBottom();
                                }
                            }

                            // The chat list refreshes after every own message, whether or not its
                            // room is open.
                            ChatListFragment chatListFragment = activity.getChatListFragment();
                            if(chatListFragment.isVisible()) {
                                chatListFragment.refresh("belrotec.com.LinphoneActivity --- messageReceiver 1");
                            }
                        }
                    } else if(Message.Type.fromString(type) != Message.Type.wakeup && Message.Type.fromString(type) != Message.Type.wakeupResponse) {
                        if(Message.Type.fromString(type) == Message.Type.notification) {
                            String from = b.getString("from");
                            String remoteAddress = b.getString("remoteAddress");
                            String notiName = b.getString("notiName");
                            String imgLink = b.getString("imgLink");
                            String groupAddress = b.getString("GroupAddress");
                            String typist = b.getString("typist");
                            String status = b.getString("status");
                            String push = b.getString("push");
                            String msgId = b.getString("msgId");
                            String recv = b.getString("recv");
                            String toggle = b.getString("toggle");
                            String updateType = b.getString("type");
                            String updated = b.getString("updated");
                            String roomOwner = b.getString("room_owner");
                            String roomMemberName = b.getString("room_member_name");
                            String roomName = b.getString("room_name");
                            String address = b.getString("address");
                            String data = b.getString("data");
                            ChatFragment conversation = activity.getChatFragment();
                            boolean isChatShowing = conversation != null;
                            // Unlike the group branch, the room match here checks whether the room
                            // id contains fromAddress.
                            boolean isCurrentRoom = isChatShowing && conversation.getRoomId().contains(fromAddress);
                            if(isChatShowing) {
                                if(isCurrentRoom && notiName != null && notiName.equals("TypingStatus")) {
                                    if(from != null && typist != null && !typist.equals("") && notiName != null && !notiName.equals("") && status != null && !status.equals("") && !typist.contains(LinphoneActivity.currentUser.getUsername())) {
                                        conversation.onTypingStatusReceived(from, typist, notiName, status);
                                    }
                                } else if(notiName != null && notiName.equals("MessageImageOriginUploadDone")) {
                                    if(from != null && remoteAddress != null && !remoteAddress.equals("") && notiName != null && !notiName.equals("") && imgLink != null && !imgLink.equals("")) {
                                        // An upload notice whose from contains the current user's
                                        // name is reattributed to fromAddress.
                                        if(from.contains(LinphoneActivity.currentUser.getUsername())) {
                                            from = fromAddress;
                                        }

                                        conversation.onMessageFileUploaded(from, remoteAddress, notiName, imgLink, isCurrentRoom);
                                    }
                                }

                                if(notiName != null && notiName.equals("Emotion")) {
                                    if(push != null && !push.equals("") && msgId != null && !msgId.equals("") && recv != null && !recv.equals("") && toggle != null && !toggle.equals("")) {
                                        // The group id is empty for these one-to-one moods. When
                                        // fromAddress equals toAddress, the mover is the current
                                        // user.
                                        conversation.onMemberMoodChanged("", fromAddress.equals(toAddress) ? LinphoneActivity.currentUser.getUsername() : fromAddress, push, msgId, recv, toggle, isCurrentRoom);
                                    }
                                } else if(notiName != null && notiName.equals("GroupDelete")) {
                                    if(groupAddress != null && !groupAddress.equals("")) {
                                        // The current-room test uses the group id with its
                                        // conference domain removed.
                                        conversation.onGroupDeleted(groupAddress, conversation.isCurrentRoom(groupAddress.replace("@" + Constants.conferenceDomain, "")));
                                    }
                                } else if(notiName != null && notiName.equals("Update")) {
                                    if(updateType != null && !updateType.equals("") && msgId != null && !msgId.equals("")) {
                                        conversation.updateMessageStatus(updateType, msgId, updated);
                                    }
                                } else if(notiName != null && notiName.equals("groupcall")) {
                                    if(roomOwner != null && !roomOwner.equals("") && roomMemberName != null && !roomMemberName.equals("") && address != null && !address.equals("")) {
                                        // Stores the group-call target. roomName is passed without
                                        // being checked.
                                        CallingConstants.setGroupTarget(roomOwner, roomMemberName, roomName, address, null);
                                    }
                                } else if(notiName != null && notiName.equals("checkValidToken") && fromAddress.equals(Constants.adminAddress) && data != null && !data.equals("") && data.equals(LinphoneActivity.currentUser.getSessionToken())) {
                                    SessionChecking.checkSessionValidity();
                                }
                            } else if(LinphoneService.isReady()) {
                                activity.setCovers(App.getInstance().getRecentChats());
                                if(activity.chatListWrapper != null && activity.chatListWrapper.isVisible()) {
                                    ((ChatListFragment)activity.chatListWrapper).refresh("belrotec.com.LinphoneActivity --- messageReceiver 4");
                                }
                            }
                        } else if(Message.Type.fromString(type) != Message.Type.wakeup && Message.Type.fromString(type) != Message.Type.wakeupResponse && Message.Type.fromString(type) == Message.Type.invite) {
                            String owner = b.getString("owner");
                            String members = b.getString("member");
                            String groupName = b.getString("groupName");
                            String groupAddress = b.getString("fromAddress");
                            Logger.d("REASON", "Owner: " + owner + " ***** members: " + members);
                            if(owner != null && !owner.equals("") && groupName != null && !groupName.equals("") && groupAddress != null && !groupAddress.equals("")) {
                                // Domains are stripped from the group, the owner and every member
                                // in the list string.
                                String groupId = groupAddress.replace("@" + Constants.conferenceDomain, "");
                                owner = owner.replace("@" + Constants.domain, "");
                                String memberList = members.replace("@" + Constants.domain, "");
                                // An unknown group is created with the current time, while a known
                                // one is updated in place.
                                if(App.getInstance().getGroup(groupId) == null) {
                                    App.getInstance().createGroup(groupId, groupName, owner, memberList, "", System.currentTimeMillis());
                                } else {
                                    App.getInstance().updateGroup(groupId, groupName, owner, memberList);
                                }
                            }

                            // The chat list refreshes even when the invite lacked required fields.
                            ChatListFragment chatListFragment = activity.getChatListFragment();
                            if(chatListFragment.isVisible()) {
                                chatListFragment.refresh("belrotec.com.LinphoneActivity --- messageReceiver 5");
                            }
                        }
                    }

                }
            }
        }
