package gr.alranix.fmy.desktop.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class FMYParser {
	Hashtable eidapodox = new Hashtable();

	public FMYParser(int typeOfFile) {

		setEidapodox(typeOfFile);

	}

	// try to process whole tax form
	public FMYParseBean parseFile(int filetype, String afm,
			String filename, String branch,
			String xrisi, String apptype, String doycode,
			String applicanttype, String formarray[]) throws Exception, IOException {
		String file_encoding = null;
		String file_encoding_array[] = null;
		String line1 = null;
		String line2 = null;
		String line3 = null;
		String line5 = null;
		try{
			file_encoding_array = new String[1];
			file_encoding_array[0] = "NA";
			byte[] preprocessed_file = null;
			try {
				preprocessed_file = preProcessFile(filetype, filename, file_encoding_array);
			} catch (MultipleZipEntriesException e){
				Vector errorv = new Vector();
				errorv.addElement("ΤΟ ZIP ΑΡΧΕΙΟ ΠΟΥ ΥΠΟΒΑΛΑΤΕ ΠΕΡΙΕΧΕΙ ΠΕΡΙΣΣΟΤΕΡΑ ΑΠΟ ΕΝΑ ΑΡΧΕΙΑ");
				FMYParseBean FBean = new FMYParseBean();
				FBean.setErrorVec(errorv);
				return FBean;
			} catch (BadZipException ioe) {
				Vector errorv = new Vector();
				errorv.addElement("ΤΟ ΑΡΧΕΙΟ ΠΟΥ ΥΠΟΒΑΛΑΤΕ ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟ ΑΡΧΕΙΟ ZIP Ή ΤΟ ΑΡΧΕΙΟ ΠΟΥ ΕΧΕΙ ΣΥΜΠΙΕΣΤΕΙ ΠΕΡΙΕΧΕΙ ΕΛΛΗΝΙΚΟΥΣ ΧΑΡΑΚΤΗΡΕΣ");
				FMYParseBean FBean = new FMYParseBean();
				FBean.setErrorVec(errorv);
				return FBean;
			} catch (IOException ioe) {
				if (ioe.getMessage().indexOf("error in opening zip file")!=-1){
					Vector errorv = new Vector();
					errorv.addElement("ΤΟ ΑΡΧΕΙΟ ΠΟΥ ΥΠΟΒΑΛΑΤΕ ΔΕΝ ΕΙΝΑΙ ΕΓΚΥΡΟ ΑΡΧΕΙΟ ZIP Ή ΤΟ ΟΝΟΜΑ ΤΟΥ ΑΡΧΕΙΟΥ ΠΟΥ ΕΧΕΙ ΣΥΜΠΙΕΣΤΕΙ ΠΕΡΙΕΧΕΙ ΕΛΛΗΝΙΚΟΥΣ ΧΑΡΑΚΤΗΡΕΣ");
					FMYParseBean FBean = new FMYParseBean();
					FBean.setErrorVec(errorv);
					return FBean;
				} else throw new Exception();
			}
			file_encoding = file_encoding_array[0];
			
			FMYParseBean FBean= processFile(preprocessed_file, filename,
					afm, branch,
					xrisi, apptype, doycode,
					file_encoding, applicanttype, formarray );
			ArrayList FollowUpList = FBean.getFollowUpList();
			line1 = (String)FollowUpList.get(0);
			line3 = (String)FollowUpList.get(1);
			return FBean;
		} catch (Exception e){
			System.out.println("Exception Caught  :" +  e.getMessage());
			e.printStackTrace();
			return null;
		}

	}
}
