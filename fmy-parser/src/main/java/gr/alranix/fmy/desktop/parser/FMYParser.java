/*
 * Validates a fixed-width declaration file of 120-character lines, read either from a plain file
 * or from a ZIP archive with a single entry, and reports the outcome in an FMYParseBean. parseFile
 * drives the work: preProcessFile loads the bytes through unZipFile or scanFile, picks the
 * character set with fileEncoding and splits content that arrives as one unbroken line into
 * 120-character records. processFile then reads the records in type order 0, 1, 2, 3, checks each
 * field by position, sums the amounts of the type 3 detail lines and compares those sums with the
 * type 2 totals line. The earnings-type table eidapodox is filled by the constructor and read by
 * processFile for every detail line. Errors are collected as Greek messages in a Vector, and the
 * bean carries them with the header lines, the encoding and counts of lines and distinct detail
 * AFMs.
 */
package gr.alranix.fmy.desktop.parser;

import gr.alranix.fmy.desktop.util.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FMYParser {
	/**
	 * Earnings-type table keyed by the two-character code at positions 54-56 of each type 3 line.
	 * processFile only tests whether a key is present, so the values serve as labels. It is filled
	 * in the constructor and not changed afterwards, so every parse by one instance uses the same
	 * set of codes.
	 */
	Hashtable eidapodox = new Hashtable();

	/**
	 * The typeOfFile argument is handed on to setEidapodox, which fills the same table whatever
	 * its value.
	 */
	public FMYParser(int typeOfFile) {

		setEidapodox(typeOfFile);

	}

	// try to process whole tax form
	public FMYParseBean parseFile(int filetype, String afm,
			String filename, String branch,
			String xrisi, String apptype, String doycode,
			String applicanttype, String formarray[]) throws Exception, IOException {
		// Entry point: loads and preprocesses the file, then validates it. The three archive
		// failures that preprocessing can report become a bean holding one error message instead
		// of an exception, so callers see them the same way as content errors. Any other exception
		// is logged and rethrown.
		String file_encoding = null;
		String file_encoding_array[] = null;
		try{
			// A one-element array acts as an output parameter: preProcessFile writes the detected
			// encoding into slot 0 while returning the bytes. The placeholder "NA" is replaced
			// whenever preprocessing returns normally, so it never reaches processFile.
			file_encoding_array = new String[1];
			file_encoding_array[0] = "NA";
			byte[] preprocessed_file = null;
			try {
				preprocessed_file = preProcessFile(filetype, filename, file_encoding_array);
			} catch (MultipleZipEntriesException e){
				// unZipFile raises this when the archive holds more than one entry. The bean
				// carries only this message, with no follow-up lines and no other fields set.
				Vector errorv = new Vector();
				errorv.addElement("ΤΟ ZIP ΑΡΧΕΙΟ ΠΟΥ ΥΠΟΒΑΛΑΤΕ ΠΕΡΙΕΧΕΙ ΠΕΡΙΣΣΟΤΕΡΑ ΑΠΟ ΕΝΑ ΑΡΧΕΙΑ");
				FMYParseBean FBean = new FMYParseBean();
				FBean.setErrorVec(errorv);
				return FBean;
			} catch (BadZipException ioe) {
				// BadZipException comes from unZipFile for a ZipException or for an entry that
				// yields no input stream.
				Vector errorv = new Vector();
				errorv.addElement("ΤΟ ΑΡΧΕΙΟ ΠΟΥ ΥΠΟΒΑΛΑΤΕ ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟ ΑΡΧΕΙΟ ZIP Ή ΤΟ ΑΡΧΕΙΟ ΠΟΥ ΕΧΕΙ ΣΥΜΠΙΕΣΤΕΙ ΠΕΡΙΕΧΕΙ ΕΛΛΗΝΙΚΟΥΣ ΧΑΡΑΚΤΗΡΕΣ");
				FMYParseBean FBean = new FMYParseBean();
				FBean.setErrorVec(errorv);
				return FBean;
			} catch (IOException ioe) {
				// An IOException whose message contains the library's zip-open failure text is
				// reported as an invalid archive. Every other IOException is rethrown here and
				// logged again by the outer catch.
				if (ioe.getMessage().indexOf("error in opening zip file")!=-1){
					Vector errorv = new Vector();
					errorv.addElement("ΤΟ ΑΡΧΕΙΟ ΠΟΥ ΥΠΟΒΑΛΑΤΕ ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟ ΑΡΧΕΙΟ ZIP Ή ΤΟ ΟΝΟΜΑ ΤΟΥ ΑΡΧΕΙΟΥ ΠΟΥ ΕΧΕΙ ΣΥΜΠΙΕΣΤΕΙ ΠΕΡΙΕΧΕΙ ΕΛΛΗΝΙΚΟΥΣ ΧΑΡΑΚΤΗΡΕΣ");
					FMYParseBean FBean = new FMYParseBean();
					FBean.setErrorVec(errorv);
					return FBean;
				} else throw ioe;
			}
			// Read only after preProcessFile returned normally. Slot 0 then holds the detected
			// name, with an "S_" prefix when the content was split into lines.
			file_encoding = file_encoding_array[0];
			
			FMYParseBean FBean= processFile(preprocessed_file, filename,
					afm, branch,
					xrisi, apptype, doycode,
					file_encoding, applicanttype, formarray );
			return FBean;
		} catch (Exception e){
			System.out.println("Exception Caught  :" +  e.getMessage());
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Validates the preprocessed bytes line by line and fills the bean. Each line gets one pass:
	 * record type and order first, then length, then the positional fields of its type. After the
	 * loop, missing record types are reported and the type 3 sums are compared with the type 2
	 * totals. Any error clears result, and result decides whether textfile is set to "error".
	 */
	private FMYParseBean processFile(byte[] inbytes, String filename,
			String afm, String branch, String xrisi, String apptype,
			String doycode, String file_encoding, String applicanttype,
			String formarray[]) throws Exception

	{

		Date date = new Date();

		System.out.println("Inside processfile " + date.toString());
		// preProcessFile marks split single-line content with an "S_" prefix. The prefix is
		// removed here because the reader below needs a real charset name. These two values are
		// the only prefixed ones, since fileEncoding returns only Cp737 or 8859_7.
		if (file_encoding.equals("S_Cp737"))
			file_encoding = "Cp737";

		if (file_encoding.equals("S_8859_7"))
			file_encoding = "8859_7";

		// Error messages in file order. Once the vector holds 20 entries, the read loop stops and
		// the method takes the early return below.
		Vector errorv = new Vector();
		String textfile = "";
		ArrayList FollowUpList = new ArrayList();
		FMYParseBean FBean = new FMYParseBean();
		String application_type = "NA";
		String filenameJL = "";
		String filenameIL = "";
		String filebranch = "";
		boolean result = true;
		boolean resultZIP = true;
		boolean resultBRANCH = true;
		boolean resultINVNO = true;
		boolean resultINV = true;
		boolean resultYEAR = true;
		boolean resultSALES_FOTISTIKO = true;
		boolean resultRECTYPE = true; // rectypes should be in ascending order
		// Highest record type seen so far, taken as the first character minus '0' (48). The value
		// 6 marks a line that starts with character 26.
		int rectype = 0;
		// Occurrence counters per record type. Types 0, 1 and 2 may appear only once each; type 3
		// may appear any number of times but at least once.
		int type0ind = 0;
		int type1ind = 0;
		int type3ind = 0;
		int type2ind = 0;

		boolean resultakathVAL = true; // ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ
		boolean resultxartVAL = true; // ΧΑΡΤΟΣΗΜΟ
		boolean resultogaXartVAL = true; // ΟΓΑ ΧΑΡΤΟΣΗΜΟΥ
		boolean resultkefVAL = true; // ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
		boolean resultkathVAL = true; // ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ
		boolean resultfparVAL = true; // ΦΟΡΟΣ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ
		boolean resultfanalVAL = true; // ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ
		boolean resulthmerVAL = true; // ΗΜΕΡΕΣ ΧΩΡΙΣ ΑΠΑΣΧΟΛΗΣΗ
		boolean resulthmerVAL365 = true; // ΗΜΕΡΕΣ ΧΩΡΙΣ ΑΠΑΣΧΟΛΗΣΗ
		boolean resultogaFparVAL = true; // ΟΓΑ ΦΠΑ
		boolean resultAmkaVAL = true; // ΑΜΚΑ
		boolean resultContributionVAL = true; // ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ

		// Running sums of the type 3 amounts. Only the gross, deduction, net, tax-withheld,
		// tax-due and contribution sums receive additions below; the other variables stay zero.
		long akathVAL = 0; // ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ
		long xartVAL = 0; // ΧΑΡΤΟΣΗΜΟ
		long ogaXartVAL = 0; // ΟΓΑ ΧΑΡΤΟΣΗΜΟΥ
		long kefVAL = 0; // ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
		long kathVAL = 0; // ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ
		long fparVAL = 0; // ΦΟΡΟΣ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ
		long fanalVAL = 0; // ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ
		long hmerVAL = 0; // ΗΜΕΡΕΣ ΧΩΡΙΣ ΑΠΑΣΧΟΛΗΣΗ
		long ogaFparVAL = 0; // ΟΓΑ ΦΠΑ
		long ogaFanalVAL = 0; // ΟΓΑ ΦΠΑ ΠΟΥ ΑΝΑΛΟΓΕΙ
		long contributionVAL = 0; // ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ

		// Totals are copies of the running sums, taken after the loop. The six sums that receive
		// additions are compared with the type 2 line.
		long akathTOT = 0; // ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ
		long xartTOT = 0; // ΧΑΡΤΟΣΗΜΟ
		long ogaXartTOT = 0; // ΟΓΑ ΧΑΡΤΟΣΗΜΟΥ
		long kefTOT = 0; // ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
		long kathTOT = 0; // ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ
		long fparTOT = 0; // ΦΟΡΟΣ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ
		long fanalTOT = 0; // ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ
		long hmerTOT = 0; // ΗΜΕΡΕΣ ΧΩΡΙΣ ΑΠΑΣΧΟΛΗΣΗ
		long ogaFparTOT = 0; // ΟΓΑ ΦΠΑ
		long ogaFanalTOT = 0;
		long contributionTOT = 0;

		String eidosApodoxonString = "";

		// Keys are the AFM followed by the earnings code. A failed add means the pair was already
		// seen, and that is how duplicate detail lines are found.
		Set setAfmEidApod = new HashSet();
		// Distinct AFMs from type 3 lines whose AFM passed checkAFM. Its size is stored in the
		// bean as afmforea.
		Set setAfmUnique = new HashSet();

		long pubErrorCounter = 0;

		// Variables for header lines
		String line1 = "";
		// Header lines kept for the follow-up list: line1 is the last type 1 record and line2 the
		// last type 2 record. line3 holds only the last detail record when formarray is given, and
		// all detail records joined without separators when formarray is null.
		String line2 = "";
		String line3 = "";

		// Number of lines read so far. Error messages show gr1 + 1 as the one-based line number.
		int gr1 = 0;

		// Maps four-digit string codes to place-name labels. The table is built afresh on each
		// call of this method.
		Hashtable efories = new Hashtable();
		efories.put("1101", " ΑΘΗΝΩΝ Α'");
		efories.put("1104", " ΑΘΗΝΩΝ Δ'");
		efories.put("1105", " ΑΘΗΝΩΝ Ε'");
		efories.put("1106", " ΑΘΗΝΩΝ ΣΤ'");
		efories.put("1110", " ΑΘΗΝΩΝ Ι'");
		efories.put("1111", " ΑΘΗΝΩΝ ΙΑ'");
		efories.put("1112", " ΑΘΗΝΩΝ ΙΒ'");
		efories.put("1113", " ΑΘΗΝΩΝ ΙΓ'");
		efories.put("1114", " ΑΘΗΝΩΝ ΙΔ'");
		efories.put("1115", " ΑΘΗΝΩΝ ΙΕ'");
		efories.put("1116", " ΑΘΗΝΩΝ ΙΣΤ'");
		efories.put("1117", " ΑΘΗΝΩΝ ΙΖ' ");
		efories.put("1118", " ΑΘΗΝΩΝ ΦΑΒΕ");
		efories.put("1124", " ΑΘΗΝΩΝ ΙΗ' ");
		efories.put("1126", " ΑΘΗΝΩΝ ΙΘ' ");
		efories.put("1129", "  ΑΓ. ΔΗΜΗΤΡΙΟΥ ");
		efories.put("1130", " ΚΑΛΛΙΘΕΑΣ Α' ");
		efories.put("1131", " ΝΕΑΣ ΙΩΝΙΑΣ ");
		efories.put("1132", " ΝΕΑΣ ΣΜΥΡΝΗΣ ");
		efories.put("1133", " ΠΑΛΑΙΟΥ ΦΑΛΗΡΟΥ ");
		efories.put("1134", " ΧΑΛΑΝΔΡΙΟΥ ");
		efories.put("1135", " ΑΜΑΡΟΥΣΙΟΥ ");
		efories.put("1136", " ΑΓΙΩΝ ΑΝΑΡΓΥΡΩΝ ");
		efories.put("1137", " ΑΙΓΑΛΕΩ ");
		efories.put("1138", "  ΠΕΡΙΣΤΕΡΙΟΥ Α' ");
		efories.put("1139", "  ΓΛΥΦΑΔΑΣ ");
		efories.put("1140", " ΑΘΗΝΩΝ Κ' ");
		efories.put("1141", "  ΑΘΗΝΩΝ ΚΑ' ");
		efories.put("1142", " ΑΘΗΝΩΝ ΚΒ' ");
		efories.put("1143", " ΑΘΗΝΩΝ ΚΓ' ");
		efories.put("1144", " ΔΑΦΝΗΣ ");
		efories.put("1145", " ΗΡΑΚΛΕΙΟΥ ΑΤΤΙΚΗΣ ");
		efories.put("1151", " ΑΓΙΑΣ ΠΑΡΑΣΚΕΥΗΣ ");
		efories.put("1152", " ΒΥΡΩΝΑ ");
		efories.put("1153", " ΚΗΦΙΣΙΑΣ ");
		efories.put("1154", " Ν. ΛΙΟΣΙΩΝ ");
		efories.put("1155", " ΝΕΑΣ ΦΙΛΑΔΕΛΦΕΙΑΣ ");
		efories.put("1156", " ΧΑΙΔΑΡΙΟΥ ");
		efories.put("1157", " ΠΕΡΙΣΤΕΡΙΟΥ Β' ");
		efories.put("1159", " ΑΘΗΝΩΝ ΦΑΕΕ ");
		efories.put("1172", " ΖΩΓΡΑΦΟΥ ");
		efories.put("1173", " ΗΛΙΟΥΠΟΛΗΣ ");
		efories.put("1174", " ΚΑΛΛΙΘΕΑΣ Β' ");
		efories.put("1175", " ΨΥΧΙΚΟΥ ");
		efories.put("1176", " ΧΟΛΑΡΓΟΥ ");
		efories.put("1177", " ΑΡΓΥΡΟΥΠΟΛΗΣ ");
		efories.put("1178", " ΠΕΤΡΟΥΠΟΛΗΣ ");
		efories.put("1179", " ΓΑΛΑΤΣΙΟΥ ");
		efories.put("1180", " ΑΝΩ ΛΙΟΣΙΩΝ ");
		efories.put("1201", " ΠΕΙΡΑΙΑ Α' ");
		efories.put("1203", " ΠΕΙΡΑΙΑ Γ' ");
		efories.put("1204", " ΠΕΙΡΑΙΑ Δ' ");
		efories.put("1205", " ΠΕΙΡΑΙΑ Ε' ");
		efories.put("1206", "  ΠΕΙΡΑΙΑ ΦΑΕE ");
		efories.put("1207", " ΠΕΙΡΑΙΑ ΠΛΟΙΩΝ ");
		efories.put("1209", " ΠΕΙΡΑΙΑ ΣΤ' ");
		efories.put("1210", " ΚΟΡΥΔΑΛΛΟΥ ");
		efories.put("1211", " ΜΟΣΧΑΤΟΥ ");
		efories.put("1220", " ΝΙΚΑΙΑΣ ");
		efories.put("1301", " ΑΙΓΙΝΑΣ ");
		efories.put("1302", " ΑΧΑΡΝΩΝ ");
		efories.put("1303", " ΕΛΕΥΣΙΝΑΣ ");
		efories.put("1304", " ΚΟΡΩΠΙΟΥ ");
		efories.put("1305", " ΚΥΘΗΡΩΝ ");
		efories.put("1306", " ΛΑΥΡΙΟΥ ");
		efories.put("1307", " ΑΓΙΟΥ ΣΤΕΦΑΝΟΥ ");
		efories.put("1308", " ΜΕΓΑΡΩΝ ");
		efories.put("1309", " ΣΑΛΑΜΙΝΑΣ ");
		efories.put("1310", " ΠΟΡΟΥ ");
		efories.put("1311", " ΥΔΡΑΣ ");
		efories.put("1312", " ΠΑΛΛΗΝΗΣ ");
		efories.put("1411", " ΘΗΒΑΣ ");
		efories.put("1421", " ΛΕΙΒΑΔΙΑΣ ");
		efories.put("1511", " ΑΜΦΙΛΟΧΙΑΣ ");
		efories.put("1521", " ΑΣΤΑΚΟΥ ");
		efories.put("1522", " ΒΟΝΙΤΣΑΣ ");
		efories.put("1531", " ΜΕΣΟΛΟΓΓΙΟΥ ");
		efories.put("1541", " ΝΑΥΠΑΚΤΟΥ ");
		efories.put("1551", " ΘΕΡΜΟΥ ");
		efories.put("1552", " ΑΓΡΙΝΙΟΥ ");
		efories.put("1611", " ΚΑΡΠΕΝΗΣΙΟΥ ");
		efories.put("1711", " ΙΣΤΙΑΙΑΣ ");
		efories.put("1721", " ΚΑΡΥΣΤΟΥ ");
		efories.put("1722", " ΚΥΜΗΣ ");
		efories.put("1731", " ΛΙΜΝΗΣ ");
		efories.put("1732", " ΧΑΛΚΙΔΑΣ ");
		efories.put("1811", " ΔΟΜΟΚΟΥ ");
		efories.put("1821", " ΑΜΦΙΚΛΕΙΑΣ ");
		efories.put("1822", " ΑΤΑΛΑΝΤΗΣ ");
		efories.put("1831", " ΜΑΚΡΑΚΩΜΗΣ ");
		efories.put("1832", " ΛΑΜΙΑΣ ");
		efories.put("1833", " ΣΤΥΛΙΔΑΣ ");
		efories.put("1911", " ΛΙΔΟΡΙΚΙΟΥ ");
		efories.put("1912", " ΑΜΦΙΣΣΑΣ ");
		efories.put("2111", " ΑΡΓΟΥΣ ");
		efories.put("2121", " ΣΠΕΤΣΩΝ ");
		efories.put("2122", " ΚΡΑΝΙΔΙΟΥ ");
		efories.put("2131", " ΝΑΥΠΛΙΟΥ ");
		efories.put("2211", " ΔΗΜΗΤΣΑΝΑΣ ");
		efories.put("2213", " ΛΕΩΝΙΔΙΟΥ ");
		efories.put("2214", " ΤΡΟΠΑΙΩΝ ");
		efories.put("2221", " ΠΑΡΑΛΙΟΥ ΑΣΤΡΟΥΣ ");
		efories.put("2231", " ΤΡΙΠΟΛΕΩΣ ");
		efories.put("2232", " ΛΕΒΙΔΙΟΥ ");
		efories.put("2233", " ΛΑΓΚΑΔΙΩΝ ");
		efories.put("2241", " ΜΕΓΑΛΟΠΟΛΗΣ ");
		efories.put("2311", " ΑΙΓΙΟΥ ");
		efories.put("2312", " ΑΚΡΑΤΑΣ ");
		efories.put("2321", " ΚΑΛΑΒΡΥΤΩΝ ");
		efories.put("2322", " ΚΛΕΙΤΟΡΙΑΣ ");
		efories.put("2331", " ΠΑΤΡΩΝ Α'");
		efories.put("2332", " ΠΑΤΡΩΝ Β'");
		efories.put("2333", " ΚΑΤΩ ΑΧΑΙΑΣ ");
		efories.put("2334", " ΠΑΤΡΩΝ Γ'");
		efories.put("2411", " ΑΜΑΛΙΑΔΑΣ");
		efories.put("2412", " ΠΥΡΓΟΥ ");
		efories.put("2413", " ΓΑΣΤΟΥΝΗΣ ");
		efories.put("2414", " ΒΑΡΔΑ ");
		efories.put("2421", " ΚΡΕΣΤΕΝΩΝ ");
		efories.put("2422", " ΛΕΧΑΙΝΩΝ ");
		efories.put("2423", " ΑΝΔΡΙΤΣΑΙΝΑΣ ");
		efories.put("2424", " ΖΑΧΑΡΩΣ ");
		efories.put("2511", " ΔΕΡΒΕΝΙΟΥ ");
		efories.put("2512", " ΚΙΑΤΟΥ ");
		efories.put("2513", " ΚΟΡΙΝΘΟΥ ");
		efories.put("2514", " ΝΕΜΕΑΣ ");
		efories.put("2515", " ΞΥΛΟΚΑΣΤΡΟΥ ");
		efories.put("2611", " ΓΥΘΕΙΟΥ ");
		efories.put("2621", " ΜΟΛΑΩΝ ");
		efories.put("2622", " ΝΕΑΠΟΛΗΣ ΒΟΙΟΥ ");
		efories.put("2630", " ΣΚΑΛΑ ΛΑΚΩΝΙΑΣ ");
		efories.put("2631", " ΚΡΟΚΕΩΝ ");
		efories.put("2632", " ΣΠΑΡΤΗΣ ");
		efories.put("2641", " ΑΡΕΟΠΟΛΗΣ ");
		efories.put("2711", " ΚΑΛΑΜΑΤΑΣ ");
		efories.put("2721", " ΜΕΛΙΓΑΛΑ ");
		efories.put("2722", " ΜΕΣΣΗΝΗΣ ");
		efories.put("2731", " ΠΥΛΟΥ ");
		efories.put("2741", " ΓΑΡΓΑΛΙΑΝΩΝ ");
		efories.put("2742", " ΚΥΠΑΡΙΣΣΙΑΣ ");
		efories.put("2743", " ΦΙΛΙΑΤΡΩΝ ΜΕΣΣΗΝΙΑΣ ");
		efories.put("3111", " ΚΑΡΔΙΤΣΑΣ ");
		efories.put("3112", " ΜΟΥΖΑΚΙΟΥ ");
		efories.put("3113", " ΣΟΦΑΔΩΝ ");
		efories.put("3114", " ΠΑΛΑΜΑ ");
		efories.put("3211", " ΑΓΙΑΣ ");
		efories.put("3221", " ΕΛΑΣΣΟΝΑΣ ");
		efories.put("3222", " ΔΕΣΚΑΤΗΣ ");
		efories.put("3231", " ΛΑΡΙΣΑΣ Α' ");
		efories.put("3232", " ΛΑΡΙΣΑΣ Β' ");
		efories.put("3233", " ΛΑΡΙΣΑΣ Γ' ");
		efories.put("3241", " ΤΥΡΝΑΒΟΥ ");
		efories.put("3251", " ΦΑΡΣΑΛΩΝ ");
		efories.put("3311", " ΑΛΜΥΡΟΥ ");
		efories.put("3321", " ΒΟΛΟΥ Α' ");
		efories.put("3322", " ΒΟΛΟΥ Β' ");
		efories.put("3323", " ΙΩΝΙΑΣ ΜΑΓΝΗΣΙΑΣ ");
		efories.put("3331", " ΣΚΟΠΕΛΟΥ ");
		efories.put("3332", " ΣΚΙΑΘΟΥ ");
		efories.put("3411", " ΚΑΛΑΜΠΑΚΑΣ ");
		efories.put("3412", " ΤΡΙΚΑΛΩΝ ");
		efories.put("3413", " ΠΥΛΗΣ ΤΡΙΚΑΛΩΝ ");
		efories.put("3414", " ΦΑΡΚΑΔΟΝΑΣ ");
		efories.put("4111", " ΑΛΕΞΑΝΔΡΕΙΑΣ ");
		efories.put("4112", " ΒΕΡΟΙΑΣ ");
		efories.put("4121", " ΝΑΟΥΣΑΣ ");
		efories.put("4211", " ΘΕΣΣΑΛΟΝΙΚΗΣ Α' ");
		efories.put("4212", " ΘΕΣΣΑΛΟΝΙΚΗΣ Β' ");
		efories.put("4214", " ΘΕΣΣΑΛΟΝΙΚΗΣ Δ' ");
		efories.put("4215", " ΘΕΣΣΑΛΟΝΙΚΗΣ Ε' ");
		efories.put("4216", " ΘΕΣΣΑΛΟΝΙΚΗΣ ΣΤ' ");
		efories.put("4217", " ΘΕΣΣΑΛΟΝΙΚΗΣ Ζ' ");
		efories.put("4221", " ΖΑΓΚΛΙΒΕΡΙΟΥ ");
		efories.put("4222", " ΛΑΓΚΑΔΑ ");
		efories.put("4223", " ΣΩΧΟΥ ");
		efories.put("4224", " ΘΕΣΣΑΛΟΝΙΚΗΣ ΦΑΕΕ ");
		efories.put("4225", " ΝΕΑΠΟΛΗΣ ΘΕΣ/ΝΙΚΗΣ ");
		efories.put("4226", " ΤΟΥΜΠΑΣ ");
		efories.put("4227", " ΘΕΣΣΑΛΟΝΙΚΗΣ Ι' ");
		efories.put("4228", " ΘΕΣΣΑΛΟΝΙΚΗΣ Η' ");
		efories.put("4229", " ΘΕΣΣΑΛΟΝΙΚΗΣ Θ' ");
		efories.put("4231", " ΑΓΙΟΥ ΑΘΑΝΑΣΙΟΥ ");
		efories.put("4232", " ΚΑΛΑΜΑΡΙΑΣ ");
		efories.put("4233", " ΑΜΠΕΛΟΚΗΠΩΝ ");
		efories.put("4234", " Ν.ΙΩΝΙΑΣ ΘΕΣ/ΚΗΣ ");
		efories.put("4311", "ΚΑΣΤΟΡΙΑΣ");
		efories.put("4312", " ΝΕΣΤΟΡΙΟΥ");
		efories.put("4313", 
				" ΑΡΓΟΥΣ ΟΡΕΣΤΙΚΟΥ");
		efories.put("4411", " ΚΙΛΚΙΣ ");
		efories.put("4421", " ΓΟΥΜΕΝΙΣΣΑΣ ");
		efories.put("4511", " ΝΕΑΠΟΛΗΣ ΒΟΙΟΥ ");
		efories.put("4521", " ΓΡΕΒΕΝΩΝ ");
		efories.put("4531", " ΠΤΟΛΕΜΑΙΔΑΣ ");
		efories.put("4541", " ΚΟΖΑΝΗ ");
		efories.put("4542", " ΣΕΡΒΙΩΝ ");
		efories.put("4543", " ΣΙΑΤΙΣΤΑΣ ");
		efories.put("4611", " ΑΡΙΔΑΙΑΣ ");
		efories.put("4621", " ΓΙΑΝΝΙΤΣΩΝ ");
		efories.put("4631", " ΕΔΕΣΣΑΣ ");
		efories.put("4641", " ΣΚΥΔΡΑΣ ");
		efories.put("4711", " ΚΑΤΕΡΙΝΗΣ Α' ");
		efories.put("4712", " ΚΑΤΕΡΙΝΗΣ Β' ");
		efories.put("4714", " ΑΙΓΙΝΙΟΥ ");
		efories.put("4811", " ΑΜΥΝΤΑΙΟΥ ");
		efories.put("4812", " ΦΛΩΡΙΝΑΣ ");
		efories.put("4911", " ΑΡΝΑΙΑΣ ");
		efories.put("4921", " ΚΑΣΣΑΝΔΡΑΣ ");
		efories.put("4922", " ΠΟΛΥΓΥΡΟΥ ");
		efories.put("4923", " ΝΕΩΝ ΜΟΥΔΑΝΙΩΝ ");
		efories.put("5111", " ΔΡΑΜΑΣ ");
		efories.put("5112", " ΝΕΥΡΟΚΟΠΙΟΥ ");
		efories.put("5211", " ΑΛΕΞΑΝΔΡΟΥΠΟΛΗΣ ");
		efories.put("5221", " ΔΙΔΥΜΟΤΕΙΧΟΥ ");
		efories.put("5231", " ΟΡΕΣΤΕΙΑΔΑΣ ");
		efories.put("5241", " ΣΟΥΦΛΙΟΥ ");
		efories.put("5311", " ΘΑΣΟΥ ");
		efories.put("5321", " ΚΑΒΑΛΑΣ Α' ");
		efories.put("5322", " ΚΑΒΑΛΑΣ Β' ");
		efories.put("5331", " ΧΡΥΣΟΥΠΟΛΗΣ ");
		efories.put("5341", " ΕΛΕΥΘΕΡΟΥΠΟΛΗΣ ");
		efories.put("5411", " ΞΑΝΘΗΣ Α' ");
		efories.put("5412", " ΞΑΝΘΗΣ Β' ");
		efories.put("5511", " ΚΟΜΟΤΗΝΗΣ ");
		efories.put("5521", " ΣΑΠΠΩΝ ");
		efories.put("5611", " ΝΙΓΡΙΤΑΣ ");
		efories.put("5621", " ΣΕΡΡΩΝ Α' ");
		efories.put("5622", " ΣΕΡΡΩΝ Β' ");
		efories.put("5631", " ΣΙΔΗΡΟΚΑΣΤΡΟΥ ");
		efories.put("5632", " ΗΡΑΚΛΕΙΑΣ ");
		efories.put("5641", " ΝΕΑΣ ΖΙΧΝΗΣ ");
		efories.put("6111", " ΑΡΤΑΣ ");
		efories.put("6112", " ΘΕΣΠΡΩΤΙΚΟΥ ");
		efories.put("6113", " ΦΙΛΙΠΠΙΑΔΑΣ ");
		efories.put("6211", " ΗΓΟΥΜΕΝΙΤΣΑΣ ");
		efories.put("6221", " ΠΑΡΓΑΣ ");
		efories.put("6222", " ΚΑΝΑΛΑΚΙΟΥ ");
		efories.put("6231", " ΠΑΡΑΜΥΘΙΑΣ ");
		efories.put("6241", " ΦΙΛΙΑΤΩΝ ");
		efories.put("6311", " ΙΩΑΝΝΙΝΩΝ Α' ");
		efories.put("6312", " ΙΩΑΝΝΙΝΩΝ Β' ");
		efories.put("6313", " ΔΕΛΒΙΝΑΚΙΟΥ ");
		efories.put("6314", " ΠΡΑΜΑΝΤΩΝ ");
		efories.put("6315", " ΜΕΤΣΟΒΟΥ ");
		efories.put("6321", " ΚΟΝΙΤΣΑΣ ");
		efories.put("6411", " ΠΡΕΒΕΖΑΣ ");
		efories.put("7111", " ΑΝΔΡΟΥ ");
		efories.put("7121", " ΘΗΡΑΣ ");
		efories.put("7131", " ΚΕΑΣ ");
		efories.put("7141", " ΜΗΛΟΥ ");
		efories.put("7151", " ΝΑΞΟΥ ");
		efories.put("7161", " ΠΑΡΟΥ ");
		efories.put("7171", " ΣΥΡΟΥ ");
		efories.put("7172", " ΜΥΚΟΝΟΥ ");
		efories.put("7181", " ΤΗΝΟΥ ");
		efories.put("7211", " ΛΗΜΝΟΥ ");
		efories.put("7221", " ΚΑΛΛΟΝΗΣ ");
		efories.put("7222", " ΜΗΘΥΜΝΑΣ ");
		efories.put("7231", " ΜΥΤΙΛΗΝΗΣ ");
		efories.put("7241", " ΠΛΩΜΑΡΙΟΥ ");
		efories.put("7311",
				" ΑΓ. ΚΗΡΥΚΟΥ ΙΚΑΡΙΑΣ");
		efories.put("7321", " ΚΑΡΛΟΒΑΣΙΟΥ ");
		efories.put("7322", " ΣΑΜΟΥ ");
		efories.put("7411", " ΧΙΟΥ ");
		efories.put("7511", " ΚΑΛΥΜΝΟΥ ");
		efories.put("7512", " ΛΕΡΟΥ ");
		efories.put("7521", " ΚΑΡΠΑΘΟΥ ");
		efories.put("7531", " ΚΩ ");
		efories.put("7542", " ΡΟΔΟΥ ");
		efories.put("8111", " ΗΡΑΚΛΕΙΟΥ Α' ");
		efories.put("8112", " ΜΟΙΡΩΝ ");
		efories.put("8113", " ΗΡΑΚΛΕΙΟΥ Β' ");
		efories.put("8114", " ΤΥΜΠΑΚΙΟΥ ");
		efories.put("8115",
				" ΛΙΜΕΝΑ ΧΕΡΣΟΝΗΣΟΥ ");
		efories.put("8121",
				" ΚΑΣΤΕΛΙΟΥ ΠΕΔΙΑΔΟΣ ");
		efories.put("8131", " ΑΡΚΑΛΟΧΩΡΙΟΥ ");
		efories.put("8211", " ΙΕΡΑΠΕΤΡΑΣ ");
		efories.put("8221", " ΑΓΙΟΥ ΝΙΚΟΛΑΟΥ ");
		efories.put("8231", " ΝΕΑΠΟΛΗΣ ΚΡΗΤΗΣ ");
		efories.put("8241", " ΣΗΤΕΙΑΣ ");
		efories.put("8341", " ΡΕΘΥΜΝΟΥ ");
		efories.put("8342", " ΠΕΡΑΜΑΤΟΣ ");
		efories.put("8421",
				" ΚΑΣΤΕΛΙΟΥ ΚΙΣΣΑΜΟΥ ");
		efories.put("8431", " ΧΑΝΙΩΝ Α' ");
		efories.put("8432", " ΒΑΜΟΥ ΧΑΝΙΩΝ ");
		efories.put("8433", " ΧΑΝΙΩΝ Β' ");
		efories.put("9111", " ΖΑΚΥΝΘΟΥ ");
		efories.put("9211", " ΚΕΡΚΥΡΑΣ Α' ");
		efories.put("9212", " ΚΕΡΚΥΡΑΣ Β' ");
		efories.put("9221", " ΠΑΞΩΝ ");
		efories.put("9311", " ΑΡΓΟΣΤΟΛΙΟΥ ");
		efories.put("9321", " ΛΗΞΟΥΡΙΟΥ ");
		efories.put("9411", " ΙΘΑΚΗΣ ");
		efories.put("9421", " ΛΕΥΚΑΔΑΣ ");

		String stringRead = "";
		try {
			// The bytes are decoded with the encoding chosen during preprocessing, so Greek text
			// from either supported code page reaches the checks as Unicode.
			BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(inbytes), 
					file_encoding));

			gr1 = 0;

			rectype = 0;
			while ((stringRead = br.readLine()) != null) {
				// The cap is checked before each line. A single line can add several messages, so
				// the vector can pass 20 before the loop ends.
				if (errorv.size() >= 20) {
					break;
				}
				// Per-line flags are reset so that a bad field on one line is not reported again
				// on the next line.
				resultZIP = true;
				resultINVNO = true;
				resultINV = true;
				resultYEAR = true;
				resultBRANCH = true;
				resultakathVAL = true; // ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ
				resultxartVAL = true; // ΧΑΡΤΟΣΗΜΟ
				resultogaXartVAL = true; // ΟΓΑ ΧΑΡΤΟΣΗΜΟΥ
				resultkefVAL = true; // ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
				resultkathVAL = true; // ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ
				resultfparVAL = true; // ΦΟΡΟΣ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ
				resultfanalVAL = true; // ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ
				resultogaFparVAL = true; // ΟΓΑ ΦΠΑ
				resultAmkaVAL = true; // ΑΜΚΑ

				resulthmerVAL = true; // ΗΜΕΡΕΣ ΧΩΡΙΣ ΑΠΑΣΧΟΛΗΣΗ
				resulthmerVAL365 = true;
				if (stringRead == null)
					break;

				// An empty line ends the scan at once with a single error, because blank lines are
				// not allowed anywhere in the file.
				if (stringRead.length() != 0) {
					// Only lines that start with '0' to '3' or with character 26 are records. Any
					// other first character produces one error, and the line still goes to the
					// length check below with rectype unchanged.
					if (!(stringRead.startsWith("0")) && !(stringRead.startsWith("1"))
							&& !(stringRead.startsWith("2")) && !(stringRead.startsWith("3"))&& stringRead.charAt(0) != 26) {

						errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΛΑΘΟΣ ΤΥΠΟΣ ΕΓΓΡΑΦΗΣ " );

						result = false;

					} else

					{
						// put the type of the first record
						if (gr1 == 0 && stringRead.substring(0, 1).equals("0")) {
							// Handles a file that starts with a type 0 record. Because rectype
							// already starts at 0, the order check below begins from the lowest
							// type.
							rectype = stringRead.charAt(0) - 48;
						}
						// A line that starts with character 26 sets rectype to 6, above every
						// numbered type. Any numbered record after it therefore fails the order
						// check.
						if(stringRead.charAt(0) == 26){
							rectype=6;
						}

						/*
						 * rectypes should be in ascending order if the new rectype
						 * is less than previous show error else put the new record
						 * type
						 */
						if (!(rectype <= stringRead.charAt(0) - 48) && stringRead.charAt(0) != 26) {
							// Reached when the new type is lower than the current one. For
							// example, a type 1 line after a type 3 line fails because 3 <= 1 is
							// false. rectype keeps its higher value, so later lines are still
							// compared with it.
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΕΧΕΙ ΕΙΣΑΧΘΕΙ RECORD ΤΥΠΟΥ " + stringRead.substring(0, 1) + " ΜΕΤΑ ΑΠΟ RECORD ΤΥΠΟΥ " + rectype + "\n");
								resultRECTYPE = false;
								result = false;

						} else if(stringRead.charAt(0) != 26)
							rectype = stringRead.charAt(0) - 48;
						
						else if(stringRead.charAt(0) == 26)
							rectype = 6;
						
						// check if there is more than one record of type 0, 1 or 2
						if (rectype == 0) {
							// The error fires only from the second occurrence on. A file with two
							// type 0 lines gets one message, placed at the second of them.
							type0ind++;
							if (type0ind > 1) {

								errorv.addElement("Γραμμή " + (gr1 + 1) + ": RECORDS ΤΥΠΟΥ 0 ΠΡΕΠΕΙ ΝΑ ΕΜΦΑΝΙΖΟΝΤΑΙ ΜΟΝΟ ΜΙΑ ΦΟΡΑ ΣΤΟ ΑΡΧΕΙΟ" + "\n");
								result = false;
							}

						}
						if (rectype == 1) {

							type1ind++;
							if (type1ind > 1) {

								errorv.addElement("Γραμμή " + (gr1 + 1) + ": RECORDS ΤΥΠΟΥ 1 ΠΡΕΠΕΙ ΝΑ ΕΜΦΑΝΙΖΟΝΤΑΙ ΜΟΝΟ ΜΙΑ ΦΟΡΑ ΣΤΟ ΑΡΧΕΙΟ" + "\n");
								result = false;
							}

						}
						if (rectype == 2) {

							type2ind++;
							if (type2ind > 1) {

								errorv.addElement("Γραμμή " + (gr1 + 1) + ": RECORDS ΤΥΠΟΥ 2 ΠΡΕΠΕΙ ΝΑ ΕΜΦΑΝΙΖΟΝΤΑΙ ΜΟΝΟ ΜΙΑ ΦΟΡΑ ΣΤΟ ΑΡΧΕΙΟ" + "\n");

								result = false;
							}

						}

					}

				} else {

					errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΠΙΤΡΕΠΟΝΤΑΙ ΚΕΝΕΣ ΓΡΑΜΜΕΣ ΣΤΟ ΑΡΧΕΙΟ " + "\n");

					result = false;
					break;

				}
				// A type 3 line that appears before any type 2 line is reported here, in addition
				// to the order check. type3ind is incremented even when this error fires.
				if (rectype == 3) {

					type3ind++;
					if (type2ind == 0) {

						errorv.addElement("Γραμμή " + (gr1 + 1) + ":ΕΧΕΤΕ ΕΙΣΑΓΕΙ RECORD ΤΥΠΟΥ 3 ΧΩΡΙΣ ΝΑ ΥΠΑΡΧΟΥΝ RECORDS ΤΥΠΟΥ 2" + "\n");
						result = false;
					}
				}
				// Field checks run only on lines of exactly 120 characters. A line that starts
				// with character 26 passes this test at any length, but it matches none of the
				// branches below, so it gets no further checks.
				if ((stringRead.length() == 120 || rectype == 6)) {

					if (stringRead.startsWith("0")) {

						// Positions 1-9 of the type 0 record must trim to JL10, compared without
						// regard to case.
						filenameJL = stringRead.substring(1, 9).trim();
						if (!filenameJL.equalsIgnoreCase("JL10")) {

							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΛΑΘΟΣ ΟΝΟΜΑ ΑΡΧΕΙΟΥ " );

						}
						// Positions 9-17 hold the date as a four-digit year, a two-digit month and
						// a two-digit day. It is rearranged to day/month/year to fit the French
						// short date pattern. Non-lenient parsing rejects day and month values
						// that do not exist.
						String ds = stringRead.substring(9, 17);
						// checkif date is valid
						DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,Locale.FRANCE);
						df.setLenient(false);

						try {

							df.parse(ds.substring(6, 8) + "/" + ds.substring(4, 6) + "/" + ds.substring(0, 4));

						} catch (ParseException e) {
							e.printStackTrace();

							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΛΑΘΟΣ ΣΤΗΝ ΗΜΕΡΟΜΗΝΙΑ ΔΗΜΙΟΥΡΓΙΑΣ ΑΡΧΕΙΟΥ " + "\n");
							result = false;
						}

						// Positions 17-21 are not checked. From position 21 to the end of the
						// line, the record must be blank.
						if (stringRead.substring(21, 120).trim().length() > 0) {
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΟΙ ΘΕΣΕΙΣ 21-120 ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΔΙΑΣΤΗΜΑΤΑ " + "\n");
							result = false;
						}

					} else if (stringRead.startsWith("1")) {

						// Positions 1-5 hold the year. When the field is not blank, each trimmed
						// character must be a digit, and the value replaces the xrisi argument
						// that is later stored in the bean.
						if (stringRead.substring(1, 5).trim().length() != 0) {
							for (int i = 0; i < stringRead.substring(1, 5).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(1, 5).trim().charAt(i))) {
									result = false;
									resultYEAR = false;
								}
							}

							xrisi = stringRead.substring(1, 5).trim();

							if (!resultYEAR) {
								errorv.addElement("Γραμμή  " + (gr1 + 1) + ": ΛΑΘΟΣ ΣΤΟ ΕΤΟΣ " + "*\n");
							}

						}

						boolean resultENDEP = true;
						// Position 35 selects the name layout. A '0' requires the name field at
						// 5-35 to be filled, and a '1' requires the surname part at 5-23. Any
						// other value is an error, and then neither name test runs.
						if (!(stringRead.substring(35, 36).equals("0")) && !(stringRead.substring(35, 36).equals("1"))) {
							result = false;
							resultENDEP = true;

							errorv.addElement("Γραμμή  " + (gr1 + 1) + ": ΛΑΘΟΣ ΣΤΗΝ ΕΝΔΕΙΞΗ ΕΠΩΝΥΜΙΑΣ / ΟΝΟΜΑΤΕΠΩΝΥΜΟΥ " + "*\n");

						} else {

							if (stringRead.substring(35, 36).equals("0") && stringRead.substring(5, 35).trim().length() == 0) {
								result = false;

								errorv.addElement("Γραμμή  " + (gr1 + 1) + ": Η ΕΠΩΝΥΜΙΑ ΔΕΝ ΜΠΟΡΕΙ ΝΑ ΕΙΝΑΙ ΚΕΝΗ " + "*\n");

							}
							if (stringRead.substring(35, 36).equals("1") && stringRead.substring(5, 23).trim().length() == 0) {
								result = false;

								errorv.addElement("Γραμμή  " + (gr1 + 1) + ": ΤΟ ΕΠΩΝΥΜΟ ΔΕΝ ΜΠΟΡΕΙ ΝΑ ΕΙΝΑΙ ΚΕΝΟ " + "*\n");

							}
						}
						// The declarant's AFM is at positions 36-45 and is validated by its check
						// digit. The afm argument appears here only in the log output.
						if (!checkAFM(stringRead.substring(36, 45))) {
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΛΑΘΟΣ ΑΦΜ ΔΗΛΟΥΝΤΟΣ: " + stringRead.substring(36, 45) + "\n");
							System.out.println("AFM IN " + stringRead.substring(36, 45) + " '" + afm + "'");
							result = false;
						}

						// Positions 45-61 must not be blank.
						if (stringRead.substring(45, 61).trim().length() == 0) {

								errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΑΝΤΙΚΕΙΜΕΝΟ ΔΡΑΣΤΗΡΙΟΤΗΤΑΣ ΕΠΙΧΕΙΡΗΣΗΣ ΔΕΝ ΜΠΟΡΕΙ ΝΑ ΕΙΝΑΙ ΚΕΝΟ\n");
								result = false;

						}

						// CHECK POST CODE
						if (stringRead.substring(92, 97).trim().length() != 0) {

							for (int i = 0; i < stringRead.substring(92, 97).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(92, 97).charAt(i))) {
									result = false;
									resultZIP = false;
								}

							}
							if (!resultZIP) {
								errorv.addElement("Γραμμή" + (gr1 + 1) + ": ΛΑΘΟΣ Τ.Κ. ΔΗΛΟΥΝΤΟΣ" + "\n");

							}

						}

						if (stringRead.substring(97, 120).trim().length() > 0) {
							errorv.addElement("Γραμμή " + (gr1 + 1) + ":ΟΙ ΘΕΣΕΙΣ 98-120 ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΔΙΑΣΤΗΜΑΤΑ" + "\n");
							result = false;
						}

						// store the first line
						line1 = stringRead;

					} else if (stringRead.startsWith("2")) {

						// positions 89-120 must be blank
						if (stringRead.substring(88, 120).trim().length() > 0) {

							// Only the trailing blank area of the totals line is checked here. Its
							// six amount fields are compared with the detail sums after all lines
							// have been read.
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΟΙ ΘΕΣΕΙΣ 89-120 ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΔΙΑΣΤΗΜΑΤΑ" + "\n");
							result = false;
						}

						// A second type 2 line would replace this one, but it has already been
						// reported by the single-occurrence check.
						line2 = stringRead;

					} else if (stringRead.startsWith("3")) {

						// The employee AFM is at positions 1-10. Only AFMs that pass checkAFM are
						// counted in setAfmUnique.
						if (!(checkAFM(stringRead.substring(1, 10)))) {
									errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΛΑΘΟΣ ΑΦΜ  ΜΙΣΘΩΤΟΥ / ΣΥΝΤΑΞΙΟΥΧΟΥ:   " + stringRead.substring(1, 10) + "\n");
									result = false;
						} else {
							setAfmUnique.add(stringRead.substring(1, 10));

						}
						// position 11 must be blank
						if (!(stringRead.substring(10, 11).equals(" "))) {
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΣΤΗ ΘΕΣΗ 11 ΤΩΝ RECORDS ΤΥΠΟΥ 3 ΠΡΕΠΕΙ ΝΑ ΥΠΑΡΧΕΙ ΔΙΑΣΤΗΜΑ" + "\n");
							result = false;
						}

						// MUST have a correct EIDOS APODOXON code
						if ((eidapodox.get(stringRead.substring(54, 56))) == null) {
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": Ο ΚΩΔΙΚΟΣ ΕΙΔΟΥΣ ΑΠΟΔΟΧΩΝ ΔΕΝ ΕΙΝΑΙ ΣΩΣΤΟΣ " + "\n");
							result = false;
						}

						// ΔΕΝ ΕΠΙΤΡΕΠΟΝΤΑΙ ΠΕΡΙΣΣΟΤΕΡΕΣ ΑΠΟ ΜΙΑ ΓΡΑΜΜΕΣ ΜΕ ΤΟΝ ΙΔΙΟ ΑΦΜ ΚΑΙ
						// ΙΔΙΟ ΕΙΔΟΣ ΑΠΟΔΟΧΩΝ
						eidosApodoxonString = stringRead.substring(54, 56);
						// HashSet.add returns false for a pair already present. For example, the
						// same AFM listed twice with code 10 produces the duplicate error on the
						// second line.
						if (!setAfmEidApod.add(stringRead.substring(1, 10) + stringRead.substring(54, 56))) {
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΥΠΑΡΧΟΥΝ ΠΕΡΙΣΣΟΤΕΡΕΣ ΑΠΟ ΜΙΑ ΓΡΑΜΜΕΣ ΜΕ ΤΟΝ ΙΔΙΟ ΑΦΜ ΚΑΙ ΕΙΔΟΣ ΑΠΟΔΟΧΩΝ ΣΤΟ ΑΡΧΕΙΟ" + "\n");

							result = false;

						}

						// - ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ SUM UP
						if (stringRead.substring(56, 66).trim().length() != 0) {
							// Gross earnings at positions 56-66: each character of the trimmed
							// field must be a digit. A blank field is an error of its own.
							for (int i = 0; i < stringRead.substring(56, 66).trim().length(); i++) {

								if (!Character.isDigit(stringRead.substring(56, 66).trim().charAt(i))) {
									result = false;
									resultakathVAL = false;

								}

							}
							if (!resultakathVAL) {
								result = false;
								errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΟΙ ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΟΣ  " + "*\n");

							} else {

								// ΕΑΝ ΤΟ ΕΙΔΟΣ ΤΩΝ ΑΠΟΔΕΙΞΕΩΝ ΔΕΝ ΕΙΝΑΙ 15,16,17,19,27,33 ΤΟΤΕ
								// ΑΝΑΜΕ ΤΙΣ
								// ΑΚΑΘΑΡΙΣΤΕΣ ΣΤΟ ΣΥΝΟΛΟ
								if (!(eidosApodoxonString.equals("15") || eidosApodoxonString.equals("16") || eidosApodoxonString.equals("17") || eidosApodoxonString.equals("19")
										|| eidosApodoxonString.equals("27") || eidosApodoxonString.equals("33"))) {
									// Codes outside the six excluded ones add to the running gross
									// sum. That sum is later compared with positions 1-16 of the
									// type 2 line.
									akathVAL += Long.parseLong(stringRead.substring(56, 66).trim());
								}
							}

						} else {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΧΟΥΝ ΣΥΜΠΛΗΡΩΘΕΙ ΟΙ ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ  " + "*\n");

						}

						// ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
						if (stringRead.substring(66, 75).trim().length() != 0) {
							// Deductions at positions 66-75. The comparison below parses the gross
							// field again. When gross is blank or not numeric, Long.parseLong
							// throws NumberFormatException, the outer catch turns it into one
							// positional error, and the scan ends.
							for (int i = 0; i < stringRead.substring(66, 75).trim().length(); i++) {

								if (!Character.isDigit(stringRead.substring(66, 75).trim().charAt(i))) {
									result = false;
									resultkefVAL = false;

								}

							}
							if (!resultkefVAL) {
								result = false;
								errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΕΔΙΟ ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΟΣ  " + "*\n");

							} else {

								// Deductions may not exceed gross. For example, gross 1000 with
								// deductions 1200 is rejected.
								if ((Long.parseLong(stringRead.substring(56, 66).trim())) < Long.parseLong(stringRead.substring(66, 75).trim())) {
									result = false;
										errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΟΣΟ ΚΡΑΤΗΣΕΩΝ ΕΚΤΟΣ ΦΟΡΟΥ ΔΕΝ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΜΕΓΑΛΥΤΕΡΟ ΤΩΝ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ  " + "*\n");

								}

								// ΕΑΝ ΤΟ ΕΙΔΟΣ ΤΩΝ ΑΠΟΔΕΙΞΕΩΝ ΔΕΝ ΕΙΝΑΙ 15,16,17,19,27,33 ΤΟΤΕ
								// ΑΝΑΜΕ ΤΙΣ
								// ΚΡΑΤΗΣΕΙΣ ΣΤΟ ΣΥΝΟΛΟ
								if (!(eidosApodoxonString.equals("15") || eidosApodoxonString.equals("16") || eidosApodoxonString.equals("17") || eidosApodoxonString.equals("19")
										|| eidosApodoxonString.equals("27") || eidosApodoxonString.equals("33"))) {
									kefVAL += Long.parseLong(stringRead.substring(66, 75).trim());

								}

							}

						} else {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΧΕΙ ΣΥΜΠΛΗΡΩΘΕΙ ΤΟ ΠΕΔΙΟ ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ  " + "*\n");

						}

						// ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ
						if (stringRead.substring(75, 85).trim().length() != 0) {
							// Net earnings at positions 75-85.
							for (int i = 0; i < stringRead.substring(75, 85).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(75, 85).trim().charAt(i))) {
									result = false;
									resultkathVAL = false;
								}
							}

							if (!resultkathVAL) {
								result = false;
								errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΕΔΙΟ ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΟΣ  " + "*\n");

							} else {

								// Net must equal gross minus deductions exactly. Gross 1000 and
								// deductions 150 require net 850; 849 or 851 is an error.
								if ((Long.parseLong(stringRead.substring(75, 85).trim())) != ((Long.parseLong(stringRead.substring(56, 66).trim()))
										- (Long.parseLong(stringRead.substring(66, 75).trim())))) {
									result = false;
									errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΟΙ ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ ΠΡΕΠΕΙ ΝΑ ΙΣΟΥΝΤΑΙ ΜΕ ΤΙΣ ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ ΜΕΙΟΝ ΤΙΣ ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ" + "*\n");

								}
								// Deductions contain digits only, so any net that passes the
								// equality test is at most gross. This message can therefore
								// appear only alongside the previous one.
								if ((Long.parseLong(stringRead.substring(56, 66).trim())) < Long.parseLong(stringRead.substring(75, 85).trim())) {
									result = false;
										errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΟΣΟ ΚΑΘΑΡΩΝ ΑΠΟΔΟΧΩΝ ΔΕΝ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΜΕΓΑΛΥΤΕΡΟ ΤΩΝ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ  " + "*\n");

								}

								// ΕΑΝ ΤΟ ΕΙΔΟΣ ΤΩΝ ΑΠΟΔΕΙΞΕΩΝ ΔΕΝ ΕΙΝΑΙ 15,16,17,19,27,33 ΤΟΤΕ
								// ΑΝΑΜΕ ΤΙΣ
								// ΚΑΘΑΡΕΣ ΣΤΟ ΣΥΝΟΛΟ
								if (!(eidosApodoxonString.equals("15") || eidosApodoxonString.equals("16") || eidosApodoxonString.equals("17") || eidosApodoxonString.equals("19")
										|| eidosApodoxonString.equals("27") || eidosApodoxonString.equals("33"))) {
									kathVAL += Long.parseLong(stringRead.substring(75, 85).trim());
								}
							}

						} else {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΧΕΙ ΣΥΜΠΛΗΡΩΘΕΙ ΤΟ ΠΕΔΙΟ ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ  " + "*\n");

						}

						// ΦΟΡΟΣ ΠΟΥ ΠΑΡΑΚΡΑΤΗΘΗΚΕ
						if (stringRead.substring(94, 103).trim().length() != 0) {
							// Tax withheld at positions 94-103. It is checked before tax due, even
							// though tax due sits earlier in the line (85-94).
							for (int i = 0; i < stringRead.substring(94, 103).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(94, 103).trim().charAt(i))) {
									result = false;
									resultfparVAL = false;

								}

							}
							if (!resultfparVAL) {
								result = false;
								errorv.addElement("Γραμμή " + (gr1 + 1) + ": Ο ΦΟΡΟΣ ΠΟΥ ΠΑΡΑΚΡΑΤΗΘΗΚΕ  ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΟΣ  " + "*\n");

							} else {

								// Each tax and contribution amount is capped by the gross amount
								// of the same line. For example, gross 500 with tax withheld 600
								// is rejected.
								if ((Long.parseLong(stringRead.substring(56, 66).trim())) < Long.parseLong(stringRead.substring(94, 103).trim())) {
									result = false;
										errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΟΣΟ ΦΟΡΟΥ ΠΟΥ ΠΑΡΑΚΡΑΤΗΘΗΚΕ ΔΕΝ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΜΕΓΑΛΥΤΕΡΟ ΤΩΝ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ  " + "*\n");

								}

								// ΕΑΝ ΤΟ ΕΙΔΟΣ ΤΩΝ ΑΠΟΔΕΙΞΕΩΝ ΔΕΝ ΕΙΝΑΙ 15,16,17,19,27,33 ΤΟΤΕ
								// ΑΝΑΜΕ ΤΟ
								// ΦΟΡΟ ΠΟΥ ΠΑΡΑΚΡΑΤΗΘΗΚΕ ΣΤΟ ΣΥΝΟΛΟ
								if (!(eidosApodoxonString.equals("15") || eidosApodoxonString.equals("16") || eidosApodoxonString.equals("17") || eidosApodoxonString.equals("19")
										|| eidosApodoxonString.equals("27") || eidosApodoxonString.equals("33"))) {
									fparVAL += Long.parseLong(stringRead.substring(94, 103).trim());
								}

							}

						} else {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΧΕΙ ΣΥΜΠΛΗΡΩΘΕΙ Ο ΦΟΡΟΣ ΠΟΥ ΠΑΡΑΚΡΑΤΗΘΗΚΕ  " + "*\n");

						}
						// ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ
						if (stringRead.substring(85, 94).trim().length() != 0) {

							// Tax due at positions 85-94.
							for (int i = 0; i < stringRead.substring(85, 94).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(85, 94).trim().charAt(i))) {
									result = false;
									resultfanalVAL = false;

								}
							}
							if (!resultfanalVAL) {

								errorv.addElement("Γραμμή " + (gr1 + 1) + ": Ο ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ  ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΟΣ  " + "*\n");

							} else {

								if ((Long.parseLong(stringRead.substring(56, 66).trim())) < Long.parseLong(stringRead.substring(85, 94).trim())) {
									result = false;
										errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΟΣΟ ΦΟΡΟΥ ΠΟΥ ΑΝΑΛΟΓΕΙ ΔΕΝ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΜΕΓΑΛΥΤΕΡΟ ΤΩΝ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ  " + "*\n");

								}

								// ΕΑΝ ΤΟ ΕΙΔΟΣ ΤΩΝ ΑΠΟΔΕΙΞΕΩΝ ΔΕΝ ΕΙΝΑΙ 15,16,17,19,27,33 ΤΟΤΕ
								// ΑΝΑΜΕ ΤΟ
								// ΦΟΡΟ ΠΟΥ ΑΝΑΛΟΓΕΙ ΣΤΟ ΣΥΝΟΛΟ
								if (!(eidosApodoxonString.equals("15") || eidosApodoxonString.equals("16") || eidosApodoxonString.equals("17") || eidosApodoxonString.equals("19")
										|| eidosApodoxonString.equals("27") || eidosApodoxonString.equals("33"))) {
									fanalVAL += Long.parseLong(stringRead.substring(85, 94).trim());
								}
							}

						} else {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΧΕΙ ΣΥΜΠΛΗΡΩΘΕΙ Ο ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ  " + "*\n");

						}

						// ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ
						if (stringRead.substring(103, 112).trim().length() != 0) {
							// Extraordinary contribution at positions 103-112. It follows the same
							// digit, cap and exclusion rules as the other amounts.
							for (int i = 0; i < stringRead.substring(103, 112).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(103, 112).trim().charAt(i))) {
									result = false;
									resultContributionVAL = false;

								}

							}
							if (!resultContributionVAL) {
								result = false;
								errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΕΔΙΟ ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΟΣ  " + "*\n");

							} else {

								if ((Long.parseLong(stringRead.substring(56, 66).trim())) < Long.parseLong(stringRead.substring(103, 112).trim())) {
									result = false;
										errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΟΣΟ ΕΚΤΑΚΤΗΣ ΕΙΣΦΟΡΑΣ ΔΕΝ ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΜΕΓΑΛΥΤΕΡΟ ΤΩΝ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ  " + "*\n");

								}

								// ΕΑΝ ΤΟ ΕΙΔΟΣ ΤΩΝ ΑΠΟΔΕΙΞΕΩΝ ΔΕΝ ΕΙΝΑΙ 15,16,17,19,27,33 ΤΟΤΕ
								// ΑΝΑΜΕ ΤΗΝ
								// ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ ΣΤΟ ΣΥΝΟΛΟ
								if (!(eidosApodoxonString.equals("15") || eidosApodoxonString.equals("16") || eidosApodoxonString.equals("17") || eidosApodoxonString.equals("19")
										|| eidosApodoxonString.equals("27") || eidosApodoxonString.equals("33"))) {
									contributionVAL += Long.parseLong(stringRead.substring(103, 112).trim());
								}
							}

						} else {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΔΕΝ ΕΧΕΙ ΣΥΜΠΛΗΡΩΘΕΙ ΤΟ ΠΕΔΙΟ ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ");

						}

						// The AMKA at positions 41-52 is optional. A blank field skips both
						// checks; otherwise it must be digits only and must pass Utils.checkAMKA.
						if (stringRead.substring(41, 52).trim().length() != 0) {
							for (int i = 0; i < stringRead.substring(41, 52).trim().length(); i++) {
								if (!Character.isDigit(stringRead.substring(41, 52).trim().charAt(i))) {
									result = false;
									resultAmkaVAL = false;

								}

							}
							if (!resultAmkaVAL) {
								result = false;
								errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΠΕΔΙΟ AMKA ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΑΡΙΘΜΗΤΙΚΟ  " + "*\n");

							} else {

								String amka = stringRead.substring(41, 52).trim();
								if (!Utils.checkAMKA(amka)) {
									result = false;
									errorv.addElement("Γραμμή " + (gr1 + 1) + ": Ο ΑΜΚΑ ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟΣ  " + "*\n");

								}

							}

						}

						if (stringRead.substring(112, 120).trim().length() > 0) {
							result = false;
							errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΟΙ ΘΕΣΕΙΣ 113-120 ΠΡΕΠΕΙ ΝΑ ΕΙΝΑΙ ΔΙΑΣΤΗΜΑΤΑ  " + "\n");

						}

						// store the detail line(s) for the follow-up list
						if (!(formarray == null))
							line3 = stringRead;
						else
							line3 = line3 + stringRead;

					}

				} else {

					// A line of a known type whose length is not 120 is reported once, and its
					// fields are skipped.
					errorv.addElement("Γραμμή " + (gr1 + 1) + ": ΤΟ ΜΗΚΟΣ ΤΗΣ ΓΡΑΜΜΗΣ ΔΕΝ  ΕΙΝΑΙ 120 ΧΑΡΑΚΤΗΡΕΣ");
					result = false;

				}

				// Incremented for every line that did not end the loop, including rejected lines,
				// so gr1 + 1 stays equal to the physical line number.
				gr1++;

			}

			// 20 or more errors: stop processing
			if (errorv.size() >= 20) {
				// Early return at the error cap. The missing-record checks and the comparison with
				// the type 2 totals are skipped, and the bean is filled the same way as at the end
				// of the method.
				errorv.addElement("TO ΑΡΧΕΙΟ ΣΑΣ ΕΧΕΙ ΠΟΛΛΑ ΛΑΘΗ (ΠΑΝΩ ΑΠΟ 20) ΟΠΟΤΕ Ο ΕΛΕΓΧΟΣ ΣΤΑΜΑΤΑ");

				FBean.setErrorVec(errorv);
				result = false;

				// On this path textfile is always "error", whatever the individual errors were.
				FBean.setTextfile("error");
				// With Cp737 input, the header lines pass through convCharset737to928 before they
				// go into the follow-up list. With other encodings they are stored as read.
				if (file_encoding.equals("Cp737")) {
					FollowUpList.add(convCharset737to928(line1));
					FollowUpList.add(convCharset737to928(line2));
					FollowUpList.add(convCharset737to928(line3));
				} else {
					FollowUpList.add(line1);
					FollowUpList.add(line2);
					FollowUpList.add(line3);
				}

				FBean.setEncoding(file_encoding);
				FBean.setErrorVec(errorv);
				FBean.setFollowUpList(FollowUpList);
				FBean.setApptype(apptype);
				FBean.setDoycode(doycode);
				FBean.setXrisi(xrisi);
				FBean.setAfm(afm);
				// This second setAfm call stores gr1 - 3 in place of the afm set just before: the
				// lines read minus the three header records. For example, 53 lines store 50.
				FBean.setAfm(String.valueOf(gr1 - 3));
				// Receives the count of distinct valid employee AFMs. For example, 50 detail lines
				// for 40 people, some of whom have two earnings codes, give 40.
				FBean.setAfmforea(String.valueOf(setAfmUnique.size()));
				// The counter is passed on only for applicant types PUB and NPD; all other types
				// get zero.
				if (applicanttype.equals("PUB") || applicanttype.equals("NPD"))
					FBean.setPubErrorCounter(pubErrorCounter);
				else
					FBean.setPubErrorCounter(0L);

				return FBean;

			}

			// Each record type must be present. These checks run only when the loop ended below
			// the error cap.
			if (type3ind == 0) {
				result = false;
				errorv.addElement("ΔΕΝ ΥΠΑΡΧΟΥΝ ΑΝΑΛΥΤΙΚΕΣ ΓΡΑΜΜΕΣ\n");
			}
			if (type2ind == 0) {
				result = false;
				errorv.addElement("ΔΕΝ ΥΠΑΡΧΕΙ ΓΡΑΜΜΗ ΣΥΝΟΛΩΝ  (ΕΓΓΡΑΦΗ ΤΥΠΟΥ 2)\n");
			}
			if (type0ind == 0) {
				result = false;
				errorv.addElement("ΔΕΝ ΥΠΑΡΧΕΙ RECORD ΤΥΠΟΥ 0 ΣΤΟ ΑΡΧΕΙΟ\n");
			}
			if (type1ind == 0) {
				result = false;
				errorv.addElement("ΔΕΝ ΥΠΑΡΧΕΙ RECORD ΤΥΠΟΥ 1 ΣΤΟ ΑΡΧΕΙΟ\n");
			}

			// copy the sums of the detail lines to the totals
			akathTOT = akathVAL; // ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ
			xartTOT = xartVAL; // ΧΑΡΤΟΣΗΜΟ
			ogaXartTOT = ogaXartVAL; // ΟΓΑ ΧΑΡΤΟΣΗΜΟΥ
			kefTOT = kefVAL; // ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
			kathTOT = kathVAL; // ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ

			fparTOT = fparVAL; // ΦΟΡΟΣ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ

			fanalTOT = fanalVAL; // ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ

			ogaFparTOT = ogaFparVAL; // ΟΓΑ ΦΠΑ
			ogaFanalTOT = ogaFanalVAL;
			contributionTOT = contributionVAL;

			// Check that sum up line is the same with the sum up of the other
			// lines
			if (line2 != null) {
				// line2 starts as an empty string. Without a type 2 record this test fails and the
				// totals are not compared; the missing record is already reported above.
				if (line2.length() == 120) // If length of line2 different from
											// 120 skip the check
				{
					// ΑΚΑΘΑΡΙΣΤΕΣ ΑΠΟΔΟΧΕΣ
					if (checkNum(line2.substring(1, 16).trim())) {
						// Type 2 layout: gross 1-16, deductions 16-31, net 31-46, tax due 46-60,
						// tax withheld 60-74, contribution 74-88. A field that is blank or not all
						// digits produces the same message as a mismatch.
						if (akathTOT != Long.parseLong(line2.substring(1, 16).trim())) {
							errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ\n");
							System.out.println(
									akathTOT + " " + line2.substring(1, 16).trim());
							result = false;
						}
					} else {
						errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΑΚΑΘΑΡΙΣΤΩΝ ΑΠΟΔΟΧΩΝ\n");
						result = false;
					}

					// ΚΡΑΤΗΣΕΙΣ ΕΚΤΟΣ ΦΟΡΟΥ
					if (checkNum(line2.substring(16, 31).trim())) {
						if (kefTOT != Long.parseLong(line2.substring(16, 31).trim())) {
							errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΚΡΑΤΗΣΕΩΝ\n");
							result = false;
						}
					} else {
						errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΚΡΑΤΗΣΕΩΝ\n");
						result = false;
					}

					// ΚΑΘΑΡΕΣ ΑΠΟΔΟΧΕΣ
					
					if (checkNum(line2.substring(31, 46).trim())) {
						if (kathTOT != Long.parseLong(line2.substring(31, 46).trim())) {
							errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΚΑΘΑΡΩΝ ΑΠΟΔΟΧΩΝ\n");
							result = false;
						}
					} else {
						errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΚΑΘΑΡΩΝ ΑΠΟΔΟΧΩΝ\n");
						result = false;
					}

					// ΦΟΡΟΣ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ
					if (checkNum(line2.substring(60, 74).trim())) {
						if (fparTOT != Long.parseLong(line2.substring(60, 74).trim())) {
							errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ ΦΟΡΟΥ\n");

							result = false;
						}
					} else {

						errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΠΑΡΑΚΡΑΤΗΘΕΝΤΟΣ ΦΟΡΟΥ\n");
						result = false;
					}

					// ΦΟΡΟΣ ΠΟΥ ΑΝΑΛΟΓΕΙ
					if (checkNum(line2.substring(46, 60).trim())) {
						if (fanalTOT != Long.parseLong(line2.substring(46, 60).trim())) {
							errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΦΟΡΟΥ ΠΟΥ ΑΝΑΛΟΓΕΙ\n");
							result = false;
						}
					} else {

						errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΦΟΡΟΥ ΠΟΥ ΑΝΑΛΟΓΕΙ\n");
						result = false;
					}

					// ΕΚΤΑΚΤΗ ΕΙΣΦΟΡΑ
					if (checkNum(line2.substring(74, 88).trim())) {
						if (contributionTOT != Long.parseLong(line2.substring(74, 88).trim())) {
							errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΕΚΤΑΚΤΗΣ ΕΙΣΦΟΡΑΣ\n");
							result = false;
						}
					} else {

						errorv.addElement("ΛΑΘΟΣ ΣΤΟ ΣΥΝΟΛΟ ΕΚΤΑΚΤΗΣ ΕΙΣΦΟΡΑΣ\n");
						result = false;
					}

				}

			}
			br.close();
		} catch (FileNotFoundException e) {
			System.out.println("File not found");
			e.printStackTrace();
			// Read failures are logged and replaced by a plain Exception without a message.
			throw (new Exception());

		} catch (IOException f) {
			System.out.println("IOException while reading file");
			f.printStackTrace();
			throw (new Exception());
		}

		catch (NumberFormatException nfe) {
			// A numeric parse that throws ends the scan of the remaining lines. The message
			// carries the line number where it happened, and the follow-up list and bean are still
			// filled below.
			nfe.printStackTrace();
			errorv.addElement(
					"Γραμμή  " + (gr1 + 1) + ": ΣΤΗ ΘΕΣΗ ΑΥΤΗ ΠΡΕΠΕΙ ΝΑ ΒΡΙΣΚΕΤΑΙ ΑΡΙΘΜΟΣ = " + "\n");

			result = false;

		}

		// an empty file is never valid
		if (result) {
			// A file with no lines (gr1 == 0) is rejected even when no error was found.
			if (!(gr1 == 0))
				result = true;
			else
				result = false;
		}
		if (result) {
			// textfile is set to "error" on any failure, and callers can use that value to tell
			// that the file was rejected.
			FBean.setTextfile(textfile);
		} else {

			FBean.setTextfile("error");
		}

		// The follow-up list gets exactly three entries, in this order: type 1 line, type 2 line,
		// detail text. An entry stays empty when its record was never read.
		if (file_encoding.equals("Cp737")) {
			FollowUpList.add(convCharset737to928(line1));
			FollowUpList.add(convCharset737to928(line2));
			FollowUpList.add(convCharset737to928(line3));
		} else {
			FollowUpList.add(line1);
			FollowUpList.add(line2);
			FollowUpList.add(line3);
		}

		// The bean receives the encoding without the "S_" prefix, the full error vector, the
		// request values passed in, and xrisi, which may have been replaced by the year from the
		// type 1 record.
		FBean.setEncoding(file_encoding);
		FBean.setErrorVec(errorv);
		FBean.setFollowUpList(FollowUpList);
		FBean.setApptype(apptype);
		FBean.setDoycode(doycode);
		FBean.setXrisi(xrisi);
		FBean.setAfm(afm);
		FBean.setAfm(String.valueOf(gr1 - 3));
		FBean.setAfmforea(String.valueOf(setAfmUnique.size()));
		if (applicanttype.equals("PUB") || applicanttype.equals("NPD"))
			FBean.setPubErrorCounter(pubErrorCounter);
		else
			FBean.setPubErrorCounter(0L);

		System.out.println("Gettin out of processfile ");

		return FBean;

	}

	/**
	 * Validates a nine-digit AFM by its check digit. The sum of the weighted first eight digits is
	 * taken modulo 11. A remainder of 10 requires a ninth digit of 0; any other remainder must
	 * equal the ninth digit. For 123456783 the weighted sum is 256+256+192+128+80+48+28+16 = 1004,
	 * and 1004 mod 11 = 3, which matches the last digit. Null, non-digits and lengths other than
	 * nine give false.
	 */
	private boolean checkAFM(String afm) throws IOException {

		if (afm == null)
			return false;

		int i;
		int[] afmdigits = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		boolean afmchk = true;
		boolean afmchkletter = true;
		boolean afmchkdigit = true;

		int sum = 0;

		// Any non-digit character fails the whole check. The length test below runs only for
		// all-digit input.
		for (i = 0; i < afm.length(); i++) {
			if (!Character.isDigit(afm.charAt(i))) {
				afmchkletter = false;
			}
		}

		if (afmchkletter) {
			if (afm.length() == 9 && !afm.equals("")) {
				// weighted sum of the first eight digits, weights 2^8 .. 2^1
				for (i = 0; i < 8; i++) {

					afmdigits[i] = Integer.valueOf((afm.substring(i, i + 1)))
							.intValue();
					sum = sum + afmdigits[i] * (int) Math.pow(2, 8 - i);
				}

				afmdigits[8] = Integer.valueOf((afm.substring(8, 9)))
						.intValue();
				// The weights add up to 510, so the sum stays at or below 9 * 510 = 4590, well
				// within int.
				int ypol = sum % 11;

				// the ninth digit is the check digit
				if ((ypol == 10 && afmdigits[8] != 0)
						|| (ypol < 10 && ypol != afmdigits[8])) {
					afmchk = false;
				}

			}

			else {

				afmchk = false;
				afmchkdigit = false;

			}
		}
		boolean result = (afmchk && afmchkletter && afmchkdigit);
		return result;

	}

	/**
	 * Returns true when every character of the trimmed string is a digit; an empty string gives
	 * false. Callers trim before calling, so an all-blank field arrives empty and fails.
	 */
	private boolean checkNum(String instr) {
		boolean result = true;
		for (int i = 0; i < instr.trim().length(); i++) {
			if (!Character.isDigit(instr.trim().charAt(i)))
				result = false;
		}
		if (instr.length() == 0)
			result = false;

		return result;
	}

	/**
	 * @param inbytes
	 * @return file encoding Name
	 */
	private String fileEncoding(byte[] inbytes) throws Exception {
		// Chooses between ISO-8859-7 and Cp737. The bytes are decoded as 8859_7 and the first
		// three lines are scanned; the first character outside the Unicode GREEK and BASIC_LATIN
		// blocks switches the answer to Cp737. Cp737 stores Greek letters in bytes that 8859_7
		// decodes to control characters or other non-Greek symbols, and this test detects them.
		String encoding = "8859_7";

		String enc = "";
		char har = 'a';
		String lineread = null;

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(inbytes), "8859_7"));
			if ((lineread = br.readLine()) != null) {
				// With fewer than three lines, readLine returns null, and the concatenation
				// appends it as the text "null". Those letters are Basic Latin, so they do not
				// change the result.
				lineread = lineread + br.readLine();
				lineread = lineread + br.readLine();
				for (int i = 0; i < lineread.length(); i++) {
					har = lineread.charAt(i);
					enc = Character.UnicodeBlock.of(har) + "";
					if (!enc.equals("GREEK") && !(enc.equals("BASIC_LATIN"))) {
						encoding = "Cp737";
						break;
					} // end if

				} // end for
			} // end if of lineread
			br.close();

		} catch (Exception e) {
			System.out.println("EXCEPTION IN FILE ENCODING");
			// Any failure is replaced by a bare Exception, which parseFile logs and rethrows.
			throw new Exception();
		}
		return encoding;
	}

	/**
	 * Method preProcessFile()
	 * 
	 * @type 1 for zip, otherwise plain file
	 * 
	 */

	private byte[] preProcessFile(int filetype, String infilename,
			String[] file_encoding_array)
			throws MultipleZipEntriesException, BadZipException, ZipException,
			Exception {


		// Loads the raw bytes and records the encoding in file_encoding_array[0]. When the content
		// is a single line, it is rebuilt as 120-character lines separated by CRLF so that
		// processFile can read one record per line. Such content is marked by prefixing the
		// encoding with "S_".
		String stringOut = null;
		BufferedReader br = null;
		byte[] inbyte = null;

		// filetype 1 reads the only entry of a ZIP archive; any other value reads the file as is.
		if (filetype == 1) {
			inbyte = unZipFile(infilename);
		} else {
			inbyte = scanFile(infilename);
		}

		String file_encoding = fileEncoding(inbyte);
		file_encoding_array[0] = file_encoding;

		int i = 0;
		int j = 0;
		try {

			if (inbyte != null && inbyte.length > 0) {


				br = new BufferedReader(new InputStreamReader(
						new ByteArrayInputStream(inbyte), file_encoding));

				// Holds the first line. The second readLine call below consumes the next line only
				// to learn whether one exists.
				StringBuffer sb = new StringBuffer(br.readLine());

				// single-line file: insert line breaks into it
				if (br.readLine() == null && sb != null) {
					// Reached for content with a single line, with or without a trailing line
					// break.
					inbyte = null;
					file_encoding_array[0] = "S_" + file_encoding;

					ByteArrayOutputStream fos = new ByteArrayOutputStream();

					if (sb.length() >= 120) {
						// A break goes after every complete 120-character block. Each insert lands
						// at 122 * i - 2 because each of the i - 1 earlier inserts added two
						// characters. For 250 characters, j = 2 and breaks go at 120 and 242,
						// leaving records of 120 and 120 characters plus a 10-character tail,
						// which processFile reports as a wrong length. Content shorter than 120
						// characters is left unbroken.
						j = (sb.length() / 120);

						for (i = 1; i <= j; i++) {
							sb = sb.insert(122 * i - 2, "\r\n");
						}
					}
					stringOut = sb.toString();
					byte bs[];
					// The rebuilt text is encoded back with the detected encoding, so processFile
					// decodes it the same way once it removes the "S_" prefix.
					bs = stringOut.getBytes(file_encoding);
					fos.write(bs);
					fos.close();
					inbyte = fos.toByteArray();
				} // end main if

			} // end 1st level if of stream not null

			if (br != null) {
				br.close();
			}

		} catch (Exception e) {
			System.out.println("ERROR WHILE PRE-PROCESSING FILE");
			e.printStackTrace();
			// Errors during splitting are logged and replaced by a bare Exception.
			throw new Exception();
		}
		// For content with more than one line, the bytes are returned unchanged.
		return inbyte;
	}

	private byte[] scanFile(String infilename) throws IOException {

		// Reads the whole file into memory in 50000-byte chunks and returns it as one array. A
		// missing file rethrows FileNotFoundException to parseFile.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] binOut = null;
		try {

			FileInputStream fin = null;
			File fl = new File(infilename);

			fin = new FileInputStream(fl);
			byte[] b = new byte[50000];
			int byte_count = 0;

			while ((byte_count = fin.read(b)) != -1) {
				try {
					out.write(b, 0, byte_count);
				} catch (RuntimeException e) {
					System.out
							.println("Exception Caught  :" + e.getMessage());
					try {
						throw new Exception();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

			out.flush();
			out.close();

			fin.close();

			// To byte array
			binOut = out.toByteArray();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException ioe) {
			System.out.println("AN IO EXCEPTION OCCURED!! ");
			throw ioe;
		}
		return binOut;
	}

	private byte[] unZipFile(String infilename) throws BadZipException,
			ZipException, IOException, MultipleZipEntriesException {

		// Returns the content of the archive's only entry. The first entry is read completely, and
		// if a second entry exists, MultipleZipEntriesException is thrown. A ZipException from an
		// invalid archive becomes BadZipException, and an archive without entries returns null.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] binOut = null;
		try {

			ZipFile zf = new ZipFile(infilename);
			Enumeration enumer = zf.entries();
			while (enumer.hasMoreElements()) {
				ZipEntry target = (ZipEntry) enumer.nextElement();
				InputStream in = zf.getInputStream(target);
				// A null stream for an entry is treated as a broken archive.
				if (in == null) {
					zf.close();
					throw new BadZipException();
				}

				byte[] b = new byte[50000];
				int byte_count = 0;
				while ((byte_count = in.read(b)) != -1) {
					try {
						out.write(b, 0, byte_count);
					} catch (RuntimeException e) {
						System.out.println("Exception Caught1  :"
								+ e.getMessage());
					}
				}
				// only a single entry is accepted
				if (enumer.hasMoreElements()) {
					zf.close();
					throw new MultipleZipEntriesException();
				}
				out.flush();
				out.close();
				in.close();
				binOut = out.toByteArray();
			}
			zf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (ZipException ioe) {
			System.out.println("AN ZIP IO EXCEPTION OCCURED!!!");
			ioe.printStackTrace();
			throw new BadZipException();
		} catch (IOException ioe) {
			System.out.println("AN  IO EXCEPTION OCCURED IN ZIP METHOD!!!");
			ioe.printStackTrace();
			// Other IOExceptions reach parseFile, which checks their message for the zip-open
			// failure text.
			throw ioe;
		}

		return binOut;
	}

	/**
	 * Prints the error count and each message to standard output. Every element must be a String,
	 * or the cast fails.
	 */
	private void outputErrorList(Vector errorv) throws IOException {

		System.out.println("ERROR LIST SIZE " + errorv.size());
		for (int i = 0; i < errorv.size(); i++) {
			System.out.println((String) errorv.elementAt(i));
		}
	}

	/**
	 * Encodes the string as windows-1253 bytes and decodes those bytes as ISO-8859-7. Characters
	 * that sit at the same byte in both code pages come back unchanged. On an encoding error, the
	 * message is printed and null is returned, and that null then goes into the follow-up list.
	 */
	private String convCharset737to928(String instring) {
		byte bs[] = null;
		String outstring = null;

		try {
			bs = instring.getBytes("Cp1253");
			outstring = new String(bs, "8859_7");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return outstring;
	}

	/***************************************************************************
	 * Method checkEnc(String stringRead) - returns encoding
	 */
	private String checkEnc(String stringRead) {
		// Applies the same rule as fileEncoding to one decoded string: the first character outside
		// the GREEK and BASIC_LATIN blocks gives Cp737, otherwise the result is 8859_7.
		String encoding = "8859_7";

		String enc = "";
		char har = 'a';

		for (int i = 0; i < stringRead.length(); i++) {
			har = stringRead.charAt(i);
			enc = Character.UnicodeBlock.of(har) + "";
			if (!enc.equals("GREEK") && !(enc.equals("BASIC_LATIN"))) {
				encoding = "Cp737";
				break;
			} // end if

		} // end for

		return encoding;
	}

	/**
	 * Fills the table of earnings types: 33 is kept out of the sums and has no text.
	 * The same table serves every type of file.
	 */
	private void setEidapodox(int typeOfFile) {
		// Keys are two-character, zero-padded codes because processFile looks them up with the raw
		// substring at 54-56. A detail line holding an 8 next to a space would not match "08".
		// Codes 12, 28, 29, 31 and 32 are not in the table and are therefore rejected.
		eidapodox.put("08", "8-Αναδρομικά αποδοχών που επιλέγονται να φορολογηθούν στο έτος είσπραξης");
		eidapodox.put("09", "9-Αναδρομικά αποδοχών που επιλέγονται να φορολογηθούν στο έτος που ανάγονται");
		eidapodox.put("10", "10-Τακτικές αποδοχές");
		eidapodox.put("11", "11-Πρόσθετες αποδοχές");
		eidapodox.put("13", "13-Λοιπά αποδοχών");
		eidapodox.put("14", "14-Αποδοχές για υπηρεσίες που παρέχονται στην αλλοδαπή από κάτοικο Ελλάδος");
		eidapodox.put("15", "15-Αποδοχές φορολογούμενες με ειδικό τρόπο ή αυτοτελώς");
		eidapodox.put("16", "16-Αποδοχές απαλλασσόμενες στο σύνολό τους");
		eidapodox.put("17", "17-Τα ποσά του εισοδήματος της περ. στ' του άρθρου 45 του ΚΦΕ");
		eidapodox.put("18", "18-Τα ποσά του εισοδήματος της περ. γ' του άρθρου 45 του ΚΦΕ");
		eidapodox.put("19", "19-Τα ποσά του τεκμαρτού ενοικίου άρθρου 23 του ΚΦΕ.");
		eidapodox.put("20", "20-Κύρια σύνταξη");
		eidapodox.put("21", "21-Επικουρική σύνταξη");
		eidapodox.put("22", "22-Μέρισμα από ασφαλιστικές εισφορές");
		eidapodox.put("23", "23-Βοήθημα από ασφαλιστικές εισφορές");
		eidapodox.put("24", "24-Αναδρομικά σύνταξης που επιλέγονται να φορολογηθούν στο έτος είσπραξης");
		eidapodox.put("25", "25-Αναδρομικά σύνταξης που επιλέγονται να φορολογηθούν στο έτος που ανάγονται");
		eidapodox.put("26", "26-Λοιπά σύνταξης");
		eidapodox.put("27", "27-Ανείσπρακτες αποδοχές (Αρθρ.4 §11 του Ν.4038/12)");
		eidapodox.put("30", "30-ΕΚΑΣ");
		eidapodox.put("33", "33");
	}
}
