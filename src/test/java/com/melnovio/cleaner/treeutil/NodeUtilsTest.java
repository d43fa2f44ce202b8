package com.melnovio.cleaner.treeutil;

import com.melnovio.cleaner.tree.TreeNode;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NodeUtilsTest {

    TreeNode root = TreeNode.createRoot();
    TreeNode group = new TreeNode("group");
    TreeNode a = new TreeNode("a");
    TreeNode b = new TreeNode("b");
    TreeNode other = new TreeNode("other");

    {
        root.addChild(group);
        root.addChild(other);
        group.addChild(a);
        group.addChild(b);
    }

    @Test
    public void checkingFollowsTheSubtreeAndParentsFollowAllChildren() {
        group.setChecked(true);
        NodeUtils.checkChildren(group, true);
        assertTrue(a.isChecked() && b.isChecked());

        b.setChecked(false);
        assertEquals(Arrays.asList(group), NodeUtils.checkParents(b, false));
        assertFalse(group.isChecked());
        b.setChecked(true);
        NodeUtils.checkParents(b, true);
        assertTrue(group.isChecked());
        assertFalse(root.isChecked());
        assertEquals(Arrays.asList(group, a, b), NodeUtils.getCheckedNodes(root));
    }

    @Test
    public void expandShowsTheChildrenAndClearAllOnlyCollapses() {
        assertEquals(Arrays.asList(a, b), NodeUtils.expand(group, false));
        assertEquals(Arrays.asList(a, b), NodeUtils.checkChildren(group, true));
        assertEquals(1, a.getLevel());
        NodeUtils.clearAll(root);
        assertFalse(group.isExpanded());
        assertEquals(Arrays.asList(group, a, b, other), NodeUtils.getAllNodes(root));
        assertEquals(Arrays.asList(), NodeUtils.checkChildren(group, false));
    }
}
