/*
 * Builds the RecyclerView for a tree and keeps it together with its TreeAdapter and root, sending
 * whole-tree operations to NodeUtils and then refreshing the list. getView creates the
 * RecyclerView on its first call. Until then recyclerView is null, refreshAdapter and
 * notifyDataChanged do nothing, and adapter is null as well.
 */
package com.melnovio.cleaner.tree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.melnovio.cleaner.adapter.BaseNodeViewFactory;
import com.melnovio.cleaner.adapter.SelectableMarker;
import com.melnovio.cleaner.treeutil.NodeItemAnimator;
import com.melnovio.cleaner.treeutil.NodeUtils;

import java.util.List;

public class TreeView implements SelectableMarker {

    public TreeNode root;
    public TreeAdapter adapter;
    public Context context;
    public BaseNodeViewFactory viewFactory;
    public RecyclerView recyclerView;

    public TreeView(@NonNull TreeNode root, @NonNull Context context, @NonNull BaseNodeViewFactory viewFactory)
    {
        this.root = root;
        this.context = context;
        this.viewFactory = viewFactory;
        // @NonNull is only an annotation; this runtime check is what rejects a null factory.
        if (viewFactory == null)
        {
            throw new IllegalArgumentException("You must assign a BaseNodeViewFactory!");
        }
    }

    /**
     * 创建recyclerView
     */
    @NonNull
    public final RecyclerView createRecyclerView() {
        //获取RecyclerView对象。
        RecyclerView view = new RecyclerView(context);
        //让TouchEvent不被分发到兄弟view。
        view.setMotionEventSplittingEnabled(false);
        ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
        //线性集合
        view.setLayoutManager(new LinearLayoutManager(context));
        //获取adapter
        adapter = new TreeAdapter(context, root, viewFactory);
        // Linked before setAdapter so the first holders created already receive this TreeView
        // through bindEvent.
        adapter.setTreeView(this);
        view.setItemAnimator(new NodeItemAnimator());
        view.getItemAnimator().setMoveDuration(300L);
        //设置适配器
        view.setAdapter(adapter);
        return view;
    }

    /**
     * 清除所有数据
     */
    public void clearAll()
    {
        if (root == null)
        {
            return;
        }
        // The flat list is rebuilt from root afterwards, so the rows match whatever the tree holds
        // once NodeUtils.clearAll returns.
        NodeUtils.clearAll(root);
        refreshAdapter();
    }

    /**
     * 获取已经选中的节点
     * @return 选中的节点
     */
    public List<TreeNode> getCheckedNodes()
    {
        return NodeUtils.getCheckedNodes(root);
    }

    /**
     * 获取自定义选中的节点
     * @return 选中的节点
     */
    public List<TreeNode> getSelectedNodes()
    {
        return NodeUtils.getSelectedNodes(root);
    }

    /**
     * 获取所有节点，包括隐藏的节点
     * @return 所有节点
     */
    public List<TreeNode> getAllNodes()
    {
        return NodeUtils.getAllNodes(root);
    }

    public View getView()
    {
        // Only this method stores the result; calling createRecyclerView directly makes another
        // RecyclerView and replaces adapter but not recyclerView.
        if (recyclerView == null)
        {
            recyclerView=createRecyclerView();
        }
        return recyclerView;
    }

    public void refreshAdapter()
    {
        if (recyclerView!=null)
        {
            // refresh rebuilds visibleNodes from root, so nodes added only through addNode are
            // dropped here.
            TreeAdapter treeAdapter= (TreeAdapter) recyclerView.getAdapter();
            treeAdapter.refresh();
        }

    }

    public void expandAll(){
        NodeUtils.checkChildren(root,true);
        refreshAdapter();
    }

    public void notifyDataChanged(){
        if (recyclerView!=null)
        {
            // Rebinds rows without rebuilding the flat list, so changed flags show but added or
            // removed nodes do not.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void addNode(TreeNode node)
    {
        // adapter is null until getView or createRecyclerView has run.
        adapter.addNode(node);
    }

    public void setSelectable(boolean selectable)
    {
    }

    /**
     * Checks or unchecks every node; refreshCheckState and a refresh show it.
     */
    public void setAllChecked(boolean checked)
    {
        NodeUtils.checkChildren(root, checked);
    }

    /**
     * Gives every parent the state of its children.
     */
    public void refreshCheckState()
    {
        // Only leaves start the upward pass, each passing its own checked flag to
        // NodeUtils.checkParents; nothing is redrawn here.
        for (TreeNode node : getAllNodes())
        {
            if (!node.hasChildren())
            {
                NodeUtils.checkParents(node, node.isChecked());
            }
        }
    }


}
