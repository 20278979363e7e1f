package sunw.admin.arm.common;

import java.util.Enumeration;
import java.util.Stack;

/**
 * Yields nodes in post-order, each child before its parent. For example, root R with children A
 * and B gives A, B, R.
 */
public class TreeEnum implements Enumeration {
	private Stack stack=new Stack();
	/**
	 * Parallel to stack; holds the index of the next child to visit for the node at the same
	 * depth.
	 */
	private Stack indexStack=new Stack();
    private static final String sccs_id = "@(#)TreeEnum.java 1.13 97/08/13 SMI";

	public TreeEnum (NodeInterface n) {
		pushNodes(n);
	}

	public boolean hasMoreElements() {
		return !stack.empty();
	}

	/**
	 * Throws EmptyStackException once all nodes have been returned.
	 */
	public Object nextElement() { 
		while(true) {	
			NodeInterface current=((NodeInterface)(stack.peek()));
			int currentIndex=((Integer)(indexStack.peek())).intValue();

			// If we have done all the kids, remove the frame and ret nextElement()
			if (currentIndex>=current.numberChilds()) { 
				stack.pop();
				indexStack.pop();
				return current;
			} else { // if we haven't done all the kids, push a new and repeat
				indexStack.pop();
				indexStack.push(new Integer(currentIndex+1));
				pushNodes(current.getChild(currentIndex));
			}
		}
	}

	private void pushNodes(NodeInterface n)
	{
		stack.push(n);
		indexStack.push(new Integer(0));
	}
}
