/*
 * Checks FMYParser.parseFile on 170-character JL10 files from Jl10Files. It covers a valid file in
 * ISO-8859-7, in Cp737 and on one line; zips with one entry, two entries, no real zip content and
 * a damaged entry; empty and missing files; and several record errors. check picks the file type
 * from the suffix, matching case, and passes an empty declarant AFM. A valid result is recognised
 * by an empty error vector, a textfile of "", counts of "2", and the two detail records joined in
 * element 2 of the follow-up list.
 */
package gr.alranix.fmy.desktop.parser;

import static gr.alranix.fmy.desktop.Jl10Files.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

public class FMYParserTest {

    private static FMYParseBean check(File file, String applicanttype) throws Exception {
        int filetype = file.getName().endsWith(".zip") ? 1 : 0;
        return new FMYParser().parseFile(filetype, "", file.getPath(), null, null, null, null, applicanttype, null);
    }

    private static String errorsOf(String[] lines) throws Exception {
        // The empty applicant type is used, so a wrong employee AFM is listed as an error rather
        // than counted.
        FMYParseBean bean = check(write(lines, "ISO-8859-7", "\r\n"), "");
        // errorsOf requires the file to fail, then returns the whole vector's text so that callers
        // can test for substrings.
        assertEquals("error", bean.getTextfile());
        return bean.getErrorVec().toString();
    }

    private static void assertValid(FMYParseBean bean) {
        assertEquals("[]", bean.getErrorVec().toString());
        assertEquals("", bean.getTextfile());
        assertEquals("2", bean.getAfm());
        assertEquals("2", bean.getAfmforea());
        // The records are joined without separators, whatever separator the file itself used.
        assertEquals(detail(AFM1, 100000, 20000, 10000) + detail(AFM2, 50000, 5000, 5000),
                bean.getFollowUpList().get(2));
    }

    @Test
    public void validPlainFile() throws Exception {
        assertValid(check(write(valid(), "ISO-8859-7", "\r\n"), ""));
    }

    @Test
    public void cp737AndOneLineFilesReadAsThePlainOne() throws Exception {
        FMYParseBean dos = check(write(valid(), "Cp737", "\r\n"), "");
        // The encoding the parser detected is exposed on the bean, and the rest of the result must
        // match the ISO-8859-7 file.
        assertEquals("Cp737", dos.getEncoding());
        assertValid(dos);
        // With no separator the five records form one 850-character line, which must read the same
        // as the separate lines.
        assertValid(check(write(valid(), "ISO-8859-7", ""), ""));
    }

    @Test
    public void zipFiles() throws Exception {
        File plain = write(valid(), "ISO-8859-7", "\r\n");
        assertValid(check(zip(plain, 1), ""));

        FMYParseBean two = check(zip(plain, 2), "");
        assertTrue(two.getErrorVec().get(0).toString().contains("ΠΕΡΙΣΣΟΤΕΡΑ ΑΠΟ ΕΝΑ ΑΡΧΕΙΑ"));
        // With two entries the file is rejected before any follow-up list is built.
        assertNull(two.getFollowUpList());

        File notZip = File.createTempFile("jl10", ".zip");
        FileOutputStream out = new FileOutputStream(notZip);
        out.write(header().getBytes("ISO-8859-7"));
        out.close();
        // A file named .zip that holds plain text yields an error with a null textfile, unlike the
        // "error" of a bad record.
        FMYParseBean bad = check(notZip, "");
        assertTrue(bad.getErrorVec().get(0).toString().contains("ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟ ΑΡΧΕΙΟ ZIP"));
        assertNull(bad.getTextfile());
        // The rejected file must still exist after the check.
        assertTrue(notZip.exists());

        // a zip whose entry cannot be read: the failure reaches the caller and the file stays
        File cut = cutShort(zip(plain, 1));
        try {
            check(cut, "");
            fail();
        } catch (IOException e) {
            assertTrue(cut.exists());
        }
    }

    @Test
    public void emptyFileIsAnErrorAndAMissingFileThrows() throws Exception {
        FMYParseBean empty = check(write(new String[0], "ISO-8859-7", ""), "");
        // An empty file fails because it has no type 0 record.
        assertEquals("error", empty.getTextfile());
        assertTrue(empty.getErrorVec().toString().contains("ΔΕΝ ΥΠΑΡΧΕΙ RECORD ΤΥΠΟΥ 0 ΣΤΟ ΑΡΧΕΙΟ"));
        try {
            // A missing file throws FileNotFoundException instead of returning a bean with errors.
            check(new File("no-such-file.txt"), "");
            fail();
        } catch (FileNotFoundException e) {
        }
    }

    @Test
    public void errorPaths() throws Exception {
        String[] lines = valid();
        // Index 4 is the fifth line of the file, and the message counts from 1, hence "Γραμμή 5".
        lines[4] = detail(WRONG_AFM, 50000, 5000, 5000);
        assertTrue(errorsOf(lines).contains("Γραμμή 5: ΛΑΘΟΣ ΑΦΜ  ΜΙΣΘΩΤΟΥ / ΣΥΝΤΑΞΙΟΥΧΟΥ:   " + WRONG_AFM));

        lines = valid();
        // Only gross is raised, by one; the deductions total still matches its sum, so its error
        // must not appear.
        lines[2] = totals(150001, 25000, 15000);
        String errors = errorsOf(lines);
        assertTrue(errors.contains("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ"));
        assertFalse(errors.contains("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΚΡΑΤΗΣΕΩΝ"));

        lines = valid();
        // Swapping declarant and totals puts the type 1 record third, after a type 2 record.
        lines = new String[] {lines[0], lines[2], lines[1], lines[3], lines[4]};
        assertTrue(errorsOf(lines).contains("Γραμμή 3: ΕΧΕΙ ΕΙΣΑΧΘΕΙ RECORD ΤΥΠΟΥ 1 ΜΕΤΑ ΑΠΟ RECORD ΤΥΠΟΥ 2"));

        lines = valid();
        lines[3] = "";
        assertTrue(errorsOf(lines).contains("Γραμμή 4: ΔΕΝ ΕΠΙΤΡΕΠΟΝΤΑΙ ΚΕΝΕΣ ΓΡΑΜΜΕΣ ΣΤΟ ΑΡΧΕΙΟ"));

        lines = valid();
        // One character short of 170 must be reported for that line.
        lines[4] = lines[4].substring(0, 169);
        assertTrue(errorsOf(lines).contains("Γραμμή 5: ΤΟ ΜΗΚΟΣ ΤΗΣ ΓΡΑΜΜΗΣ ΔΕΝ  ΕΙΝΑΙ 170 ΧΑΡΑΚΤΗΡΕΣ"));
    }

    @Test
    public void pubCountsWrongEmployeeAfm() throws Exception {
        String[] lines = valid();
        lines[4] = detail(WRONG_AFM, 50000, 5000, 5000);
        // Under PUB the wrong employee AFM does not fail the file; it is only counted, giving 1.
        FMYParseBean bean = check(write(lines, "ISO-8859-7", "\r\n"), "PUB");
        assertEquals("[]", bean.getErrorVec().toString());
        assertEquals("", bean.getTextfile());
        assertEquals(1L, bean.getPubErrorCounter());
    }
}
