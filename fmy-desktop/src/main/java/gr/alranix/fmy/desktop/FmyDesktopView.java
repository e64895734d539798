/*
 * Provides the main Swing frame for checking a JL10 file: a declarant AFM field, an applicant-type
 * combo and a button that opens a file chooser. The chosen file goes to checkFile, which runs
 * FMYParser on it and turns the returned FMYParseBean into text and table rows. The result area
 * and the record table are written only by checkFile, which clears both on each call. The file
 * type passed to the parser comes from the file's .zip suffix, not from its content.
 */
package gr.alranix.fmy.desktop;

import gr.alranix.fmy.desktop.parser.FMYParseBean;
import gr.alranix.fmy.desktop.parser.FMYParser;
import gr.alranix.fmy.desktop.util.AfmAtField;
import gr.alranix.fmy.desktop.util.MyCurrencyRendererKathares;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: checks a JL10 file and shows its errors and its detail records.
 */
public class FmyDesktopView extends FrameView {

    /**
     * Headers of the record table; COLUMNS[c] is cut from POSITIONS[c], so both arrays must keep
     * the same length and order, because the row width comes from COLUMNS.length and the loop then
     * indexes POSITIONS. Position 0 (the record type) and position 10 (a blank) belong to no
     * column. For example, ΚΑΘΑΡΕΣ is chars 113 to 122, such as "0000045000" for gross 50000 less
     * deductions 5000.
     */
    static final String[] COLUMNS = {"ΑΦΜ", "ΕΠΩΝΥΜΟ", "ΟΝΟΜΑ", "ΠΑΤΡΩΝΥΜΟ", "42-50", "51-59", "60-68", "69-77",
        "ΕΙΔΟΣ ΑΠΟΔΟΧΩΝ", "ΑΚΑΘΑΡΙΣΤΕΣ", "ΧΑΡΤΟΣΗΜΟ", "ΟΓΑ ΧΑΡΤΟΣΗΜΟΥ", "ΚΡΑΤΗΣΕΙΣ", "ΚΑΘΑΡΕΣ"};
    // 0-based, end-exclusive positions of each column in a 170-character type 3 record
    static final int[][] POSITIONS = {{1, 10}, {11, 29}, {29, 38}, {38, 41}, {41, 50}, {50, 59}, {59, 68}, {68, 77},
        {77, 79}, {79, 89}, {89, 97}, {97, 104}, {104, 113}, {113, 123}};

    AfmAtField afmField = new AfmAtField();
    /**
     * The first item, "", is the default selection; only "PUB" and "NPD" add the wrong-AFM count
     * to the summary.
     */
    JComboBox applicantTypeBox = new JComboBox(new String[] {"", "PUB", "NPD"});
    JTextArea resultArea = new JTextArea(8, 80);
    /**
     * Starts with no rows; only checkFile adds rows, after first clearing them.
     */
    DefaultTableModel recordModel = new DefaultTableModel(COLUMNS, 0);
    JTable recordTable = new JTable(recordModel);

