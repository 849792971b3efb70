/*
 * Robolectric tests, built on ServerTest's database and helpers, for two certificate paths: the
 * E-certificate from the Home tile and the certificate list for one student. Tests seed exam
 * attempts by inserting answer rows for student 103 straight into db, poll until the server-backed
 * screens fill, then check the shown name and score and that saving writes a file that starts with
 * the PDF header. The class-level Config installs ShadowPdfDocument for every test here.
 */
package in.selbevio.govigyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class CertificateTest extends ServerTest {

    @Test
    public void eCertificateFromHomeShowsAndSavesThePdf() throws Exception {
        // Seeds exam 1 with one right and one wrong answer, so the certificate has a score to
        // show.
        attempted(1);
        E_Certificate_Activity certificate = fromHomeTile();
        WebView page = certificate.findViewById(R.id.wv_certificate);
        // The page is loaded with loadDataWithBaseURL only after the server answers, so the test
        // polls instead of reading at once.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The name and score are matched as exact HTML fragments, so a change to the certificate
        // markup breaks these asserts.
        assertTrue(html.contains("<div class=\"st-name\">Mohan Lal</div>"));
        // 50 follows from attempted's two rows: question 1 answered B against B and question 2
        // answered A against C, one mark each, so 1 of 2 marks.
        assertTrue(html.contains("<div class=\"st-obtain\">50</div>"));

        // The first tap, without storage permission, must only request permission and write no
        // file.
        certificate.findViewById(R.id.lin_download).performClick();
        assertNotNull(shadowOf(certificate).getLastRequestedPermission());
        assertNull(pdf(Environment.getExternalStorageDirectory()));
        // Granting both storage permissions lets the second tap write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        certificate.findViewById(R.id.lin_download).performClick();
        File saved = pdf(Environment.getExternalStorageDirectory());
        assertTrue(new String(Files.readAllBytes(saved.toPath())).startsWith("%PDF-"));
        // The started intent carries the viewing intent in EXTRA_INTENT, as a chooser does, so the
        // inner intent is unwrapped for the checks.
        Intent view = shadowOf(certificate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The PDF is shared as a FileProvider content URI under the in.selbevio.govigyan.provider
        // authority, not as a file path.
        assertEquals(FileProvider.getUriForFile(certificate, "in.selbevio.govigyan.provider", saved), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void eCertificateWithoutAnAttemptSaysSo() {
        // Without a call to attempted, student 103 has no answer rows, so the screen shows a
        // dialog instead of a certificate.
        E_Certificate_Activity certificate = fromHomeTile();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogTitle) != null);
        assertEquals("No certificate: no exam attempted yet",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogTitle)).getText().toString());
        // Pressing the dialog's button must finish the certificate screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_submit).performClick();
        assertTrue(certificate.isFinishing());
    }

    @Test
    public void certificateListRowShowsThatStudentsCertificateAndSavesItsPdf() throws Exception {
        loggedIn();
        attempted(1);
        attempted(3);
        // The list screen is opened directly with the Empid extra 103, not from Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateExamList_Activity.class).putExtra("Empid", "103");
        CertificateExamList_Activity list = Robolectric.buildActivity(CertificateExamList_Activity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_student_list);
        // Two rows are expected, matching the two exams seeded above.
        waitFor(() -> rows.getChildCount() == 2);
        // The button in the second row opens CertificateActivity for that row.
        rows.getChildAt(1).findViewById(R.id.ll_get_certificate).performClick();
        CertificateActivity certificate = started(list, CertificateActivity.class);
        waitFor(() -> text(certificate, R.id.txt1).contains("Mohan Lal"));
        // Exam 3 has the same one-of-two answers as exam 1, so it shows 50 percent as well.
        assertTrue(text(certificate, R.id.txt3).contains("50 प्रतिशत"));

        // Only read permission is granted here, yet this screen's save still writes into the
        // public Downloads folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        certificate.findViewById(R.id.iv_download).performClick();
        assertEquals("E-Certificate PDF is created!!!", ShadowToast.getTextOfLatestToast());
        File saved = pdf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        assertTrue(new String(Files.readAllBytes(saved.toPath())).startsWith("%PDF-"));
    }

    /**
     * Logs in, opens Home and presses the certificate tile, returning the E_Certificate_Activity
     * that the tile starts.
     */
    private E_Certificate_Activity fromHomeTile() {
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_certificate).performClick();
        return started(home, E_Certificate_Activity.class);
    }

    /** Student 103's submitted answers to the exam: one of two questions right, as the exam screens store them. */
    private void attempted(int exam) throws Exception {
        // Each call adds two rows for the given exam, each with the correct answer, the student's
        // answer and one mark; question 1 matches and question 2 does not.
        db.createStatement().execute("insert into M_EmployeeAttempedQuestions (EmpID, Subject, Exam, QuestionID, "
                + "QuestionAnswer, QuestionAttemptedAnswer, QuestionMarks, IsSeen) values (103, 0, " + exam + ", 1, 'B', 'B', 1, 'Y'), "
                + "(103, 0, " + exam + ", 2, 'C', 'A', 1, 'Y')");
    }

    private static File pdf(File folder) {
        // Matches any cer_*.pdf; listFiles returns files in no set order, so if there are several,
        // the one returned is unspecified.
        File[] files = folder.listFiles((dir, name) -> name.startsWith("cer_") && name.endsWith(".pdf"));
        // listFiles returns null for a folder that does not exist, and that case gives null just
        // like an empty folder.
        return files == null || files.length == 0 ? null : files[0];
    }
}
