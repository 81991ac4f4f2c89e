/*
 * Shows the same "~"-separated terms as the terms activity, inside a fragment for a pager. It
 * inflates the terms_condition_new layout, hides its title area and accept button, and shows the
 * relpowered layout only when "PoweredShow" is "true". The context comes from the constructor or,
 * if that is absent, from the host activity in onCreateView, and DrawListView then uses it for
 * every preference read.
 */
package com.velrivel.ActivityClasses.ActivityClasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrivel.ActivityClasses.CollectionFunctions;
import com.velrivel.ActivityClasses.R;
import com.velrivel.ActivityClasses.XmlParser.XMLCreateAndModify;

public class TermsFragment extends Fragment {
    ImageView img;

    Context context;

    XMLCreateAndModify savePref;

    /**
     * Used when the system recreates the fragment; context stays null until onCreateView fills it
     * in.
     */
    public TermsFragment() {
        savePref = XMLCreateAndModify.getInstance();
    }

    /**
     * The context is kept from construction, or taken from the activity when recreated, and used
     * for the preference reads in onCreateView.
     */
    public TermsFragment(Context ct) {
        context = ct;
        savePref = XMLCreateAndModify.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Has to run before DrawListView, which reads preferences with this context.
        if (context == null)
            context = getActivity();
        // Inflated with no parent, so the layout is not attached to the container here.
        View view = inflater.inflate(R.layout.terms_condition_new, null);
        DrawListView(view, context);
        return view;
    }


    private void DrawListView(View v, Context context) {

        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.relpowered);
        // Only a stored value equal to "true", ignoring case, shows the layout; the "false"
        // default hides it.
        if(XMLCreateAndModify.getInstance().ReadDataFromXML(context, "PoweredShow", "false").equalsIgnoreCase("true"))
            rl.setVisibility(View.VISIBLE);
        else
            rl.setVisibility(View.GONE);


        RelativeLayout rltitle = (RelativeLayout) v.findViewById(R.id.titleimg);
        // Removes the title area and the accept button, because here the terms are only displayed.
        rltitle.setVisibility(View.GONE);
        Button checkboxenable = (Button)v.findViewById(R.id.button1);
        checkboxenable.setVisibility(View.GONE);

        String[] str = null;
        String str3 = "";
        try {

            String str1 = XMLCreateAndModify.getInstance().ReadDataFromXML(context, "TnC", "");

            // Any failure while splitting leaves str null, and the WebView then shows an empty
            // paragraph.
            str = new String[CollectionFunctions.arrSize(str1, "~")];
            str = CollectionFunctions.StringParse(str1, "~");

        } catch (Exception e) {
        }
        try {


            //TERMS AND CONDITIONS

            if (str != null) {
                // Each piece gets surrounding newlines, which are turned into <br/> breaks next;
                // this builds the same markup as TermsCondtitionActivity.
                for (int i = 0; str != null && i < str.length; i++) {
                    str3 = str3 + "\n" + str[i] + "\n";

                }
            }
            str3 = str3.replaceAll("\\n", "<br/>");
            String text1 = "<html><body style='color: #4d4d4d; background-color: #e7e8e9'><p align=\"justify\">"
                    + str3 + "</p>" + " </body></html>";
            WebView wv=(WebView)v.findViewById(R.id.terms_textview);
            wv.loadDataWithBaseURL(null, text1, "text/html", "utf-8", null);


        } catch (Exception e) {
        }


    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
