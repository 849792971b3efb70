/*
 * Tests the screens reached from Home against the test server: notifications, awards, study
 * material, Gau Mata books, good thoughts, About Us and feedback. Helpers open a screen from a
 * Home tile, lay a RecyclerView out at a fixed 1080 x 1920 so its rows exist without a real
 * window, and check that PDF links open RemotePDFActivity with the file's full address. Several
 * tests change the shared db before opening a screen to cover missing or empty data. Robolectric's
 * media shadows drive the audio and video players, and feedback is checked by reading the stored
 * row back.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends ServerTest {

    /** Logs in, opens Home, presses the view with the given id and returns the screen that it starts. */
    private static <T extends Activity> T fromHome(int id, Class<T> screen) {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        // started turns the intent Home has just started into a running screen of the requested
        // type.
        return started(home, screen);
    }

    /** The laid-out row of a filled list. */
    private static View row(RecyclerView list, int position) {
        // The adapter is set only once server data arrives, so the test polls for it before
        // measuring.
        waitFor(() -> list.getAdapter() != null);
        // RecyclerView binds rows only after measure and layout; without this manual pass,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows that fit in 1920 pixels are bound, so a position far down a long list would
        // give null here and throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The PDF screen downloads the file it was given and shows it. */
    private static RemotePDFActivity openPdf(Intent intent, String file) {
        // Every file address is GauVigyan.imageurl plus a relative path such as pdf/award_1.pdf,
        // so callers pass only the relative part.
        assertEquals(GauVigyan.imageurl + file, intent.getStringExtra("URL"));
        RemotePDFActivity pdf = start(intent, RemotePDFActivity.class);
        // The pager view appears only after the download completes, so the test polls for it.
        waitFor(() -> pdf.findViewById(R.id.pdfViewPager) != null);
        // A page count of 1 expects a one-page file.
        assertEquals(1, ((ViewPager) pdf.findViewById(R.id.pdfViewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.btn_download).getVisibility());
        return pdf;
    }

    private static byte[] served(String file) throws Exception {
        // Reads the bytes the test server serves from its server/files resources, for comparison
        // with the saved copy.
        return ClassLoader.getSystemClassLoader().getResourceAsStream("server/files/" + file).readAllBytes();
    }

    @Test
    public void notificationsListedNewestFirst() {
        Notification screen = fromHome(R.id.notification, Notification.class);
        RecyclerView list = screen.findViewById(R.id.noti_recycler);
        // Student 103 gets the two notifications for everyone, not student 101's own.
        View first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 must hold the newest notification's title and text.
        assertEquals("अभ्यास परीक्षा", text(first, R.id.notification_title));
        assertEquals("अभ्यास परीक्षा अब उपलब्ध है।", text(first, R.id.notification_desc));
        // The timestamp must be shown already formatted as day, month, year and a 12-hour time.
        assertEquals("12/01/2025 09:30 AM", text(first, R.id.noti_date));
        assertEquals("परीक्षा तिथि", text(row(list, 1), R.id.notification_title));
    }

    @Test
    public void prizeOpensItsPdfWhichIsSavedOnceStorageIsAllowed() throws Exception {
        Award_List_Activity awards = fromHome(R.id.ll_about_prizeing, Award_List_Activity.class);
        RecyclerView list = awards.findViewById(R.id.listView);
        View first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("राज्य स्तरीय पुरस्कार", text(first, R.id.txt_title));
        // The click handler sits on the row's ll_main layout, not on the title text.
        first.findViewById(R.id.ll_main).performClick();
        // openPdf also checks that the URL extra is imageurl plus pdf/award_1.pdf.
        RemotePDFActivity pdf = openPdf(shadowOf(awards).getNextStartedActivity(), "pdf/award_1.pdf");

        // The file is saved in a GauVigyan folder in external storage and keeps the server's file
        // name.
        File saved = new File(Environment.getExternalStorageDirectory(), "GauVigyan/award_1.pdf");
        pdf.findViewById(R.id.btn_download).performClick();
        // Without the permission, the tap requests WRITE_EXTERNAL_STORAGE and writes nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(pdf).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pdf.findViewById(R.id.btn_download).performClick();
        // The saved path is toasted when the download ends, so that toast marks completion.
        waitFor(() -> saved.getAbsolutePath().equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match the served file byte for byte.
        assertArrayEquals(served("pdf/award_1.pdf"), Files.readAllBytes(saved.toPath()));

        // A second tap downloads it again from the same address.
        ShadowToast.reset();
        // Toasts were reset just before, so the wait below sees only this tap's toast.
        pdf.findViewById(R.id.btn_download).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPdfLeavesNoSpinnerAndIsNotToldAsDownloaded() {
        // Opened directly with an address for which the server has no file.
        RemotePDFActivity pdf = Robolectric.buildActivity(RemotePDFActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RemotePDFActivity.class).putExtra("URL", GauVigyan.imageurl + "pdf/missing.pdf")).setup().get();
        // Keeps a handle on the loading dialog shown at opening, so the test can poll until it is
        // dismissed after the failed load.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pdf.findViewById(R.id.btn_download).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed download must toast an error, not a path as a successful one does.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // No dialog, the loading one included, may still be showing after the failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void eachMaterialTypeActs() {
        Gau_Other_Activity other = fromHome(R.id.ll_gau_vigyan_other, Gau_Other_Activity.class);
        RecyclerView list = other.findViewById(R.id.noti_recycler);
        // Rows 0 to 2 are a PDF, an audio item and a video item; all three are bound before any
        // click.
        View file = row(list, 0), audio = row(list, 1), video = row(list, 2);
        assertEquals(3, list.getAdapter().getItemCount());

        // A PDF opens the PDF screen.
        file.findViewById(R.id.btn_view_file).performClick();
        openPdf(shadowOf(other).getNextStartedActivity(), "pdf/study_1.pdf");

        // A video plays in its dialog, which its back button closes.
        assertEquals("Play", text(video, R.id.btn_view_file));
        // Video rows reuse btn_view_file, labelled Play.
        video.findViewById(R.id.btn_view_file).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        assertEquals("गौ विज्ञान वीडियो", text(player.getWindow().getDecorView(), R.id.txt_title));
        ShadowVideoView shadowVideo = shadowOf((VideoView) player.findViewById(R.id.exerciseVideo));
        assertEquals(GauVigyan.imageurl + "video/study_1.mp4", shadowVideo.getVideoPath());
        // START means playback began as soon as the dialog opened, from the imageurl video address
        // checked above.
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
        // ll_back must dismiss the player dialog.
        player.findViewById(R.id.ll_back).performClick();
        assertFalse(player.isShowing());

        // Audio plays, pauses and stops.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_play).getVisibility());
        // Audio rows hide the view button and show their own play, pause and stop controls
        // instead.
        assertEquals(View.GONE, audio.findViewById(R.id.btn_view_file).getVisibility());
        // Registers the audio address so the shadow MediaPlayer can prepare it: 60000 ms long and
        // ready after 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GauVigyan.imageurl + "audio/study_1.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        audio.findViewById(R.id.btnPlay).performClick();
        // Preparation completes on the main looper, so the looper is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing", ShadowToast.getTextOfLatestToast());
        // Play stays disabled while the audio plays.
        assertFalse(audio.findViewById(R.id.btnPlay).isEnabled());
        audio.findViewById(R.id.btnPause).performClick();
        assertEquals("Pause", ShadowToast.getTextOfLatestToast());
        // A second Pause tap before Stop must not stop Stop from reporting Stopped.
        audio.findViewById(R.id.btnPause).performClick();
        audio.findViewById(R.id.btnStop).performClick();
        assertEquals("Stopped", ShadowToast.getTextOfLatestToast());

        // Its good-thoughts button leads to the thoughts.
        other.findViewById(R.id.ll_suvichar).performClick();
        // ll_suvichar on this screen opens the good-thoughts list.
        assertEquals(Good_Thought_New_Activity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void audioIsReadiedWithoutHoldingTheScreenAndPlaysAgainAfterStop() {
        Gau_Other_Activity other = fromHome(R.id.ll_gau_vigyan_other, Gau_Other_Activity.class);
        RecyclerView list = other.findViewById(R.id.noti_recycler);
        View audio = row(list, 1);
        // The stream takes 3 s to be ready; calls in a wrong state throw, as on a device.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(GauVigyan.imageurl + "audio/study_1.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 3000));
        // mPlayer is read by reflection, so renaming that adapter field breaks this test.
        shadowOf((MediaPlayer) ReflectionHelpers.getField(list.getAdapter(), "mPlayer"))
                .setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Two rounds show that after Stop the same player can be prepared and played again.
        for (int i = 0; i < 2; i++) {
            long before = SystemClock.uptimeMillis();
            audio.findViewById(R.id.btnPlay).performClick();
            // An unchanged clock shows the click returned without waiting out the 3 s preparation.
            assertEquals(before, SystemClock.uptimeMillis());
            // Advancing 3 s lets the preparation delay pass, which fires the prepared callback
            // that starts playback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("Playing", ShadowToast.getTextOfLatestToast());
            audio.findViewById(R.id.btnStop).performClick();
            assertEquals("Stopped", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void audioThatCannotPlaySaysSoAndCanBeTriedAgain() {
        Gau_Other_Activity other = fromHome(R.id.ll_gau_vigyan_other, Gau_Other_Activity.class);
        RecyclerView list = other.findViewById(R.id.noti_recycler);
        View play = row(list, 1).findViewById(R.id.btnPlay);
        DataSource source = DataSource.toDataSource(GauVigyan.imageurl + "audio/study_1.wav");
        // A preparation delay of -1 means the shadow never finishes preparing, so only the error
        // fired below ends this attempt.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, -1));
        // The network fails while the stream is being readied.
        play.performClick();
        MediaPlayer player = ReflectionHelpers.getField(list.getAdapter(), "mPlayer");
        // The error is fired by hand to act as the network failure; the adapter must toast and
        // enable Play again.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("Audio Not Available !!", ShadowToast.getTextOfLatestToast());
        // Play is enabled again so the user can retry.
        assertTrue(play.isEnabled());
        // The address cannot be opened.
        ShadowMediaPlayer.addException(source, new IOException("offline"));
        ShadowToast.reset();
        // addException makes setDataSource throw the IOException for this source, so this tap
        // fails before any preparation starts.
        play.performClick();
        assertEquals("Audio Not Available !!", ShadowToast.getTextOfLatestToast());
        assertTrue(play.isEnabled());
    }

    @Test
    public void gauMataBooksListedAndOneOpens() throws Exception {
        // Blanks the first book's file address, so that row tests the no-file case.
        db.createStatement().execute("update M_AboutGauMata set FileURl = '' where AID = 1");
        GoMataBook_List_Activity books = fromHome(R.id.ll_about_gau_mata, GoMataBook_List_Activity.class);
        RecyclerView list = books.findViewById(R.id.listView);
        View second = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // Serial numbers count from 1, so the row at position 1 shows 2.
        assertEquals("2", text(second, R.id.txt_sno));
        assertEquals("गौ माता - भाग 2", text(second, R.id.txt_text));
        // A book without a file says so and opens nothing.
        row(list, 0).findViewById(R.id.txt_view_file).performClick();
        assertEquals("गौ माता के बारे में पीडीएफ नहीं मिली !! ", ShadowToast.getTextOfLatestToast());
        // No screen may start for the book that has no file.
        assertEquals(null, shadowOf(books).getNextStartedActivity());
        second.findViewById(R.id.txt_view_file).performClick();
        openPdf(shadowOf(books).getNextStartedActivity(), "pdf/gaumata_2.pdf");
    }

    @Test
    public void aboutUsShowsBothPicturesFromTheServer() {
        // Built directly, without logging in and without Home.
        About_Us about = Robolectric.buildActivity(About_Us.class, new Intent(RuntimeEnvironment.getApplication(), About_Us.class)).setup().get();
        // Each picture is polled separately until its drawable is no longer a placeholder.
        for (int id : new int[] {R.id.iv_1, R.id.iv_2}) {
            ImageView picture = about.findViewById(id);
            // The served page is 96 x 128; the loading and error placeholders are 16 x 16.
            waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() != 16);
            assertEquals(128, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
        }
    }

    @Test
    public void goodThoughtsListedNewestFirst() {
        Good_Thought_New_Activity thoughts = fromHome(R.id.ll_suvichar, Good_Thought_New_Activity.class);
        RecyclerView list = thoughts.findViewById(R.id.listView);
        View first = row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // The screen header testname is checked as well as the rows.
        assertEquals("सुविचार", ((TextView) thoughts.findViewById(R.id.testname)).getText().toString());
        assertEquals("1", text(first, R.id.txt_sno));
        assertEquals("ज्ञान वही है जो जीवन को बेहतर बनाए।", text(first, R.id.txt_title));
    }

    @Test
    public void emptyListsShowNoData() throws Exception {
        // Deletes every row from the five content tables before any screen opens.
        for (String table : new String[] {"M_Notification", "M_AwardDetails", "M_AboutGauVigyanCategory", "M_AboutGauMata", "M_Quatation"}) {
            db.createStatement().execute("delete from " + table);
        }
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The same Home instance starts each screen in turn, and started returns each one.
        home.findViewById(R.id.notification).performClick();
        Activity notification = started(home, Notification.class);
        home.findViewById(R.id.ll_gau_vigyan_other).performClick();
        Activity other = started(home, Gau_Other_Activity.class);
        // Notification and Gau_Other_Activity share ids: exam_nodata1 for the empty view and
        // noti_recycler for the list.
        for (Activity screen : new Activity[] {notification, other}) {
            View noData = screen.findViewById(R.id.exam_nodata1);
            // The empty view appears only after the server's empty answer, so the test polls for
            // it.
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.noti_recycler).getVisibility());
        }
        // The other three screens use ll_no_data_found and listView instead, so a second loop
        // checks them, with the tile and screen arrays matched by index.
        int[] tiles = {R.id.ll_about_prizeing, R.id.ll_about_gau_mata, R.id.ll_suvichar};
        Class<?>[] screens = {Award_List_Activity.class, GoMataBook_List_Activity.class, Good_Thought_New_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // asSubclass narrows the Class<?> so that started can return an Activity.
            Activity screen = started(home, screens[i].asSubclass(Activity.class));
            View noData = screen.findViewById(R.id.ll_no_data_found);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.listView).getVisibility());
        }
    }

    @Test
    public void feedbackIsStoredWithTheStudent() throws Exception {
        Feedback_Activity feedback = fromHome(R.id.ll_feedback, Feedback_Activity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("  अच्छा ऐप  ");
        // The typed text has spaces at both ends, which must be trimmed before it is stored.
        feedback.findViewById(R.id.btn_submit).performClick();
        // The thank-you dialog appears only after the server replies, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogTitle) != null);
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for your feedback", text(told.getWindow().getDecorView(), R.id.txt_DialogTitle));
        // Exactly one row must exist: student 103 with the trimmed text.
        try (ResultSet r = db.createStatement().executeQuery("select StudentID, Feedback from M_Feedback")) {
            assertTrue(r.next());
            assertEquals(103, r.getInt(1));
            assertEquals("अच्छा ऐप", r.getString(2));
            assertFalse(r.next());
        }
        // Confirming the dialog must finish the feedback screen.
        told.findViewById(R.id.txt_submit).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsToldAndNotSent() throws Exception {
        Feedback_Activity feedback = fromHome(R.id.ll_feedback, Feedback_Activity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("   ");
        // Text made only of spaces counts as empty.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("कृपया अपना सुझाव लिखें", ShadowToast.getTextOfLatestToast());
        // No feedback row may have been stored.
        try (ResultSet r = db.createStatement().executeQuery("select count(*) from M_Feedback")) {
            r.next();
            assertEquals(0, r.getInt(1));
        }
    }
}
