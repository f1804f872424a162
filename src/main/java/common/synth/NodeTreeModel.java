/*
 * Turns changes on document nodes into Swing TreeModelEvents for the registered listeners, always
 * naming the current root as the event source. The fire methods that take node arrays build the
 * event path from the first node's ancestors with buildPath and give each node's position with
 * getChildIndices, so the nodes in one call must share a parent. getChildIndices relies on
 * getIndexOfChild, which this abstract class leaves to subclasses. The model listens to its root
 * from construction, and setRoot moves that registration to the new root.
 */
package common.synth;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over document nodes that passes node events on to its
 * listeners. Events are fired with the document root as their source.
 */

public abstract class NodeTreeModel implements TreeModel
{

	private DocumentNode root;
	/**
	 * Holds listeners of any type; each fire method walks it from last to first and skips entries
	 * that are not TreeModelListener.
	 */
	private Vector listeners = new Vector();

	public NodeTreeModel(DocumentNode newRoot)
	{
		super();
		root = newRoot;
		// Registering here lets the root report node changes to this model; setRoot must undo and
		// redo this step when the root is swapped.
		root.addNodeListener( this ); 
	}

	/**
	 * Adds a listener for the TreeModelEvent
	 * posted after the tree changes.
	 */
	public void addTreeModelListener(TreeModelListener l) {
		listeners.addElement(l);
	}

	/**
	 * A null entry is skipped and keeps index 0 in the result.
	 */
	private int [] getChildIndices( ElementNode [] bArray )
	{
		int [] indices = new int [bArray.length];
		for (int i = 0; i < indices.length; i++) 
			if( bArray[i] != null )
				indices[i] = getIndexOfChild( bArray[i].getParent(), bArray[i] );

		return indices;
	}

	/**
	 * Only args[0] is used: the path begins at its parent and climbs to the first DocumentNode,
	 * then is reversed so the root comes first; for node C under B under root D, [B, D] becomes
	 * [D, B], while the root itself gives [D].
	 */
	private static Object[] buildPath(ElementNode[] args)
	{
		// Construct path from here to the root (going up).
		Vector path = new Vector();
		ElementNode cNode = args[0];

		if( ! ( cNode instanceof DocumentNode ) ) 
		{
			while( cNode != null )
			{   
				cNode = (ElementNode) cNode.getParent();
				path.add( cNode );
				if( cNode instanceof DocumentNode ) 
					break;
			}    
		}
		else
        	path.add( cNode );

		// Construct result - straighten out.
		Object[] p = new Object[path.size()];
		for( int j = 0, i = path.size() - 1; j < path.size(); j++, i-- ) 
		{   
			p[j] = path.get( i );
		}
		return p;
	}

	/**
	 * Expects siblings with n1 no later than n2; indices 2 and 4 give three nodes, children 2, 3
	 * and 4 of n1's parent.
	 */
	private static ElementNode [] getNodesInRange( ElementNode n1, ElementNode n2 )
	{
		ElementNode [] nodes = new ElementNode [n2.getIndex() - n1.getIndex() + 1];
		ElementNode cParent = n1.getParent();
		for( int i=0; i<nodes.length; i++ )
		{
			nodes[i] = cParent.getChild( n1.getIndex() + i );
		}
		return nodes;
	} 

	final public void fireNodeRemoved( ElementNode node )
	{
		ElementNode [] nodes = new ElementNode [1];
		nodes[0] = node;

		fireNodesRemoved( nodes );
	}

	/**
	 * Sends the caller's source and path as they are, with no child indices or nodes.
	 */
	final public void fireRawNodeChanged( Object source, TreePath path )
	{
		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				l.treeNodesChanged(new TreeModelEvent( source, path ) );
			}
		}
	}

	final public void fireNodeChanged( ElementNode node )
	{
		ElementNode [] nodes = new ElementNode [1];
		nodes[0] = node;

		fireNodesChanged( nodes );
	}    

	final public void fireNodesChanged(ElementNode [] nodes)
	{
		// Only the first entry is checked; an array whose first slot is null fires nothing.
		if( nodes[0] == null )
			return;
		
		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				// the root has no parent to name it as a child: its change is an event on its own path
				if( nodes[0] instanceof DocumentNode )
					l.treeNodesChanged(new TreeModelEvent( root, new TreePath( root ) ) );
				else
					l.treeNodesChanged(new TreeModelEvent( root, buildPath( nodes ), getChildIndices(nodes), nodes ) );
			}
		}
		// Also report every child of the changed nodes as changed
		for (int j = 0; j<nodes.length; j++)
		{
				// fireNodeChanged comes back here for each child, so one change reports the node's
				// whole subtree, one event per node for each listener.
				for (int k = 0; k<nodes[j].getChildCount(); k++)
				{
						fireNodeChanged( nodes[j].getChild(k) );
				}	
		}
	}  

	final public void fireRangeChanged(ElementNode n1, ElementNode n2)
	{
		fireNodesChanged( getNodesInRange( n1, n2 ) );
	}

	final public void fireNodesRemoved(ElementNode [] nodes)
	{
		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				l.treeNodesRemoved(new TreeModelEvent( root, buildPath(nodes), getChildIndices(nodes), nodes ) );
			}
		}
	}  

	final public void fireNodeInserted( ElementNode node )
	{
		ElementNode [] nodes = new ElementNode [1];
		nodes[0] = node;

		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				l.treeNodesInserted(new TreeModelEvent( root, buildPath(nodes), getChildIndices(nodes), nodes ) );
			}
		}
	}  

	final public void fireNodesInserted(ElementNode [] nodes)
	{
		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				l.treeNodesInserted(new TreeModelEvent( root, buildPath(nodes), getChildIndices(nodes), nodes ) );
			}
		}
	}  

	final public void fireRootStructureChanged()
	{
		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				((TreeModelListener)listeners.get(i)).treeStructureChanged(new TreeModelEvent(root, new TreePath( root )) );
			}
		}
	}

	final public void fireStructureChanged(ElementNode[] nodes)
	{
		for (int i = listeners.size()-1; i>=0; i--) 
		{
			if (listeners.get(i) instanceof TreeModelListener) 
			{
				TreeModelListener l = (TreeModelListener)listeners.get(i);
				// The nodes' parent path is given with their indices, so listeners rebuild the
				// part below those nodes.
				l.treeStructureChanged(new TreeModelEvent( root, buildPath(nodes), getChildIndices(nodes), nodes ) );
			}
		}
	}     

	final public void fireRangeStructureChanged (ElementNode n1, ElementNode n2)
	{
		fireStructureChanged( getNodesInRange( n1, n2 ) );
	}    

	final public DocumentNode getRootDocument()
	{
		return root;
	}

	/**
	 * Detaching from the old root first stops it from reporting changes into a model that no
	 * longer shows it.
	 */
	final public void setRoot( DocumentNode aRoot )
	{
		root.removeNodeListener( this );
		root = aRoot;
		root.addNodeListener( this );
	}

	/**
	 * Removes a listener previously added with
	 * <B>addTreeModelListener()</B>.
	 */
	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.removeElement(l);
	}

}; // END of class
