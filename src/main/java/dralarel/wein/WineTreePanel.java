/*
 * Shows the region hierarchy as a scrollable tree and tracks which region is selected. buildTree
 * creates the JTree from WineRuntime.regionStore and links each Region to its node through
 * Region.treeNode, and selectRegion relies on that link to select and centre a region. The
 * selection listener keeps selectedRegion current, TreeMouseHandler reads it for clicks, and
 * onCommand rebuilds the whole tree after data changes.
 */
package dralarel.wein;

import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import dralarel.basics.CommandDispatcher;
import dralarel.basics.DataItem;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.basics.StorePosition;
import dralarel.general.FormBuilder;
import dralarel.general.WindowSlot;

// =======================================================
// THE WINE TREE PANEL CLASS
// =======================================================

public class WineTreePanel extends JScrollPane implements TreeSelectionListener, WindowSlot {
	private Logger log = new Logger ( "Wine tree panel" );
	JTree tree;
	CommandDispatcher commandHandler;
	private Object selectedNode = null;
	Region selectedRegion = null;
	HelpHost owner;
	private int selectedIndex = -1;
	/**
	 * Created with the panel; buildTree attaches it to every new JTree it builds.
	 */
	private MouseListener mouseHandler = new TreeMouseHandler( this );

	@Override
	public int getKind() {
		return 2;
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void setSelectedIndex(int n) {
		selectedIndex = n;
	}

	@Override
	public int getPriority() {
		return 3;
	}

	@Override
	public void onCommand(int commandCode, Object param) {
		// Commands 0 and 1 rebuild around the region already selected; 21 moves to the region of
		// the wine passed and 25 to the region passed.
		switch (commandCode) {
		case 0:
		case 1:
			refresh(selectedRegion.id);
			break;
		case 21:
			refresh(((Wine) param).region );
			break;
		case 25:
			refresh(((Region) param).id );
			break;
		default:
			break;
		}
	}
	public WineTreePanel(CommandDispatcher commandHandler, RegionDetailPanel detailPanel, HelpHost owner) {
		super();

		this.commandHandler = commandHandler;
		this.owner = owner;
		buildTree();
		tree.setBackground(FormBuilder.backgroundColor);
		this.setViewportView(tree);
	}

	private void buildTree() {
		// The region returned for index 1 with a null key becomes the root; addRegionNodes then
		// fills in everything below it.
		Region theRegion = (Region) WineRuntime.regionStore.find(1, null);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(theRegion);
		theRegion.treeNode = root;
		addRegionNodes(theRegion.id, root);
		// Create a tree that allows one selection at a time.
		tree = new JTree(root);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ImageIcon theIcon = loadIcon( "images/Icon-3.png" );
	    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
	    renderer.setLeafIcon(theIcon);
	    renderer.setOpenIcon(theIcon);
	    renderer.setBackgroundNonSelectionColor(FormBuilder.backgroundColor);
	    renderer.setBackgroundSelectionColor(FormBuilder.selectionColor);
	    tree.setCellRenderer(renderer);
	    tree.setBackground(FormBuilder.backgroundColor);
		

		// Listen for when the selection changes.
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(mouseHandler);
		// Expanding a row can add rows beneath it, so the loop runs to the number of stored
		// regions rather than the current row count, letting nested levels open as they appear.
		int row = 0;
		int numRows = WineRuntime.regionStore.size();
		for (; row < numRows; row++) {
			tree.expandRow(row);
		}
		// The listener is already attached, so this selection fires valueChanged and sets
		// selectedRegion.
		selectRegion( theRegion.id );
	}
	
	private ImageIcon loadIcon( String path ) {
		URL imgURL = WineTreePanel.class.getResource( path );
		if (imgURL == null){
		    log.error( "Icon file not found in " + path );
		}
		return new ImageIcon(imgURL );
	}


	void refresh( String selection ) {
		buildTree();
		this.setViewportView(tree);
		// A selection whose region no longer exists, for example after a delete, falls back to the
		// root region.
		if ( WineRuntime.regionStore.find( 0, selection ) == null ) {
			selection = ( (Region) WineRuntime.regionStore.fetch( 1, null) ).id;
		}
		selectRegion( selection );
		this.revalidate();
		this.repaint();
	}

	// From TreeSelectionListener - records the region selected in the tree
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Returns the last path element of the
		// current selected path.
		selectedNode = tree.getLastSelectedPathComponent();

		// Null arrives when the selection is cleared; selectedRegion then keeps the last region.
		if (selectedNode == null) {
			return;
		}
		selectedRegion = (Region) ((DefaultMutableTreeNode) selectedNode).getUserObject();
	}
	public void selectRegion(String reg) {
		// Requires reg to be stored and to carry a treeNode from the most recent buildTree.
		Region theRegion = (Region) WineRuntime.regionStore.fetch(0, reg);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) theRegion.treeNode;
		TreePath theNodePath = new TreePath(node.getPath());
		tree.setSelectionPath(theNodePath);
		// Now scroll to keep it in the middle

		float vpCentre = tree.getLeadSelectionRow() / (float) tree.getRowCount();
		// So now centre vertically on this point
		JScrollBar verticalBar = this.getVerticalScrollBar();
		int vpVisible = verticalBar.getVisibleAmount();
		int vpMax = verticalBar.getMaximum();
		// Row 30 of 100 gives a centre of 0.3; with a maximum of 2000 and 400 visible, the bar
		// goes to 600 - 200 = 400, then is clamped between 0 and maximum minus visible.
		int vpMscrolled = (int) (vpMax * vpCentre) - vpVisible / 2;
		if (vpMscrolled < 0)
			vpMscrolled = 0;
		else if (vpMscrolled > vpMax - vpVisible) {
			vpMscrolled = vpMax - vpVisible;
		}
		verticalBar.setValue(vpMscrolled);
	}

	private void addRegionNodes(String regionId, DefaultMutableTreeNode top) {
		Region region;
		DefaultMutableTreeNode addedNode;
		StorePosition pos = new StorePosition();
		// Regions found under index 1 for regionId are taken as its children; the call recurses
		// depth-first and stores each node back on its region.
		region = (Region) WineRuntime.regionStore.firstIn(1, pos, regionId );
		while (region != null) {
			addedNode = new DefaultMutableTreeNode(region);
			region.treeNode = addedNode;
			if (top != null) {
				top.add(addedNode);
			}
			addRegionNodes(region.id, addedNode);
			region = (Region) WineRuntime.regionStore.next(pos);
		}
	}

	DataItem getSelectedItem() {
		return selectedRegion;
	}
	
}
