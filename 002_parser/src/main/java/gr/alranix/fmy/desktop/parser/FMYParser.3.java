package gr.alranix.fmy.desktop.parser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FMYParser {

	private boolean checkAFM(String afm) throws IOException {

		if (afm == null)
			return false;

		String chkafm = "afm accepted";
		int i;
		int[] afmdigits = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		boolean afmchk = true;
		boolean afmchkletter = true;
		boolean afmchkdigit = true;

		int sum = 0;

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
	 * @param infilename
	 * @return file encoding Name
	 */
	private String fileEncoding(byte[] infilename) throws Exception {
		String encoding = "8859_7";

		String enc = "";
		char har = "a".charAt(0);
		Character kar = new Character(har);
		String lineread = null;

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(infilename), "8859_7"));
			if ((lineread = br.readLine()) != null) {
				lineread = lineread + br.readLine();
				lineread = lineread + br.readLine();
				for (int i = 0; i < lineread.length(); i++) {
					har = lineread.charAt(i);
					kar = new Character(har);
					enc = Character.UnicodeBlock.of(kar.charValue()) + "";
					if (!enc.equals("GREEK") && !(enc.equals("BASIC_LATIN"))) {
						encoding = "Cp737";
						break;
					} // end if

				} // end for
			} // end if of lineread
			br.close();

		} catch (Exception e) {
			System.out.println("EXCEPTION IN FILE ENCODING");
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

		File outfile = null;

		String stringRead = null;
		String stringOut = null;
		BufferedReader br = null;
		byte[] inbyte = null;

		if (filetype == 1) {
			inbyte = unZipFile(infilename);
		} else {
			inbyte = scanFile(infilename);
		}

		String file_encoding = fileEncoding(inbyte);
		file_encoding_array[0] = file_encoding;

		byte[] outbyte = null;
		int i = 0;
		int j = 0;
		int k = 0;
		try {

			if (inbyte != null) {

				int gr1 = 0;

				br = new BufferedReader(new InputStreamReader(
						new ByteArrayInputStream(inbyte), file_encoding));

				StringBuffer sb = new StringBuffer(br.readLine());

				// single-line file: insert line breaks into it
				if (br.readLine() == null && sb != null) {
					inbyte = null;
					file_encoding_array[0] = "S_" + file_encoding;

					ByteArrayOutputStream fos = new ByteArrayOutputStream();

					if (sb.length() >= 120) {
						j = (sb.length() / 120);

						for (i = 1; i <= j; i++) {
							sb = sb.insert(172 * i - 2, "\r\n");
						}
					}
					stringOut = sb.toString();
					byte bs[];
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
			throw new Exception();
		}
		return inbyte;
	}

	private byte[] scanFile(String inifilename) throws IOException {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] binOut = null;
		try {

			File outfile2 = null;
			FileInputStream fin = null;
			File fl = new File(inifilename);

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
		} catch (IOException ioe) {
			System.out.println("AN IO EXCEPTION OCCURED!! ");
			File ff = new File(inifilename);
			ff.delete();
		}
		return binOut;
	}

	private byte[] unZipFile(String inifilename) throws BadZipException,
			ZipException, IOException, MultipleZipEntriesException {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] binOut = null;
		try {

			File outfile2 = null;
			ZipFile zf = new ZipFile(inifilename);
			Enumeration enumer = zf.entries();
			while (enumer.hasMoreElements()) {
				ZipEntry target = (ZipEntry) enumer.nextElement();
				InputStream in = zf.getInputStream(target);
				if (in == null) {
					zf.close();
					File ff = new File(inifilename);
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
		} catch (ZipException ioe) {
			System.out.println("AN ZIP IO EXCEPTION OCCURED!!!");
			ioe.printStackTrace();
			File ff = new File(inifilename);
			ff.delete();
			throw new BadZipException();
		} catch (IOException ioe) {
			System.out.println("AN  IO EXCEPTION OCCURED IN ZIP METHOD!!!");
			ioe.printStackTrace();
			File ff = new File(inifilename);
			ff.delete();
		}

		return binOut;
	}

	private void outputErrorList(Vector errorv) throws IOException {

		System.out.println("ERROR LIST SIZE " + errorv.size());
		for (int i = 0; i < errorv.size(); i++) {
			System.out.println((String) errorv.elementAt(i));
		}
	}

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
		String encoding = "8859_7";

		String enc = "";
		char har = "a".charAt(0);
		Character kar = new Character(har);

		for (int i = 0; i < stringRead.length(); i++) {
			har = stringRead.charAt(i);
			kar = new Character(har);
			enc = Character.UnicodeBlock.of(kar.charValue()) + "";
			if (!enc.equals("GREEK") && !(enc.equals("BASIC_LATIN"))) {
				encoding = "Cp737";
				break;
			} // end if

		} // end for

		return encoding;
	}
}
