/*
 * Drives FmyDesktopView through checkFile on files built by Jl10Files, then reads back its result
 * area, record table and AFM field. The checks cover the valid summary, the column split, the net
 * column's renderer, the error and unreadable-file messages, and what the AFM field accepts.
 */
package gr.alranix.fmy.desktop;

import static gr.alranix.fmy.desktop.Jl10Files.*;
import static org.junit.Assert.*;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.text.Document;

import org.junit.Test;

public class FmyDesktopViewTest {

    private final FmyDesktopView view = new FmyDesktopView(FmyDesktopApp.getApplication());

    @Test
    public void checkingAFileFillsTheTableAndTheResult() throws Exception {
        view.checkFile(write(valid(), "ISO-8859-7", "\r\n"));
        assertEquals("ΤΟ ΑΡΧΕΙΟ ΕΙΝΑΙ ΕΓΚΥΡΟ: 2 ΑΝΑΛΥΤΙΚΕΣ ΓΡΑΜΜΕΣ, 2 ΔΙΑΦΟΡΕΤΙΚΟΙ ΑΦΜ\n", view.resultArea.getText());
        assertEquals(2, view.recordTable.getRowCount());
        // Row 1 is the AFM2 record: gross 50000, deductions 5000 and net 45000, zero-padded as
        // written, and the four 9-character blank fields trim to "".
        String[] expected = {AFM2, "ΠΑΠΑΔΟΠΟΥΛΟΣ", "ΓΙΩΡΓΟΣ", "ΝΙΚ", "", "", "", "", "10",
            "0000050000", "00000000", "0000000", "000005000", "0000045000"};
        for (int c = 0; c < expected.length; c++) {
            assertEquals(expected[c], view.recordTable.getValueAt(1, c));
        }

        // selecting a row shows its net (gross - deductions) in column 13 as an amount
        view.recordTable.setRowSelectionInterval(0, 0);
        // Runs column 13's renderer directly. The expected result is that row 0's model value
        // becomes the currency text for 80000.0 (gross 100000 less deductions 20000), while row 1
        // keeps its raw digits.
        view.recordTable.prepareRenderer(view.recordTable.getCellRenderer(1, 13), 1, 13);
        assertEquals(NumberFormat.getCurrencyInstance(new Locale("el", "GR")).format(80000.0),
                view.recordTable.getValueAt(0, 13));
        assertEquals("0000045000", view.recordTable.getValueAt(1, 13));

        // painting again writes nothing, so the table does not repaint itself without end
        final int[] changes = {0};
        // Counts model events, so any write made by the second render would show up as a non-zero
        // count.
        view.recordTable.getModel().addTableModelListener(e -> changes[0]++);
        view.recordTable.prepareRenderer(view.recordTable.getCellRenderer(1, 13), 1, 13);
        assertEquals(0, changes[0]);
    }

    @Test
    public void errorsAndUnreadableFilesAreListed() throws Exception {
        String[] lines = valid();
        // Index 3 is the file's fourth line, so the message reads "Γραμμή 4". With the default
        // empty type, the text holds only that error and no summary line.
        lines[3] = detail(WRONG_AFM, 100000, 20000, 10000);
        view.checkFile(write(lines, "ISO-8859-7", "\r\n"));
        assertEquals("Γραμμή 4: ΛΑΘΟΣ ΑΦΜ  ΜΙΣΘΩΤΟΥ / ΣΥΝΤΑΞΙΟΥΧΟΥ:   " + WRONG_AFM + "\n", view.resultArea.getText());

        // Under PUB the same wrong AFM is counted instead of listed, so the summary now ends with
        // the count.
        view.applicantTypeBox.setSelectedItem("PUB");
        view.checkFile(write(lines, "ISO-8859-7", "\r\n"));
        assertTrue(view.resultArea.getText().endsWith("2 ΔΙΑΦΟΡΕΤΙΚΟΙ ΑΦΜ, 1 ΛΑΘΟΣ ΑΦΜ\n"));

        // A missing file makes the parser throw; the view reports the path and leaves the table
        // empty.
        view.checkFile(new File("no-such-file.txt"));
        assertEquals("ΤΟ ΑΡΧΕΙΟ ΔΕΝ ΜΠΟΡΕΙ ΝΑ ΔΙΑΒΑΣΤΕΙ: no-such-file.txt\n", view.resultArea.getText());
        assertEquals(0, view.recordTable.getRowCount());
    }

    @Test
    public void afmFieldKeepsNineUpperCaseCharacters() throws Exception {
        Document doc = view.afmField.getDocument();
        doc.insertString(0, "ab12", null);
        doc.insertString(4, "34567", null);
        // After 4 + 5 inserted characters the field holds nine; this tenth one is expected to be
        // dropped, and the lower-case letters to come back upper-case.
        doc.insertString(9, "8", null);
        assertEquals("AB1234567", view.afmField.getText());
    }
}
