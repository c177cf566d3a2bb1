package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.HomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import wordpress.WordPressStandIn;

public class ContactUsFragmentTest extends AppTest {

    private HomeActivity home;

    @Before
    public void openForm() throws Exception {
        home = startHome();
        HomeActivityTest.tapDrawerItem(home, 5);
    }

    /**
     * Reads a field's current text, which tells whether the form was cleared or kept.
     */
    private String field(int id) {
        return ((EditText) home.findViewById(id)).getText().toString();
    }

    /**
     * Fills all four fields before the click, replacing whatever the previous submission left in
     * them.
     */
    private void submit(String name, String email, String subject, String comment) {
        ((EditText) home.findViewById(R.id.txtname)).setText(name);
        ((EditText) home.findViewById(R.id.txtemail)).setText(email);
        ((EditText) home.findViewById(R.id.txtsubject)).setText(subject);
        ((EditText) home.findViewById(R.id.txtcomment)).setText(comment);
        home.findViewById(R.id.btnsubmit).performClick();
    }

    @Test
    public void aValidFormIsPostedKeptAndCleared() throws Exception {
        submit("Amina Otieno", "amina@mail.org", "Banner ads", "Rates for March, please.");
        waitForToast("Thank you.");
        // This count assumes the shared message list is empty when the test starts.
        assertEquals(1, WordPressStandIn.messages.size());
        assertEquals("Amina Otieno", WordPressStandIn.messages.get(0).get("g10949-name"));
        assertEquals("Rates for March, please.", WordPressStandIn.messages.get(0).get("g10949-comment"));
        assertEquals("", field(R.id.txtname));
        assertEquals("", field(R.id.txtcomment));

        // a plus sign and a long domain ending are valid too
        submit("Amina Otieno", "amina+ads@mail.agency", "Banner ads", "Rates, please.");
        waitFor(() -> WordPressStandIn.messages.size() == 2);
    }

    @Test
    public void theFieldChecksRunInOrderAndStopAtTheFirstFailure() throws Exception {
        // Each row gets one step further than the row before it. Blank or whitespace values are
        // caught before any validity check, so row 5, with both a one-letter name and a bad email,
        // reports only the name. Subject "Ads" passes in the next test, while "Ads 2" is rejected
        // here.
        String[][] cases = {
                {"", "", "", "", "Please enter name"},
                {"Amina", " ", "", "", "Please enter email"},
                {"Amina", "a@mail.org", "  ", "", "Please enter subject"},
                {"Amina", "a@mail.org", "Ads", " ", "Please enter query."},
                {"A", "not-an-email", "Ads 2", "Hi", "Please enter valid name"},
                {"Amina", "not-an-email", "Ads 2", "Hi", "Please enter valid email"},
                {"Amina", "a@mail.org", "Ads 2", "Hi", "Please enter valid subject"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No case got past the checks, so nothing was posted.
        assertEquals(0, WordPressStandIn.messages.size());
    }

    @Test
    public void anAnswerWithoutThanksKeepsTheFieldsAndNoServerIsANetworkError() throws Exception {
        // a tab passes the blank check but is trimmed away before posting, so the site refuses it
        submit("Amina", "a@mail.org", "Ads", "\t");
        waitForToast("Sorry! Try again.");
        assertEquals("Amina", field(R.id.txtname));

        WordPressStandIn.stop();
        submit("Amina", "a@mail.org", "Ads", "Hi");
        waitForToast("Network Error.");
        assertEquals(0, WordPressStandIn.messages.size());
    }
}
