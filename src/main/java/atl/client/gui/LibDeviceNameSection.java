/*
 * Rebuilds, on every initValues call, a grid holding the library's robot name field and one text
 * field per possible tape drive, using the owning book's medium changer DataTable. The number of
 * rows comes from MC_DEF_MAX_DATA_TRANSPORTS, and the number of filled rows comes from the
 * mode-sense NUM_DATA_TRANSPORTS value, clamped to that maximum; rows beyond the current count get
 * read-only empty fields. When the book is not in create mode, Set Threshold buttons on the robot
 * and on known drives send events to actionPerformed, which opens one shared SetThresholdDialog.
 * The getters read the edited names back from the rebuilt fields.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.DeviceDefinition;
import atl.scsi.ModeSenseMap;
import atl.scsi.ScsiConstants;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.PropertySection;
import sunw.admin.avm.base.Util;

//---------------------------------------------------------
//  Description  This class is a property section holding the
//               robot and tape drive name fields.  This class also
//               responds to the set threshold buttons.
//---------------------------------------------------------

class LibDeviceNameSection extends PropertySection
   implements java.awt.event.ActionListener, BundleNames, ScsiConstants
{
   private Font            labelFont;
   private TextField       nameField;
   /**
    * The owning property book, which supplies library data, the create flag and the applet.
    */
   private LibPropertyBook        BNE;

   /**
    * Entry i-1 holds the field for drive row i; it is rebuilt on every initValues call.
    */
   private Vector          tapeFields = new Vector();
   private SetThresholdDialog     thresholdDialog;

                                 // button text
   static private final String SET_THRESHOLD_TEXT = ATLResources.getString
      ( "atl.resources.client.gui.ComponentBundle", "Set Threshold...");

   /**
    * Read from the device definition; it sets how many drive rows are drawn.
    */
   private int             maxDataTransports;
   /**
    * The current drive count, clamped to maxDataTransports, or 0 when it is unavailable.
    */
   private int             dataTransports;

/******************************************************************************/

   public LibDeviceNameSection( LibPropertyBook BNE )
   {
      this.BNE = BNE;
      labelFont = Context.getFontProperty( "labelFont" );
      setLayout( new BorderLayout() );
   }