    public FmyDesktopView(SingleFrameApplication app) {
        super(app);

        afmField.setColumns(9);
        resultArea.setEditable(false);
        // Index 13 is the ΚΑΘΑΡΕΣ column, the last of COLUMNS, so this index must move if columns
        // are added or reordered.
        recordTable.getColumnModel().getColumn(13).setCellRenderer(
                new MyCurrencyRendererKathares(NumberFormat.getCurrencyInstance(new Locale("el", "GR"))));

        JButton checkButton = new JButton("ΕΛΕΓΧΟΣ ΑΡΧΕΙΟΥ...");
        checkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // Only an approved choice runs a check; cancelling leaves the current results and
                // rows as they are.
                if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
                    checkFile(chooser.getSelectedFile());
                }
            }
        });

        JPanel controls = new JPanel();
        controls.add(new JLabel("ΑΦΜ ΔΗΛΟΥΝΤΟΣ:"));
        controls.add(afmField);
        controls.add(new JLabel("ΤΥΠΟΣ ΔΗΛΟΥΝΤΟΣ:"));
        controls.add(applicantTypeBox);
        controls.add(checkButton);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(controls, BorderLayout.NORTH);
        // Errors and the summary go in the upper pane and records in the lower one, each in its
        // own scroll pane so long output stays reachable.
        panel.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(resultArea), new JScrollPane(recordTable)),
                BorderLayout.CENTER);
        setComponent(panel);
    }

    /**
     * Checks the file with the parser and shows its errors and its type 3 records.
     */
    public void checkFile(File file) {
        // Always one of the combo's three strings, so the equals calls further down get a non-null
        // value.
        String applicanttype = (String) applicantTypeBox.getSelectedItem();
        // The suffix test ignores case: "DATA.ZIP" gives 1 (zip) and "data.txt" gives 0 (plain).
        int filetype = file.getName().toLowerCase().endsWith(".zip") ? 1 : 0;
        FMYParseBean bean;
        try {
            // The declarant AFM is passed as typed; the other four middle arguments and the last
            // one are null here.
            bean = new FMYParser().parseFile(filetype, afmField.getText(), file.getPath(), null, null, null, null,
                    applicanttype, null);
        } catch (Exception e) {
            // Any failure, such as a missing file or an unreadable zip entry, becomes a null bean,
            // so it is reported in the result area instead of escaping the event handler.
            bean = null;
        }

        StringBuffer text = new StringBuffer();
        // Rows are cleared before either branch, so a failed check leaves an empty table rather
        // than the previous file's rows.
        recordModel.setRowCount(0);
        if (bean == null) {
            text.append("ΤΟ ΑΡΧΕΙΟ ΔΕΝ ΜΠΟΡΕΙ ΝΑ ΔΙΑΒΑΣΤΕΙ: " + file.getPath() + "\n");
        } else {
            Vector errors = bean.getErrorVec();
            for (int i = 0; i < errors.size(); i++) {
                text.append(errors.elementAt(i).toString().trim() + "\n");
            }
            // A textfile of null (a bad zip) or "error" means the file failed, so the summary line
            // is written only for a passing file.
            if (bean.getTextfile() != null && !bean.getTextfile().equals("error")) {
                text.append("ΤΟ ΑΡΧΕΙΟ ΕΙΝΑΙ ΕΓΚΥΡΟ: " + bean.getAfm() + " ΑΝΑΛΥΤΙΚΕΣ ΓΡΑΜΜΕΣ, "
                        + bean.getAfmforea() + " ΔΙΑΦΟΡΕΤΙΚΟΙ ΑΦΜ");
                if (applicanttype.equals("PUB") || applicanttype.equals("NPD")) {
                    text.append(", " + bean.getPubErrorCounter() + " ΛΑΘΟΣ ΑΦΜ");
                }
                text.append("\n");
            }
            // Element 2 holds every detail record joined without separators, which is why it is
            // cut into fixed 170-character slices.
            if (bean.getFollowUpList() != null) {
                String details = (String) bean.getFollowUpList().get(2);
                // Only whole records are taken: 340 characters give two rows, and so do 345, with
                // the last 5 ignored.
                for (int i = 0; i + 170 <= details.length(); i += 170) {
                    String record = details.substring(i, i + 170);
                    Object[] row = new Object[COLUMNS.length];
                    for (int c = 0; c < row.length; c++) {
                        // Trimming removes the padding, so a surname padded to 18 characters shows
                        // as "ΠΑΠΑΔΟΠΟΥΛΟΣ" and an all-blank field as "".
                        row[c] = record.substring(POSITIONS[c][0], POSITIONS[c][1]).trim();
                    }
                    recordModel.addRow(row);
                }
            }
        }
        // Replaces the previous text in a single call, once all messages have been collected.
        resultArea.setText(text.toString());
    }
}
