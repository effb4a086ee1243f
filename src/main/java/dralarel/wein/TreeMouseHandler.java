/*
 * Opens a region context menu on a non-primary click over a tree row, and sends command 706 on a
 * primary click. It reads the tree, command handler, owner and selected region from the
 * WineTreePanel it was created for.
 */
package dralarel.wein;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import dralarel.basics.CommandMenuItem;
import dralarel.general.FormBuilder;

class TreeMouseHandler extends MouseAdapter implements MouseListener {
	JPopupMenu popupMenu;
	final WineTreePanel treePanel;
	TreeMouseHandler( WineTreePanel panel) {
		treePanel = panel;
	}
	

	@Override
	public void mouseClicked(MouseEvent event) {
		DefaultMutableTreeNode treeNode;
		if (event.getButton() != MouseEvent.BUTTON1) {
			if (treePanel.tree.getRowForLocation(event.getX(), event.getY()) != -1) {
				TreePath rowClicked = treePanel.tree.getPathForLocation(event.getX(), event.getY());
				// Selecting the clicked row first makes the menu act on that row rather than the
				// previous selection.
				treePanel.tree.setSelectionPath(rowClicked);
				treeNode = (DefaultMutableTreeNode) treePanel.tree.getLastSelectedPathComponent();
				if (treeNode != null) {
					Region region = (Region) treeNode.getUserObject();
					String[] labels = new String[] { "Add new region", "Edit", "Delete", "Cut", "Paste", "Set as filter",
						   "Add new wine" };
					// Command codes pair by position with the labels above; each item targets the
					// clicked region.
					int[] commands = new int[] { 700, 704,
								701, 702,
							  703, 406, 603 };

					popupMenu = new JPopupMenu();
					int itemCount = labels.length;
					CommandMenuItem mi;
					for (int m = 0; m < itemCount; m++) {
						mi =  new CommandMenuItem( labels[m], region.id, commands[m], treePanel.commandHandler, treePanel.owner);
						mi.setTarget(region);
						mi.setBackground(FormBuilder.backgroundColor);
						popupMenu.add(mi);
					}
					JScrollBar scrollBar = treePanel.getVerticalScrollBar();
					int scrollAmount = scrollBar.getValue();
					// The click is in tree coordinates but the menu is shown on the viewport, so
					// the scroll offset is subtracted: a click at y 900 with the bar at 600 opens
					// at 300.
					int adjusted = event.getY() - scrollAmount;
					popupMenu.show(treePanel.getViewport(), event.getX(), adjusted);
				}
			}
		} else // BUTTON1
		{
			treePanel.commandHandler.dispatch(706, ("newr"), treePanel.selectedRegion, treePanel.owner );
		}
	}
}
