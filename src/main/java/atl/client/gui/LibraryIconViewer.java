/*
 * Displays libraries as a grid of icons inside a scroll pane. update receives table data from an
 * observed source, rebuilds the icon canvas with one icon per row and then recomputes the grid
 * layout; a "deselect" string clears the selection instead. Each icon's image comes from the
 * matching library's device definition and availability, so setManager must be called before the
 * first table update. Item events from the canvas go to the inherited itemListener, and a resize
 * or a spacing change recomputes the column count.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.DeviceDefinition;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

import sunw.admin.avm.base.ContentManagerViewer;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Icon;
import sunw.admin.avm.base.IconCanvas;
import sunw.admin.avm.base.TableData;

public class LibraryIconViewer
    extends ContentManagerViewer
    implements BundleNames, ItemListener {
    private ScrollPane scrollPane;
    private IconCanvas iconCanvas;
    private int nameIndex;
    private int spacing;
    private LibraryTableData manager;
    private IconContentManager applet;
    
    public LibraryIconViewer(IconContentManager applet) {
        this.applet = applet;
        scrollPane = new ScrollPane();
        scrollPane.add(iconCanvas = new IconCanvas());
        iconCanvas.addItemListener(this);
        add("Center", scrollPane);
    }

    public IconCanvas getIconCanvas() {
        return iconCanvas;
    }

    /**
     * Swaps in a fresh canvas, which the scroll pane shows in place of its previous child, and
     * registers this viewer as the new canvas's item listener.
     */
    public void resetIconCanvas(IconCanvas oldCanvas) {
        scrollPane.add(iconCanvas = new IconCanvas());
        iconCanvas.addItemListener(this);
    }

    public int getNameIndex() {
        return nameIndex;
    }

    public void setNameIndex(int nameIndex) {
        this.nameIndex = nameIndex;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        iconCanvas.setLayout(createLayout());
    }

    public Object[] getSelectedObjects() {
        return iconCanvas.getSelectedObjects();
    }

    public synchronized void update(Observable obs, Object obj) {
	Bug.gui("In LibraryIconViewer.update");
        if (obj instanceof String && ((String) obj).equals("deselect")) {
            iconCanvas.deselectAll();
        }
        else if (obj instanceof TableData) {
            TableData table = (TableData) obj;
            Vector row;
            String label, deviceKey;
            Image image;
            LibraryInfo resource;
            
            // The grid is built again after the loop, because createLayout sizes the columns from
            // the first icon, which exists only once the icons are added.
            iconCanvas.setLayout(null);
            iconCanvas.removeAll();

            for (Enumeration e = table.elements(); e.hasMoreElements();) {
                row = (Vector) e.nextElement();
                label = (String) row.elementAt(nameIndex);

		// The device key is the last column in the TableData
                deviceKey = (String) row.elementAt(row.size() - 1);
		// A row whose key matches no library gets no icon and logs ERROR45, so the canvas can hold
		// fewer icons than the table has rows.
		resource = manager.findLibraryByKey(deviceKey);
		
		if (resource != null) {
		    // Now get the visual ID of the resource so we can resolve the
		    // icon image name using that ID

		    String image_name = new String("../images/");
				
		    DeviceDefinition.DeviceDefinitionData library_device_attrs =
			(DeviceDefinition.DeviceDefinitionData)resource.getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
				
		    // Resolve the name of the icon image
		    image_name += library_device_attrs.getValue("DEVICE_DEF_VISUAL");
		    // For a visual value V this gives ../images/V_UNAVAIL.gif when getAvailability() returns 1 and
		    // ../images/V.gif otherwise.
		    if (resource.getAvailability() == 1)
			image_name += "_UNAVAIL";

		    image_name += ".gif";
		    Bug.gui("The image name is: " + image_name);

		    
                    // If no URL can be formed for the image name, the error is logged and that row
                    // gets no icon.
                    try {
                        image = Context.getImage(image_name, applet);
                        iconCanvas.add(new Icon(image, label));
                    }
		    catch (MalformedURLException ex) {
			Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
						       "ERROR15",
						       new Object[] {image_name,
								     ex.getMessage()}));
		    }
                }
		else {
		    Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle",
						  "ERROR45"));
		}
            }
            iconCanvas.setLayout(createLayout());
            iconCanvas.getParent().invalidate();
            scrollPane.invalidate();
            validate();
        }
    }

    public void itemStateChanged(ItemEvent e) {
	Bug.gui("In LibraryIconViewer.itemStateChanged");
        Object source = e.getSource();
        int stateChange = e.getStateChange();

        // Passes on only events from the current canvas, and only when a listener has been set.
        if (source == iconCanvas && itemListener != null)  {
            itemListener.itemStateChanged(e);
        }
    }

    /**
     * Every resize recomputes the column count against the new width.
     */
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        iconCanvas.setLayout(createLayout());
    }

    private LayoutManager createLayout() {
        Dimension size;
        int numColumns = 1;
        
        if (iconCanvas.getComponentCount() > 0) {
            size = getSize();		
            Dimension iconSize = ((Icon) iconCanvas.getComponent(0)).getSize();
		
            // Fits as many columns as the viewer width allows for the first icon's width plus
            // spacing, with at least one. A width of 500, icons 64 wide and a spacing of 10 give
            // 500/74 = 6 columns; an empty canvas gets one column.
            numColumns = Math.max(size.width / (iconSize.width + spacing), 1);
        }
        return new GridLayout(0, numColumns, spacing, spacing);
    }

    public void setManager(LibraryTableData manager) {
	this.manager = manager;
    }
}
