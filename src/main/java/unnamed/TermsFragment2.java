/*
 * Fragment for the terms-of-use step. It shows a guided-tour overlay until "verify_terms_touched"
 * is no longer "false", shows the enabled terms image once "isCheckedTnC" is "true", applies the
 * app font to the three text views, and attaches click listeners to the overlay, the text area and
 * the terms image. Those listeners receive this fragment and can use its layout, preference and
 * image fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivel.ActivityClasses.R;

public final class TermsFragment2 extends Fragment {
    RelativeLayout guidedTourLayout;
    RelativeLayout textLayout;
    String checkedTnC;
    PrefsStore preferences;
    ImageView tncImage;
    private TextView bigText;
    /**
     * Starts as "" and is replaced by the stored flag in onCreateView.
     */
    String termsTouched = "";

    /**
     * Creates the fragment without arguments; all of its state comes from preferences.
     */
    public static Fragment newInstance() {
        TermsFragment2 termFragment = new TermsFragment2();
        return termFragment;
    }

    /**
     * Display.getSize, used below, needs API level 13.
     */
    @TargetApi(13)
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the fragment manager adds the view
        // itself.
        View v = inflater.inflate(R.layout.earndialview, container, false);
        tncImage = (ImageView) v.findViewById(R.id.tnc);
        preferences = PrefsStore.getInstance();
        guidedTourLayout = (RelativeLayout) v.findViewById(R.id.guidedtour);
        termsTouched = PrefsStore.getPref(getActivity(), "verify_terms_touched", "false");
        // The overlay and its listener exist only while the flag is exactly "false", in any case.
        // Any other stored value hides the overlay.
        if (termsTouched.equalsIgnoreCase("false")) {
            guidedTourLayout.setVisibility(View.VISIBLE);
            guidedTourLayout.setOnClickListener(new GuidedTourClickListener(this));
        } else {
            guidedTourLayout.setVisibility(View.GONE);
        }
        checkedTnC = PrefsStore.getPref(getActivity(), "isCheckedTnC", "");
        // Only "true" switches the image. An empty or missing value keeps the layout's default
        // drawable.
        if (checkedTnC.equalsIgnoreCase("true")) {
            tncImage.setImageDrawable(getResources().getDrawable(R.drawable.terms_enable));
        }
        // read screen size
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        bigText = (TextView) v.findViewById(R.id.bigtxt);
        textLayout = (RelativeLayout) v.findViewById(R.id.txtlyt);
        TextView text1 = (TextView) v.findViewById(R.id.smltext);
        TextView text2 = (TextView) v.findViewById(R.id.smltext1);

        AppUtils.applyFont(getActivity(), text1);
        AppUtils.applyFont(getActivity(), text2);

        bigText.setText("TERMS OF USE");
        AppUtils.applyFont(getActivity(), bigText);

        textLayout.setOnClickListener(new TermsTextClickListener(this));
        tncImage.setOnClickListener(new TncImageClickListener(this));
        return v;
    }
}
