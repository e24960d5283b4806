/*
 * Checks the conversation list and the push-notification entry into a chat against a freshly
 * started market server, with admin logged in and IM connected. setUp registers a group info
 * provider that builds each group's display name from the server's group record. It also registers
 * an observer that copies the total unread count into a shared field, which both tests read after
 * they act. One test sends a group message, reads the list row and follows its click into the chat
 * screen. The other disconnects IM and checks that a notification click reconnects and starts the
 * conversation.
 */
package com.example.marketsynergy.im;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.provider.MyPrivateConversationProvider;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import zjn.com.net.HttpClient;
import zjn.com.net.model.response.GroupInfoResult;

/** C1: the conversation list with group names from the server, the unread count and a push notification click. */
@RunWith(RobolectricTestRunner.class)
public class ImListActivityTest {
    /**
     * A one-element array lets the observer lambda write the value even though the field is final;
     * -1 shows that no count has arrived yet, which keeps it apart from a real 0.
     */
    private final int[] unread = {-1};

    @Before
    public void setUp() {
        // The server must be up before logging in, because login asks it for the IM token that it
        // then connects with.
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
        // the group info provider as the main screen registers it: the group's name asked from the server
        RongIM.setGroupInfoProvider(groupId -> {
            try {
                // The reply body is parsed as a GroupInfoResult; a chat object "A" and a group
                // name "B" give the title "A (B)", and the avatar URI joins the image host with
                // the returned head photo path.
                GroupInfoResult r = new Gson().fromJson(HttpClient.get("http://203.0.113.10:8097/market/publish/queryGroupInfoByGroupId?groupId="
                        + groupId).body().string(), GroupInfoResult.class);
                return new Group(groupId, r.getData().getChatObject() + " (" + r.getData().getGroupName() + ")",
                        Uri.parse("http://203.0.113.10:8098" + r.getData().getHeadPhotoPath()));
            } catch (Exception e) {
                // A failed request or a failed parse yields null, so no exception escapes the
                // provider.
                return null;
            }
        }, true);
        // Only PRIVATE and GROUP conversations are counted, and each change overwrites unread[0].
        RongIM.getInstance().addUnReadMessageCountChangedObserver(count -> unread[0] = count,
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    @After
    public void tearDown() {
        ImTestSupport.stopServer();
    }

    @Test
    public void conversationListShowsTheGroupNameAndUnreadCountAndOpensTheChat() {
        // One text is sent into group d1e2 with no callbacks, and the observer must report exactly
        // 1 before the list is opened.
        RongIM.getInstance().sendMessage(Message.obtain("d1e2", Conversation.ConversationType.GROUP, TextMessage.obtain("方案已发送")), null, null, null);
        assertEquals(1, unread[0]);

        ImListActivity a = Robolectric.buildActivity(ImListActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The pager fills its pages asynchronously, so its first page is read only after it
        // exists.
        await(() -> pager.getChildCount() > 0);
        ListView list = (ListView) pager.getChildAt(0);
        // Views are not laid out on their own here, so layout is repeated on each poll until the
        // single row shows the combined title, which proves the group name came through the server
        // lookup.
        await(() -> {
            layout(list);
            return list.getChildCount() == 1
                    && "李思 (武汉智慧交通合作需求)".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.rc_conversation_title)).getText());
        });
        View row = list.getChildAt(0);
        assertEquals("方案已发送", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());
        // group rows are drawn by the app's provider, registered when the app starts
        assertTrue(RongIM.template(Conversation.ConversationType.GROUP) instanceof MyPrivateConversationProvider);

        // Clicking the row starts the chat through a rong-scheme URI that carries the target id;
        // building ImTalkActivity from that intent marks the conversation as read, so the count
        // falls back to 0.
        list.performItemClick(row, 0, 0);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("d1e2", chat.getData().getQueryParameter("targetId"));
        Robolectric.buildActivity(ImTalkActivity.class, chat).setup();
        assertEquals(0, unread[0]);
    }

    @Test
    public void pushNotificationClickReconnectsAndOpensTheConversation() {
        // IM is disconnected first, so the CONNECTED status checked below can only come from the
        // handling of the click.
        RongIM.getInstance().disconnect();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers, and the message names a group
        // conversation and its target id.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage(Conversation.ConversationType.GROUP, "d1e2", "李思")));
        // The broadcast is delivered on the main looper, so the looper is drained before the
        // status and the started activity are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RongIMClient.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("d1e2", chat.getData().getQueryParameter("targetId"));
    }
}
