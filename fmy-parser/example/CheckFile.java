/*
 * Checks one JL10 file from the command line. The first argument is passed as an int to the
 * FMYParser constructor, and the second is the path, whose .zip suffix (in any case) chooses file
 * type 1. Errors are printed one per line, plus the count of detail lines when the file passes.
 */
import gr.alranix.fmy.desktop.parser.FMYParseBean;
import gr.alranix.fmy.desktop.parser.FMYParser;

/**
 * Checks a JL10 file of 120-character records: java ... CheckFile.java TYPE_OF_FILE PATH
 */
public class CheckFile {

	public static void main(String[] args) throws Exception {
		// Runs before the try, so a missing or non-numeric argument ends the program with an
		// exception.
		int typeOfFile = Integer.parseInt(args[0]);
		String path = args[1];
		int filetype = path.toLowerCase().endsWith(".zip") ? 1 : 0;
		FMYParseBean bean;
		try {
			bean = new FMYParser(typeOfFile).parseFile(filetype, "", path, null, null, null, null, "", null);
		} catch (Exception e) {
			System.out.println("ΤΟ ΑΡΧΕΙΟ ΔΕΝ ΜΠΟΡΕΙ ΝΑ ΔΙΑΒΑΣΤΕΙ: " + path);
			return;
		}
		for (int i = 0; i < bean.getErrorVec().size(); i++) {
			System.out.println(bean.getErrorVec().elementAt(i).toString().trim());
		}
		if (bean.getTextfile() != null && !bean.getTextfile().equals("error")) {
			System.out.println("ΤΟ ΑΡΧΕΙΟ ΕΙΝΑΙ ΕΓΚΥΡΟ: " + bean.getAfm() + " ΑΝΑΛΥΤΙΚΕΣ ΓΡΑΜΜΕΣ");
		}
	}
}
