package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.smartlinking.SmartLinkingDialogFragment;
import com.belravel.nba.mobile.home.cards.ui.HomeCardFeedView;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.oneup.raptors.R;

import kotlin.Unit;

/**
 * The app's home: the list of its features (string-array home_features, items "Title|yc://link"),
 * each opened through YCUrlResolver. When the onboarding config has pages to show, the home opens
 * the onboarding. Opened with a smart link (the manifest's filter on the smart-link host), it shows
 * the dialog that opens the link's app link.
 */
public class NBAHomeActivity extends YinzMenuActivity {

    /** The resolver IntegrationInitializer has registered with: it runs once per app start, with the first home. */
    private static YCUrlResolver initializedResolver;

    private static final String TAG_SMART_LINK = "smart link";

    private String[] links;

    @Override
    protected void populateViews() {
        if (initializedResolver != YCUrlResolver.get()) {
            initializedResolver = YCUrlResolver.get();
            new IntegrationInitializer().init(this);
        }
        String[] features = getResources().getStringArray(R.array.home_features);
        String[] titles = new String[features.length];
        links = new String[features.length];
        for (int i = 0; i < features.length; i++) {
            int bar = features[i].indexOf('|');
            titles[i] = features[i].substring(0, bar);
            links[i] = features[i].substring(bar + 1);
        }
        ListView list = new ListView(this);
        list.setId(R.id.home_feature_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> YCUrlResolver.get().resolveUrl(links[position], this));
        if (Config.isCardsStyleApp()) {
            HomeCardFeedView cardFeed = new HomeCardFeedView(this, this);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.addView(cardFeed, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
            page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(page);
            cardFeed.load();
        } else {
            setContentView(list);
        }

        final BaseApplication application = (BaseApplication) getApplication();
        application.doOnOnboardingNeedsShown(this, () -> {
            startActivity(application.getOnboardingIntent(this));
            return Unit.INSTANCE;
        });

        // A recreated home gets the dialog back from the fragment manager.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null
                && getSupportFragmentManager().findFragmentByTag(TAG_SMART_LINK) == null) {
            SmartLinkingDialogFragment.newInstance(getIntent().getDataString()).show(getSupportFragmentManager(), TAG_SMART_LINK);
        }
    }
}
