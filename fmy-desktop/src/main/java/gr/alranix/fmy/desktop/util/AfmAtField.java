/*
 * Text field whose document upper-cases each insertion and refuses any insertion that would make
 * the text longer than nine characters, beeping instead.
 */
package gr.alranix.fmy.desktop.util;

import java.awt.Toolkit;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AfmAtField extends JFormattedTextField {
  
	  /**
	   * Static, so all fields share one Toolkit; each constructor reassigns it, and
	   * ValueDocument's beep relies on it being set.
	   */
	  static Toolkit toolkit;

	  public AfmAtField()  {
	    super();
	    toolkit = Toolkit.getDefaultToolkit();
	  }

	  protected Document createDefaultModel() {
	    return new ValueDocument();
	  }

	  static class ValueDocument extends PlainDocument {
	    /**
	     * The length check runs on the text as it would be after insertion. For example, 8
	     * existing characters plus 2 pasted ones gives 10, so nothing is inserted and the field
	     * beeps. Only the inserted text is upper-cased.
	     */
	    public void insertString(int offs, String text, AttributeSet attr)
	        throws BadLocationException {
	      String old = getText(0, getLength());
	      boolean valid = false;

	      String newStr = old.substring(0, offs) + text + old.substring(offs);

	      if(text == null)
	        return;
	      
	      char[] upper = text.toCharArray();
	      for (int i = 0; i < upper.length; i++) {
	        upper[i] = Character.toUpperCase(upper[i]);
	      }
	      
	      
	      valid = isValid(newStr);
	      
	      if (valid)
	        super.insertString(offs, new String(upper), attr);
	      else {
	        toolkit.beep();
	        
	      }
	    }

	    public boolean isValid(String text) {
	      if (text.length() <= 9) {
	        return true;
	      } else {
	        return false;

	      }
	    }
	  }
	
}
