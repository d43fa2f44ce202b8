/*
 * Mutable tree node with a parent link, a child list, and expanded, checked and visible flags that
 * TreeAdapter and NodeUtils read and write. addChild is what keeps parent and depth in step, while
 * getLevel counts ancestors each time it is called.
 */
package com.melnovio.cleaner.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode
{

    public TreeNode parent;
    public List<TreeNode> children;
    public boolean expanded;
    public int depth;
    public boolean checked;
    public boolean visible;

    public int index;

    public TreeNode(Object data)
    {
        super();
        // New nodes start visible, collapsed and unchecked, and always own a child list.
        this.visible = true;
        this.children = new ArrayList<TreeNode>();
    }

    public TreeNode(Object data, int index)
    {
        this(data);
        this.setIndex(index);
    }


    /**
     * The root keeps depth 0, so its children get depth 1 through addChild, while getLevel gives
     * them 0.
     */
    public static TreeNode createRoot()
    {
        return new TreeNode(null);
    }


    public void addChild(TreeNode childNode)
    {
        // A null child is ignored without error.
        if (childNode == null) return;

        children.add(childNode);
        // Depth is computed once from this node's depth at the moment of the call; the child's own
        // descendants are not updated.
        childNode.setDepth(depth + 1);
        childNode.setParent(this);

    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    public TreeNode getParent()
    {
        return parent;
    }

    public boolean hasChildren()
    {
        return children.size() > 0;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setParent(TreeNode parent)
    {
        this.parent = parent;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Never returns null; the fallback is a fresh list, so anything added to it does not reach the
     * node.
     */
    public List<TreeNode> getChildren()
    {
        if (children == null)
        {
            return new ArrayList<TreeNode>();
        }
        return children;
    }

    public int getDepth()
    {
        return depth;
    }

    /**
     * 0 for a child of the root, 1 for its children, and so on.
     */
    public int getLevel()
    {
        // Starting at -1 gives the parentless root -1. A grandchild of the root walks child, then
        // root, then null: two steps, level 1.
        int level = -1;
        for (TreeNode node = parent; node != null; node = node.getParent())
        {
            level++;
        }
        return level;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }


}
