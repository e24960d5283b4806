// Stands in for RongCloud's IM kit (its cloud cannot be reached): conversations live in memory on this device,
// a sent message is kept in its conversation and delivered back here as the other side's copy.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Keeps every conversation, unread count and looked-up info in static fields that init empties, so
 * nothing outlives the process, while RongCloud's kit stores conversations in a local database on
 * the device.
 */
public class RongIM {
    public interface UserInfoProvider { UserInfo getUserInfo(String userId); }

    public interface GroupInfoProvider { Group getGroupInfo(String groupId); }

    public interface GroupUserInfoProvider { GroupUserInfo getGroupUserInfo(String groupId, String userId); }

    /** Tokens the market server hands out at login: "ry-<userId>-<key>". */
    private static final Pattern TOKEN = Pattern.compile("ry-(\\w+)-\\w+");
    private static final RongIM INSTANCE = new RongIM();
    private static final ExecutorService INFO = Executors.newSingleThreadExecutor();

    private static RongIMClient.ConnectionStatus status = RongIMClient.ConnectionStatus.DISCONNECTED;
    private static String userId;
    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static String openConversation;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private static final Map<String, GroupConversationProvider> templates = new HashMap<>();
    private static final GroupConversationProvider DEFAULT_TEMPLATE = new GroupConversationProvider();
    private static final Map<String, Object> infos = new ConcurrentHashMap<>();
    private static final Set<String> loading = ConcurrentHashMap.newKeySet();
    private static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public static RongIM getInstance() { return INSTANCE; }

    /** Starts the kit for this process: an empty message store, not connected. */
    public static void init(Context context) {
        RongContext.init(context.getApplicationContext());
        status = RongIMClient.ConnectionStatus.DISCONNECTED;
        userId = null;
        conversations.clear();
        unreadObservers.clear();
        changeListeners.clear();
        infos.clear();
        loading.clear();
        openConversation = null;
    }

    /** Checks the token; a valid one connects as the user it names. Callbacks arrive on the main thread. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        Matcher m = TOKEN.matcher(token == null ? "" : token);
        final boolean ok = m.matches();
        // Only the token's form is checked here; RongCloud checks tokens on its server, so a
        // well-formed but unknown token still connects in this stub.
        status = ok ? RongIMClient.ConnectionStatus.CONNECTED : RongIMClient.ConnectionStatus.TOKEN_INCORRECT;
        userId = ok ? m.group(1) : null;
        final String id = userId;
        if (callback != null) main(() -> { if (ok) callback.onSuccess(id); else callback.onTokenIncorrect(); });
    }

    public static RongIMClient.ConnectionStatus status() { return status; }

    public void disconnect() { status = RongIMClient.ConnectionStatus.DISCONNECTED; }

    public void logout() {
        disconnect();
        userId = null;
    }

    /**
     * The cache flag is ignored and any non-null info fetched through info() is kept until init,
     * whereas RongCloud caches provider results only when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) { userInfoProvider = provider; }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) { groupInfoProvider = provider; }

    /**
     * The provider is dropped, so group members' nicknames never come from it, unlike RongCloud,
     * which asks it for each member's info in a group.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean cache) { }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) { receiveListener = listener; }

    /** The provider draws the conversation-list rows of the type named in its ConversationProviderTag. */
    public static void registerConversationTemplate(GroupConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        templates.put(tag == null ? Conversation.ConversationType.GROUP.getName() : tag.conversationType(), provider);
    }

    public static GroupConversationProvider template(Conversation.ConversationType type) {
        GroupConversationProvider p = templates.get(type.getName());
        return p != null ? p : DEFAULT_TEMPLATE;
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        observer.onCountChanged(unreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    /** Keeps the message in its conversation and delivers it to the receive listener and the unread observers. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (status != RongIMClient.ConnectionStatus.CONNECTED) {
            if (callback != null) callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        Conversation c = conversation(message.getConversationType(), message.getTargetId());
        c.getMessages().add(message);
        if (callback != null) callback.onAttached(message);
        if (callback != null) callback.onSuccess(message);
        // The sender's own message raises the unread count unless its conversation is open;
        // RongCloud never counts messages one sent oneself as unread.
        if (!key(c.getConversationType(), c.getTargetId()).equals(openConversation)) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        // The sender's own receive listener is handed the message, whereas RongCloud delivers it
        // to the recipients' devices.
        if (receiveListener != null) receiveListener.onReceived(message, 0);
        changed();
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /** Opens the app's conversation screen through rong://<package>/conversation/<type>?targetId=&title=. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- used by the kit's own screens ----

    /** The conversations that hold messages, the latest started first. */
    public static List<Conversation> conversations(Set<String> typeNames) {
        List<Conversation> l = new ArrayList<>();
        // Inserting at index 0 orders rows by when each conversation was first created, not by the
        // time of its latest message as RongCloud's list does.
        for (Conversation c : conversations.values()) if (!c.getMessages().isEmpty() && (typeNames == null || typeNames.contains(c.getConversationType().getName()))) l.add(0, c);
        return l;
    }

    public static Conversation conversation(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        Conversation c = conversations.get(k);
        if (c == null) conversations.put(k, c = new Conversation(type, targetId));
        return c;
    }

    /** The conversation shown on screen (null: none); its messages count as read. */
    public static void setOpenConversation(Conversation.ConversationType type, String targetId) {
        openConversation = type == null ? null : key(type, targetId);
        if (type != null && conversation(type, targetId).getUnreadMessageCount() > 0) {
            conversation(type, targetId).setUnreadMessageCount(0);
            changed();
        }
    }

    public static void addChangeListener(Runnable r) { changeListeners.add(r); }

    public static void removeChangeListener(Runnable r) { changeListeners.remove(r); }

    /** The group's or user's info from the app's providers, asked off the main thread; null until it has arrived. */
    public static Object info(final Conversation.ConversationType type, final String targetId) {
        final String k = key(type, targetId);
        Object info = infos.get(k);
        if (info == null && loading.add(k)) {
            INFO.execute(() -> {
                Object o = null;
                try {
                    if (type == Conversation.ConversationType.GROUP && groupInfoProvider != null) o = groupInfoProvider.getGroupInfo(targetId);
                    else if (type != Conversation.ConversationType.GROUP && userInfoProvider != null) o = userInfoProvider.getUserInfo(targetId);
                } finally {
                    loading.remove(k);
                }
                if (o != null) {
                    infos.put(k, o);
                    main(RongIM::changed);
                }
            });
        }
        return info;
    }

    private static void main(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static String key(Conversation.ConversationType type, String targetId) { return type.getName() + ":" + targetId; }

    private static int unreadCount(Conversation.ConversationType[] types) {
        int n = 0;
        for (Conversation c : conversations.values()) {
            for (Conversation.ConversationType t : types) if (t == c.getConversationType()) n += c.getUnreadMessageCount();
        }
        return n;
    }

    private static void changed() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : unreadObservers.entrySet()) {
            e.getKey().onCountChanged(unreadCount(e.getValue()));
        }
        for (Runnable r : changeListeners) r.run();
    }
}
