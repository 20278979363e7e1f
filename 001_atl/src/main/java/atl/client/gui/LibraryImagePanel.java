package atl.client.gui;

import atl.scsi.ad;
import atl.scsi.mb;
import atl.util.Bug;
import atl.util.l;
import atl.util.ub;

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
public class LibraryImagePanel extends ee {
	
	private Image image;
	


	public LibraryImagePanel( PhysicalViewApplet applet, Image image ) {
    super( applet );
		this.image = image;
    	
		
	//Catch mouse activity and determine which element was
	//	    just selected.
	//
	addMouseListener(new MouseAdapter() {
		      // Hit-testing order is storage bins, cleaning bins, import/export bins, ѩ, then
		      // robots. Җ gets the index within the matched list and җ the category code. With no
		      // match, Җ is -1 and җ is 7.
		      public void mouseClicked(MouseEvent e) {
			boolean found =false;
			// Once found is set, all later tests are skipped, so the first rectangle in this order
			// that contains the point is kept.
			for(int i=0;i<Ѭ.size();i++){
			    if(found==false){
				if(((Rectangle)Ѭ.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.Ϯ("Selected Storage Bin"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    Җ=i;
				    җ=3; // storage bin
				}
			    }
			}
			for(int i=0;i<Ѯ.size();i++){
			    if(found==false){
				if(((Rectangle)Ѯ.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.Ϯ( "Selected Cleaning Bin"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    Җ=i;
				    җ=6; // cleaning bin
				}
			    }
			}
			for(int i=0;i<ѫ.size();i++){
			    if(found==false){
				if(((Rectangle)ѫ.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.Ϯ("Selected Import/Export Bin"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    Җ=i;
				    җ=2; // import/export bin
				} 
			    }
			}
			for(int i=0;i<ѩ.size();i++){
			    if(found==false){
				if(((Rectangle)ѩ.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.Ϯ("Selected Drive"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    Җ=i;
				    җ=1; // drive
				}
			    }
			}
			for(int i=0;i<Ѩ.size();i++){
			    if(found==false){
				if(((Rectangle)Ѩ.elementAt(i)).contains(e.getX(),e.getY())){
				    Bug.Ϯ("Selected Robot"+ i + " " + e.getX() + ", "+e.getY());
				    found=true;
				    Җ=i;
				    җ=0; // robot
				}
			    }
			}
			if(found==false){
			    Җ=-1;
			    җ=7; // library image itself
			}
			___15(); //update the text
			___17(LibraryImagePanel.this); //fire object selected event
		    }
		});
		
	}
	

	
	
       	public void paint(Graphics g) {

	     g .drawImage(image, getInsets().left, getInsets().right, this);
    		

    //Draw the bins
    
    		ub pipeData = _҄.ļ();
		
    		// Overlays are drawn only when Ĵ() returns 0 and pipe data is present; otherwise only
    		// the base image is shown.
    		if(__._̓().Ĵ()==0 &&
    		    (pipeData!=null)){
    
    		    if(pipeData.Ž(3)==2){

    			//Load the chunks
    			ad library=(ad)pipeData.Ƃ(3);
    			l owner=null;
    			int unitNum=0;
    
    			//Robots
    			Vector robot=library.Ǭ();
    			// Only "Full" elements get an image: a "CLN" tag selects Ǌ, an empty tag ǌ, and
    			// any other tag ǋ. Element i uses rectangle i of its list, so that list must be at
    			// least as long.
    			for(int i=0;i<robot.size();i++){
    			    owner = (mb)robot.elementAt(i);
    			    String status = owner.è("FULL_STATUS");
    			    String type = owner.è("VOL_TAG");
    			    
        			if(status.equals("Full")) {
        				Rectangle bounds=(Rectangle)Ѩ.elementAt(i);
        				if(type.startsWith("CLN")) {
           					g .drawImage(__.Ǌ,bounds.x,bounds.y+ѳ,this);
        				}else if(type.equals("")){
       					g .drawImage(__.ǌ,bounds.x,bounds.y+ѳ,this);

        		} else {
        			// ѳ is added to y for robots, import/export, storage and cleaning, but not for
        			// drives.
        			g .drawImage(__.ǋ,bounds.x,bounds.y+ѳ,this);
           			}
        			}
    			}
    
                //Drives
    			Vector drives=library.ǯ();
    																
    			for(int i=0;i<drives.size();i++){
    			    owner = (mb)drives.elementAt(i);
    			    
    			    String status = owner.è("FULL_STATUS");
    			    String type = owner.è("VOL_TAG");
    			    
        			if(status.equals("Full")) {	    			      
        				// Full drives are placed by Ѫ, while the empty-slot images and clicks use
        				// ѩ.
        				Rectangle bounds=(Rectangle)Ѫ.elementAt(i);

        				if(type.startsWith("CLN")) {
           					g .drawImage(__.Ǌ,bounds.x,bounds.y,this);
        				}else if(type.equals("")) {
       					g .drawImage(__.ǌ,bounds.x,bounds.y,this);
        				} else {
        				g .drawImage(__.ǋ,bounds.x,bounds.y,this);
           			}
        			}  
    			}
    
    
    			int filledDrives=0;
    			// Slots from drives.size() up to (int)ѵ get Ǎ. For example, ѵ = 4 with 3 drives
    			// draws one Ǎ at ѩ index 3. Nothing is drawn when the difference is zero or less.
    			if((filledDrives=((int)ѵ)-drives.size())>0){
    			    for(int i=0;i<filledDrives;i++){
       				Rectangle bounds=(Rectangle)ѩ.elementAt(drives.size()+i);
       				g .drawImage(__.Ǎ,bounds.x,bounds.y,this);
	   			    
    				}
    			}

                //Import/Export

                Vector importExport=library.ǭ();
            		//The first import/export whose access field is not 1 gets the access image and ends the loop

    			    for(int i=0;i<importExport.size();i++){ 
    				owner = (mb)importExport.elementAt(i);
    				String access = owner.è("ACCESS_FIELD");
    			    // The element that triggers this draws no cartridge image, and no element
    			    // after it is drawn.
    			    if(!access.equals("1")) {
    		   			   g .drawImage(__.ǎ,ѯ.x,ѯ.y,this);
    		   			   break;
    			    } 
    			    		    
        		String status = owner.è("FULL_STATUS");
        		String type = owner.è("VOL_TAG");
     			    
            			if(status.equals("Full")) {
            				Rectangle bounds=(Rectangle)ѫ.elementAt(i);

        				if(type.startsWith("CLN")) {
           					g .drawImage(__.Ǌ,bounds.x,bounds.y+ѳ,this);
        				}else if(type.equals("")) {
              				g .drawImage(__.ǌ,bounds.x,bounds.y+ѳ,this);

        				} else {
        			   		g .drawImage(__.ǋ,bounds.x,bounds.y+ѳ,this);
            			}
        			}  
    			}

                //Storage

                Vector storage=library.ǩ();
    			for(int i=0;i<storage.size();i++){
    				owner = (mb)storage.elementAt(i);

    	   			String status = owner.è("FULL_STATUS");

    	   			String type = owner.è("VOL_TAG");

    	   			if(status.equals("Full")) {
    	   				// These are the same rectangles the click handler tests for storage bins.
    	   				Rectangle bounds=(Rectangle)Ѭ.elementAt(i);

    			    
        				if(type.startsWith("CLN")) {
           					g .drawImage(__.Ǌ,bounds.x,bounds.y+ѳ,this);
        				}else if(type.equals("")){
       					g .drawImage(__.ǌ,bounds.x,bounds.y+ѳ,this);

        		} else {
        			g .drawImage(__.ǋ,bounds.x,bounds.y+ѳ,this);
           			}
    	   			}  
				
    			} 

		        //Cleaning

		        Vector cleaning=library.Ǫ();

    			    for(int i=0;i<cleaning.size();i++){
    				owner = (mb)cleaning.elementAt(i);
        			String status = owner.è("FULL_STATUS");
        			String type = owner.è("VOL_TAG");
     			    
                    			if(status.equals("Full")) {
                    				Rectangle bounds=(Rectangle)Ѯ.elementAt(i);
       					if(type.startsWith("CLN")) {
           					g .drawImage(__.Ǌ,bounds.x,bounds.y+ѳ,this);
        				}else if(type.equals("")){
       					g .drawImage(__.ǌ,bounds.x,bounds.y+ѳ,this);

        		} else {
        			g .drawImage(__.ǋ,bounds.x,bounds.y+ѳ,this);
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
	    return new Dimension( image.getWidth( __ ) + getInsets().left * 2,
			image.getHeight( __ ) + getInsets().top * 2 );
    	}

}
