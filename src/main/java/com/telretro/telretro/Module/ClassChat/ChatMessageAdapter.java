/*
 * Feeds a RecyclerView with chat messages and picks one of three row layouts for each item: system
 * lines, messages whose sender id matches the signed-in profile, and messages from anyone else.
 * Before each row is filled, onBindViewHolder compares the item's sender with the previous item's
 * sender and stores the result in a shared flag. The sent and received holders read that flag
 * during the same bind to hide the name, avatar or time inside a run of messages from one sender.
 * A long press opens an options dialog whose actions star, copy or save, forward, reply to or
 * delete a message; star and delete rewrite the message node in Firebase Realtime Database and
 * redraw the list locally. System rows tagged with a form, task or content open the matching
 * screen, looking forms and tasks up in the database first while a shared loading flag makes
 * repeat taps do nothing.
 */
package com.telretro.telretro.Module.ClassChat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Config;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Screenshot;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIAction.ActionRolesFragment;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import java.io.File;
import java.util.List;

///Displays chat messages
public class ChatMessageAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate dialogs, show toasts and start activities. replyMessage casts it to
     * ChatWindowActivity and the YouTube play button casts it to Activity, so on those paths it
     * has to be that kind of object or the cast throws.
     */
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, and reads it by position in getItemViewType,
     * onBindViewHolder and getItemCount. Starring and deleting change elements of this list in
     * place before calling notifyDataSetChanged.
     */
    private List<ChatMessage> chatMessages;
    /**
     * Replaced with a new builder each time popUpDialogUserInfo runs, so it only ever holds the
     * most recent options dialog's builder.
     */
    AlertDialog.Builder builder;
    /**
     * Written with the message being bound on every call to onBindViewHolder.
     */
    ChatMessage lastMessage;
    ChatMessage messageReply;
    /**
     * Set in onBindViewHolder just before the holder's bind runs and overwritten by the next bind,
     * so it is only meaningful inside that one bind call. It is true when this item and the one
     * above it have the same sender uid.
     */
    boolean continuousReceivedMessage =false;
    /**
     * Set to true when a form, task or content lookup starts and back to false in each callback of
     * that lookup. Tag click handlers check it, so a second tap while a query is still pending
     * does nothing.
     */
    boolean loadingSystemTag = false;

    /**
     * Default database instance, fetched once per adapter.
     */
    FirebaseDatabase database;
    /**
     * Root reference. Every query and write in this adapter builds its path from here with
     * child(...).
     */
    DatabaseReference databaseReference;

    /**
     * The list must stay non-null for the adapter's whole life, because getItemCount calls size()
     * on it directly.
     */
    public ChatMessageAdapter(Context context, List<ChatMessage> chatMessages){
        this.context = context;
        this.chatMessages = chatMessages;

        //initiating firebase database  and settting initial position for database node
        database = FirebaseDatabase.getInstance();
        // getReference() with no path points at the database root, which is why later calls start
        // from top-level nodes such as "userProfile" or "planetForms".
        databaseReference = database.getReference();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, which only ever returns one of the three VIEW_TYPE
        // constants below; each branch inflates the layout that the matching holder's findViewById
        // calls expect.
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_sent, parent, false);
            return new SentMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_received, parent, false);
            return new ReceivedMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_SYSTEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_system, parent, false);
            return new SystemMessageHolder(view);
        }

        // Only reached for a view type other than the three constants, which getItemViewType in
        // this adapter does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding works in two steps: first the sender-run flag is computed from this item's
        // neighbour, then the holder chosen by the view type fills its views and reads that flag.
        ChatMessage message = chatMessages.get(position);
        ////CHECKING FOR CONTINUOUS MESSAGES FROM THE SAME SENDER

        ChatMessage previousMessage = position > 0 ? chatMessages.get(position - 1) : null;
        if(previousMessage!=null){
            // Every message is expected to carry a non-null sender uid, since equals is called on
            // it without a check.
            if(message.getSenderUid().equals(previousMessage.getSenderUid())){
                //continuous message received
                continuousReceivedMessage =true;
            }else{
                continuousReceivedMessage =false;
            }
            lastMessage = message;
        }else{
            lastMessage = message;
            continuousReceivedMessage =false;
        }


        // Logs the view type of each bound row under the "MESSAdapt" tag.
        LogCreator.writeLog("MESSAdapt"," Bind?- "+holder.getItemViewType());
        // Each case casts to the holder class that onCreateViewHolder built for the same view
        // type, so the two methods must stay in step.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(message);
                break;

            case VIEW_TYPE_MESSAGE_SYSTEM:
                ((SystemMessageHolder) holder).bind(message,position);
                break;
        }
    }



        @Override
    public int getItemCount() {
        // Row count is simply the list size. An empty list gives zero rows, and onBindViewHolder
        // is never called.
        return chatMessages.size();
    }

    // Determines the appropriate ViewType according to the sender of the message.
    @Override
    public int getItemViewType(int position) {
        // The system type is checked first, so a system message is drawn as a system row even when
        // the signed-in user sent it. The comparison reads the first entry of
        // MainActivity.userProfile, so that list must already hold the signed-in profile, and each
        // message needs a non-null message type.
        ChatMessage message = chatMessages.get(position);

        if (message.getMessageType().equals(TYPE_SYSTEM)){
            return VIEW_TYPE_MESSAGE_SYSTEM;
        }
        else if (message.getSenderUid().equals(MainActivity.userProfile.get(0).getAuthId())) {
            // If the current user is the sender of the message
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            // If some other user sent the message
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }


    }

    // Static variables for  TYPEs of Messages
    private static final String TYPE_SENT = "SENT";
    private static final String TYPE_RECEIVED= "RECEIVED";
    /**
     * Compared against getMessageType in getItemViewType. deleteMessageConfirm writes the same
     * "SYSTEM" value literally, so a deleted message comes back on the next bind as a system row.
     */
    private static final String TYPE_SYSTEM= "SYSTEM";

    // Static variables for Types of ViewTypes
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_MESSAGE_SYSTEM= 3;

    // Holder for messages received from other users
    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        /**
         * Views of one received-message row, looked up once in the constructor and reused each
         * time RecyclerView recycles the holder for another message.
         */
        TextView messageText, timeText, nameText;
        ImageView profileImage,imageView, replyImage, replyIcon;
        ConstraintLayout mainLayout;
        LinearLayout replyLayout;
        TextView replyEnteredMessageText;


        /**
         * The ids must exist in chat_message_received; a missing id leaves the field null and the
         * bind would then throw.
         */
        ReceivedMessageHolder(View itemView) {
            super(itemView);

            messageText =  itemView.findViewById(R.id.text_message_body);
            timeText =  itemView.findViewById(R.id.text_message_time);
            nameText =  itemView.findViewById(R.id.text_message_name);
            profileImage = itemView.findViewById(R.id.image_message_profile);
            imageView = itemView.findViewById(R.id.imageReceived);
            mainLayout = itemView.findViewById(R.id.mainLayout);

            // The reply strip: a quoted text, a small quoted image and an icon that marks it as
            // either a reply or a forward.
            replyLayout = itemView.findViewById(R.id.layout_chatboxreply);
            replyEnteredMessageText = itemView.findViewById(R.id.edittext_chatboxreply);
            replyImage = itemView.findViewById(R.id.image_chatbox_reply);
            replyIcon = itemView.findViewById(R.id.button_chatbox_attachreply);

        }

        /**
         * Rows are recycled, so bind first resets every optional view (image hidden; text, name,
         * avatar and time shown) and only then switches parts on or off for this message. Without
         * the reset, a row would keep the image or hidden name of the message it showed before.
         */
        void bind(final ChatMessage message) {
            messageText.setText(message.getMessage());
            nameText.setText(message.getSenderName());
            timeText.setText(message.getDateOfMessage());
            // Starred messages get the highlight background and the rest get the plain one. The
            // colour is set on every bind so that a recycled row does not keep a previous
            // message's highlight.
            if(message.isStarred()){
                mainLayout.setBackgroundColor(Color.parseColor("#F7DC6F"));
            }else{
                mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            messageReply = message;

            imageView.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);


            messageReply = message;

            // A null quoted message hides the whole reply strip. Otherwise all four reply views
            // are shown and then adjusted below.
            if(message.getReplytoMessage() == null){
                replyLayout.setVisibility(View.GONE);
                replyEnteredMessageText.setVisibility(View.GONE);
                replyImage.setVisibility(View.GONE);
                replyIcon.setVisibility(View.GONE);
            }else{
                replyLayout.setVisibility(View.VISIBLE);
                replyEnteredMessageText.setVisibility(View.VISIBLE);
                replyImage.setVisibility(View.VISIBLE);
                replyIcon.setVisibility(View.VISIBLE);

                //reply image setting
                if(message.getForwardedByUserName() != null ){
                    replyIcon.setImageResource(R.drawable.ic_forward_black_24dp);
                }else{
                    replyIcon.setImageResource(R.drawable.ic_reply_black_24dp);
                }
                LogCreator.writeLog("replyTrue"," test1: "+message.getReplytoMessage().getMessage());
                replyEnteredMessageText.setText(message.getReplytoMessage().getMessage());
                // The quoted message is expected to carry non-null text. When that text is empty,
                // the label "Reply to" or "Forwarded" takes its place so the strip is not blank.
                if(message.getReplytoMessage().getMessage().equals("")){
                    if(message.getForwardedByUserName() == null){
                        replyEnteredMessageText.setText("Reply to");
                    }else{
                        if(message.getForwardedByUserName().equals("")){
                            replyEnteredMessageText.setText("Reply to");
                        }else{
                            replyEnteredMessageText.setText("Forwarded");
                        }
                    }
                }
                // The quoted image is loaded only when it is non-null and non-empty. For forwarded
                // messages the image view is first resized to 240 by 240 pixels through new
                // LinearLayout params.
                if(message.getReplytoMessage().getImage()!=null){
                    if(!message.getReplytoMessage().getImage().equals("")){
                        if(message.getForwardedByUserName() != null ){
                            //making image smaller for forwarded messages
                           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240,240);
                            replyImage.setLayoutParams(params);
                        }
                        GlideApp.with(replyImage.getContext()).load(message.getReplytoMessage().getImage())
                                .into(replyImage);
                    }
                }else{
                    // With no quoted image URL at all, only the image view is hidden and the
                    // quoted text stays visible.
                    replyImage.setVisibility(View.GONE);
                }
            }

            //checking if message is continuous received message or not?
            if (continuousReceivedMessage) {
                nameText.setVisibility(View.GONE);
                profileImage.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            }
            else {

                nameText.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                //load image
                String imageUrl = message.getSenderProfilePic();
                // A non-empty profile picture URL is loaded with a circle crop. A null or empty
                // URL falls back to the bundled user drawable with the same crop, so the avatar
                // view never keeps a recycled image.
                if(imageUrl != null && !imageUrl.equals("")){
                    if(!imageUrl.equals("")){
                        GlideApp.with(profileImage.getContext()).load(imageUrl)
                                .apply(RequestOptions.circleCropTransform())
                                .into(profileImage);
                    }
                }else{
                    GlideApp.with(profileImage.getContext()).load(R.drawable.user)
                            .apply(RequestOptions.circleCropTransform())
                            .into(profileImage);
                }
            }

            // A null image is normalised to "" on the message object itself, not only in this
            // local. Later code, such as the options dialog's noImage test, then sees an empty
            // string.
            String imageUrl = message.getImage();
            if(imageUrl==null){
                message.setImage("");
                imageUrl = "";
            }
            // trim() means a URL made only of spaces counts as no image, so the image view stays
            // hidden.
            if(!imageUrl.trim().equals("")){
                    imageView.setVisibility(View.VISIBLE);
                    // An image with an empty caption hides the text bubble. The text was made
                    // visible again at the top of bind, so a recycled row gets it back for the
                    // next message.
                    if(message.getMessage().equals("")){
                        //do not show messageText if there is no message content
                        messageText.setVisibility(View.GONE);
                    }
                    LogCreator.writeLog("MSGIMG Rec","showing-"+imageUrl);

                    // After the image finishes loading, the row grows in height, so
                    // onResourceReady asks ChatWindowActivity to scroll its list again. Both
                    // callbacks return false, which leaves Glide to put the drawable or the error
                    // into the view as usual.
                    GlideApp.with(imageView.getContext()).load(message.getImage())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    //image loaded now scroll down
                                    ChatWindowActivity.refreshChatPosition();
                                    return false;
                                }
                            }
                            )
                            .into(imageView);
            }

            // A long press on either the text or the image opens the options dialog. Returning
            // false reports the event as not consumed.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    popUpDialogUserInfo(message);
                    return false;
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    popUpDialogUserInfo(message);
                    return false;
                }
            });


        }
    }

    // Holder for messages sent by the current user
    private class SentMessageHolder extends RecyclerView.ViewHolder {
        /**
         * Same reply-strip views as the received holder, but the sent layout has no name or
         * avatar.
         */
        LinearLayout replyLayout;
        TextView replyEnteredMessageText;
        ImageView replyImage, replyIcon;
        TextView messageText, timeText;
        ImageView imageView;
        ConstraintLayout mainLayout;


        /**
         * The ids must exist in chat_message_sent; imageSent is this layout's own image view id.
         */
        SentMessageHolder(View itemView) {
            super(itemView);

            replyLayout = itemView.findViewById(R.id.layout_chatboxreply);
            replyEnteredMessageText = itemView.findViewById(R.id.edittext_chatboxreply);
            replyImage = itemView.findViewById(R.id.image_chatbox_reply);
            replyIcon = itemView.findViewById(R.id.button_chatbox_attachreply);
            messageText = itemView.findViewById(R.id.text_message_body);
            timeText = itemView.findViewById(R.id.text_message_time);
            imageView = itemView.findViewById(R.id.imageSent);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }


        /**
         * Follows the received holder's order (reset, star colour, reply strip, run flag, image),
         * but without a name or avatar. Only the time is hidden inside a sender run.
         */
        void bind(final ChatMessage message) {
            messageText.setText(message.getMessage());
            timeText.setText(message.getDateOfMessage());
            imageView.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            if(message.isStarred()){
                mainLayout.setBackgroundColor(Color.parseColor("#F7DC6F"));
            }else{
                mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            messageReply = message;

            // A null quoted message hides the whole reply strip; otherwise it is filled the same
            // way as for received messages.
            if(message.getReplytoMessage() == null){
                replyLayout.setVisibility(View.GONE);
                replyEnteredMessageText.setVisibility(View.GONE);
                replyImage.setVisibility(View.GONE);
                replyIcon.setVisibility(View.GONE);
            }else{
                replyLayout.setVisibility(View.VISIBLE);
                replyEnteredMessageText.setVisibility(View.VISIBLE);
                replyImage.setVisibility(View.VISIBLE);
                replyIcon.setVisibility(View.VISIBLE);

                //reply image setting
                if(message.getForwardedByUserName() != null ){
                    replyIcon.setImageResource(R.drawable.ic_forward_black_24dp);
                }else{
                    replyIcon.setImageResource(R.drawable.ic_reply_black_24dp);
                }

                replyEnteredMessageText.setText(message.getReplytoMessage().getMessage());
                // The quoted message is expected to carry non-null text. When that text is empty,
                // the label "Reply to" or "Forwarded" is shown instead.
                if(message.getReplytoMessage().getMessage().equals("")){
                    if(message.getForwardedByUserName() == null){
                        replyEnteredMessageText.setText("Reply to");
                    }else{
                        if(message.getForwardedByUserName().equals("")){
                            replyEnteredMessageText.setText("Reply to");
                        }else{
                            replyEnteredMessageText.setText("Forwarded");
                        }
                    }
                }
                // Unlike the received holder, a null quoted image is not hidden: the blank
                // drawable is loaded into the view, so the strip keeps its image slot.
                if(message.getReplytoMessage().getImage()!=null){
                    if(!message.getReplytoMessage().getImage().equals("")){
                        if(message.getForwardedByUserName() != null ){
                            //making image smaller for forwarded messages
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240,240);
                            replyImage.setLayoutParams(params);
                        }
                        GlideApp.with(replyImage.getContext()).load(message.getReplytoMessage().getImage())
                                .into(replyImage);
                    }
                }else{
                    GlideApp.with(replyImage.getContext()).load(R.drawable.blank)
                            .into(replyImage);
                }
            }
            // the time is hidden if the previous message is from the same sender
            if (continuousReceivedMessage) {
                timeText.setVisibility(View.GONE);
            }else{
                timeText.setVisibility(View.VISIBLE);
            }
            // As in the received holder, a null image is written back to the message as "".
            String imageUrl = message.getImage();
            if(imageUrl==null){
                message.setImage("");
                imageUrl = "";
            }
            if(!imageUrl.trim().equals("")){
                LogCreator.writeLog("MSGIMG S","showing-"+imageUrl);
                    imageView.setVisibility(View.VISIBLE);
                    // Here the text is also set visible again explicitly when a caption is
                    // present.
                    if(message.getMessage().equals("")){
                        //do not show messageText if there is no message content
                        messageText.setVisibility(View.GONE);
                    }else{
                        messageText.setVisibility(View.VISIBLE);
                    }

                    // Scrolls the chat again once the image has loaded, as in the received holder.
                    // Returning false still lets Glide set the drawable into the view.
                    GlideApp.with(imageView.getContext()).load(message.getImage())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    //image loaded now scroll down
                                    ChatWindowActivity.refreshChatPosition();
                                    return false;
                                }
                            }
                            )
                            .into(imageView);
            }
            // Long press on the sent text or image opens the same options dialog as for received
            // messages.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                        popUpDialogUserInfo(message);

                    return false;
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                        popUpDialogUserInfo(message);

                    return false;
                }
            });
        }
    }

    /**
     * Row for system messages. It can show a form, task or content tag, a news post preview
     * (photo, looping video, web page or YouTube thumbnail), or a plain untagged line.
     */
    private class SystemMessageHolder extends RecyclerView.ViewHolder {

        /**
         * True from the moment initialize is called until the thumbnail loader is released after a
         * load or an error. While it is true, later binds of this holder do not call initialize
         * again on the same thumbnail view.
         */
        boolean  youtubeInitialised = false;
        /**
         * Set to true in both the initialisation success and failure callbacks.
         */
        boolean readyForLoadingYoutubeThumbnail= true;
        /**
         * Last video URI parsed for a VIDEO preview in this row.
         */
        Uri videoURL;
        /**
         * Video id most recently bound to this holder. The thumbnail callback compares it with the
         * id that just loaded, which is how it notices that the row was rebound meanwhile.
         */
        String youtubeVideoId;

        ImageView playButton, imagefocus, imageIcon, newsImage;
        TextView messageText, timeText;
        VideoView newsVideo;
        WebView webview;
        ImageView webviewIcon;
        YouTubeThumbnailView youTubeThumbnailView;
        RelativeLayout relativeLayoutOverYouTubeThumbnailView;

        SystemMessageHolder(View itemView) {
            super(itemView);

            playButton = itemView.findViewById(R.id.btnYoutube_player);
            imagefocus = itemView.findViewById(R.id.imageMessage);
            imageIcon = itemView.findViewById(R.id.imageMessageType);
            messageText = itemView.findViewById(R.id.text_message_body_system);
            timeText = itemView.findViewById(R.id.text_message_time);
            newsImage =  itemView.findViewById(R.id.photoViewStatic);
            newsVideo = (VideoView)itemView.findViewById(R.id.videoNews);
            webview = (WebView) itemView.findViewById(R.id.webview);
            webviewIcon = (ImageView) itemView.findViewById(R.id.btnVideo_playerExternal);
            youTubeThumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.youtube_thumbnail);
            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        }

        /**
         * Starts by resetting the row to its default state: icons and time shown, every preview
         * view hidden, and the click handlers on the text and the large image cleared. This keeps
         * a recycled row from keeping the previous message's preview or click target.
         */
        void bind(final ChatMessage message, int position) {

            timeText.setText(message.getDateOfMessage());
            imagefocus.setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.VISIBLE);
            imagefocus.setOnClickListener(null);
            messageText.setOnClickListener(null);
            timeText.setVisibility(View.VISIBLE);
            newsImage.setVisibility(View.GONE);
            newsVideo.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            webviewIcon.setVisibility(View.GONE);
            youTubeThumbnailView.setVisibility(View.GONE);
            relativeLayoutOverYouTubeThumbnailView.setVisibility(View.GONE);
            // Tag precedence comes from the order of the checks, since each later match overwrites
            // the earlier one: CONTENT beats TASK, and TASK beats FORM. Example: a message with
            // both a form id and a URL gets tag "CONTENT". A message with none of the three stays
            // "".
            String tag = "";

            if(message.getTagFormId() != null){
                if(!message.getTagFormId().equals("")){
                    tag = "FORM";
                }
            }
            if(message.getTagTaskId() != null){
                if(!message.getTagTaskId().equals("")){
                    tag = "TASK";
                }
            }
            if(message.getURL()!=null){
                if(!message.getURL().equals("")){
                    tag = "CONTENT";
                }
            }

            // message options for a super admin; a system line with no tag shows the member's
            // details instead (set below)
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // On tagged rows, only a super admin gets the options dialog from a long
                    // press. For untagged rows this listener is replaced further down.
                    if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
                        popUpDialogUserInfo(message);
                    }
                    return false;
                }
            });

            // Form rows show the form title on one line and the message text on the next. A tap on
            // the text or the icon looks up the form by id and opens it.
            if(tag.equals("FORM")){
                imagefocus.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                imageIcon.setImageResource(R.drawable.ic_baseline_assignment_24);
                String msg = message.getTagFormTitle()+"\n"+message.getMessage();
                messageText.setText(msg);

                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag check drops taps that arrive while an earlier lookup is still
                        // pending.
                        if(!loadingSystemTag){
                            loadFormDB(message.getTagFormId());
                        }

                    }
                });
                imageIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!loadingSystemTag){
                            loadFormDB(message.getTagFormId());
                        }

                    }
                });
            }else if(tag.equals("TASK")){
                // Task rows show the play icon in the large image, replaced by the message's own
                // image when one is set.
                imagefocus.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                if(message.getImage()!=null){
                    if(!message.getImage().isEmpty()){
                        GlideApp.with(imagefocus.getContext()).load(message.getImage())
                                .into(imagefocus);
                    }
                }

                imageIcon.setImageResource(R.drawable.ic_lightbulb_outline_black_24dp);
                String msg = message.getTagTaskTitle()+"\n"+message.getMessage();
                messageText.setText(msg);
                // The direct argument picks the screen opened after lookup: 0 opens the post
                // screen (used by the text and the large image), and 1 opens the folder screen
                // (used by the icon).
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!loadingSystemTag){
                            loadTaskDB(message.getTagTaskId(),0);
                        }

                    }
                });
                imageIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!loadingSystemTag){
                            loadTaskDB(message.getTagTaskId(),1);
                        }

                    }
                });
                imagefocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!loadingSystemTag){
                            loadTaskDB(message.getTagTaskId(),0);
                        }

                    }
                });

            }else if(tag.equals("CONTENT")){

                // Content rows show the course content title. A media preview is added only when
                // ChatWindowActivity.newsPosts is non-null and the message's news post has a
                // posting user.
                imagefocus.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
                imageIcon.setImageResource(R.drawable.ic_baseline_menu_book_24);
                messageText.setText(message.getTagCourseContentTitle());

                if(ChatWindowActivity.newsPosts!= null){
                    if(message.getNewsPost()!=null){
                        if(message.getNewsPost().getPostingUser()!= null){

                            ///finding content type
                            String contentType = "";
                            if(message.getNewsPost().getPostedPic()!= null){
                                if(!message.getNewsPost().getPostedPic().equals("")){
                                    contentType = "PHOTO";
                                }
                            }
                            if(message.getNewsPost().getPostedVideo()!= null){
                                if(!message.getNewsPost().getPostedVideo().equals("")){
                                    contentType = "VIDEO";
                                }
                            }
                            if(message.getNewsPost().getPostedYoutubeVideo()!= null){
                                if(!message.getNewsPost().getPostedYoutubeVideo().equals("")){
                                    contentType = "YOUTUBE";
                                }
                            }
                            if(message.getNewsPost().getPostedExternalURL()!= null){
                                if(!message.getNewsPost().getPostedExternalURL().equals("")){
                                    contentType = "URL";
                                }
                            }

                            ///create layout based on content type
                                        switch (contentType) {
                                            case "PHOTO": {

                                                // A photo preview loads the post's picture into the
                                                // static image view.
                                                newsImage.setVisibility(View.VISIBLE);
                                                GlideApp.with(newsImage.getContext()).load(message.getNewsPost().getPostedPic())
                                                        .into(newsImage);

                                            }
                                            break;
                                            case "VIDEO":
                                                        // A video preview plays inline with a
                                                        // MediaController anchored to the view. onPrepared
                                                        // turns looping on and starts playback right away,
                                                        // and onCompletion starts it again. Any exception
                                                        // during setup is caught and logged, and the view is
                                                        // still left visible.
                                                        newsVideo.setVisibility(View.VISIBLE);

                                                            try {
                                                                videoURL = Uri.parse(message.getNewsPost().getPostedVideo());
                                                                final MediaController controller = new MediaController(context);
                                                                newsVideo.setVideoURI(videoURL);
                                                                controller.setAnchorView(newsVideo);
                                                                newsVideo.setMediaController(controller);

                                                                LogCreator.writeLog("exturl","nvd ewsPost.Uri() videoURL-"+videoURL+
                                                                        " :newFile: "+message.getNewsPost().getPostedVideo());

                                                                newsVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                    @Override
                                                                    public void onCompletion(MediaPlayer mp) // Play again from start
                                                                    {
                                                                        newsVideo.start();
                                                                    }
                                                                });

                                                                newsVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                                    @Override
                                                                    public void onPrepared(MediaPlayer mp) // Play start instantly
                                                                    {
                                                                        mp.setLooping(true);
                                                                        newsVideo.requestFocus();
                                                                        newsVideo.start();

                                                                    }
                                                                });


                                                                newsVideo.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        newsVideo.isPlaying();
                                                                    }
                                                                });


                                                            }catch (Exception sd){
                                                                LogCreator.writeLog("SoloPostCall","error: "+sd.toString());
                                                            }


                                                break;
                                            case "URL":
                                                            // A URL preview renders the page inside the row,
                                                            // with JavaScript, DOM storage, autoplay without a
                                                            // gesture and pinch zoom without on-screen buttons.
                                                            // Tapping the web view or its icon opens the full
                                                            // post through loadContent.
                                                            webview.setVisibility(View.VISIBLE);
                                                            webviewIcon.setVisibility(View.VISIBLE);
                                                //check if url exists then show webview
                                                if(message.getNewsPost().getPostedExternalURL()!=null){
                                                    if(!message.getNewsPost().getPostedExternalURL().equals("")){
                                                        LogCreator.writeLog("exturl","newsPost.getPostedExternalURL()L: "+message.getNewsPost().getPostedExternalURL());
                                                        webview.setVisibility(View.VISIBLE);
                                                        webviewIcon.setVisibility(View.VISIBLE);
                                                        String urlString = message.getNewsPost().getPostedExternalURL();
                                                        WebSettings wSettings = webview.getSettings();
                                                        webview.setWebViewClient(new WebViewClient());
                                                        wSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                                        wSettings.setPluginState(WebSettings.PluginState.ON);
                                                        wSettings.setMediaPlaybackRequiresUserGesture(false);
                                                        webview.setWebChromeClient(new WebChromeClient());

                                                        wSettings.setJavaScriptEnabled(true);
                                                        wSettings.setDomStorageEnabled(true);
                                                        wSettings.setMinimumFontSize(10);
                                                        wSettings.setLoadWithOverviewMode(true);
                                                        wSettings.setUseWideViewPort(true);
                                                        wSettings.setBuiltInZoomControls(true);
                                                        wSettings.setDisplayZoomControls(false);
                                                        webview.setVerticalScrollBarEnabled(false);

                                                        webviewIcon.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                loadContent(message.getNewsPost());

                                                            }
                                                        });
                                                        webview.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                loadContent(message.getNewsPost());
                                                            }
                                                        });

                                                        // This client replaces the plain WebViewClient set a
                                                        // few lines above. It keeps link navigation inside
                                                        // the same WebView and logs page finishes and load
                                                        // errors.
                                                        webview.setWebViewClient(new WebViewClient() {
                                                            @Override
                                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                                // Load the URL in the same WebView
                                                                view.loadUrl(url);
                                                                return true;
                                                            }

                                                            @Override
                                                            public void onPageFinished(WebView view, String url) {
                                                                LogCreator.writeLog("exturl","Finished loading URL: " + url);
                                                            }

                                                            @Override
                                                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                                                LogCreator.writeLog("exturl","Error: " + description);
                                                            }
                                                        });
                                                        if(urlString.regionMatches(true, 0, "http://", 0, 7) || urlString.regionMatches(true, 0, "https://", 0, 8)){
                                                            webview.loadUrl(urlString);
                                                        }else{
                                                            webview.loadUrl("http://"+urlString);
                                                        }
                                                        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                                    }
                                                }
                                                break;
                                            case "YOUTUBE":
                                                            //to show thumbnail in youtubeView and messageText of post
                                                             youTubeThumbnailView.setVisibility(View.VISIBLE);
                                                               relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);


                                            // The id is stored before initialisation so that the
                                            // asynchronous callbacks read the id of the latest
                                            // bind, not a captured one.
                                            youtubeVideoId = message.getNewsPost().getPostedYoutubeVideo();
                                            //1st: initialisation of youtube thumbnail view
                                            if(youtubeInitialised == false){

                                                // The flag is set before calling initialize. A
                                                // rebind that happens before the callback therefore
                                                // only updates youtubeVideoId and does not start a
                                                // second initialisation.
                                                youtubeInitialised = true;

                                                //2nd: attaching thumbnail loader object on successful initialisation
                                                youTubeThumbnailView.initialize(
                                                        Config.getApiKey(),
                                                        new YouTubeThumbnailView.OnInitializedListener() {

                                                            @Override
                                                            public void onInitializationSuccess(YouTubeThumbnailView thumbnailViews,
                                                                                                final YouTubeThumbnailLoader thumbnailLoader) {
                                                                // When initialisation succeeds, show the thumbnail view and set a
                                                                // loader.

                                                                thumbnailViews.setVisibility(View.VISIBLE);
                                                                // Asks the loader for the thumbnail of the id
                                                                // current at the time initialisation completes.
                                                                thumbnailLoader.setVideo(youtubeVideoId);

                                                                thumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {

                                                                    @Override
                                                                    public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                                                                        //must release a loader when the view holder requests a new thumbnail to free up memory
                                                                        if(youtubeVideoId != null && !youtubeVideoId.equals(videoId)){
                                                                            thumbnailLoader.setVideo(youtubeVideoId);
                                                                            return;
                                                                        }

                                                                        thumbnailLoader.release();
                                                                        youtubeInitialised = false;
                                                                    }

                                                                    @Override
                                                                    public void onThumbnailError(YouTubeThumbnailView thumbnailView,
                                                                                                 YouTubeThumbnailLoader.ErrorReason errorReason) {
                                                                        // On a thumbnail error the loader is also released
                                                                        // and the flag cleared, so the next bind starts a
                                                                        // fresh initialisation.
                                                                        thumbnailLoader.release();
                                                                        youtubeInitialised = false;
                                                                    }
                                                                });

                                                                readyForLoadingYoutubeThumbnail = true;
                                                            }

                                                            @Override
                                                            public void onInitializationFailure(
                                                                    YouTubeThumbnailView thumbnailView,
                                                                    YouTubeInitializationResult errorReason) {
                                                                // youtubeInitialised is not reset on this path, so
                                                                // later binds of this holder skip initialize; the
                                                                // failure is only logged.
                                                                readyForLoadingYoutubeThumbnail = true;
                                                                String errorMessage = errorReason.toString();
                                                                LogCreator.writeLog("Youtubefail", errorMessage);
                                                            }


                                                        });


                                            }

                                                                // The click builds a YouTube standalone player
                                                                // intent with the configured API key and the post's
                                                                // video id. It casts context to Activity, which that
                                                                // call requires.
                                                                playButton.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        //calling the youtube standalone video player activity by intent
                                                                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                                                                (Activity) context, Config.getApiKey(), message.getNewsPost().getPostedYoutubeVideo());
                                                                        context.startActivity(intent);

                                                                    }
                                                                });


                                                break;
                                        }

                        }

                    }

                }
                                // These handlers are attached to every CONTENT row, whether or not
                                // a preview was built. They open the post only when it exists and
                                // has a posting user, and only when no lookup is pending.
                                messageText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(loadingSystemTag == false){
                                            if(message.getNewsPost()!=null){
                                                if(message.getNewsPost().getPostingUser()!= null){
                                                    loadContent(message.getNewsPost());
                                                }
                                            }
                                        }
                                    }
                                });
                                imageIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(loadingSystemTag == false){
                                            if(message.getNewsPost()!=null){
                                                if(message.getNewsPost().getPostingUser()!= null){
                                                    loadContent(message.getNewsPost());

                                                }
                                            }
                                        }

                                    }
                                });
                                imagefocus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(loadingSystemTag == false){
                                            if(message.getNewsPost()!=null){
                                                if(message.getNewsPost().getPostingUser()!= null){
                                                    loadContent(message.getNewsPost());
                                                }
                                            }
                                        }

                                    }
                                });
            }else{
                // Untagged system lines show plain text with no icons and no time. Their long
                // press is swapped for a database lookup that shows the sender's member details
                // instead of the options dialog.
                messageText.setText(message.getMessage());
                imagefocus.setVisibility(View.GONE);
                imageIcon.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                messageText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //pop up mob num and email of user
                            getMobileNumberAndEmail(message);
                        return false;
                    }
                });
            }



        }
    }

    /**
     * Runs a one-shot query for profiles whose authId equals the sender uid, then shows them in
     * popUpDialogUserInfoDB. If the node has data but no child matches, the dialog still opens
     * with a freshly built, empty profile. If there is no data, only a log line is written.
     */
    void getMobileNumberAndEmail(final ChatMessage message){
        //getting user details via db search
        final Query queryS= databaseReference.child("userProfile").orderByChild("authId").equalTo(message.getSenderUid());

        LogCreator.writeLog("ffxx"," ooooooo finding in db "+message.getSenderUid());
        queryS.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                {
                    // Default result, kept only when no child matches in the loop below.
                    UserAuthProfile user5 = new UserAuthProfile();
                    for (DataSnapshot snap:
                            dataSnapshot.getChildren()) {
                        UserAuthProfile user= snap.getValue(UserAuthProfile.class);
                        LogCreator.writeLog("ffxx",user.getAuthId()+" :uid: "+message.getSenderUid());
                        // The authId is compared again on the client, and the loop stops at the
                        // first match, so if several profiles share the id only the first one is
                        // used.
                        if(user.getAuthId().equals(message.getSenderUid())){
                            //success
                            user5 = user;
                           LogCreator.writeLog("ffxx","found: "+user.getAuthId()+" :uid: "+message.getSenderUid()+
                                    "\n :name: "+user.getName()+" :email: "+ user.getEmail()+" :mobile: "+ user.getMobileNumber() );
                            break;
                        }

                    }
                    popUpDialogUserInfoDB(message, user5);
                }
                else{
                    LogCreator.writeLog("ffxx","nachat: no data found:");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Builds a plain text block of sender name, profile name, email and mobile number in a
     * vertical layout, shown under the title "Member Details". Both buttons only close the dialog.
     */
    void popUpDialogUserInfoDB(ChatMessage message, UserAuthProfile user5){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView popUpText = new TextView(context);
        popUpText.setGravity(Gravity.LEFT);
        // Each field is added after a newline, so the text starts with an empty line.
        String finalText = "";
        finalText = finalText+"\nBy : "+message.getSenderName();
        finalText = finalText+"\nName : "+user5.getName();
        finalText = finalText+"\nMessage : "+user5.getEmail();
        finalText = finalText+"\nPhone : "+user5.getMobileNumber();

        popUpText.setText(finalText);

        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(popUpText);

        builder.setView(linearLayout);
        builder.setIcon(R.drawable.ic_person_black_24dp);
        builder.setTitle("Member Details");
        builder.setMessage(" - ").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the message options dialog from pop_message_options. The dialog is created before the
     * click listeners are attached, so each listener can capture it as a final variable. Each
     * action closes the dialog first and then runs.
     */
    void popUpDialogUserInfo(final ChatMessage message){

                builder = new AlertDialog.Builder(context);

                View viewInflated = LayoutInflater.from(context)
                        .inflate(R.layout.pop_message_options, null);

                ImageView imgStar= (ImageView)viewInflated.findViewById(R.id.popLayoutStar);
                ImageView imgCopy= (ImageView)viewInflated.findViewById(R.id.popLayoutCopy);
                ImageView imgForward= (ImageView)viewInflated.findViewById(R.id.popLayoutForward);
                ImageView imgReply= (ImageView)viewInflated.findViewById(R.id.popLayoutReply);
                ImageView imgDelete= (ImageView)viewInflated.findViewById(R.id.popLayoutDelete);



                // A message with a null or empty image counts as text. Only in that case is the
                // copy icon set to the copy drawable; otherwise the layout's own icon stays, and
                // the same button saves the image (see downloadOrCopyMessage).
                boolean noImage = false;
                if(message.getImage() == null){
                    noImage = true;
                }else{
                    if(message.getImage().equals("")){
                        noImage = true;
                    }
                }

                if(noImage == true){
                    imgCopy.setImageResource(R.drawable.ic_content_copy_black_24dp);
                }
                builder.setCancelable(true);
                builder.setView(viewInflated);
                final AlertDialog dialog = builder.create();

                imgStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();

                        starMessage(message);

                    }
                });
                imgCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();

                        downloadOrCopyMessage(message);

                    }
                });
                imgForward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        forwardMessage(message);

                    }
                });
                imgReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        replyMessage(message);

                    }
                });

                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        // The delete button proceeds only for the user's own non-system message,
                        // or for any message when the user is a super admin. Example: the user's
                        // own SYSTEM message is refused unless they are an admin. Passing this
                        // test only reaches deleteMessage, which checks again.
                        boolean deleteValid = false;
                        if(message.getSenderUid().equals(MainActivity.userProfile.get(0).getAuthId())){
                            deleteValid = true;

                        }
                        if(message.getMessageType().equals("SYSTEM")){
                            deleteValid = false;
                        }
                        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
                            //if admin, then can delete any message
                            deleteValid = true;
                        }
                        if(deleteValid == true){
                            deleteMessage(message);
                        }

                    }
                });


                dialog.show();

    }

    /**
     * Picks the action by image presence, with the same null-or-empty test as the options dialog:
     * text goes to the clipboard with a "Copied" toast, and any non-empty image URL is downloaded
     * instead.
     */
    void downloadOrCopyMessage(ChatMessage message){

        boolean noImage = false;
        if(message.getImage() == null){
            noImage = true;
        }else{
            if(message.getImage().equals("")){
                noImage = true;
            }
        }
        String messageType = "";
        if(noImage == true){
            messageType = "TEXT";
        }
        if(messageType.equals("TEXT")){
            setClipboard(context,message.getMessage());
            Toast.makeText(context,"Copied",Toast.LENGTH_SHORT).show();
        }else{
            LogCreator.writeLog("CHATADAPT","Downloading Image"+message.getImage());
            downloadImage(message);
        }

    }

    /**
     * The file name joins a fixed prefix, the sender name and the current time in milliseconds.
     * Example: sender "Ann" at time 123 gives "Img_Ann123". Glide fetches the image as a Bitmap,
     * Screenshot.storeScreenshot writes it, and a null result shows "Not Saved". Otherwise the
     * file is also inserted into the MediaStore image collection, and any exception from that
     * insert is only printed.
     */
    void downloadImage(ChatMessage message){
        final String fileName = "Img_"+message.getSenderName()+System.currentTimeMillis();
        LogCreator.writeLog("CHATADAPT","fileName:"+fileName);
        Toast.makeText(context,"Saving",Toast.LENGTH_SHORT).show();
                GlideApp
                        .with(context)
                        .asBitmap()
                        .load(message.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                File screenShotImage = Screenshot.storeScreenshot(resource,fileName);
                                if(screenShotImage == null){
                                    Toast.makeText(context,"Not Saved",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                LogCreator.writeLog("CHATADAPT","fileName absolutepath:"+screenShotImage.getAbsolutePath());
                                Toast.makeText(context,"Saved",Toast.LENGTH_SHORT).show();

                                try {
                                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                            screenShotImage.getAbsolutePath(), screenShotImage.getName(), screenShotImage.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }



                            }
                        });

    }

    /**
     * Versions below Honeycomb only have the older text clipboard. Newer ones get a ClipData
     * plain-text clip labelled "Copied Text".
     */
    @SuppressLint("ObsoleteSdkInt")
    private void setClipboard(Context context, String text) {
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Forwarding a message that quotes another forwards the quoted message, not the wrapper. The
     * static fields must be set before startActivity, because the home screen opened on its roles
     * tab reads them to know a forward is in progress. isReply is cleared so the chat window does
     * not also treat it as a reply.
     */
    void forwardMessage(ChatMessage message){
        LogCreator.writeLog("ForwardMSG"," forwarding:"+message.getMessage());
        ChatWindowActivity.isReply = false;
        if(message.getReplytoMessage() == null){
            ActionHomeActivity.forwardedMessage = message;
        }else{
            ActionHomeActivity.forwardedMessage = message.getReplytoMessage();
        }
        Toast.makeText(context,"Select Chat to Forward to...",Toast.LENGTH_SHORT).show();

        //. calling home activity from

        ActionRolesFragment.calledFrom = "FORWARD";
       ActionHomeActivity.tabToSet = "ROLES";
        Intent intent = new Intent(context, ActionHomeActivity.class);
        context.startActivity(intent);

    }
    /**
     * As with forwarding, replying to a message that quotes another targets the quoted message.
     * The static fields tell ChatWindowActivity what to show in its reply box, and refreshChat on
     * the context, cast to that activity, makes it pick them up.
     */
    void replyMessage(ChatMessage message){
        ChatWindowActivity.isReply = true;
        if(message.getReplytoMessage() == null){
            ChatWindowActivity.replyToMessage = message;
        }else{
            ChatWindowActivity.replyToMessage = message.getReplytoMessage();
        }
        ((ChatWindowActivity)context).refreshChat();
    }

    /**
     * Allowed when the chat grants permission or the user sent the message. On confirmation,
     * deleteMessageConfirm does the write; otherwise a "Permission Denied" toast is shown.
     */
    void deleteMessage(final ChatMessage message){
        //confirm to delete; the sender may delete their own message
        boolean chatAccess=  ChatWindowActivity.hasChatPermission()
                || message.getSenderUid().equals(MainActivity.userProfile.get(0).getAuthId());
        if(chatAccess==true){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Confirm Deletion");

            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteMessageConfirm(message);
                    dialog.dismiss();

                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }else{
            Toast.makeText(context,"Permission Denied",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only users with chat permission may star; the sender has no extra right here. The dialog
     * title depends on the current state, and confirming toggles that state.
     */
    void starMessage(final ChatMessage message){
        //confirm to highlight
        boolean chatAccess=  ChatWindowActivity.hasChatPermission();
        if(chatAccess==true){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if(!message.isStarred()){
                builder.setTitle("Highlight Message?");
            }else{
                builder.setTitle("UnHighlight Message?");
            }

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    starMessageConfirm(message);
                    dialog.dismiss();

                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }else{
            Toast.makeText(context,"Permission Denied",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Toggles the flag on the in-memory message, then writes the whole object with setValue, which
     * replaces the node at ChatWindowsMessages/<chat window id>/ChatMessages/<message id>. The
     * message id and ChatWindowActivity.chatWindow must therefore be set. notifyDataSetChanged
     * redraws at once without waiting for the database.
     */
    void starMessageConfirm(ChatMessage message){
        if(!message.isStarred()){
            message.setStarred(true);
        }else{
            //remove star message
            message.setStarred(false);
        }

        databaseReference.child("ChatWindowsMessages").child(ChatWindowActivity.chatWindow.getId())
                .child("ChatMessages").child(message.getId()).setValue(message);

        notifyDataSetChanged();

    }
    /**
     * A soft delete: the node is kept, but its text becomes a "-deleted- by" line with the
     * deleter's name, it is flagged as deleted, and its type becomes SYSTEM. After the redraw it
     * shows as an untagged system row, unless it still carries a form, task or URL tag.
     */
    void deleteMessageConfirm(ChatMessage message){
        message.setMessage("-deleted- by "+MainActivity.userProfile.get(0).getName());
        message.setWasDeleted(true);
        message.setMessageType("SYSTEM");

        databaseReference.child("ChatWindowsMessages").child(ChatWindowActivity.chatWindow.getId())
                .child("ChatMessages").child(message.getId()).setValue(message);

        notifyDataSetChanged();

    }

    /**
     * Keys are unique, so orderByKey().equalTo returns at most one child, and the loop takes the
     * first one. The loading flag is cleared before navigating so the chat accepts taps again when
     * the user returns. On a miss or a cancel the flag is also cleared.
     */
    void loadFormDB(String formIdIn) {
        loadingSystemTag = true;
        Toast.makeText(context,"Loading, Please wait...",Toast.LENGTH_SHORT).show();
        Query queryS = databaseReference.child("planetForms").orderByKey().equalTo(formIdIn);
        queryS.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot d: dataSnapshot.getChildren()){
                        ///there is only one child
                        LogCreator.writeLog("cmas",d.toString());
                        Form currentForm = d.getValue(Form.class);
                        loadingSystemTag = false;
                        loadForm(currentForm);
                        break;
                    }
                }else{
                    LogCreator.writeLog("cmas","no data found");
                    loadingSystemTag = false;
                    Toast.makeText(context,"No Forms Found",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingSystemTag = false;
                LogCreator.writeLog("TAG",databaseError.toString());
            }
        });
    }

    /**
     * Same lookup shape as loadFormDB, on the "planetTasks" node. direct == 0 opens the task in
     * the post screen, and any other value opens its folder.
     */
    void loadTaskDB(String taskIdIn, int direct) {
        loadingSystemTag = true;
        Toast.makeText(context,"Loading, Please wait...",Toast.LENGTH_SHORT).show();

        Query queryS = databaseReference.child("planetTasks").orderByKey().equalTo(taskIdIn);
        queryS.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot d: dataSnapshot.getChildren()){
                        ///there is only one child
                        LogCreator.writeLog("cmas",d.toString());
                        Task currentTask = d.getValue(Task.class);
                        loadingSystemTag = false;
                        // Example: tapping the task icon passes 1, so loadTaskFolder runs. Tapping
                        // the text or the large image passes 0, so loadTask runs.
                        if(direct == 0){
                            loadTask(currentTask);
                        }else{
                            loadTaskFolder(currentTask);
                        }

                        break;
                    }
                }else{
                    LogCreator.writeLog("cmas","no data found");
                    loadingSystemTag = false;
                    Toast.makeText(context,"No Forms Found",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingSystemTag = false;
                LogCreator.writeLog("TAG",databaseError.toString());
            }
        });
    }

    /**
     * Opens the form screen with the fetched Form and a "FORMLIST" origin marker.
     */
    void loadForm(Form currentForm){
        Intent intent = new Intent(context, FormHomeActivity.class);
        intent.putExtra("CALLINGFROM","FORMLIST");
        intent.putExtra("FORM",currentForm);
        context.startActivity(intent);
    }

    /**
     * duplicateBaseNewsPostId is cleared before launch, so the post screen opens with no post to
     * duplicate and only the focused task.
     */
    void loadTask(Task currentTask){
        Intent intent = new Intent(context, UIPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM","TASKLIST");
        UIPostNEWSActivity.duplicateBaseNewsPostId = "";
        intent.putExtra("FOCUSTASK",currentTask);
        context.startActivity(intent);
    }

    /**
     * Opens the folder screen for the task with the same "TASKLIST" origin marker as loadTask.
     */
    void loadTaskFolder(Task currentTask){
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("CALLINGFROM","TASKLIST");
        intent.putExtra("FOCUSTASK",currentTask);
        context.startActivity(intent);
    }






    /**
     * Fetches one news post by key and stores it at the given index of
     * ChatWindowActivity.newsPosts, then redraws through the adapter held by that activity.
     * position must be a valid index of that list, or set throws. A miss or a cancel only clears
     * the loading flag.
     */
    void loadContentDB(String newsPostIdIn, int position) {
        loadingSystemTag = true;
        Toast.makeText(context,"Loading, Please wait...",Toast.LENGTH_SHORT).show();

        Query queryS = databaseReference.child("newspost").orderByKey().equalTo(newsPostIdIn);
        queryS.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot d: dataSnapshot.getChildren()){
                        ///there is only one child
                        LogCreator.writeLog("cmas",d.toString());
                        DataNewsPost currentNewsPost = d.getValue(DataNewsPost.class);
                        loadingSystemTag = false;
                        //// updating that newslist element with the value set here as newspost has loaded
                        ChatWindowActivity.newsPosts.set(position, currentNewsPost);
                        ChatWindowActivity.messageAdapter.notifyDataSetChanged();
                        break;
                    }
                }else{
                    LogCreator.writeLog("cmas","no data found");
                    loadingSystemTag = false;
                    Toast.makeText(context,"No Forms Found",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingSystemTag = false;
                LogCreator.writeLog("TAG",databaseError.toString());
            }
        });
    }

    /**
     * Opens the single-post screen with the post object, a "CHATADAPTER" origin marker and a fixed
     * position of "0". No database lookup happens here, so the loading flag is not touched.
     */
    void loadContent(DataNewsPost currentNewsPost){
        Intent intent = new Intent(context, UISoloPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM","CHATADAPTER");
        intent.putExtra("NEWSPOSTPOSITION","0");
        intent.putExtra("NEWSPOST",currentNewsPost);
        context.startActivity(intent);
    }






}
