package common.synth;

/**
 * Abstract base class for leaf elements.
 */
public abstract class LeafNode extends ElementNode
{
	/**
	 * Pass the arguments to the super class.
	 *
	 * @param p Parent node.
	 * @param i Index of this node in its parent.
	 */
	public LeafNode(ElementNode p, int i)
	{
		super(p, i);
	}

	/**
	 * Leaf nodes have this predicate.
	 *
	 * @return True, always.
	 */
	@Override
	public final boolean isLeaf()
	{
		return true;
	}

	/**
	 * A leaf is finished if it has no children.
	 *
	 * @return True, if this element has no children.
	 */
	@Override
	public final boolean isFinished()
	{
		// The finished flag is ignored here: a leaf counts as finished exactly when it has no
		// children.
		if (getChildCount() == 0)
			return true;
		else
			return false;
	}
}
