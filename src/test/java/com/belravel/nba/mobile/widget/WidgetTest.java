package com.belravel.nba.mobile.widget;

import static com.belravel.nba.mobile.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.standin.StandInServer;
import com.oneup.raptors.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Before
    public void setUp() {
        // Runs before every test, so the server is up before any widget is created.
        StandInServer.start();
    }

    @Test
    public void widgetShowsTheParsedPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creating the widget returns its id, through which its current views are fetched.
        int widgetId = widgets.createWidget(RaptorsWidgetProvider.class, R.layout.widget_raptors);

        // The text helper returns "" for a missing view, so polling can begin before the widget
        // has any views.
        await(() -> !text(widgets.getViewFor(widgetId), R.id.widget_headline).isEmpty());
        View view = widgets.getViewFor(widgetId);
        assertEquals("PREVIEW", text(view, R.id.widget_state));
        assertEquals("Okafor scores 30 in win over Boston", text(view, R.id.widget_headline));
        assertEquals("BOS 104 - 112 TOR", text(view, R.id.widget_score_bar));
        // Away @ home, two spaces, then the date and time taken from the loaded data rather than
        // written out.
        assertEquals("NYK @ TOR  " + load(context).gameData.date + " " + load(context).gameData.time, text(view, R.id.widget_game));

        WidgetData data = load(context);
        // Refresh period of 900 read from the payload.
        assertEquals(900, data.updatePeriod);
        assertEquals(2, data.mediaData.headlines.size());
        assertEquals("18-10", data.gameData.homeTeam.record);
    }

    @Test
    public void payloadRules() {
        // A hand-built tree in the payload's shape: Widget root with State, Items and Game.
        Node payload = new Node("Widget");
        // The code "F" maps to FINAL.
        payload.children.add(text("State", "F"));
        payload.children.add(new Node("Items"));
        Node game = new Node("Game");
        game.children.add(new Node("HomeTeam"));
        game.children.add(new Node("AwayTeam"));
        // TBA is set with empty text, exercising the fallback checked below.
        game.children.add(text("IsTBA", "true"));
        game.children.add(text("TBAText", ""));
        game.children.add(text("Timestamp", "not a time"));
        payload.children.add(game);

        WidgetData data = new WidgetData(payload);
        assertEquals(WidgetData.State.FINAL, data.state);
        assertEquals(0, data.updatePeriod);   // no Update: no refresh period
        assertEquals("TBA", data.gameData.tBAText);   // an empty TBA text falls back to the string
        assertEquals("", data.gameData.time);   // an unreadable timestamp leaves the time empty
        // An unknown state code falls back to GAME.
        assertEquals(WidgetData.State.GAME, WidgetData.State.fromString("X"));
    }

    /**
     * Reads the data the provider stored for the widget.
     */
    private static WidgetData load(Context context) {
        return RaptorsWidgetProvider.load(context);
    }

    /**
     * Leaf node with only a name and text.
     */
    private static Node text(String name, String value) {
        Node node = new Node(name);
        node.text = value;
        return node;
    }

    /**
     * A null root or null text gives "", so the await above can poll safely.
     */
    private static String text(View root, int id) {
        if (root == null) {
            return "";
        }
        CharSequence text = ((TextView) root.findViewById(id)).getText();
        return text == null ? "" : text.toString();
    }
}
