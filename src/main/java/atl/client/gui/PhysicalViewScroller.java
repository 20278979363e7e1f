/*
 * Scrolls a library image and draws tape images for full elements onto its viewport, using the
 * geometry, images, library data and selection fields of the shared PhysicalView. Clicks on the
 * viewport are shifted by a fixed (3,3) and hit-tested against the panel's rectangle lists. The
 * result is written into the panel's selectedIndex and selectedType, and then the panel's
 * observers are notified. Painting lets ImageScroller draw the image first. It then reads the
 * element map from panel.library and draws robots, drives, unavailable drive slots, import/export
 * elements and elements from getPtm(), each through a short-lived viewport Graphics.
 */
package atl.client.gui;

import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sunw.admin.avm.base.ImageScroller;

public class PhysicalViewScroller extends ImageScroller {
	//Bias for drawing slots
    	private final int SLOT_OFFSET=3;
    	private final int SLOT_INSET=3;
    	private final int IMPORT_OFFSET=3;
    	private final int ROW_OFFSET=1;
    	/**
    	 * Moves the driveUnavailImage up and left of its driveRects corner: a rectangle at
    	 * (100,50) puts the image at (95,45).
    	 */
    	private final int EMPTY_OFFSET=5;
    	private final int ACCESS_OFFSET=5;

    	/**
    	 * Shared with the owning view: it supplies images, library data and rectangles, and it
    	 * receives the selection result of each click.
    	 */
    	PhysicalView panel;

	public PhysicalViewScroller( Image image, PhysicalView panel ) {
		super( image );
		this.panel = panel;
		
    	//Catch mouse activity and determine which element was
    	//    just selected.
    	//
    	getViewport().addMouseListener(new MouseAdapter() {
		      public void mouseClicked(MouseEvent e) {
		      	boolean found =false;
		      	Point p= new Point(e.getX(),e.getY());
		      	// The viewport point is shifted by (3,3) before hit-testing, so a click at (10,20)
		      	// is tested as (13,23).
		      	p.translate(offsetX(PhysicalViewScroller.this),offsetY(PhysicalViewScroller.this));	
		      	// This view tests driveRects first, then robots, importBinRects and passThruRects, reporting selectedType as 1, 0, 4 and 5.
		      	// With no match, selectedIndex is -1 and selectedType is 7.
		      	for(int i=0;i<panel.driveRects.size();i++){
		      		if(((Rectangle)panel.driveRects.elementAt(i)).contains(p.x,p.y)){
		      			found=true;
		      			panel.selectedIndex=i;
		      			panel.selectedType=1; // drive
		      			// This break ends only the drive loop; the later loops skip their tests
		      			// because found is already true.
		      			break;
		      		}
		      	}
		      	for(int i=0;i<panel.robotRects.size();i++){
		      		if (found==false){
		      			if(((Rectangle)panel.robotRects.elementAt(i)).contains(p.x,p.y)){
		      				found=true;
		      				panel.selectedIndex=i;
		      				panel.selectedType=0; // robot
		      				break;
		      			}
		      		}
		      	}
		      	for(int i=0;i<panel.importBinRects.size();i++){
		      		if (found==false){
		      			if(((Rectangle)panel.importBinRects.elementAt(i)).contains(p.x,p.y)){
		      				found=true;
		      				panel.selectedIndex=i;
		      				// This loop has no break, but the found check keeps a later
		      				// overlapping rectangle from replacing the first hit.
		      				panel.selectedType=4;
		      			}
		      		}
		      	}
		      	for(int i=0;i<panel.passThruRects.size();i++){
		      		if (found==false){
		      			if(((Rectangle)panel.passThruRects.elementAt(i)).contains(p.x,p.y)){
		      				found=true;
		      				panel.selectedIndex=i;
		      				panel.selectedType=5;
		      			}
		      		} 
		      	}

		      	if (found==false){
		      		panel.selectedIndex=-1;
		      		panel.selectedType=7; // library image itself
		      	}
		      	// Observers are notified even when nothing was hit; they then see selectedIndex -1
		      	// and selectedType 7.
		      	panel.setChanged(); //update the text
		      	panel.notifyObservers(panel); //fire object selected event
		      }
  		});
  		
		
		}
	
	
	/**
	 * Returns a constant 3 whatever scroller is passed; offsetY does the same for the y shift.
	 */
	static int offsetX(PhysicalViewScroller pvs) {
			return 3;
		
		}
		
