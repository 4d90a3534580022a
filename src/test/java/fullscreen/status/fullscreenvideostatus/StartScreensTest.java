/*
 * Tests StartActivity and MoreAdd by their visible effects: views that carry an animation,
 * ACTION_VIEW intents with store links, the permission request made by the start tap, and the exit
 * dialog's two answers. Intents are read with getNextStartedActivity, which takes them one at a
 * time, so each check must follow the tap that caused it.
 */
package fullscreen.status.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch screen and MoreAdd: badges, store links, the start tap and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private static void assertBlinking(Activity activity, String prefix) {
        // Views prefix1 to prefix9 are found by resource name; a missing id gives 0, findViewById
        // returns null and the test fails with an exception instead of an assertion message.
        for (int i = 1; i <= 9; i++) {
            int id = activity.getResources().getIdentifier(prefix + i, "id", activity.getPackageName());
            assertNotNull(prefix + i, activity.findViewById(id).getAnimation());
        }
    }

    /** Taps each view and checks that the store opens at the given link. */
    private static void assertStoreLinks(Activity activity, String prefix, int first) {
        for (int i = 1; i <= 9; i++) {
            activity.findViewById(activity.getResources().getIdentifier(prefix + i, "id", activity.getPackageName())).performClick();
            // Ids count from first: with first 10, ad1 to ad9 expect item10 to item18; %02d pads
            // single digits, so m1 with first 1 expects item01.
            assertStoreOpened(activity, String.format("market://details?id=com.example.catalog.item%02d", first + i - 1));
        }
    }

    private static void assertStoreOpened(Activity activity, String link) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void launcherOpensStartScreenWithBlinkingBadges() throws Exception {
        StartActivity activity = Screens.launch();
        assertNotNull(activity.findViewById(R.id.adbann));
        assertBlinking(activity, "ne");
    }

    @Test
    public void startTapAsksPermissionsUntilAllAreGrantedThenOpensFeed() throws Exception {
        StartActivity activity = null;
        // Runs twice, first with no permission granted and then with one: both times the tap
        // requests with code 123 and opens nothing else.
        for (String granted : new String[]{null, Manifest.permission.READ_PHONE_STATE}) {
            activity = Screens.launch();
            if (granted != null) shadowOf(activity.getApplication()).grantPermissions(granted);
            activity.findViewById(R.id.start).performClick();
            assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
            // null proves the tap did not start the feed while permissions were missing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // Only with all three granted does the same tap start MainActivity.
        Screens.grantAll(activity);
        activity.findViewById(R.id.start).performClick();
        Screens.next(activity, MainActivity.class);
    }

    @Test
    public void rateMoreAndStoreLinksOpenTheStore() throws Exception {
        StartActivity activity = Screens.launch();
        activity.findViewById(R.id.rate).performClick();
        assertStoreOpened(activity, "market://details?id=fullscreen.status.fullscreenvideostatus");
        activity.findViewById(R.id.more).performClick();
        assertStoreOpened(activity, "market://search?q=pub:Example Publisher");
        assertStoreLinks(activity, "ad", 10);
    }

    @Test
    public void backOnStartOpensMoreAddWithBadgesAndStoreLinks() throws Exception {
        StartActivity start = Screens.launch();
        // Back on the start screen starts MoreAdd.
        start.onBackPressed();
        MoreAdd moreAdd = Screens.next(start, MoreAdd.class);
        assertBlinking(moreAdd, "me");
        assertStoreLinks(moreAdd, "m", 1);
    }

    @Test
    public void exitDialogYesGoesHomeAndNoClosesTheScreen() {
        MoreAdd moreAdd = Robolectric.setupActivity(MoreAdd.class);
        moreAdd.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Exit This App?", shadowOf(dialog).getMessage());
        // Yes starts the home screen and finishes MoreAdd.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(shadowOf(moreAdd).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(moreAdd.isFinishing());

        moreAdd = Robolectric.setupActivity(MoreAdd.class);
        moreAdd.onBackPressed();
        // No starts nothing, yet still finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(shadowOf(moreAdd).getNextStartedActivity());
        assertTrue(moreAdd.isFinishing());
    }
}
