/*
 * Builds JL10 test files from 170-character text records: a type 0 header, a type 1 declarant,
 * type 2 totals and type 3 details. Fields are right-padded with spaces or left-padded with zeros
 * to fixed widths. write encodes the lines into a temporary file with a chosen charset and
 * separator. zip wraps such a file into entries, and cutShort damages a zip so that reading an
 * entry fails.
 */
package gr.alranix.fmy.desktop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds small JL10 files of 170-character records for the tests.
 */
public class Jl10Files {

    /**
     * The tests expect AFM1 and AFM2 to pass the parser's AFM check and WRONG_AFM to fail it.
     */
    public static final String AFM1 = "123456783";
    public static final String AFM2 = "111111114";
    public static final String WRONG_AFM = "123456789";

    /**
     * Strings already n or more characters long come back unchanged, not cut; pad("ΑΘΗΝΑ", 31)
     * adds 26 spaces.
     */
    public static String pad(String s, int n) {
        StringBuffer sb = new StringBuffer(s);
        while (sb.length() < n) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Left-pads with zeros without cutting: num(5000, 9) gives "000005000", and num(150000, 4)
     * stays "150000".
     */
    public static String num(long v, int n) {
        String s = String.valueOf(v);
        while (s.length() < n) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Type 0 record: "0", then "JL10" padded to 8, then an eight-digit field.
     */
    public static String header() {
        return pad("0" + pad("JL10", 8) + "20261211", 170);
    }

    public static String declarant() {
        return pad("12025" + pad("ΕΤΑΙΡΕΙΑ ΔΟΚΙΜΩΝ", 30) + "0" + "094014201" + pad("ΕΜΠΟΡΙΟ", 16)
                + pad("ΑΘΗΝΑ", 31) + "10431", 170);
    }

    /**
     * The net field is computed as gross minus deductions, and tax fills two fields, so
     * totals(150000, 25000, 15000) writes a net of 125000.
     */
    public static String totals(long gross, long deductions, long tax) {
        return pad("2" + num(gross, 15) + num(deductions, 15) + num(gross - deductions, 15) + num(tax, 14)
                + num(0, 13) + num(0, 12) + num(tax, 14) + num(0, 13) + num(0, 13), 170);
    }

    /**
     * Field widths line up with FmyDesktopView.POSITIONS: the AFM then a blank, an 18-character
     * surname, 9-character name, 3-character father's name, 36 blanks, the type "10", then gross,
     * net and the other amounts.
     */
    public static String detail(String afm, long gross, long deductions, long tax) {
        return pad("3" + afm + " " + pad("ΠΑΠΑΔΟΠΟΥΛΟΣ", 18) + pad("ΓΙΩΡΓΟΣ", 9) + "ΝΙΚ" + pad("", 36) + "10"
                + num(gross, 10) + num(0, 8) + num(0, 7) + num(deductions, 9) + num(gross - deductions, 10)
                + num(tax, 9) + num(tax, 9) + pad("", 6) + "300" + num(0, 8) + num(0, 8), 170);
    }

    /** A valid file: two detail lines whose sums match the totals. */
    public static String[] valid() {
        // The totals equal the detail sums: 100000 + 50000 = 150000 gross, 20000 + 5000 = 25000
        // deductions, and 10000 + 5000 = 15000 tax.
        return new String[] {header(), declarant(), totals(150000, 25000, 15000),
            detail(AFM1, 100000, 20000, 10000), detail(AFM2, 50000, 5000, 5000)};
    }

    /**
     * Every line, the last one included, is followed by the separator; an empty separator yields
     * one long line of joined records.
     */
    public static File write(String[] lines, String encoding, String separator) throws IOException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            sb.append(lines[i]).append(separator);
        }
        File file = File.createTempFile("jl10", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // The whole text is encoded once with the named charset, so an unknown name throws
        // UnsupportedEncodingException.
        out.write(sb.toString().getBytes(encoding));
        out.close();
        return file;
    }

    /** A zip holding the plain file as many times as entries are asked. */
    public static File zip(File plain, int entries) throws IOException {
        File file = File.createTempFile("jl10", ".zip");
        file.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < entries; i++) {
            // Every entry gets a distinct name and the complete bytes of the plain file.
            out.putNextEntry(new ZipEntry("jl10_" + i + ".txt"));
            out.write(java.nio.file.Files.readAllBytes(plain.toPath()));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    /** The zip with the compressed size of its entries halved, so that reading an entry fails. */
    public static File cutShort(File zip) throws IOException {
        byte[] b = java.nio.file.Files.readAllBytes(zip.toPath());
        // ZIP header fields are little-endian, so the buffer's byte order is set before any int is
        // read or written.
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The bound i + 24 keeps the int read at offset i + 20 inside the array.
        for (int i = 0; i + 24 <= b.length; i++) {
            // At each central directory header signature, the int at offset 20 is the entry's
            // compressed size; halving it uses integer division, so 301 becomes 150.
            if (buf.getInt(i) == 0x02014b50) {
                buf.putInt(i + 20, buf.getInt(i + 20) / 2);
            }
        }
        // Overwrites the same file and returns the same File object.
        java.nio.file.Files.write(zip.toPath(), b);
        return zip;
    }
}
