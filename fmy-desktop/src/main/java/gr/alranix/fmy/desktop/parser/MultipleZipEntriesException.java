/*
 * Checked exception whose message is always the fixed one-entry-only text.
 */
package gr.alranix.fmy.desktop.parser;

public class MultipleZipEntriesException extends Exception {

	@Override
	public String getMessage() {
		
		
		return "NO MORE THAN ONE FILES ALLOWED IN THE ZIP FILECCC";
    }
	
	
}