/******************************************************************************/

   public void initValues()
   {
      Bug.gui( "In LibDeviceNameSection.initValues" );

      // Clearing the fields and the components first keeps repeated calls from stacking duplicate
      // rows.
      tapeFields.removeAllElements();  // cleanup for later
      removeAll();

      // With no medium changer data, no grid is built, but the parents are still revalidated
      // below.
      DataTable device = BNE.getLibrary().getMediumChangerData();

      if( device != null ) {
         GridBagConstraints c = new GridBagConstraints();
         c.anchor = c.EAST;
         c.insets = new Insets( 0, 0, 10, 0 );

         Container p = new Panel();
         GridBagLayout gbag = new GridBagLayout();
         p.setLayout( gbag );
         ConfigTable props = ( DeviceDefinition.DeviceDefinitionData ) device.getObject( DATA_TYPE_DEVICE_DEF );
         Component value;

                                  // robot name:
         gbag.setConstraints( value = new Label(
            ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Robot:" ) ), c );
         value.setFont( labelFont );
         p.add( value );

         nameField = new TextField( props.getValue( "SCSI_DEF_NAME" ), 20);
         c.gridx = GridBagConstraints.RELATIVE;
         gbag.setConstraints( nameField, c );
         p.add( nameField );

         // Threshold buttons are offered only when an existing library is being edited, not when
         // one is being created.
         if( !( BNE.getCreateFlag() ) ) {
            c.insets = new Insets( 0, 10, 10, 0 );
            SetThresholdButton button;

            gbag.setConstraints( button = new SetThresholdButton(
               SET_THRESHOLD_TEXT, device ), c );
            button.setFont( labelFont );
            p.add( button );

            c.insets = new Insets( 0, 0, 10, 0 );
            button.addActionListener( this );
         }

         
         try {
            // A value that is not a number falls back to 0, which draws no drive rows at all.
            maxDataTransports = Integer.parseInt
               ( props.getValue( "MC_DEF_MAX_DATA_TRANSPORTS" ) );
         }
         catch( NumberFormatException e ) {
            Bug.gui("Unable to get the max number of data transport devices" + e);
            maxDataTransports = 0;
         }
         
                                  // tape [drive] name(s)

         if( device != null && device.getInt( DATA_TYPE_MODE_SENSE_MAP ) == STATUS_AVAILABLE ) {
            ModeSenseMap icv =
               ( ModeSenseMap ) device.getObject( DATA_TYPE_MODE_SENSE_MAP );
            try {
               // The reported count is capped at the maximum; for example, 6 reported with a
               // maximum of 4 gives 4 filled rows.
               dataTransports = Integer.parseInt( icv.lookup( "NUM_DATA_TRANSPORTS" ) );
               if (dataTransports > maxDataTransports) {
                  dataTransports = maxDataTransports;
               }
            }
            catch ( NumberFormatException e  ) {
               Bug.gui("Unable to get current number of data transport devices" + e);
               dataTransports = 0;
            }
         }else {
            dataTransports = 0;
            Bug.error ( ATLResources.getString ( "atl.resources.client.gui.ErrorBundle", "ERROR24" ) );
         }

         Object[] args = new Object[1];

         for (int i = 1; i <= maxDataTransports; i++) {

            // A single-slot library gets the plain label; otherwise rows are labeled with i-1, so
            // numbering starts at 0.
            if (i == 1 && i == maxDataTransports) {
               value = new Label
               ( ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Tape Drive:" ) );
            } else {
               Integer j = new Integer(i - 1);

               args[0] = j;
               value = new Label(ATLResources.getMessage("atl.resources.client.gui.ComponentBundle", "Tape Drive#", args) );
            }
                                  //second element
            c.gridx = 0; c.gridy = i;
            gbag.setConstraints( value, c );
            value.setFont( labelFont );
            p.add( value );

            c.gridx = GridBagConstraints.RELATIVE;

            int tapeCount = BNE.getLibrary().getDataTransportCount();

            DataTable tape = null;

            // Row i within the current count shows the drive's name if a data transport entry
            // exists and an editable empty field if not; rows past the count are read-only.
            if (i <= dataTransports) {

               if (i <= tapeCount) {

                  tape = BNE.getLibrary().getDataTransport( i - 1 );

                  ConfigTable tapeProps =
                     ( ConfigTable ) tape.getObject( DATA_TYPE_DEVICE_DEF );
                  tapeFields.addElement(
                     new TextField( tapeProps.getValue( "SCSI_DEF_NAME" ),
                     20)
                     );
               } else {
                  tapeFields.addElement( new TextField( "", 20 ) );
               }
            } else {
               // Non-editable, which also keeps a threshold button from being added for this row.
               TextField emptyText = new TextField( "", 20);
               emptyText.setEditable(false);
               tapeFields.addElement( emptyText);

            }
               gbag.setConstraints( ( TextField )
                  tapeFields.elementAt( i - 1 ), c );
               p.add( ( TextField ) tapeFields.elementAt( i - 1 ) );

               // create "set thresh" buttons for tapes
            if( !( BNE.getCreateFlag() ) && tape != null &&
               ( (TextField) tapeFields.elementAt( i - 1 ) ).isEditable() ) {
               // A drive button is added only when a DataTable was found for that row, so slots
               // without a data transport entry get none.
               c.insets = new Insets( 0, 10, 10, 0 );
               SetThresholdButton button;

               gbag.setConstraints( button =
                  new SetThresholdButton( SET_THRESHOLD_TEXT, tape ), c );
               button.setFont( labelFont );
               p.add( button );

               c.insets = new Insets( 0, 0, 10, 0 );
               button.addActionListener( this );
            }
         }
         add(p, BorderLayout.WEST);
      }

      // Invalidates and revalidates two container levels up so the rebuilt grid is laid out again;
      // this needs the section to be inside at least two parents.
      getParent().invalidate();
      getParent().getParent().invalidate();
      getParent().getParent().validate();
   }

/******************************************************************************/

   public String getRobotName()
   {
      return nameField.getText();
   }

/******************************************************************************/

   public int getDataTransportCount()
   {
      return dataTransports;
   }

/******************************************************************************/

   public String getTapeDriveName( int tapeNumber )
   {
      // The index is zero-based, so drive row i is read with i-1.
      return ( ( TextField ) tapeFields.elementAt( tapeNumber ) ).getText();
   }

/******************************************************************************/

   public void setRobotName( String name )
   {
      nameField.setText( name );
   }

/******************************************************************************/

   public void setFieldText( TextField field, String text )
   {
      field.setText( text );
   }

/******************************************************************************/

   public void actionPerformed( ActionEvent event )
   {
      // Only SetThresholdButton threshold buttons register this listener, so the cast holds.
      SetThresholdButton source = ( SetThresholdButton ) event.getSource();

      // The dialog is created once with the library's NAME and is refilled from the clicked
      // button's device data on each press.
      if( thresholdDialog == null ) {
         thresholdDialog = new SetThresholdDialog(
            Util.findFrame( BNE.applet ), true, BNE.applet,
            BNE.getLibrary().getPersistentData().getValue( "NAME" ) );
      }

      thresholdDialog.initValues( source.getScsiOutputData() );
      thresholdDialog.setVisible( true );
   }

/******************************************************************************/
}
