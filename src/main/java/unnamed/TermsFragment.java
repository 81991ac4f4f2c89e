/*
 * Fragment that shows the stored terms text in a WebView. It reads the "TnC" preference as a
 * '~'-separated list, wraps each item in line breaks and builds a small justified HTML page around
 * it. It also shows or hides the powered-by bar based on the PoweredShow preference, and always
 * hides the title image.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.R;

public final class TermsFragment extends Fragment {

    /**
     * Set by the one-argument constructor; otherwise filled from getActivity() in onCreateView.
     */
    Context context;
    PrefsStore prefs;

    public TermsFragment() {
        this.prefs = PrefsStore.getInstance();
    }

    public TermsFragment(Context ctx) {
        this.context = ctx;
        this.prefs = PrefsStore.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to the container here.
        View v = inflater.inflate(R.layout.terms_condition_new, null);
        if (context == null) {
            context = getActivity();
        }
        RelativeLayout relPower = (RelativeLayout) v
                .findViewById(R.id.relpowered);
        PrefsStore.getInstance();
        // Only a stored "true", in any case, shows the bar; a missing value hides it.
        if (PrefsStore.getPref(context, "PoweredShow", "false").equalsIgnoreCase(
                "true")) {
            relPower.setVisibility(View.VISIBLE);
        } else {
            relPower.setVisibility(View.GONE);
        }
        RelativeLayout relTitle = (RelativeLayout) v
                .findViewById(R.id.titleimg);
        relTitle.setVisibility(View.GONE);

        String points[] = null;
        try {
            PrefsStore.getInstance();
            String pts = PrefsStore.getPref(context, "TnC", "");
            // Any exception while counting or splitting leaves points null, which gives an empty
            // page body.
            int length = AppUtils.countTokens(pts, "~");
            points = new String[length];
            points = AppUtils.split(pts, "~");
        } catch (Exception ex) {
        }

        String terms = "";
        try {
            // If split returns {"Rule A", "Rule B"}, terms becomes "\nRule A\n\nRule B\n", which
            // turns into "<br/>Rule A<br/><br/>Rule B<br/>" inside the paragraph.
            for (int i = 0; points != null && i < points.length; i++) {
                terms += "\n" + points[i] + "\n";
            }
            terms = "<html><body style='color: #4d4d4d; background-color: #e7e8e9'><p align=\"justify\">"
                    + terms.replaceAll("\\n", "<br/>") + "</p> </body></html>";
            WebView web = (WebView) v.findViewById(R.id.terms_textview);
            // A null base URL and UTF-8 encoding are used; an exception here is swallowed and
            // leaves the WebView empty.
            web.loadDataWithBaseURL(null, terms, "text/html", "utf-8", null);
        } catch (Exception ex) {
        }

        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
