/*
 * Checks the first screens a user meets. These are the redirects a fresh MainActivity makes, login
 * against StubServer, the forgot-password and admin dialogs, the timed splash and the slideshow.
 * Each test builds one activity and works its views. Outcomes are read from TextInputLayout
 * errors, toasts or a snackbar, the values in prefs, and the activities started. started() drains
 * the shadow's record of started intents, so a later call sees only the starts made since the
 * previous one.
 */
package com.a.v.e.eva;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a.v.e.eva.Activities.MainActivity;
import com.a.v.e.eva.Activities.SplashActivity;
import com.a.v.e.eva.Registration.LoginActivity;
import com.a.v.e.eva.Slideshow.SlideShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, logging in, the splash and the slideshow. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest extends AppTest {

    /** The classes of the activities the activity started, in order. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity hands back the most recent start and removes it. Inserting each
        // one at index 0 therefore rebuilds the order of starting, and the loop ends when none are
        // left.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent().getClassName());
        }
        return names;
    }

    private LoginActivity login(String mail, String pass) {
        // Builds LoginActivity, fills both fields and taps Login. Any reply from the server can
        // arrive later, so callers that need it wait for it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_email)).setText(mail);
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText(pass);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static CharSequence error(Activity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    /** Types into the latest dialog's field and taps one of its buttons. */
    private static void dialog(int field, String text, int button) {
        // Dialogs are not part of the activity's view tree, so the dialog is found through
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void firstStartSendsToLoginSplashAndSlideshow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With nothing stored yet, MainActivity finishes at once, and its three starts come back
        // in the order they were made.
        assertTrue(main.isFinishing());
        assertEquals(List.of(LoginActivity.class.getName(), SplashActivity.class.getName(),
                SlideShowActivity.class.getName()), started(main));
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensMain() throws Exception {
        LoginActivity activity = login("jamie.lee@example.com", "jamie1234");
        // The login reply arrives asynchronously; the activity finishing is the sign that it has
        // been handled.
        idleUntil(() -> activity.isFinishing());

        assertEquals(List.of(MainActivity.class.getName()), started(activity));
        assertTrue(prefs.getuserLogedin());
        assertEquals("2", prefs.GetUserId());
        assertEquals("Jamie Lee", prefs.GetUsername());
        assertEquals("jamie.lee@example.com", prefs.GetUserMail());
        assertEquals("jamie1234", prefs.GetUserPass());
        assertEquals(0, prefs.GetUserType());
    }

    @Test
    public void wrongPasswordShowsAnError() throws Exception {
        LoginActivity activity = login("jamie.lee@example.com", "alex1234");
        // The error is set only when the server's answer comes back, so the test waits until it
        // appears.
        idleUntil(() -> error(activity, R.id.til_login_password) != null);

        assertEquals("Wrong email or password", error(activity, R.id.til_login_password).toString());
        assertFalse(prefs.getuserLogedin());
        assertTrue(started(activity).isEmpty());
    }

    @Test
    public void emptyEmailOrPasswordShowsAnErrorOnItsField() {
        // Empty fields are caught before any request is made, so no idling is needed, and only the
        // empty field gets an error.
        LoginActivity activity = login("", "jamie1234");
        assertEquals("Please provide your email", error(activity, R.id.til_login_email).toString());
        assertNull(error(activity, R.id.til_login_password));

        ((EditText) activity.findViewById(R.id.edt_login_email)).setText("jamie.lee@example.com");
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText("");
        activity.findViewById(R.id.btn_login).performClick();
        // Tapping again clears the email error once that field is filled, so the errors always
        // reflect the latest tap.
        assertNull(error(activity, R.id.til_login_email));
        assertEquals("Please provide your password", error(activity, R.id.til_login_password).toString());
        assertFalse(prefs.getuserLogedin());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.btn_login_forgot).performClick();
        dialog(R.id.edt_forgot_email, "jamie.lee@example.com", R.id.btn_forgot_submit);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An email has been sent to: \njamie.lee@example.com", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_login_forgot).performClick();
        dialog(R.id.edt_forgot_email, "nobody@example.com", R.id.btn_forgot_submit);
        // The latest toast is already non-null from the first request, so this wait is for a
        // second toast to be shown.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        // The message and the address are joined with no separator, as the app builds the text.
        assertEquals("The email does not existnobody@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminCodeGrantsAdminAndOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.btn_login_admin).performClick();
        // No idle follows this tap, yet prefs are set and MainActivity is already started, so the
        // admin check runs synchronously on the tap.
        dialog(R.id.edt_dialog_body, "(0)(0)", R.id.btn_dialog_positive);

        assertTrue(prefs.getadminpower());
        assertTrue(prefs.getuserLogedin());
        assertEquals(List.of(MainActivity.class.getName()), started(activity));
    }

    @Test
    public void otherAdminCodeSaysNotAnAdmin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.btn_login_admin).performClick();
        dialog(R.id.edt_dialog_body, "1234", R.id.btn_dialog_positive);
        // The snackbar is only posted, so the looper has to run before its text view can be found.
        shadowOf(Looper.getMainLooper()).idle();

        // The snackbar's text is looked up by the design library's id, because the snackbar is
        // attached to the activity's views.
        TextView snack = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(":( Not an Admin", snack.getText().toString());
        assertFalse(prefs.getadminpower());
        assertFalse(prefs.getuserLogedin());
        assertTrue(started(activity).isEmpty());
    }

    @Test
    public void splashMarksItselfShownAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());

        // The splash acts on a delayed task. Moving the main looper's clock forward two seconds
        // lets that task run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(prefs.GetSpalsh());
        assertTrue(splash.isFinishing());
        assertEquals(List.of(MainActivity.class.getName()), started(splash));
    }

    @Test
    public void slideshowNextThroughFourPagesThenFinish() {
        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        Button next = slides.findViewById(R.id.btn_slide_skip);
        ViewPager pager = slides.findViewById(R.id.container);

        // Three taps of Next move from page 0 to page 3, and on the last page the button's label
        // becomes Finish.
        for (int page = 0; page < 3; page++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
            // Idling one second lets the page-change animation's time pass; the current item is
            // checked only after the closing scroll frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll(); // the frame that ends the page's scroll animation
            assertEquals(page + 1, pager.getCurrentItem());
            // Nothing may start before the last page. Because started() drains, each check sees
            // only the starts from this page.
            assertTrue(started(slides).isEmpty());
        }
        assertEquals("Finish", next.getText().toString());
        next.performClick();

        // Finish records the slideshow as seen, closes it and starts MainActivity.
        assertTrue(prefs.GetSlideshow());
        assertTrue(slides.isFinishing());
        assertEquals(List.of(MainActivity.class.getName()), started(slides));
    }
}
