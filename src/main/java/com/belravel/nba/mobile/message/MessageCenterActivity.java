/*
 * Shows the message centre as a plain list. The cached messages appear first, then a background
 * thread fetches the push server's messages for the enabled message-centre tags. The fetched
 * messages are stored through MessageCache, and the list is replaced on the UI thread. Each row
 * shows the title and the message separated by a newline.
 */
package com.belravel.nba.mobile.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oneup.raptors.R;
import com.google.gson.Gson;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The message centre: the push server's messages, newest first. Reading them stores them and the
 * time of the newest, so the unread count starts again from there.
 */
public class MessageCenterActivity extends YinzMenuActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_centre_title);
        ListView list = new ListView(this);
        // Only text1 is bound, so the whole title-and-message string, including its newline, goes
        // into that one view.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        list.setAdapter(adapter);
        setContentView(list);
        // The cached list fills the screen straight away. A failed fetch leaves it there.
        show(MessageCache.retrieveMessageList(this));
        // The blocking execute call cannot run on the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(this::load).start();
    }

    private void load() {
        // The defaults are copied, so adding tags does not change the shared map.
        Map<String, String> parameters = new HashMap<>(ConnectionFactory.DEFAULT_PARAMETERS);
        // As the profile hub counts them: the message centre's tags that are enabled.
        List<String> messageTags = Arrays.asList(getResources().getStringArray(R.array.message_center_tags));
        List<String> tags = new ArrayList<>();
        for (NotificationTag tag : BetterC2DMManager.getTagData()) {
            // A tag is sent only when it is both enabled and listed in message_center_tags. For
            // example, enabled tags news and promo with only news listed send tags=news. With no
            // match, the parameter is an empty string.
            if (tag.enabled && messageTags.contains(tag.tag_id)) {
                tags.add(tag.tag_id);
            }
        }
        parameters.put("tags", TextUtils.join(",", tags));
        String url = ConnectionFactory.addQueryParameters(getString(R.string.push_server_url)
                + getString(R.string.path_notifications), parameters);
        Request request = new Request.Builder().url(url).headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS)).get().build();
        // try-with-resources closes the response. A non-success status stores nothing and leaves
        // the cached list showing.
        try (Response response = OkConnectionFactory.getCachedClient().newCall(request).execute()) {
            if (response.isSuccessful()) {
                final List<Notifications.Notification> messages =
                        new Gson().fromJson(response.body().string(), Notifications.class).getNotifications();
                MessageCache.storeMessages(this, messages);
                // The adapter is only touched on the UI thread.
                runOnUiThread(() -> show(messages));
            }
        } catch (IOException e) {
            DLog.e("MessageCenterActivity load failed", e);
        }
    }

    private void show(List<Notifications.Notification> messages) {
        adapter.clear();
        for (Notifications.Notification message : messages) {
            adapter.add(message.title + "\n" + message.message);
        }
    }
}
