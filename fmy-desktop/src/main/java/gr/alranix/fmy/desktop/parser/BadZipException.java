/*
 * Checked exception whose message is always the fixed invalid-zip text.
 */
package gr.alranix.fmy.desktop.parser;

public class BadZipException extends Exception {

	@Override
	public String getMessage() {
		
		
		return "THIS IS NOT A VALID ZIP FILE";
    }
	
	
}
