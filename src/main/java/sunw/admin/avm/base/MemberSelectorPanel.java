/*
 * Builds an AWT panel with two string lists side by side. Items move from the left (out) list to
 * the right (in) list with Add, and back with Remove. The in list's order is changed with up and
 * down image buttons. The panel listens to its own controls: item events from both lists and
 * Add/Remove actions lead to setButtonSensitivity or moveItem, while the up and down buttons are
 * driven by raw mouse events. Every change to list contents or selection ends in
 * setButtonSensitivity, which enables each control only when its move is possible and picks the
 * matching up/down image. createControls builds the lists, buttons and images, so it must run
 * before any list method.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

/**
      An implementation of the selector style interface: items are
      moved between an out list and an in list, and the in list
      can be reordered with up/down buttons.
      <p>
      The classes returns selection of type String.
 */

public class MemberSelectorPanel extends Panel implements ActionListener, 
                                                          MouseListener, ItemListener, AvmResourceNames {

    /**
     * movePanel holds Add above Remove with a 2 pixel vertical gap, and actionPanel wraps it so
     * GridBagLayout can stretch the column without stretching the buttons.
     */
    protected Panel movePanel;
    protected Panel actionPanel;
    /**
     * orderButtonPanel holds the up button above the down button, and orderPanel wraps it the same
     * way movePanel is wrapped by actionPanel.
     */
    protected Panel orderPanel;
    protected Panel orderButtonPanel;
    
    final static private String sccs_id = "@(#)MemberSelectorPanel.java 1.17 97/08/13 SMI";
    private Button addButton;
    private Button removeButton;
    private List outList;
    private List inList;
    private Image upImage;
    private Image upImagePushed;
    private Image upImageDisabled;
    private Image downImage;
    private Image downImagePushed;
    private Image downImageDisabled;
    /**
     * These buttons get a mouse listener, not an action listener, so pressing and releasing them
     * is handled in the mouse methods below.
     */
    private ImageButton upButton;
    private ImageButton downButton;
    /**
     * upPressed and downPressed stay true from a press on that button until the next release
     * anywhere. upIn and downIn record whether the pointer is over the pressed button, so a
     * release only moves an item when it happens inside.
     */
    private boolean upPressed = false;
    private boolean downPressed = false;
    private boolean upIn = false;
    private boolean downIn = false;

    /**
     * ARGB pixel data that createControls reads as 11 rows of 11 pixels. Each of the six arrays
     * becomes one button image: active, inactive or pushed, for down and for up.
     */
    int downActive[] = {
       0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0,
       0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0,
       0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff666666,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xff666666,
       0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0
    };

    /**
     * Pixel source for downImageDisabled.
     */
    int downInactive[] = {
       0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd,
       0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd, 0xffdddddd,
       0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4,
       0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0,
       0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0,
       0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffa0a0a4,
       0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0
    };

    /**
     * Pixel source for downImagePushed.
     */
    int downPushed[] = {
       0xff808080, 0xff808080, 0xff808080, 0xff808080, 0xff808080, 0xff808080,
       0xff808080, 0xff808080, 0xff808080, 0xff808080, 0xff808080,
       0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0,
       0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0,
       0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xfff0f0f0,
       0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0
    };

    /**
     * Pixel source for upImage.
     */
    int upActive[] = {
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff666666, 0xffc0c0c0,
       0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff666666,
       0xfff0f0f0, 0xff666666, 0xff666666, 0xff666666, 0xff666666, 0xff666666,
       0xff666666, 0xff666666, 0xff666666, 0xff666666, 0xff666666
    };

    /**
     * Pixel source for upImageDisabled.
     */
    int upInactive[] = {
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0,
       0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0,
       0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0,
       0xffc0c0c0, 0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4, 0xffc0c0c0,
       0xffdddddd, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffa0a0a4,
       0xffdddddd, 0xffa0a0a4, 0xffa0a0a4, 0xffa0a0a4, 0xffa0a0a4, 0xffa0a0a4,
       0xffa0a0a4, 0xffa0a0a4, 0xffa0a0a4, 0xffa0a0a4, 0xffa0a0a4
    };

    /**
     * Pixel source for upImagePushed.
     */
    int upPushed[] = {
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0,
       0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0,
       0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xffc0c0c0, 0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0, 0xffc0c0c0,
       0xff808080, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0,
       0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xffc0c0c0, 0xfff0f0f0,
       0xff808080, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0,
       0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0, 0xfff0f0f0
    };

   /************************************************************************
    * Create panel with blank Out and In labels.  The panel can be
    * used to display: Available, selected items.
    ************************************************************************/
    public MemberSelectorPanel() {
	// Both header labels get empty text.
	createControls("","");
    }

   /************************************************************************
    * Create panel with out and in label text.  The panel can be
    * used to display: Available, selected items.
    ************************************************************************/
    public MemberSelectorPanel(String outLabelText, String inLabelText) {
	createControls(outLabelText, inLabelText);
    }

   /************************************************************************
    * Create panel with out and in label text and initial out and in
    * items.
    ************************************************************************/
    public MemberSelectorPanel(String outLabelText, String inLabelText, String[] outItems, String[] inItems) {
	// createControls has to come first, because addOutItems and addInItems dereference outList and
	// inList, which are only created there.
	createControls(outLabelText, inLabelText);
	addOutItems(outItems);
	addInItems(inItems);
    }

   /************************************************************************
    * Create panel with out and in label text and initial out and in
    * items.
    ************************************************************************/
    public MemberSelectorPanel(String outLabelText, String inLabelText, Vector outItems, Vector inItems) {
	// Same order as the array constructor. Vector elements must be Strings.
	createControls(outLabelText, inLabelText);
	addOutItems(outItems);
	addInItems(inItems);
    }

   /************************************************************************
    * Adds the array of string to out list.
    ************************************************************************/

    public void addOutItems(String[] items) {
	// Items are appended after any existing entries, and null entries are skipped.
	addItems(outList, items);
    }

   /************************************************************************
    * Adds the vector of string to out list.
    ************************************************************************/
    public void addOutItems(Vector items) {
	addItems(outList, items);
    }

   /************************************************************************
    * Adds the array of string to in List.
    ************************************************************************/

    public void addInItems(String[] items) {
	addItems(inList, items);
    }

    /**
     * Vector form of addInItems. Each non-null element is cast to String.
     */
    public void addInItems(Vector items) {
	addItems(inList, items);
    }

   /************************************************************************
    * Fetches current entries in Out Items list.
    ************************************************************************/

    public String[] getOutItems() {
	// Returns a new array copied from the list, so changing the array does not change the panel.
	return(getItems(outList));
    }

   /************************************************************************
    * Fetches current entries in In list, in the order they appear.
    ************************************************************************/
    public String[] getInItems() {
	// The order matches what the up and down buttons have made, from top to bottom.
	return(getItems(inList));
    }

   /************************************************************************
    * Clear Items in both list
    ************************************************************************/

    public void clear() {
	// removeAll also drops the selections, so the following refresh disables Add, Remove, up and
	// down.
	outList.removeAll();
	inList.removeAll();
	setButtonSensitivity();
    }

   /************************************************************************
    * Clear Out Items
    ************************************************************************/
    public void clearOutItems() {
	outList.removeAll();
	setButtonSensitivity();
    }

   /************************************************************************
    * Clear In Items
    ************************************************************************/
    public void clearInItems() {
	inList.removeAll();
	setButtonSensitivity();
    }

   /************************************************************************
    * Listens to selected items in each list, sets button state for the
    * list.
    ************************************************************************/
    public void itemStateChanged(ItemEvent e) {
	// Both lists register this listener, so any selection change in either list refreshes every
	// button.
	setButtonSensitivity();
    }

   /************************************************************************
    * Handles actions taken on Add and Remove buttons.
    ************************************************************************/
    public void actionPerformed(ActionEvent e) {

	// Add moves the selected out item to the end of the in list, and Remove does the reverse. With
	// nothing selected, moveItem only refreshes and relays out.
	if (e.getSource() == addButton) {
	    moveItem(outList, inList);
	} else if (e.getSource() == removeButton) {
	    moveItem(inList, outList);
	}
    }

   /************************************************************************
    * Listens to mouse pressed on the up/down buttons and shows the
    * pushed image of the pressed button.
    ************************************************************************/
    public void mousePressed(MouseEvent e) {
	// A press shows the pushed image and arms the button (pressed and inside). The event is
	// consumed so it is not handled further.
	if (e.getSource() == upButton) {
	    upButton.setImage(upImagePushed);
	    upPressed = true;
	    upIn = true;
	    e.consume();
	} else if (e.getSource() == downButton) {
	    downButton.setImage(downImagePushed);
	    downPressed = true;
	    downIn = true;
	    e.consume();
	}

    }

   /************************************************************************
    * Listens to mouse released on the up/down buttons moves the selected
    * item up or down by one position within In list.
    ************************************************************************/
    public void mouseReleased(MouseEvent e) {
	// The pressed flags are cleared before the check, so later enter and exit events no longer
	// swap images. The normal image comes back through setButtonSensitivity inside moveItem.
	downPressed = false;
	upPressed = false;
	if ((e.getSource() == upButton) && upIn) {
	    // The target index is one above the selection. setButtonSensitivity disables up at index
	    // 0, so the target is not negative in normal use.
	    moveItem(inList, inList.getSelectedIndex()-1);
	    e.consume();
	} else if ((e.getSource() == downButton) && downIn) {
	    // The target index is one below the selection. Down is disabled on the last item, so the
	    // target stays below getItemCount.
	    moveItem(inList, inList.getSelectedIndex()+1);
	    e.consume();
	}
    }

    /**
     * Re-entering a button while it is still pressed shows the pushed image again and re-arms it,
     * so a release here will move the item.
     */
    public void mouseEntered(MouseEvent e) {
	if ((e.getSource() == upButton) && (upPressed)) {
	    upButton.setImage(upImagePushed);
	    upIn = true;
	    e.consume();
	} else if ((e.getSource() == downButton) && (downPressed)) {
	    downButton.setImage(downImagePushed);
	    downIn = true;
	    e.consume();
	}
    }

    /**
     * Leaving a pressed button restores the normal image and disarms it, so releasing outside
     * cancels the move.
     */
    public void mouseExited(MouseEvent e) {
	if ((e.getSource() == upButton) && (upPressed)) {
	    upButton.setImage(upImage);
	    upIn = false;
	    e.consume();
	} else if ((e.getSource() == downButton) && (downPressed)) {
	    downButton.setImage(downImage);
	    downIn = false;
	    e.consume();
	}
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Example: with in items a and b, the result is super.paramString() followed by
     * ",inItems=[a,b]". With an empty in list it ends in ",inItems=[]".
     */
    protected synchronized String paramString() {
	String[] inItems = getInItems();
	StringBuffer str1 = new StringBuffer();

	str1.append("[");
	// A comma is written before every item except the first, so there is no trailing comma.
	for (int i = 0; i < inItems.length; i++) {
	    if (i >= 1)
		str1.append(",");
	    str1.append(inItems[i]);
	}
	str1.append("]");

	StringBuffer str = new StringBuffer(super.paramString());
	str.append(",inItems=").append(str1.toString());
	return str.toString();
    }


   /************************************************************************
    * Create list, column headings and action panel
    ************************************************************************/
    private void createControls(String outLabelText, String inLabelText) {

	// Each MemoryImageSource is 11 wide and 11 high, starts at offset 0 and has a scan width of
	// 11, so the array is read row by row.
	upImage = this.createImage( new  MemoryImageSource( 11, 11,
	    upActive, 0, 11 ) );

	upImagePushed = this.createImage( new  MemoryImageSource( 11, 11,
	    upPushed, 0, 11 ) );

        upImageDisabled = this.createImage( new  MemoryImageSource( 11, 11,
	    upInactive, 0, 11 ) );

	downImage = this.createImage( new  MemoryImageSource( 11, 11,
	    downActive, 0, 11 ) );

	downImagePushed = this.createImage( new  MemoryImageSource( 11, 11,
	    downPushed, 0, 11 ) );

        downImageDisabled = this.createImage( new  MemoryImageSource( 11, 11,
	    downInactive, 0, 11 ) );

	// One GridBagLayout serves actionPanel, orderPanel and this panel. setConstraints stores a
	// copy of gbc for each component, so reusing gbc is fine. Any field that is not reset before
	// the next setConstraints carries over to the next component.
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	// Add/Remove

	actionPanel = new Panel();
	actionPanel.setLayout( gbl );

	movePanel = new Panel();
	movePanel.setLayout( new BorderLayout( 0, 2 ) );
	movePanel.add( "North", addButton = Util.Button(AvmResource.getString(
	    "Add >>")) );
	addButton.addActionListener( this );
	movePanel.add( "South", removeButton = Util.Button(AvmResource.getString(
	    "<< Remove")) );
	removeButton.addActionListener( this );

	// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER. Each inner panel is the
	// only child of its container, and the weights of 1 give it all the space. Fill HORIZONTAL
	// stretches only its width, so the button pair keeps its own height in the middle.
	gbc.fill = gbc.HORIZONTAL;
	gbc.gridwidth = 0;
	gbc.gridheight = 0;
	gbc.weighty = 1.0;
	gbc.weightx = 1.0;
	gbl.setConstraints( movePanel, gbc );

	actionPanel.add( movePanel );

	// Up/Down buttons

	orderPanel = new Panel();
	orderPanel.setLayout( gbl );

	orderButtonPanel = new Panel();
	orderButtonPanel.setLayout( new BorderLayout( 0, 2 ) );
	// Both buttons start with their disabled images. setButtonSensitivity at the end of
	// createControls picks the right ones.
	orderButtonPanel.add( "North", upButton = new ImageButton(upImageDisabled ) );
	upButton.addMouseListener( this );
	orderButtonPanel.add( "South", downButton = new ImageButton(downImageDisabled) );
	downButton.addMouseListener( this );
	gbl.setConstraints( orderButtonPanel, gbc );

	orderPanel.add( orderButtonPanel );

	// OUT column
	setLayout( gbl );
	
	// Header row: the out label spans 4 columns, covering outList (3) and the Add/Remove column
	// (1). The in label takes the rest of the row, covering inList and the up/down column.
	Label label = Util.Label(outLabelText);
	gbc.insets = new Insets(5, 5, 2, 0);
	gbc.gridwidth = 4;
	gbc.gridheight = 1;
	gbc.fill = gbc.HORIZONTAL;
	gbc.weightx = 0.5;
	gbc.weighty = 0.0;
	gbl.setConstraints( label, gbc );
	add( label );

	// IN column
	label = Util.Label(inLabelText);
	gbc.insets = new Insets(5, 0, 2, 5);
	gbc.gridwidth = gbc.REMAINDER;
	gbl.setConstraints( label, gbc );
	add( label );
	
	// Second row: gridheight REMAINDER makes outList and the components after it the last row.
	// Item events from this list refresh the buttons.
	outList = Util.List(10, false);
	outList.addItemListener(this);
	gbc.insets = new Insets(0, 5, 5, 0);
	gbc.gridwidth = 3;
	gbc.gridheight = gbc.REMAINDER;
	gbc.fill = gbc.BOTH;
	gbc.weightx = 0.5;
	gbc.weighty = 1.0;
	gbl.setConstraints( outList, gbc );
	add( outList );

	// add/remove buttons
	gbc.insets = new Insets(5, 5, 10, 5);
	// The Add/Remove column is one cell wide and fills only vertically. weightx 0 leaves all extra
	// width to the two lists, which split it at 0.5 each.
	gbc.gridwidth = 1;
	gbc.gridheight = gbc.REMAINDER;
	gbc.fill = gbc.VERTICAL;
	gbc.weightx = 0.0;

	gbl.setConstraints( actionPanel, gbc );
	add( actionPanel );

	// inList sets no gridwidth of its own, so it takes the 1 carried over from the Add/Remove
	// column. It keeps the REMAINDER height and is given fill BOTH and weightx 0.5.
	inList = Util.List(10, false);
	inList.addItemListener(this);
	inList.setFont(Context.getFontProperty("listFont"));
	gbc.insets = new Insets(0, 0, 5, 5);
	gbc.gridheight = gbc.REMAINDER;
	gbc.fill = gbc.BOTH;
	gbc.weightx = 0.5;
	gbl.setConstraints( inList, gbc );
	add( inList );

	// up/down buttons
	gbc.insets = new Insets(5, 5, 10, 5);
	gbc.gridwidth = 1;
	// REMAINDER replaces the 1 set on the line before, so the up/down column ends the row.
	gbc.gridwidth = gbc.REMAINDER;
	gbc.gridheight = gbc.REMAINDER;
	gbc.fill = gbc.VERTICAL;
	gbc.weightx = 0.0;

	gbl.setConstraints( orderPanel, gbc );
	add( orderPanel );

	// This must stay last, because it dereferences both lists, all four buttons and
	// orderButtonPanel, which only exist from this point on.
	setButtonSensitivity();
    }

   /************************************************************************
    * Adds array of string to List, skipping null entries.
    ************************************************************************/

    synchronized private void addItems(List list, String[] items) {
        // Both arguments go through Assert.notNull before the loop reads them.
        Assert.notNull(list);
        Assert.notNull(items);

	// Null entries are skipped. Duplicates are kept, since List.addItem appends whatever it is
	// given.
	for (int i=0; i<items.length; i++) {
	    if (items[i] != null) {
		list.addItem(items[i]);
	    }
	}
	// Adding can change whether the selected in item is last. Example: inList holds a, selected,
	// so down is disabled. Adding b makes a no longer last, and this refresh enables down.
	setButtonSensitivity();
    }
    
   /************************************************************************
    * Adds vector of string to the List, skipping null entries.
    ************************************************************************/

    synchronized private void addItems(List list, Vector items) {
        Assert.notNull(list);
        Assert.notNull(items);

	for (int i=0; i<items.size(); i++) {
	    if (items.elementAt(i) != null) {
		// A non-String element makes this cast throw ClassCastException, after any earlier
		// elements have already been added.
		list.addItem((String)items.elementAt(i));
	    }
	}
	setButtonSensitivity();
    }

   /************************************************************************
    * Fetches current entries in the list.
    ************************************************************************/

    private String[] getItems(List list) {
        Assert.notNull(list);

	// An empty list gives a zero-length array, not null.
	String[] items = new String[list.getItemCount()];
	for (int i=0; i < list.getItemCount(); i++) {
	    items[i] = list.getItem(i);
	}
	return(items);
    }

   /************************************************************************
    * moves selected item from outList to inList or from inList to outList.
    ************************************************************************/
    synchronized private void moveItem(List src, List dest) {
	// Example: src holds a, b, c with c selected (index 2). c is appended to dest and selected
	// there, and src becomes a, b. Index 2 is no longer valid, so index 1 (b) is selected instead.
	int selection = src.getSelectedIndex();
	
	if (selection >= 0) {
	    // The item is read before delItem removes it. Appending to the end of dest means repeated
	    // Adds keep the order in which items were clicked.
	    dest.addItem(src.getSelectedItem());
	    src.delItem(selection);
	    dest.select(dest.getItemCount()-1);
	    dest.makeVisible(dest.getItemCount()-1);

	    // The item that slid into the old index is selected if there is one, otherwise the new
	    // last item. When the only item was moved, src is left with no selection.
	    if (selection < src.getItemCount()) {
		src.select(selection);
		src.makeVisible(selection);
	    } else if ((selection-1) >= 0) {
		src.select(selection-1);
		src.makeVisible(selection-1);
	    }
	}
	// Runs after the selections change so the buttons follow the new selected indexes.
	setButtonSensitivity();
	dest.setLocation(0,0);
	src.setLocation(0,0);

	// invalidate and validate on the parent lay the panel out again after the list contents
	// change.
	invalidate();
	getParent().validate();
    }

   /************************************************************************
    * moves selected item inList, up and down.
    ************************************************************************/
    synchronized private void moveItem(List list, int dest) {
	// Relies on a valid selection and on dest being in 0 to getItemCount()-1. setButtonSensitivity
	// ensures this by disabling up at the top and down at the bottom.
	int selection = list.getSelectedIndex();
	String selectedItem = list.getSelectedItem();

	// Example moving up: a, b, c with b at 1 and dest 0. delItem leaves a, c, and inserting at 0
	// gives b, a, c. Moving down with dest 2 gives a, c then a, c, b, because index 2 now appends.
	list.delItem(selection);
	list.addItem(selectedItem, dest);
	
	// The moved item stays selected and scrolled into view, so repeated presses keep moving the
	// same item.
	list.select(dest);
	list.makeVisible(dest);

	setButtonSensitivity();
    }

   /************************************************************************
    * Set button sensitivity based on if either/both list has any selected
    * items.  Also, top/bottom items cannot be moved up/down respectivly.
    ************************************************************************/
    synchronized private void setButtonSensitivity() {

	// Add & Remove
	if (outList.getSelectedIndex() == -1) {
	    // getSelectedIndex returns -1 when the out list has no selection, and then Add has nothing
	    // to move.
	    addButton.setEnabled(false);
	} else {
	    addButton.setEnabled(true);
	}

	// Up & Down
	if (inList.getSelectedIndex() == -1) {
	    // Remove, up and down all act on the in list's selection, so all three are disabled
	    // together when it has none.
	    removeButton.setEnabled(false);
            upButton.setEnabled(false);
	    upButton.setImage(upImageDisabled);
	    downButton.setEnabled(false);
	    downButton.setImage(downImageDisabled);
	} else {
	    removeButton.setEnabled(true);
            upButton.setEnabled(true);
	    upButton.setImage(upImage);
	    downButton.setEnabled(true);
	    downButton.setImage(downImage);

	    // A single selected in item is both at index 0 and at the last index, so both checks fire.
	    // Up and down are disabled while Remove stays enabled.
	    if (inList.getSelectedIndex() == (inList.getItemCount()-1)) 
	    {
		downButton.setEnabled(false);
		downButton.setImage(downImageDisabled);
	    }
	    if (inList.getSelectedIndex() == 0) {
		upButton.setEnabled(false);
		upButton.setImage(upImageDisabled);
	    }
	}

	orderButtonPanel.setLocation(0,0);
	invalidate();
	// The null check is needed because this runs from createControls while the panel is still
	// being built and has not yet been added to a parent.
	if (getParent() != null)
	    getParent().validate();
    }
}
