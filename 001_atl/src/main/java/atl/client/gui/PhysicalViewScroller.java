package atl.client.gui;

import atl.scsi.ad;
import atl.scsi.mb;
import atl.util.l;
import atl.util.ub;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sunw.admin.avm.base.ImageScroller;

/**
 * Scrollable library image with cartridge overlays painted on the viewport; clicks are mapped to
 * the elements of panel.
 */
public class PhysicalViewScroller extends ImageScroller {
	//Bias for drawing slots
    	private final int SLOT_OFFSET=3;
    	private final int SLOT_INSET=3;
    	private final int IMPORT_OFFSET=3;
    	private final int ROW_OFFSET=1;
    	private final int EMPTY_OFFSET=5;
    	private final int ACCESS_OFFSET=5;

    	ee panel;

	public PhysicalViewScroller( Image image, ee panel ) {
		super( image );
		this.panel = panel;
		
    	//Catch mouse activity and determine which element was
    	//    just selected.
    	//
    	getViewport().addMouseListener(new MouseAdapter() {
		      public void mouseClicked(MouseEvent e) {
		      	boolean found =false;
		      	Point p= new Point(e.getX(),e.getY());
		      	// Viewport coordinates are shifted by 3 in each direction before testing panel's
		      	// rectangles. For example, a click at (10,20) is tested at (13,23).
		      	p.translate(offsetX(PhysicalViewScroller.this),offsetY(PhysicalViewScroller.this));	
		      	// This view tests ѩ first, then robots, ѫ and ѭ, reporting җ as 1, 0, 4 and 5.
		      	// With no match, Җ is -1 and җ is 7.
		      	for(int i=0;i<panel.ѩ.size();i++){
		      		if(((Rectangle)panel.ѩ.elementAt(i)).contains(p.x,p.y)){
		      			found=true;
		      			panel.Җ=i;
		      			panel.җ=1; // drive
		      			break;
		      		}
		      	}
		      	for(int i=0;i<panel.Ѩ.size();i++){
		      		if (found==false){
		      			if(((Rectangle)panel.Ѩ.elementAt(i)).contains(p.x,p.y)){
		      				found=true;
		      				panel.Җ=i;
		      				panel.җ=0; // robot
		      				break;
		      			}
		      		}
		      	}
		      	for(int i=0;i<panel.ѫ.size();i++){
		      		if (found==false){
		      			if(((Rectangle)panel.ѫ.elementAt(i)).contains(p.x,p.y)){
		      				found=true;
		      				panel.Җ=i;
		      				panel.җ=4;
		      			}
		      		}
		      	}
		      	for(int i=0;i<panel.ѭ.size();i++){
		      		if (found==false){
		      			if(((Rectangle)panel.ѭ.elementAt(i)).contains(p.x,p.y)){
		      				found=true;
		      				panel.Җ=i;
		      				panel.җ=5;
		      			}
		      		} 
		      	}

		      	if (found==false){
		      		panel.Җ=-1;
		      		panel.җ=7; // library image itself
		      	}
		      	panel.___15(); //update the text
		      	panel.___17(panel); //fire object selected event
		      }
  		});
  		
		
		}
	
	
	/**
	 * Both offsets ignore their argument and always return 3.
	 */
	static int offsetX(PhysicalViewScroller pvs) {
			return 3;
		
		}
		
	static int offsetY(PhysicalViewScroller pvs) {
			return 3;
		
		}
    
