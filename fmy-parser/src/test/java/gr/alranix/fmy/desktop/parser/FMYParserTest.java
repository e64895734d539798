/*
 * Tests FMYParser(1) on 120-character records. It builds its own detail and totals records, which
 * carry an ΑΜΚΑ, an earnings type and a contribution, and it reuses the Jl10Files header and
 * declarant cut down to 120 characters. Files are written in ISO-8859-7 and parsed as plain files
 * with an empty declarant AFM and applicant type.
 */
package gr.alranix.fmy.desktop.parser;

import static gr.alranix.fmy.desktop.Jl10Files.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;

/**
 * The parser of 120-character records, on files built from the records below.
 */
public class FMYParserTest {

    /**
     * The tests expect this ΑΜΚΑ to pass and the same digits ending in 9 to fail.
     */
    static final String AMKA = "01018001238";

    /**
     * Declared here, detail, totals and valid take precedence over the same-named methods that the
     * wildcard static import brings in from Jl10Files.
     */
    static String detail(String afm, String amka, String type, long gross, long deductions, long tax, long contribution) {
        // Net is computed as gross minus deductions and tax fills two fields, so totals built from
        // the same figures stay consistent.
        return pad("3" + afm + " " + pad("ΠΑΠΑΔΟΠΟΥΛΟΣ ΓΙΩΡΓΟΣ", 30) + amka + "  " + type + num(gross, 10)
                + num(deductions, 9) + num(gross - deductions, 10) + num(tax, 9) + num(tax, 9) + num(contribution, 9), 120);
    }

    /**
     * The contribution total must equal the detail sum: 2000 + 1000 = 3000 in valid().
     */
    static String totals(long gross, long deductions, long tax, long contribution) {
        return pad("2" + num(gross, 15) + num(deductions, 15) + num(gross - deductions, 15) + num(tax, 14)
                + num(tax, 14) + num(contribution, 14), 120);
    }

    static String[] valid() {
        // The shared builders pad to 170 characters, so the header and declarant are cut to this
        // parser's 120.
        return new String[] {header().substring(0, 120), declarant().substring(0, 120), totals(150000, 25000, 15000, 3000),
            detail(AFM1, AMKA, "10", 100000, 20000, 10000, 2000), detail(AFM2, "12057500014", "10", 50000, 5000, 5000, 1000)};
    }

    static FMYParseBean check(String[] lines, String separator) throws Exception {
        return new FMYParser(1).parseFile(0, "", write(lines, "ISO-8859-7", separator).getPath(),
                null, null, null, null, "", null);
    }

    static String errorsOf(String[] lines) throws Exception {
        FMYParseBean bean = check(lines, "\r\n");
        assertEquals("error", bean.getTextfile());
        return bean.getErrorVec().toString();
    }

    static void assertValid(FMYParseBean bean, int records) {
        assertEquals("[]", bean.getErrorVec().toString());
        assertEquals("", bean.getTextfile());
        // The detail count is compared as a string, such as "2".
        assertEquals(String.valueOf(records), bean.getAfm());
    }

    @Test
    public void validFileAndTheSameAsOneLine() throws Exception {
        FMYParseBean plain = check(valid(), "\r\n");
        assertValid(plain, 2);
        FMYParseBean oneLine = check(valid(), "");
        assertValid(oneLine, 2);
        // Joined and separated records must give equal follow-up lists.
        assertEquals(plain.getFollowUpList(), oneLine.getFollowUpList());
    }

    @Test
    public void earningsType33StaysOutOfTheTotals() throws Exception {
        String[] lines = valid();
        // The type 33 record's amounts are not added to the totals, yet the file passes with 3
        // detail records counted.
        String[] with33 = {lines[0], lines[1], lines[2], lines[3], lines[4], detail(AFM1, AMKA, "33", 70000, 7000, 700, 70)};
        assertValid(check(with33, "\r\n"), 3);
    }

    @Test
    public void recordRules() throws Exception {
        String[] lines = valid();
        lines[3] = detail(AFM1, "01018001239", "10", 100000, 20000, 10000, 2000);
        assertTrue(errorsOf(lines).contains("Γραμμή 4: Ο ΑΜΚΑ ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟΣ"));

        lines = valid();
        // "10" and "33" are accepted as earnings types, but "12" is rejected.
        lines[3] = detail(AFM1, AMKA, "12", 100000, 20000, 10000, 2000);
        assertTrue(errorsOf(lines).contains("Γραμμή 4: Ο ΚΩΔΙΚΟΣ ΕΙΔΟΥΣ ΑΠΟΔΟΧΩΝ ΔΕΝ ΕΙΝΑΙ ΣΩΣΤΟΣ"));

        lines = valid();
        lines[2] = totals(150000, 25000, 15000, 3001);
        // Only the contribution total is off by one, so the vector holds exactly one message,
        // whose text ends in a newline.
        assertEquals("[ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΕΚΤΑΚΤΗΣ ΕΙΣΦΟΡΑΣ\n]", errorsOf(lines));
    }

    @Test
    public void unreadableFilesThrowAndStay() throws Exception {
        File cut = cutShort(zip(write(valid(), "ISO-8859-7", "\r\n"), 1));
        try {
            // File type 1 reads the damaged zip; the IOException reaches the caller and the file
            // is kept.
            new FMYParser(1).parseFile(1, "", cut.getPath(), null, null, null, null, "", null);
            fail();
        } catch (IOException e) {
            assertTrue(cut.exists());
        }
        try {
            new FMYParser(1).parseFile(0, "", "no-such-file.txt", null, null, null, null, "", null);
            fail();
        } catch (FileNotFoundException e) {
        }
    }

    @Test
    public void moreThanTwentyErrorsStopTheCheck() throws Exception {
        // The first three valid records are kept, and the remaining 22 detail records each carry a
        // bad ΑΜΚΑ and a type from "1" + (i % 10), for example "13" for i = 3 and "10" for i = 10.
        String[] lines = new String[25];
        System.arraycopy(valid(), 0, lines, 0, 3);
        for (int i = 3; i < lines.length; i++) {
            lines[i] = detail(AFM1, "01018001239", "1" + (i % 10), 100, 10, 1, 1);
        }
        String errors = errorsOf(lines);
        assertTrue(errors.endsWith("ΠΑΝΩ ΑΠΟ 20) ΟΠΟΤΕ Ο ΕΛΕΓΧΟΣ ΣΤΑΜΑΤΑ]"));
        // The check stops once more than 20 errors are reached, before the file's 25th line is
        // examined.
        assertFalse(errors.contains("Γραμμή 25"));
    }
}
