/*
 * Robolectric tests that drive a signed-in user from the home screen's roles tab into a chat and
 * check both the screen and the database rows it writes. Each test seeds the database, starts the
 * app through AppHost, opens a chat by clicking a role row, then acts through views, menus and
 * dialogs. It calls host.settle() after each step so that listeners run and started activities
 * come up before anything is asserted. The activities keep state in static fields, so resetStatics
 * runs before every test and the host is closed after it. The helpers find rows by their shown
 * text in a laid-out RecyclerView and read messages back from
 * ChatWindowsMessages/<window>/ChatMessages.
 */
package com.telretro.telretro.UIActivity.UIChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassJitsi.LiveSession;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;
import org.jitsi.meet.sdk.JitsiMeetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostAdapterTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

/** A role's chat, opened from the roles tab: messages, sending, message actions, the menu; and 1:1 chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowActivityTest {

    /**
     * Used as both the window id and its base id, so seeded and sent messages share one key in
     * ChatWindows and ChatWindowsMessages.
     */
    private static final String WINDOW = MainActivity.EARTH_ENTITYID;
    private AppHost host;
    private ChatWindowActivity chat;

    @Before
    public void freshStart() {
        // Static fields on the activity classes outlive a test in the same run, so a forwarded
        // message, reply flag or focus left by one test would carry into the next without this
        // reset.
        resetStatics();
    }

    /** Clears the stand-ins and the statics the chat screens keep between tests. */
    static void resetStatics() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        ActionHomeActivity.forwardedMessage = null;
        ActionHomeActivity.focusOn = Commons.FOCUS_ON_NONE;
        // The selected degree and the reply flag are static on the chat activity, so one test's
        // reply or degree choice would otherwise leak into the next test's sends.
        ChatWindowActivity.degree = null;
        ChatWindowActivity.isReply = false;
        EntityHomeActivity.entityProfile = null;
    }

    @After
    public void close() {
        // host stays null when a test fails before AppHost.start, and closing is then skipped.
        if (host != null) {
            host.close();
        }
    }

    /**
     * Writes made through this root before AppHost.start land in the same default database
     * instance that the app reads once it starts.
     */
    static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** The EARTH chat every new user's role points at, with one message from someone else. */
    private static void seedEarthChat() {
        // Both ids are WINDOW and the third argument matches the role title "Child" that
        // openRoleChat looks for; the title "Planet talk" becomes the system line counted
        // alongside the seeded message.
        ChatWindow window = new ChatWindow(WINDOW, WINDOW, "Child", "", "Entity", "", "", "", "Planet talk",
                "01-Jan-2026", "", "", null, null, null, null, null, false, null, null, null, "TRUE");
        db().child("ChatWindows").child(WINDOW).setValue(window);
        ChatMessage hello = new ChatMessage();
        hello.setChatWindowId(WINDOW);
        hello.setSenderUid("bo-uid");
        hello.setSenderName("Bo");
        hello.setMessage("Hello all");
        hello.setMessageType("RECEIVED");
        // The fixed key "-0a" puts this message first in key order, which is why the numbering
        // test expects it at the front with sequence 0.
        db().child("ChatWindowsMessages").child(WINDOW).child("ChatMessages").child("-0a").setValue(hello);
    }

    private void openRoleChat(String title) {
        // Tab index 2 is the roles tab; its list only fills after the selection is settled.
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(2).select();
        host.settle();
        // A RecyclerView creates no child rows until it is measured and laid out, so without
        // laidOut getChildCount would be 0 and no role would be found.
        RecyclerView roles = laidOut(home.findViewById(R.id.userRolesRecyclerViewFragmentRoles));
        View row = null;
        // The loop does not break, so if two roles share a title the last matching row is the one
        // clicked.
        for (int i = 0; i < roles.getChildCount(); i++) {
            TextView text = roles.getChildAt(i).findViewById(R.id.textUserRoleTitle);
            if (text.getText().toString().equals(title)) {
                row = roles.getChildAt(i);
            }
        }
        assertNotNull("no role " + title, row);
        row.performClick();
        host.settle();
        // Read only after settle, once the activity started by the click is on top.
        chat = host.top(ChatWindowActivity.class);
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText(text);
        chat.findViewById(R.id.button_chatbox_send).performClick();
        host.settle();
    }

    private static DataSnapshot messages(String window) {
        return AppHost.read("ChatWindowsMessages/" + window + "/ChatMessages");
    }

    /**
     * Returns the child read last in snapshot order, or null when the window has no messages.
     */
    private static ChatMessage last(DataSnapshot messages) {
        ChatMessage last = null;
        for (DataSnapshot message : messages.getChildren()) {
            last = message.getValue(ChatMessage.class);
        }
        return last;
    }

    /** The row that shows the given text, long-pressed, and the option picked in the pop-up. */
    private void messageOption(String text, int option) {
        // Only the first row showing exactly this text is long-pressed; the long press opens a
        // pop-up, and option is the view id of one of its entries, such as R.id.popLayoutCopy.
        RecyclerView list = laidOut(chat.findViewById(R.id.reyclerview_message_list));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.text_message_body);
            if (body != null && body.getText().toString().equals(text)) {
                body.performLongClick();
                // Depends on the long-press pop-up being the most recently shown dialog.
                ShadowDialog.getLatestDialog().findViewById(option).performClick();
                host.settle();
                return;
            }
        }
        // Reached when no laid-out row shows the text, for example when the message has not loaded
        // yet.
        throw new AssertionError("no message " + text);
    }

    /** The list with its rows made, as a screen tall enough for them would show it. */
    public static RecyclerView laidOut(RecyclerView list) {
        // An exact 1000 by 4000 pixel box is tall enough for every message these tests seed; a
        // longer list would only get rows for what fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void opensARoleChatSeesMessagesAndSendsText() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        // The title joins the role title with the name of the place the window belongs to.
        assertEquals("Child @ Planet EARTH", chat.getSupportActionBar().getTitle().toString());
        // the message and the window's title as a system line
        assertEquals(2, ChatWindowActivity.messageAdapter.getItemCount());
        // After the chat has opened, the first assigned role shows an activity score of 10.
        assertEquals(10, ActionHomeActivity.assignedRoles.get(0).getActivityScore());

        // Two spaces count as empty: a toast is shown and nothing is written.
        send("  ");
        assertEquals("Empty Message", ShadowToast.getTextOfLatestToast());
        send("Hi there");
        send("And again");
        // Three children: the seeded message plus the two sends, since the blank one wrote
        // nothing.
        assertEquals(3, messages(WINDOW).getChildrenCount());
        ChatMessage sent = last(messages(WINDOW));
        assertEquals("And again", sent.getMessage());
        assertEquals(MainActivity.userProfile.get(0).getAuthId(), sent.getSenderUid());
        // The adapter grew from 2 to 4, one item for each message sent.
        assertEquals(4, ChatWindowActivity.messageAdapter.getItemCount());
        // The window's lastMessage field holds the whole last message object, not just its text.
        assertEquals("And again", AppHost.read("ChatWindows/" + WINDOW + "/lastMessage").getValue(ChatMessage.class).getMessage());
    }

    @Test
    public void theGuruRoleOpensTheChannelsOwnChat() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Guru");
        assertEquals("Guru @ Mira's Channel", chat.getSupportActionBar().getTitle().toString());
        send("Welcome");
        send("First lesson soon");
        // The Guru role writes into the personal degree's base window, so EARTH keeps only its
        // seeded message.
        String window = ActionHomeActivity.personalDegree.getBaseChatWindowId();
        assertEquals(2, messages(window).getChildrenCount());
        assertEquals("First lesson soon", last(messages(window)).getMessage());
        assertEquals(1, messages(WINDOW).getChildrenCount());
    }

    @Test
    public void messagesSentInARoleChatAreNumberedInTurnAndTheLastIsMarkedRead() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        send("one");
        send("two");
        send("three");
        String numbered = "";
        for (DataSnapshot message : messages(WINDOW).getChildren()) {
            ChatMessage m = message.getValue(ChatMessage.class);
            numbered += m.getMessage() + m.getSequenceNumber() + " ";
        }
        // The seeded message never had a sequence set and reads as 0; each send takes the next
        // number, giving 1, 2 and 3.
        assertEquals("Hello all0 one1 two2 three3 ", numbered);
        // Role 0 under userAssignedRoles/<profile id>/Roles keeps the last message read, which is
        // the last one sent, stored with its generated id.
        ChatMessage read = AppHost.read("userAssignedRoles/" + MainActivity.userProfile.get(0).getId() + "/Roles/0")
                .getValue(AssignedRole.class).getLastChatMessageRead();
        assertEquals("three", read.getMessage());
        assertNotNull(read.getId());
    }

    @Test
    public void aClosedChatChangingElsewhereLeavesTheOpenChatsMessagesInIt() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        send("planet one");
        // The Child chat is closed before the Guru chat opens, so the change to EARTH's
        // lastMessage below reaches only a chat that is no longer shown.
        chat.finish();
        host.settle();
        openRoleChat("Guru");
        // Bo writes in the planet chat meanwhile
        db().child("ChatWindows").child(WINDOW).child("lastMessage").child("message").setValue("Hi from Bo");
        host.settle();
        send("guru two");
        // The Guru message must not be written into EARTH, whose last message stays the one sent
        // before closing.
        assertEquals("planet one", last(messages(WINDOW)).getMessage());
        assertEquals("guru two", last(messages(ActionHomeActivity.personalDegree.getBaseChatWindowId())).getMessage());
    }

    @Test
    public void readOnlyUsersCannotSendAndBannedOnesGoBackToTheStart() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        // A read-only user gets a toast and the window still has only the seeded message.
        MainActivity.userProfile.get(0).setAdminPermissions(Commons.ADMIN_USER_PERMISSION_READONLY);
        send("Hi");
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(1, messages(WINDOW).getChildrenCount());
        // A banned user is sent to MainActivity; no settle runs here, so the started intent is
        // still waiting for getNextStartedActivity.
        MainActivity.userProfile.get(0).setAdminPermissions(Commons.ADMIN_USER_PERMISSION_BANNED);
        ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText("Hi");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, messages(WINDOW).getChildrenCount());
    }

    @Test
    public void sendsAnImage() throws Exception {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        // The attach button opens a chooser, and receiveResult then answers it with a URI to a
        // small JPEG written to the cache directory.
        chat.findViewById(R.id.button_chatbox_attach).performClick();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // Idling the main looper lets the upload confirmation dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog upload = ShadowDialog.getLatestDialog();
        // The dialog's button is found by its text in the decor view, since there is no id to use.
        findButton(upload.getWindow().getDecorView(), "YES").performClick();
        host.settle();
        ChatMessage sent = last(messages(WINDOW));
        // The stored image ends with the file name, and the window's chat folder gains exactly one
        // file.
        assertTrue(sent.getImage(), sent.getImage().endsWith("board.jpg"));
        ChatWindow window = AppHost.read("ChatWindows/" + WINDOW).getValue(ChatWindow.class);
        assertEquals(1, window.getChatFolder().getPskFiles().size());

        // a sent row that held the picture, reused for a text message, shows the text
        send("Bring crayons");
        RecyclerView.Adapter adapter = laidOut(chat.findViewById(R.id.reyclerview_message_list)).getAdapter();
        // Positions are found by scanning chatMessages, which assumes that list is in the same
        // order as the adapter.
        int picture = 0, text = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatMessage message = ChatWindowActivity.chatMessages.get(i);
            picture = message.getImage() != null && message.getImage().endsWith("board.jpg") ? i : picture;
            text = message.getMessage().equals("Bring crayons") ? i : text;
        }
        // One holder of the text row's view type is bound to the picture message and then to the
        // text message, as happens when a row is recycled; the body must come back visible with
        // the new text.
        RecyclerView.ViewHolder row = adapter.createViewHolder(chat.findViewById(R.id.reyclerview_message_list),
                adapter.getItemViewType(text));
        adapter.bindViewHolder(row, picture);
        adapter.bindViewHolder(row, text);
        TextView body = row.itemView.findViewById(R.id.text_message_body);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals("Bring crayons", body.getText().toString());
    }

    @Test
    public void messageActionsCopyReplyDeleteOwnAndForward() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        send("Bring crayons");

        // Copy both shows a toast and puts the message text on the clipboard as the first clip
        // item.
        messageOption("Bring crayons", R.id.popLayoutCopy);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Bring crayons", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Reply shows replyLayout, and the next send carries the chosen message as replytoMessage.
        messageOption("Hello all", R.id.popLayoutReply);
        assertEquals(View.VISIBLE, chat.replyLayout.getVisibility());
        send("Hello Bo");
        assertEquals("Hello all", last(messages(WINDOW)).getReplytoMessage().getMessage());

        // my own message, though I am no admin
        messageOption("Bring crayons", R.id.popLayoutDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        ChatMessage deleted = null;
        // A deleted message keeps its row with wasDeleted set; its text becomes a deletion note
        // naming the user and its type becomes SYSTEM.
        for (DataSnapshot message : messages(WINDOW).getChildren()) {
            ChatMessage m = message.getValue(ChatMessage.class);
            if (m.isWasDeleted()) {
                deleted = m;
            }
        }
        assertEquals("-deleted- by Mira", deleted.getMessage());
        assertEquals("SYSTEM", deleted.getMessageType());

        // Forward shows a toast and waits for a chat to be chosen; reopening the Child chat shows
        // the forwarded text in the reply area, and an empty send still posts it.
        messageOption("Hello all", R.id.popLayoutForward);
        assertEquals("Select Chat to Forward to...", ShadowToast.getTextOfLatestToast());
        host.top(ActionHomeActivity.class);
        openRoleChat("Child");
        assertEquals("Hello all", chat.replyEnteredMessageText.getText().toString());
        send("");
        ChatMessage forwarded = last(messages(WINDOW));
        // A forwarded message names the forwarding user and carries the original as
        // replytoMessage.
        assertEquals("Mira", forwarded.getForwardedByUserName());
        assertEquals("Hello all", forwarded.getReplytoMessage().getMessage());
    }

    /** Trending a post with a picture saves the picture and forwards it to the chat the user picks. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostsPictureIsSharedFromTheFeedIntoAChat() throws Exception {
        // AsyncTasks run inline on the calling thread, so the picture download ends before the
        // next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system choose a free port; the server answers /pic.png with a 4 by 4
        // PNG.
        HttpServer web = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        web.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        web.start();
        try {
            seedEarthChat();
            DataNewsPost post = new DataNewsPost();
            post.setId(db().child("newspost").push().getKey());
            post.setTextOfPost("Sports day");
            post.setPostingUserKey("bo-uid");
            post.setPostedPic("http://localhost:" + web.getAddress().getPort() + "/pic.png");
            db().child("newspost").child(post.getId()).setValue(post);
            host = AppHost.start("mira@example.com", "Mira");
            // The picture area of the first feed row starts the trending step that saves the
            // picture and asks for a chat.
            DataNewsPostAdapterTest.row(0).findViewById(R.id.imageRoot).performClick();
            host.settle();
            assertEquals("Select Chat to Forward to...", ShadowToast.getTextOfLatestToast());
            openRoleChat("Child");
            send("");
            String saved = last(messages(WINDOW)).getReplytoMessage().getImage();
            // The reply's image is a local path whose file holds the downloaded bytes.
            assertTrue(saved, new File(saved).length() > 0);
        } finally {
            // The server is stopped even when an assertion above fails.
            web.stop(0);
        }
    }

    @Test
    public void aMembersSystemLineShowsTheirDetails() {
        seedEarthChat();
        UserAuthProfile bo = new UserAuthProfile();
        bo.setAuthId("bo-uid");
        bo.setName("Bo");
        bo.setEmail("bo@example.com");
        // The sender's profile is stored under userProfile so the details dialog can find it by
        // its auth id.
        db().child("userProfile").child("bo").setValue(bo);
        ChatMessage joined = new ChatMessage();
        joined.setSenderUid("bo-uid");
        joined.setMessage("Bo joined");
        joined.setMessageType("SYSTEM");
        db().child("ChatWindowsMessages").child(WINDOW).child("ChatMessages").child("-0b").setValue(joined);
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        RecyclerView list = laidOut(chat.findViewById(R.id.reyclerview_message_list));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.text_message_body_system);
            if (body != null && body.getText().toString().equals("Bo joined")) {
                // A long press on a system line opens a dialog with that member's details.
                body.performLongClick();
            }
        }
        host.settle();
        // The dialog text is searched for the sender's name line, and the same view must also hold
        // the email.
        TextView details = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Name : Bo");
        assertTrue(details.getText().toString().contains("bo@example.com"));
    }

    @Test
    public void menuStartsALiveSessionAndOpensTheFolder() {
        seedEarthChat();
        host = AppHost.start("mira@example.com", "Mira");
        openRoleChat("Child");
        // The folder item opens FolderActivity, which is finished to get back to the chat.
        shadowOf(chat).clickMenuItem(R.id.main_menubar_folder);
        host.settle();
        host.top(FolderActivity.class).finish();
        host.settle();
        // The delete item only changes the main layout's background colour in this test.
        shadowOf(chat).clickMenuItem(R.id.main_menubar_delete);
        assertEquals(Color.parseColor("#100134"), ((ColorDrawable) chat.mainLayout.getBackground()).getColor());
        // Confirming the focus item writes one LiveSession whose call code is the window id, then
        // opens the call screen that joins a room of that name.
        shadowOf(chat).clickMenuItem(R.id.main_menubar_focus);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        DataSnapshot sessions = AppHost.read("LiveSessions");
        assertEquals(1, sessions.getChildrenCount());
        LiveSession session = sessions.getChildren().iterator().next().getValue(LiveSession.class);
        assertEquals(WINDOW, session.getCallCode());
        host.top(JitsiMeetActivity.class);
        assertTrue(host.visibleTexts().toString().contains("Joined room " + WINDOW));
    }

    @Test
    public void oneToOneChatFromThePosterShowsAmongTheOtherUsersRoles() {
        // Bo has been here once and posted
        AppHost.start("bo@example.com", "Bo").close();
        String boUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String boProfileId = MainActivity.userProfile.get(0).getId();
        FirebaseAuth.getInstance().signOut();
        DataNewsPost post = new DataNewsPost();
        post.setId("p1");
        post.setTextOfPost("Who wants to draw?");
        post.setPostingUser("Bo");
        post.setPostingUserKey(boUid);
        db().child("newspost").child("p1").setValue(post);

        host = AppHost.start("mira@example.com", "Mira");
        ActionHomeActivity home = host.top(ActionHomeActivity.class);
        RecyclerView feed = laidOut(home.findViewById(R.id.socialFeed));
        // The poster's picture opens a dialog whose message icon starts a one-to-one chat titled
        // with the poster's name.
        feed.getChildAt(0).findViewById(R.id.imageNewsPoster).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageUserMessage).performClick();
        host.settle();
        chat = host.top(ChatWindowActivity.class);
        assertEquals("Bo", chat.getSupportActionBar().getTitle().toString());
        send("Hi Bo");
        // my first role is left as it was
        assertEquals("Child", ActionHomeActivity.assignedRoles.get(0).getRoleTitle());
        // Sending in the one-to-one chat leaves the first role's title and its score of 0
        // untouched.
        assertEquals(0, ActionHomeActivity.assignedRoles.get(0).getActivityScore());
        ChatWindow window = AppHost.read("ChatWindows/" + ChatWindowActivity.chatWindow.getId()).getValue(ChatWindow.class);
        // The second member of the new window has no messaging token stored.
        assertEquals(null, window.getCurrentUsersUIDs().get(1).getFirebaseMessagingToken());
        host.close();
        FirebaseAuth.getInstance().signOut();

        DataSnapshot boRoles = AppHost.read("userAssignedRoles/" + boProfileId + "/Roles");
        // Bo's Earth role, his channel's and the chat with Mira
        assertEquals(3, boRoles.getChildrenCount());
        host = AppHost.start("bo@example.com", "Bo");
        // For the other user the one-to-one chat shows as a role titled with the sender's name,
        // and its first message is the one sent.
        openRoleChat("Mira");
        assertEquals("Hi Bo", ChatWindowActivity.chatWindow.getChatMessages().get(0).getMessage());
    }

    /**
     * Depth-first search that returns the first TextView whose text contains part, or null;
     * Buttons are TextViews too, so they can match.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a Button whose text equals the given text exactly, or null when none
     * does.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