	public void paint(Graphics g){
       	// The base image is painted first so the overlays drawn afterwards appear on top of it.
       	super.paint(g );
    		
	    ub pipeData = panel._҄.ļ();
	    l owner = null;
	    int unit=0;
    
        if(panel.__._̓().Ĵ()==0 &&
        		    (pipeData!=null)){   
        			    if(pipeData.Ž(3)==2){
        				    ad library=(ad)pipeData.Ƃ(3);
    
            			    //Load the robots
        			    Vector robot=library.Ǭ();
        			    for(int i=0;i<robot.size();i++){
        				    owner = (mb)robot.elementAt(i);

        				    String status = owner.è("FULL_STATUS");
        				    String type = owner.è("VOL_TAG");
        				    
        				    if(status.equals("Full")) {

        						// Every full robot is drawn at the same point, Ѳ shifted by (3,1).
        						// For example, Ѳ at (40,10) gives (43,11). Import/export bins use
        						// ѱ and storage bins use Ѱ in the same way.
        						Point p = new Point((int)(panel.Ѳ.x+SLOT_OFFSET),(int)(panel.Ѳ.y+ROW_OFFSET));
        						if(type.startsWith("CLN")) {
       								getViewport().getGraphics().drawImage(panel.__.Ǌ,p.x,p.y,this);
        						}else if(type.equals("")){
   								getViewport().getGraphics().drawImage(panel.__.ǌ,p.x,p.y,this);

        					} else {
         					getViewport().getGraphics().drawImage(panel.__.ǋ,p.x,p.y,this);
           				}
			        }
        		    }

            //Load the drives
        		    Vector drives=library.ǯ();
    																
        		    for(int i=0;i<drives.size();i++){
        				owner = (mb)drives.elementAt(i);
    			    			    
    			    String status = owner.è("FULL_STATUS");
    			    String type = owner.è("VOL_TAG");
    			    
        				if(status.equals("Full")) {

        					Rectangle bounds=(Rectangle)panel.Ѫ.elementAt(i);
    
        					// Drives are drawn 3 pixels up and left of their Ѫ rectangle.
        					Point p = new Point((int)(bounds.x-SLOT_INSET),(int)(bounds.y-SLOT_INSET));
        					if(type.startsWith("CLN")) {
           						getViewport().getGraphics().drawImage(panel.__.Ǌ,p.x,p.y,this);
        					}else if(type.equals("")) {
       							getViewport().getGraphics().drawImage(panel.__.ǌ,p.x,p.y,this);
	        				} else {
       							getViewport().getGraphics().drawImage(panel.__.ǋ,p.x,p.y,this);
           					}
        				}  
        			}
    
      
                //Fill in empty drives
        			int filledDrives=0;
        			if((filledDrives=((int)panel.ѵ)-drives.size())>0){
    	    			for(int i=0;i<filledDrives;i++){
        					Rectangle bounds=(Rectangle)panel.ѩ.elementAt(drives.size()+i);
        					// Empty slots are shifted 5 pixels up and left. For example, bounds at
        					// (100,50) give (95,45).
        					Point p = new Point((int)(bounds.x-EMPTY_OFFSET),(int)(bounds.y-EMPTY_OFFSET));
       						getViewport().getGraphics().drawImage(panel.__.Ǎ,p.x,p.y,this);
	   			    
    					}
        			}


                //Load the import/export bins

                	Vector importExport=library.ǫ();
                	for(int i=0;i<importExport.size();i++){ 
	
						owner = (mb)importExport.elementAt(i);

						String access = owner.è("ACCESS_FIELD");
						//The first import/export whose access field is not 1 gets the access image and ends the loop,
						//unless the library does not support an import-only open
		    			if(!(access.equals("1")) && !(panel.ҙ.è("MC_DEF_IMPORT_ONLY_OPEN").equals("NOT_SUPPORTED"))) {
		    				Rectangle bounds=(Rectangle)panel.ѫ.elementAt(i);
		    				// The access image goes at that element's own ѫ rectangle, offset 5
		    				// pixels up and left.
		    				Point p = new Point((int)(bounds.x-ACCESS_OFFSET),(int)(bounds.y-ACCESS_OFFSET));
	    						getViewport().getGraphics().drawImage(panel.__.ǎ,p.x,p.y,this);
	    					break;
		    			} 
		    			    		    
        				String status = owner.è("FULL_STATUS");
        				String type = owner.è("VOL_TAG");

            			if(status.equals("Full")) {
        					Point p = new Point((int)(panel.ѱ.x+SLOT_OFFSET),(int)(panel.ѱ.y+ROW_OFFSET));
        					if(type.startsWith("CLN")) {
           							getViewport().getGraphics().drawImage(panel.__.Ǌ,p.x,p.y,this);
        					}else if(type.equals("")) {
              					getViewport().getGraphics().drawImage(panel.__.ǌ,p.x,p.y,this);

	        				} else {
        			   			getViewport().getGraphics().drawImage(panel.__.ǋ,p.x,p.y,this);
            				}
            			}  
            		}

	                //Load the storage bins

        			Vector storage=library.ǳ();
        			for(int i=0;i<storage.size();i++){
        				owner = (mb)storage.elementAt(i);

        				String status = owner.è("FULL_STATUS");
        				String type = owner.è("VOL_TAG");

    					if(status.equals("Full")) {
    						
    						Point p = new Point((int)(panel.Ѱ.x+SLOT_OFFSET),(int)(panel.Ѱ.y+ROW_OFFSET));
    				
        					if(type.startsWith("CLN")) {
           						getViewport().getGraphics().drawImage(panel.__.Ǌ,p.x,p.y,this);
        					}else if(type.equals("")){
       							getViewport().getGraphics().drawImage(panel.__.ǌ,p.x,p.y,this);

	        				} else {
        						getViewport().getGraphics().drawImage(panel.__.ǋ,p.x,p.y,this);
           					}
						}
			        }

          
            		//Cleaning / Test bins are not drawn in this view
		      	} 
			} 	
		}
    
	
}
