/*
 * Robolectric tests that drive the app against a MockWebServer, whose address replaces HOST_URL
 * before each test. Replies are queued and served in order, one per request, and requested reads
 * request paths in that same order, so each test drains paths it does not check. HttpService posts
 * callbacks to the main looper, so await idles that looper until a condition holds. started, start
 * and tap move between screens as a user would.
 */
package com.example.a10thclassnotes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a10thclassnotes.activities.*;
import com.example.a10thclassnotes.core.Constants;
import com.example.a10thclassnotes.model.ChildrenModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Reply for a file node; the tests expect its path and base_path to reach PdfReadActivity as
     * the pdf_path and base_path extras.
     */
    private static final String FILE = "{'type':'file','path':'p/N.pdf','base_path':'http://h/files/'}";

    @Before
    public void setUp() {
        Constants.HOST_URL = server.url("/").toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each time so
        // posted callbacks run; fails if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * folder("Maths", "Algebra") lists one child named Algebra with path p/Algebra. The single
     * quotes parse because Gson.fromJson reads leniently. The children array is overwritten in
     * place.
     */
    private static String folder(String name, String... children) {
        for (int i = 0; i < children.length; i++) {
            children[i] = "{'name':'" + children[i] + "','path':'p/" + children[i] + "'}";
        }
        return "{'type':'folder','name':'" + name + "','children':[" + String.join(",", children) + "]}";
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private String requested() throws InterruptedException {
        // takeRequest blocks until the next request arrives.
        return server.takeRequest().getPath();
    }

    // The Intent that the activity started, passed through a Parcel as the system does.
    private static Intent started(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Parcel parcel = Parcel.obtain();
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so layouts and adapters exist before a test taps.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString();
    }

    private static void tap(Activity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.rv_course)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void awaitError() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Error !".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    /**
     * Consumes one reply and the first request, leaving rows Maths, N.pdf and A#B at positions 0
     * to 2.
     */
    private BookNameActivity books() throws InterruptedException {
        reply(folder("Class 10", "Maths", "N.pdf", "A#B"));
        MainActivity main = start(MainActivity.class, null);
        BookNameActivity books = start(BookNameActivity.class, started(main));
        assertTrue(main.isFinishing());
        assertEquals("/courseList", requested());
        return books;
    }

    @Test
    public void launcherOpensBooksOnRootFolderAndNothingOnError() throws Exception {
        BookNameActivity books = books();
        assertEquals("Class 10", title(books));
        assertEquals("N.pdf", ((TextView) ((ViewGroup) books.findViewById(R.id.rv_course)).getChildAt(1)).getText());
        // The two launches take these replies in order: the 500 reaches onError, then Gson rejects
        // the text. Each launch must finish without starting a screen.
        server.enqueue(new MockResponse().setResponseCode(500));
        reply("not json");
        for (int i = 0; i < 2; i++) {
            MainActivity main = start(MainActivity.class, null);
            await(main::isFinishing);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void booksOpenFolderOrFileAndShowErrors() throws Exception {
        BookNameActivity books = books();
        reply(folder("Maths", "Algebra"));
        tap(books, 0);
        Intent subjects = started(books);
        assertEquals(SubjectsActivity.class.getName(), subjects.getComponent().getClassName());
        assertEquals("Maths", subjects.getStringExtra("tittle"));
        assertEquals("p/Algebra", ((ChildrenModel) subjects.getParcelableArrayListExtra("subject_data").get(0)).getPath());
        // A folder's list is fetched at its path plus /courseList.
        assertEquals("/p/Maths/courseList", requested());

        reply(FILE);
        tap(books, 1);
        Intent pdf = started(books);
        assertEquals(PdfReadActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("p/N.pdf", pdf.getStringExtra("pdf_path"));
        assertEquals("http://h/files/", pdf.getStringExtra("base_path"));
        // Drains the file request, whose path is not checked.
        requested();

        server.enqueue(new MockResponse().setResponseCode(404));
        tap(books, 2);
        awaitError();
        // The '#' in A#B is sent as %23.
        assertEquals("/p/A%23B/courseList", requested());
    }

    @Test
    public void subjectsReplaceListInPlaceAndOpenFiles() throws Exception {
        BookNameActivity books = books();
        reply(folder("Maths", "Algebra"));
        tap(books, 0);
        SubjectsActivity subjects = start(SubjectsActivity.class, started(books));
        reply(folder("Algebra", "Ch1", "Ch2"));
        tap(subjects, 0);
        // No new screen opens: the same activity now lists Ch1 and Ch2, so tap 1 below hits Ch2.
        await(() -> title(subjects).equals("Algebra"));
        reply(FILE);
        tap(subjects, 1);
        assertEquals("p/N.pdf", started(subjects).getStringExtra("pdf_path"));
        // Drains the Maths and Algebra requests, leaving the one for Ch2.
        requested();
        requested();
        assertEquals("/p/Ch2/courseList", requested());
    }

    @Test
    public void pdfShowsEveryPageOrAnError() throws Exception {
        // The first reply is a two-page PDF built in memory; the second, which is not a PDF, is
        // for the second launch.
        PDDocument document = new PDDocument();
        document.addPage(new PDPage());
        document.addPage(new PDPage());
        Buffer body = new Buffer();
        document.save(body.outputStream());
        server.enqueue(new MockResponse().setBody(body));
        reply("not a pdf");
        Intent intent = new Intent().putExtra("pdf_path", "p/N#1.pdf").putExtra("base_path", server.url("/files/").toString());
        PdfReadActivity pdf = start(PdfReadActivity.class, intent);
        await(() -> ((ViewGroup) pdf.findViewById(R.id.ll_pages)).getChildCount() == 2);
        // The '#' stays in the title but is escaped as %23 in the request.
        assertEquals("N#1.pdf", title(pdf));
        assertEquals("/files/p/N%231.pdf", requested());
        start(PdfReadActivity.class, intent);
        awaitError();
    }
}
