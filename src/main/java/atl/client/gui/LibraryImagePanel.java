package atl.client.gui;

import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Draws the library image, then a cartridge image over each full element, and maps mouse clicks to
 * the element under the pointer.
 */
public class LibraryImagePanel extends PhysicalView {
	
	private Image image;
	


	public LibraryImagePanel( PhysicalViewApplet applet, Image image ) {
    super( applet );
		this.image = image;
    	
		
	//Catch mouse activity and determine which element was
	//	    just selected.
	//
	addMouseListener(new MouseAdapter() {
		      // Hit-testing order is storage bins, cleaning bins, import/export bins, driveRects, then
		      // robots. selectedIndex gets the index within the matched list and selectedType the category code. With no
		      // match, selectedIndex is -1 and selectedType is 7.
		      public void mouseClicked(MouseEvent e) {
			boolean found =false;
			// Once found is set, all later tests are skipped, so the first rectangle in this order
			// that contains the point is kept.
			for(int i=0;i<binRects.size();i++){
			    if(found==false){
				if(((Rectangle)binRects.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.gui("Selected Storage Bin"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    selectedIndex=i;
				    selectedType=3; // storage bin
				}
			    }
			}
			for(int i=0;i<cleaningBinRects.size();i++){
			    if(found==false){
				if(((Rectangle)cleaningBinRects.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.gui( "Selected Cleaning Bin"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    selectedIndex=i;
				    selectedType=6; // cleaning bin
				}
			    }
			}
			for(int i=0;i<importBinRects.size();i++){
			    if(found==false){
				if(((Rectangle)importBinRects.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.gui("Selected Import/Export Bin"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    selectedIndex=i;
				    selectedType=2; // import/export bin
				} 
			    }
			}
			for(int i=0;i<driveRects.size();i++){
			    if(found==false){
				if(((Rectangle)driveRects.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.gui("Selected Drive"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    selectedIndex=i;
				    selectedType=1; // drive
				}
			    }
			}
			for(int i=0;i<robotRects.size();i++){
			    if(found==false){
				if(((Rectangle)robotRects.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.gui("Selected Robot"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    selectedIndex=i;
				    selectedType=0; // robot
				}
			    }
			}
			if(found==false){
			    selectedIndex=-1;
			    selectedType=7; // library image itself
			}
			setChanged(); //update the text
			notifyObservers(LibraryImagePanel.this); //fire object selected event
		    }
		});
		
	}
	

	
	
       	public void paint(Graphics g) {

	     g .drawImage(image, getInsets().left, getInsets().top, this);
    		

    //Draw the bins
    
    		DataTable pipeData = library.getMediumChangerData();
		
    		// Overlays are drawn only when getAvailability() returns 0 and pipe data is present; otherwise only
    		// the base image is shown.
    		if(applet.getLibrary().getAvailability()==0 &&
    		    (pipeData!=null)){
    
    		    if(pipeData.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP)==ScsiConstants.STATUS_AVAILABLE){

    			//Load the chunks
    			ElementCollection library=(ElementCollection)pipeData.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
    			ConfigTable owner=null;
    			int unitNum=0;
    
    			//Robots
    			Vector robot=library.getRobot();
    			// Only "Full" elements get an image: a "CLN" tag selects cleaningTapeImage, an empty tag tapeImage, and
    			// any other tag barcodeTapeImage. Element i uses rectangle i of its list, so that list must be at
    			// least as long.
    			for(int i=0;i<robot.size();i++){
    			    owner = (ElementStatus)robot.elementAt(i);
    			    String status = owner.getValue("FULL_STATUS");
    			    String type = owner.getValue("VOL_TAG");
    			    
        			if(status.equals("Full")) {
        				Rectangle bounds=(Rectangle)robotRects.elementAt(i);
        				if(type.startsWith("CLN")) {
           					g .drawImage(applet.cleaningTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
        				}else if(type.equals("")){
       					g .drawImage(applet.tapeImage,bounds.x,bounds.y+tapeImageYOffset,this);

        		} else {
        			// tapeImageYOffset is added to y for robots, import/export, storage and cleaning, but not for
        			// drives.
        			g .drawImage(applet.barcodeTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
           			}
        			}
    			}
    
                //Drives
    			Vector drives=library.getDrive();
    																
    			for(int i=0;i<drives.size();i++){
    			    owner = (ElementStatus)drives.elementAt(i);
    			    
    			    String status = owner.getValue("FULL_STATUS");
    			    String type = owner.getValue("VOL_TAG");
    			    
        			if(status.equals("Full")) {	    			      
        				// Full drives are placed by driveDoorRects, while the empty-slot images and clicks use
        				// driveRects.
        				Rectangle bounds=(Rectangle)driveDoorRects.elementAt(i);

        				if(type.startsWith("CLN")) {
           					g .drawImage(applet.cleaningTapeImage,bounds.x,bounds.y,this);
        				}else if(type.equals("")) {
       					g .drawImage(applet.tapeImage,bounds.x,bounds.y,this);
        				} else {
        				g .drawImage(applet.barcodeTapeImage,bounds.x,bounds.y,this);
           			}
        			}  
    			}
    
    
    			int filledDrives=0;
    			// Slots from drives.size() up to (int)numDrives get driveUnavailImage. For example, numDrives = 4 with 3 drives
    			// draws one driveUnavailImage at driveRects index 3. Nothing is drawn when the difference is zero or less.
    			if((filledDrives=numDrives-drives.size())>0){
    			    for(int i=0;i<filledDrives;i++){
       				Rectangle bounds=(Rectangle)driveRects.elementAt(drives.size()+i);
       				g .drawImage(applet.driveUnavailImage,bounds.x,bounds.y,this);
	   			    
    				}
    			}

                //Import/Export

                Vector importExport=library.getImpExp();
            		//The first import/export whose access field is not 1 gets the access image and ends the loop

    			    for(int i=0;i<importExport.size();i++){ 
    				owner = (ElementStatus)importExport.elementAt(i);
    				String access = owner.getValue("ACCESS_FIELD");
    			    // The element that triggers this draws no cartridge image, and no element
    			    // after it is drawn.
    			    if(!access.equals("1")) {
    		   			   g .drawImage(applet.impExpDoorOpenImage,importExportArea.x,importExportArea.y,this);
    		   			   break;
    			    } 
    			    		    
        		String status = owner.getValue("FULL_STATUS");
        		String type = owner.getValue("VOL_TAG");
     			    
            			if(status.equals("Full")) {
            				Rectangle bounds=(Rectangle)importBinRects.elementAt(i);

        				if(type.startsWith("CLN")) {
           					g .drawImage(applet.cleaningTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
        				}else if(type.equals("")) {
              				g .drawImage(applet.tapeImage,bounds.x,bounds.y+tapeImageYOffset,this);

        				} else {
        			   		g .drawImage(applet.barcodeTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
            			}
        			}  
    			}

                //Storage

                Vector storage=library.getStorage();
    			for(int i=0;i<storage.size();i++){
    				owner = (ElementStatus)storage.elementAt(i);

    	   			String status = owner.getValue("FULL_STATUS");

    	   			String type = owner.getValue("VOL_TAG");

    	   			if(status.equals("Full")) {
    	   				// These are the same rectangles the click handler tests for storage bins.
    	   				Rectangle bounds=(Rectangle)binRects.elementAt(i);

    			    
        				if(type.startsWith("CLN")) {
           					g .drawImage(applet.cleaningTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
        				}else if(type.equals("")){
       					g .drawImage(applet.tapeImage,bounds.x,bounds.y+tapeImageYOffset,this);

        		} else {
        			g .drawImage(applet.barcodeTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
           			}
    	   			}  
				
    			} 

		        //Cleaning

		        Vector cleaning=library.getCleaning();

    			    for(int i=0;i<cleaning.size();i++){
    				owner = (ElementStatus)cleaning.elementAt(i);
        			String status = owner.getValue("FULL_STATUS");
        			String type = owner.getValue("VOL_TAG");
     			    
                    			if(status.equals("Full")) {
                    				Rectangle bounds=(Rectangle)cleaningBinRects.elementAt(i);
       					if(type.startsWith("CLN")) {
           					g .drawImage(applet.cleaningTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
        				}else if(type.equals("")){
       					g .drawImage(applet.tapeImage,bounds.x,bounds.y+tapeImageYOffset,this);

        		} else {
        			g .drawImage(applet.barcodeTapeImage,bounds.x,bounds.y+tapeImageYOffset,this);
           			}
        			}  
    			}  
    		    }
    		}
	}
    	

	//Same as the minimum size
    	public Dimension getPreferredSize() {
	    // Width and height add twice the left and top insets. For example, a 200x100 image with
	    // 5-pixel insets gives 210x110. getWidth and getHeight return -1 until the image has
	    // loaded.
	    return getMinimumSize();
	}

	//The image size plus the insets on both sides
    	public Dimension getMinimumSize() {
	    return new Dimension( image.getWidth( applet ) + getInsets().left * 2,
			image.getHeight( applet ) + getInsets().top * 2 );
    	}

}
