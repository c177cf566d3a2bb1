/*
 * Collects a name, email, subject and message, checks them in a fixed order and posts them as a
 * form to Constant.ContactUsUrl with Ion. onCreateView binds the fields and button and also takes
 * the title text and app icon from the host activity, which onResume reuses, so onCreateView must
 * run first. A button tap reaches onClick, which stops at the first failing check with a toast or
 * else calls submitData, whose callback reports the outcome and clears the fields only on success.
 */
package com.app.buzzkenya.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzzkenya.R;
import com.app.buzzkenya.model.NewsBean;
import com.app.buzzkenya.utility.Common;
import com.app.buzzkenya.utility.Constant;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUsFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Context ctx;
    private ArrayList<NewsBean> newsList;
    EditText name, email, subject, comment;
    Button submit;
    TextView txtTitle;
    ImageView iconApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us,
                container, false);

        ctx = getActivity();


        name = (EditText) view.findViewById(R.id.txtname);
        email = (EditText) view.findViewById(R.id.txtemail);
        subject = (EditText) view.findViewById(R.id.txtsubject);
        comment = (EditText) view.findViewById(R.id.txtcomment);
        submit = (Button) view.findViewById(R.id.btnsubmit);

        // The title and app icon come from the activity layout, not this fragment's view; the
        // fragment hides the icon and shows its own heading there.
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Advertise with Us");

        submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        // Stays empty only when every check passes; any text here becomes the toast and blocks
        // submission.
        String msg = "";

        String nme = name.getText().toString();
        String emal = email.getText().toString();
        String subjct = subject.getText().toString();
        String commnt = comment.getText().toString();

        Common.hideSoftKeyBoard(getActivity());

        // Only plain spaces are removed before the emptiness test, so "   " counts as missing but
        // a field holding only a tab or newline does not.
        if (nme.replaceAll(" ", "").equals("")) {

            msg = "Please enter name";

        } else if(emal.replaceAll(" ", "").equals("")){

            msg = "Please enter email";

        } else if(subjct.replaceAll(" ", "").equals("")){

            msg = "Please enter subject";

        } else if(commnt.replaceAll(" ", "").equals("")){

            msg = "Please enter query.";

        } else {

            //Validation

            if (Pattern.matches("^[a-zA-Z \\-\\.\\']*$", nme) && nme.length() >= 2) {
                if (isEmailValid(emal)) {

                    // Same character set as the name but with no minimum length, so a subject such
                    // as "Order 5" fails because of the digit.
                    if (Pattern.matches("^[a-zA-Z \\-\\.\\']*$", subjct)) {

                        msg ="";
                    } else {

                        msg = "Please enter valid subject";

                    }
                } else {

                    msg = "Please enter valid email";

                }

            } else {

                // Reached when the name holds anything besides letters, spaces, hyphens, dots and
                // apostrophes, or is under two characters long (spaces count), e.g. "Jo3" or "A".
                msg = "Please enter valid name";

            }

        }




        if (!msg.equals("")) {

            Common.showToast(ctx, msg);

        } else if (msg.equals("")) {

            submitData();
        }

    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the heading from onCreateView on each resume; iconApp and txtTitle are
        // assigned only there.
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Advertise with Us");
    }

    public void submitData() {

        // With no connection the attempt is only logged; the user sees no message.
        if (Common.isConnected(ctx)) {

            Common.showProgress(ctx);

            // Values are read again and trimmed, so whitespace that passed validation is not sent;
            // the timeout is 50000 ms.
            Ion.with(this)
                    .load(Constant.ContactUsUrl)
                    .setTimeout(50000)
                    .setBodyParameter("contact-form-id", "10949")
                    .setBodyParameter("action", "grunion-contact-form")
                    .setBodyParameter("g10949-name", "" + name.getText().toString().trim())
                    .setBodyParameter("g10949-email", "" + email.getText().toString().trim())
                    .setBodyParameter("g10949-subject", "" + subject.getText().toString().trim())
                    .setBodyParameter("g10949-comment", "" + comment.getText().toString().trim())
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {

                            Log.e("onComplete", "home fragment");
                            Common.hideProgress(ctx);
                            if (e == null) {

                                if (result != null) {
                                    Log.e("No Exception. Data is", result.getHeaders().code() + "");
                                    Log.e("HTML Data is", result.getResult() + "");

                                    // Success needs both HTTP 200 and "Thanks" in the body; a 200
                                    // page without it shows the retry toast. A null result without
                                    // an exception shows nothing.
                                    if (result.getHeaders().code() == 200 && result.getResult().contains("Thanks")) {

                                        Toast.makeText(ctx, "Thank you.", Toast.LENGTH_LONG).show();
                                        clearScreen();

                                    } else {

                                        Toast.makeText(ctx, "Sorry! Try again.", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } else {

                                Log.e("In Exception", e + "");
                                Toast.makeText(ctx, "Network Error.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            Log.e("Connection", "Not Connected.");
        }
    }

    /**
     * Called only after a confirmed submission, so a failed attempt keeps the user's input.
     */
    private void clearScreen() {

        name.setText("");
        email.setText("");
        subject.setText("");
        comment.setText("");
    }
}