	static int offsetY(PhysicalViewScroller pvs) {
			return 3;
		
		}
    
	/**
	 * Draws on a new Graphics from the viewport, not on the one passed to paint. The finally block
	 * disposes it even if drawImage throws, so each call creates and releases its own context.
	 */
	private void drawOnViewport(Image img, int x, int y) {
		Graphics vg = getViewport().getGraphics();
		try {
			vg.drawImage(img, x, y, this);
		} finally {
			vg.dispose();
		}
	}

	public void paint(Graphics g){
       	super.paint(g );
    		
	    DataTable pipeData = panel.library.getMediumChangerData();
	    ConfigTable owner = null;
	    int unit=0;
    
        // Overlays appear only when getAvailability() is 0 and medium changer data exists;
        // otherwise only the scrolled image is shown.
        if(panel.applet.getLibrary().getAvailability()==0 &&
        		    (pipeData!=null)){   
        			    // The element map must report STATUS_AVAILABLE before getObject is cast to
        			    // ElementCollection.
        			    if(pipeData.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP)==ScsiConstants.STATUS_AVAILABLE){
        				    ElementCollection library=(ElementCollection)pipeData.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
    
            			    //Load the robots
        			    Vector robot=library.getRobot();
        			    // Only a Full robot is drawn, and VOL_TAG picks its image: a CLN prefix
        			    // gives the cleaning tape, an empty tag gives the plain tape, and any
        			    // other tag gives the barcode tape. Drives, import/export and getPtm()
        			    // elements choose their image the same way.
        			    for(int i=0;i<robot.size();i++){
        				    owner = (ElementStatus)robot.elementAt(i);

        				    String status = owner.getValue("FULL_STATUS");
        				    String type = owner.getValue("VOL_TAG");
        				    
        				    if(status.equals("Full")) {

        						// Every full robot is drawn at the same point, robotBinLocation shifted by (3,1).
        						// For example, robotBinLocation at (40,10) gives (43,11). Import/export bins use
        						// importBinLocation and storage bins use passThruBinLocation in the same way.
        						Point p = new Point(panel.robotBinLocation.x+SLOT_OFFSET,panel.robotBinLocation.y+ROW_OFFSET);
        						if(type.startsWith("CLN")) {
       								drawOnViewport(panel.applet.cleaningTapeImage,p.x,p.y);
        						}else if(type.equals("")){
   								drawOnViewport(panel.applet.tapeImage,p.x,p.y);

        					} else {
         					drawOnViewport(panel.applet.barcodeTapeImage,p.x,p.y);
           				}
			        }
        		    }

            //Load the drives
        		    Vector drives=library.getDrive();
    																
        		    for(int i=0;i<drives.size();i++){
        				owner = (ElementStatus)drives.elementAt(i);
    			    			    
    			    String status = owner.getValue("FULL_STATUS");
    			    String type = owner.getValue("VOL_TAG");
    			    
        				if(status.equals("Full")) {

        					// Drive i uses driveDoorRects entry i, so that list must hold at least
        					// as many rectangles as there are drives, or elementAt throws.
        					Rectangle bounds=(Rectangle)panel.driveDoorRects.elementAt(i);
    
        					// Drives are drawn 3 pixels up and left of their driveDoorRects rectangle.
        					Point p = new Point(bounds.x-SLOT_INSET,bounds.y-SLOT_INSET);
        					if(type.startsWith("CLN")) {
           						drawOnViewport(panel.applet.cleaningTapeImage,p.x,p.y);
        					}else if(type.equals("")) {
       							drawOnViewport(panel.applet.tapeImage,p.x,p.y);
	        				} else {
       							drawOnViewport(panel.applet.barcodeTapeImage,p.x,p.y);
           					}
        				}  
        			}
    
      
                //Fill in empty drives
        			int filledDrives=0;
        			// The assignment and the test are combined. With numDrives 6 and 4 reported
        			// drives, filledDrives is 2, and driveRects entries 4 and 5 get
        			// driveUnavailImage.
        			if((filledDrives=panel.numDrives-drives.size())>0){
    	    			for(int i=0;i<filledDrives;i++){
        					Rectangle bounds=(Rectangle)panel.driveRects.elementAt(drives.size()+i);
        					Point p = new Point(bounds.x-EMPTY_OFFSET,bounds.y-EMPTY_OFFSET);
       						drawOnViewport(panel.applet.driveUnavailImage,p.x,p.y);
	   			    
    					}
        			}


                //Load the import/export bins

                	Vector importExport=library.getImport();
                	for(int i=0;i<importExport.size();i++){ 
	
						owner = (ElementStatus)importExport.elementAt(i);

						String access = owner.getValue("ACCESS_FIELD");
						//The first import/export whose access field is not 1 gets the access image and ends the loop,
						//unless the library does not support an import-only open
		    			if(!(access.equals("1")) && !(panel.libraryAttributes.getValue("MC_DEF_IMPORT_ONLY_OPEN").equals("NOT_SUPPORTED"))) {
		    				// Here i also indexes importBinRects, so that list must reach the
		    				// element whose door image is drawn.
		    				Rectangle bounds=(Rectangle)panel.importBinRects.elementAt(i);
		    				// The access image goes at that element's own importBinRects rectangle, offset 5
		    				// pixels up and left.
		    				Point p = new Point(bounds.x-ACCESS_OFFSET,bounds.y-ACCESS_OFFSET);
	    						drawOnViewport(panel.applet.impExpDoorOpenImage,p.x,p.y);
	    					// After this break no later import/export element is drawn, and the
	    					// element that shows the door image gets no tape image.
	    					break;
		    			} 
		    			    		    
        				String status = owner.getValue("FULL_STATUS");
        				String type = owner.getValue("VOL_TAG");

            			if(status.equals("Full")) {
        					Point p = new Point(panel.importBinLocation.x+SLOT_OFFSET,panel.importBinLocation.y+ROW_OFFSET);
        					if(type.startsWith("CLN")) {
           							drawOnViewport(panel.applet.cleaningTapeImage,p.x,p.y);
        					}else if(type.equals("")) {
              					drawOnViewport(panel.applet.tapeImage,p.x,p.y);

	        				} else {
        			   			drawOnViewport(panel.applet.barcodeTapeImage,p.x,p.y);
            				}
            			}  
            		}

	                //Load the storage bins

        			Vector storage=library.getPtm();
        			for(int i=0;i<storage.size();i++){
        				owner = (ElementStatus)storage.elementAt(i);

        				String status = owner.getValue("FULL_STATUS");
        				String type = owner.getValue("VOL_TAG");

    					if(status.equals("Full")) {
    						
    						Point p = new Point(panel.passThruBinLocation.x+SLOT_OFFSET,panel.passThruBinLocation.y+ROW_OFFSET);
    				
        					if(type.startsWith("CLN")) {
           						drawOnViewport(panel.applet.cleaningTapeImage,p.x,p.y);
        					}else if(type.equals("")){
       							drawOnViewport(panel.applet.tapeImage,p.x,p.y);

	        				} else {
        						drawOnViewport(panel.applet.barcodeTapeImage,p.x,p.y);
           					}
						}
			        }

          
            		//Cleaning / Test bins are not drawn in this view
		      	} 
			} 	
		}
    
	
}
