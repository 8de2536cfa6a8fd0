/*
 * Answers the VERTICAL_VIDEO feature with an intent for the activity class given at construction,
 * copying the link's "url" query parameter into EXTRA_URL.
 */
package verticalVideo;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/** Opens yc://feature/VERTICAL_VIDEO?url=... in the league's vertical video screen. */
public class VerticalVideoResolver extends AbstractYcUrlResolver {

    public static final String FEATURE = "VERTICAL_VIDEO";

    private final Class<?> activityClass;

    public VerticalVideoResolver(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        // The extra is keyed by VerticalVideoActivity_Impl.EXTRA_URL, the name that activity reads
        // back.
        return new Intent(context, activityClass)
                .putExtra(VerticalVideoActivity_Impl.EXTRA_URL, ycUrl.getQueryParameter("url"));
    }

    @Override
    public String[] getFeatures() {
        // The array lists the single feature this resolver handles.
        return new String[]{FEATURE};
    }
}
