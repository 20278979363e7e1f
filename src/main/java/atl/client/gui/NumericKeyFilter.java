package atl.client.gui;

import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Rejects non-numeric user input while still allowing the delete, 
 * backspace, tab and enter keys. 
 * Handles exceptions on an error by consuming the event, selecting all 
 * text, and ringing the error beep.  This class should be set as an event 
 * listener for a text field which should only allow numeric input.  
 * 
 * @see KeyAdapter
 */

public class NumericKeyFilter extends KeyAdapter
{
  
  /** Lets delete, backspace, tab and enter through.  Any other key 
   * event is canceled unless the current text and the typed character 
   * each parse as a long.
   */
  public void keyPressed(KeyEvent e) 
  {
      // Only form signifigant values 
      String sigString = new String();
      long sig = 0;
      // Must be registered only on a TextField; any other source throws ClassCastException.
      TextComponent source = (TextField)e.getSource();
      String srcString = source.getText();
   
     // Try to parse the current text and the typed character
      if ( e.getKeyCode()!=KeyEvent.VK_DELETE &&  
           e.getKeyCode()!=KeyEvent.VK_BACK_SPACE &&
           e.getKeyCode()!=KeyEvent.VK_TAB &&
           e.getKeyCode()!=KeyEvent.VK_ENTER) 
{

	      try 
	      {   
          // Empty text is skipped because parseLong("") throws.
          if( !srcString.equals("") )
            Long.parseLong( srcString );
          // sigString is empty, so only the typed character is parsed. Digits pass, while '-' and
          // keys with no character (such as the arrows) are rejected. Text outside the long range
          // rejects every key except the four allowed ones.
          Long.parseLong( sigString + e.getKeyChar() );
	      }
	      catch( NumberFormatException n)
		   {
		      e.consume();  // do not allow the key event to pass through
          source.selectAll();
          Toolkit.getDefaultToolkit().beep();
       }
    }
  }
}
