/*
 * Walks a TreeNode hierarchy recursively for an expandable, checkable list. expand and collapse
 * set the expanded flags and return the rows that open or close below the node, so a caller can
 * insert or remove exactly that range. checkChildren and checkParents spread the check state down
 * and up the tree and return the rows to refresh. Every walk starts from the node's children, so
 * the node itself never appears in a returned list.
 */
package com.melnovio.cleaner.treeutil;

import com.melnovio.cleaner.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Expand and check rules of the tree. A node's rows follow it in display order: its children, and
 * under each expanded child that child's rows.
 */
public class NodeUtils {

    /**
     * Expands the node (and with includeChildren its whole subtree) and returns the rows that
     * now show under it.
     */
    public static List<TreeNode> expand(TreeNode node, boolean includeChildren) {
        // The flags are set before the rows are collected, so with includeChildren the result
        // already holds the whole subtree: a node with child A, which has child B, returns [A, B].
        node.setExpanded(true);
        if (includeChildren) {
            for (TreeNode child : getAllNodes(node)) {
                child.setExpanded(true);
            }
        }
        return getVisibleChildren(node);
    }

    /**
     * Collapses the node (and with includeChildren its whole subtree) and returns the rows that
     * showed under it.
     */
    public static List<TreeNode> collapse(TreeNode node, boolean includeChildren) {
        // The rows are collected before any flag changes. With includeChildren the descendants are
        // collapsed next, and a walk made afterwards would list only the direct children.
        List<TreeNode> rows = getVisibleChildren(node);
        node.setExpanded(false);
        if (includeChildren) {
            for (TreeNode child : getAllNodes(node)) {
                child.setExpanded(false);
            }
        }
        return rows;
    }

    /**
     * The rows under the node whatever its own expanded flag: all children, and the rows of the
     * expanded ones.
     */
    public static List<TreeNode> getVisibleChildren(TreeNode node) {
        List<TreeNode> rows = new ArrayList<>();
        for (TreeNode child : node.getChildren()) {
            rows.add(child);
            // Collapsed children are listed but not descended into: children A (expanded, with
            // child A1) and B (collapsed, with child B1) give [A, A1, B].
            if (child.isExpanded()) {
                rows.addAll(getVisibleChildren(child));
            }
        }
        return rows;
    }

    /**
     * Gives the whole subtree the node's state and returns the descendants shown right under it.
     */
    public static List<TreeNode> checkChildren(TreeNode node, boolean checked) {
        for (TreeNode child : getAllNodes(node)) {
            child.setChecked(checked);
        }
        // The subtree is checked even when it is collapsed, but only an expanded node has rows on
        // screen to refresh, hence the empty list.
        return node.isExpanded() ? getVisibleChildren(node) : new ArrayList<TreeNode>();
    }

    /**
     * A parent is checked only while all its children are. Walks up from the node and returns the
     * ancestors (the root left out) whose state changed.
     */
    public static List<TreeNode> checkParents(TreeNode node, boolean checked) {
        List<TreeNode> changed = new ArrayList<>();
        TreeNode parent = node.getParent();
        while (parent != null && parent.getParent() != null) {
            // all becomes checked AND every child's flag. The node is one of those children, so
            // its own flag must already equal checked before this call. Checking the last
            // unchecked child of three gives true & true & true & true, which is true.
            boolean all = checked;
            for (TreeNode child : parent.getChildren()) {
                all &= child.isChecked();
            }
            // If the rule held before this call, a parent that does not change leaves every
            // ancestor above it unchanged, so the walk can stop here.
            if (parent.isChecked() == all) {
                break;
            }
            parent.setChecked(all);
            changed.add(parent);
            parent = parent.getParent();
        }
        return changed;
    }

    public static List<TreeNode> getCheckedNodes(TreeNode root) {
        List<TreeNode> checked = new ArrayList<>();
        for (TreeNode node : getAllNodes(root)) {
            if (node.isChecked()) {
                checked.add(node);
            }
        }
        return checked;
    }

    /**
     * A node has one check flag, so the selected nodes are the checked ones.
     */
    public static List<TreeNode> getSelectedNodes(TreeNode root) {
        return getCheckedNodes(root);
    }

    /**
     * Every node under the root, depth first, collapsed ones included.
     */
    public static List<TreeNode> getAllNodes(TreeNode root) {
        List<TreeNode> nodes = new ArrayList<>();
        // Pre-order: each node comes just before its own subtree, so A (with A1) followed by B
        // gives [A, A1, B]. The recursion is as deep as the tree.
        for (TreeNode child : root.getChildren()) {
            nodes.add(child);
            nodes.addAll(getAllNodes(child));
        }
        return nodes;
    }

    /**
     * Collapses every node; the nodes themselves stay.
     */
    public static void clearAll(TreeNode root) {
        // Passing the root collapses it and every descendant; the returned rows are thrown away.
        collapse(root, true);
    }
}
