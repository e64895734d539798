/*
 * Table cell renderer that, each time it renders a cell, recomputes column 13 of the selected row
 * as column 9 minus column 12. It then draws the cell's own value as a fresh right-aligned label.
 * Source cells are read as text, with commas turned into dots before parsing.
 */
package gr.alranix.fmy.desktop.util;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCurrencyRendererKathares extends DefaultTableCellRenderer
{
    NumberFormat currencyFormat;
    int targetRow;
    int targetCol;
 
    public MyCurrencyRendererKathares( NumberFormat cf )
    {
        currencyFormat = cf;
        targetRow = -1;
        targetCol = -1;
    }
 
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col )
    {
    	
    	String akk="";
    	// Reads the selected row, not the row being rendered. With no selection, getSelectedRow is
    	// -1, both strings stay empty and no calculation happens.
    	if(table.getSelectedRow() >= 0) {
        if(table.getValueAt(table.getSelectedRow(), 9)!=null && table.getValueAt(table.getSelectedRow(), 9).toString().length() != 0 )
        	akk = table.getValueAt(table.getSelectedRow(), 9).toString().trim();
    	}
    	String krat = "";
    	if(table.getSelectedRow() >= 0) {
        if(table.getValueAt(table.getSelectedRow(), 12)!=null && table.getValueAt(table.getSelectedRow(), 12).toString().length() != 0 )
        	krat = table.getValueAt(table.getSelectedRow(), 12).toString().trim();
    	}
        
    	// column 13 of the selected row gets column 9 minus column 12
    	if (akk.length() != 0 && krat.length() !=0 ) {
        // For example, "12,50" and "2,00" become 12.50 and 2.00, giving 10.5 formatted with the
        // renderer's NumberFormat.
        double akkd = Double.parseDouble(substituteString(akk, ",","."));
        double kratd = Double.parseDouble(substituteString(krat, ",","."));
        double result= akkd - kratd;
        String resultString = currencyFormat.format( result );
        // Checking first avoids writing column 13 again when it already holds the same text.
        if (!resultString.equals(table.getValueAt(table.getSelectedRow(), 13)))
        table.setValueAt(resultString, table.getSelectedRow(), 13);
    	}
    	
        String _formattedValue;
        if (value == null) {
                _formattedValue = "";
        } else {
                _formattedValue = value.toString();
        }
    	
        JLabel label = new JLabel(_formattedValue, JLabel.RIGHT);
		if (isSelected) {
  	        label.setBackground(table.getSelectionBackground());
  	        label.setOpaque(true);
  	        label.setForeground(table.getSelectionForeground());
  		   }
    	// Focus swaps the selection colours, so a focused cell shows inverted foreground and
    	// background.
    	if (hasFocus) {
    	        label.setForeground(table.getSelectionBackground());
    	        label.setBackground(table.getSelectionForeground());
    	        label.setOpaque(true);
    		   }
        return label;
  
    }
 
    public void setTargetCell( int row, int col )
    {
        targetRow = row;
        targetCol = col;
    }
    /**
     * Replaces every occurrence of stbefore, searching again from the start after each replacement
     * until none is left.
     */
    protected String substituteString(String texttbp,String stbefore,String stafter) {
    	  String tbptext=texttbp;
    	  int i=0;
    	  while(tbptext.indexOf(stbefore)!=-1) {
    	      i=tbptext.indexOf(stbefore);
    	      String part1=tbptext.substring(0, i);
    	      String part2=tbptext.substring(part1.length()+stbefore.length(),tbptext.length());
    	      tbptext=part1+stafter+part2;

    	      }

    	  return (tbptext);
    }
    
}
