/*
 * Fragment that shows the FAQ text stored in preferences. Entries are separated by "~" and turned
 * into HTML line breaks inside a WebView. It also shows the "powered" strip only when the
 * "PoweredShow" preference is "true", and always hides the title image.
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

public final class FaqFragment extends Fragment {
    Context context;

    /**
     * The framework recreates fragments through a public no-argument constructor; onCreateView
     * then falls back to the hosting activity for the context.
     */
    public FaqFragment() {
    }

    public FaqFragment(Context context) {
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faqs, null);
        // Covers fragments built with the no-argument constructor.
        if (context == null)
            context = getActivity();

        PrefsStore prefs = PrefsStore.getInstance();
        String str = PrefsStore.getPref(context, "PoweredShow", "false");
        RelativeLayout viewPowered =  (RelativeLayout) view.findViewById(R.id.relpowered);
        // 0 is View.VISIBLE and 8 is View.GONE. Any value other than "true", in any case, hides
        // the strip.
        if (str.equalsIgnoreCase("true"))
            viewPowered.setVisibility(0);
        else
            viewPowered.setVisibility(8);
        ((RelativeLayout) view.findViewById(R.id.titleimg)).setVisibility(8);
        String faqString = "";
        try {
            faqString = PrefsStore.getPref(context, "FAQs", "");
            // "~" marks line breaks in the stored text. For example, "Q1~A1" becomes "Q1\nA1".
            faqString = faqString.replace("~", "\n");
        } catch (Exception e) {
        }
        try {
            // Each newline becomes <br/>, so "Q1\nA1" renders as two lines inside a justified
            // paragraph. Errors in either step leave the view without FAQ content.
            faqString =
                    "<html><body style='color: #4d4d4d; background-color: #e7e8e9'><p align=\"justify\">" + faqString.replaceAll("\\n", "<br/>")
                            + "</p> </body></html>";
             ((WebView) view.findViewById(R.id.faq_textview)).loadDataWithBaseURL(null, faqString, "text/html", "utf-8", null);
        } catch (Exception e2) {
        }
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
