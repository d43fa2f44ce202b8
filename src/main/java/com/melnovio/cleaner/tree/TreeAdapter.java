/*
 * Shows a TreeNode hierarchy in a RecyclerView by flattening it into visibleNodes, a depth-first
 * list of the nodes whose ancestors are all expanded; the root itself is never listed. Row view
 * types, layouts and holders all come from the BaseNodeViewFactory. Clicking a row, or its
 * configured trigger child, flips the node's expanded flag and splices the list NodeUtils returns
 * into or out of visibleNodes. Clicking a checkbox stores the new checked state, lets NodeUtils
 * spread it to descendants and ancestors, and rebinds the visible rows involved.
 */
package com.melnovio.cleaner.tree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.melnovio.cleaner.adapter.BaseViewHolder;
import com.melnovio.cleaner.adapter.CheckableViewHolder;
import com.melnovio.cleaner.adapter.BaseNodeViewFactory;
import com.melnovio.cleaner.treeutil.NodeUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Context context;
    public TreeNode root;
    public BaseNodeViewFactory viewFactory;

    /**
     * Set by setTreeView and handed to each new holder in onCreateViewHolder; it stays null until
     * then.
     */
    public TreeView treeView;

    /**
     * 是可见的树节点集合，是adapter的数据源
     */
    public List<TreeNode> visibleNodes;

    public TreeAdapter(Context context, TreeNode root, @NonNull BaseNodeViewFactory viewFactory)
    {
        this.context = context;
        this.root = root;
        this.viewFactory = viewFactory;
        this.visibleNodes = new ArrayList<>();
        // Filling the list here means the adapter already reflects the tree's expanded state
        // before it is attached.
        this.rebuildVisibleNodes();
    }


    @Override
    public int getItemCount()
    {
        return visibleNodes == null ? 0 : visibleNodes.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        TreeNode node = visibleNodes.get(position);
        // The factory's id for the node doubles as the view type, so onCreateViewHolder gets it
        // back as viewType to pick the layout and holder.
        return viewFactory.getItemId(node);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position)
    {
        View itemView=vh.itemView;
        final TreeNode node = visibleNodes.get(position);
        // Every holder comes from viewFactory.createViewHolder, which yields a BaseViewHolder, so
        // the cast holds for holders built by this adapter.
        final BaseViewHolder holder=(BaseViewHolder)vh;
        Log.i("hhhhhhhh","position2  "+position);

        vh.itemView.setTag(position);
        //找到ViewTypeId，获取相应的view,为其设置点击事件。
        if (holder.getToggleTriggerViewId() != 0&&node.isVisible())
        {
            // getToggleTriggerViewId() is looked up as a view id inside the row. When it is non-zero, only
            // that child toggles the node; otherwise the whole row does.
            final View view = itemView.findViewById(holder.getToggleTriggerViewId());
            if (view != null)
            {
                // A new listener is set on every bind because recycled holders move between nodes;
                // setting it replaces the one captured for the previous node.
                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //处理点击事件
                        handleItemClick(TreeAdapter.this,node);
                        // Redraws the row's check icon after the toggle.
                        holder.bindChecked(node,node.isChecked());
                    }
                });
            }
        } else if (node.isVisible())
        {
            //没有配置ViewTypeId之前，为item设置点击事件
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    //处理点击事件
                    handleItemClick(TreeAdapter.this, node);
                    holder.bindChecked(node,node.isChecked());
                }
            });
        }

        //是否有CheckBox
        if (holder instanceof  CheckableViewHolder){

            // Only CheckableViewHolder rows get a checkbox, and bindCheckBox throws if the view
            // is missing.
            bindCheckBox(itemView, node, (CheckableViewHolder) holder);
        }
        // Runs last, after the click listeners and the checkbox state have been set up.
        holder.bind(node);
    }

    /**
     * Row clicks go through here; all it does is toggle expansion on the given adapter.
     */
    public static void handleItemClick(TreeAdapter treeAdapter, TreeNode node)
    {
        //切换展开状态
        treeAdapter.toggleNode(node);
    }

    /**
     * The flag is flipped before the list changes, so the branch follows the new value: a
     * collapsed node becomes expanded and gets its children inserted after it.
     */
    public final void toggleNode(TreeNode node)
    {
        node.setExpanded(!node.isExpanded());
        if (node.isExpanded())
        {
            expandNode(node);
        } else
        {
            collapseNode(node);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        // Inflating against the parent with attachToRoot false gives the row correct layout params
        // without adding it to the parent.
        View itemView = LayoutInflater.from(context).inflate(viewFactory.getLayoutRes(viewType), viewGroup, false);
        BaseViewHolder viewHolder = viewFactory.createViewHolder(itemView, viewType);
        viewHolder.bindEvent(treeView);
        return viewHolder;
    }

    /**
     * 重建可见节点
     */
    public final void rebuildVisibleNodes()
    {
        // Cleared first so repeated rebuilds don't duplicate rows; the caller still has to notify
        // the adapter, as refresh does.
        visibleNodes.clear();
        for (TreeNode node : root.getChildren())
        {
            collectVisibleNodes(visibleNodes, node);
        }
    }

    /**
     * Pre-order walk: each node is added before its descendants, and a collapsed node's whole
     * subtree is skipped. Example: root with A (expanded, child A1) and B (collapsed, child B1)
     * gives [A, A1, B].
     */
    public final void collectVisibleNodes(List<TreeNode> visibles, TreeNode node)
    {

        visibles.add(node);

        if (!node.hasChildren())
        {
            return;
        }
        if (node.isExpanded())
        {
            for (TreeNode child : node.getChildren())
            {
                collectVisibleNodes(visibles, child);
            }
        }
    }

    public void refresh()
    {
        rebuildVisibleNodes();
        notifyDataSetChanged();
    }

    public final void insertChildren(int position, List<TreeNode> children)
    {
        // position must index an existing row, so -1 from indexOf for a node that isn't listed is
        // ignored. Children go right after that row: rows [A, B], position 0 and children [A1, A2]
        // give [A, A1, A2, B].
        if (position < 0 || position > visibleNodes.size() - 1 || children == null)
        {
            return;
        }
        visibleNodes.addAll(position + 1, children);
        notifyDataSetChanged();
    }

    public final void removeChildren(int position, List<TreeNode> children)
    {
        if (position < 0 || position > visibleNodes.size() - 1 || children == null)
        {
            return;
        }
        // position serves only as the visibility check; removal goes by equals, which TreeNode
        // does not override, so each listed instance is dropped wherever it sits.
        visibleNodes.removeAll(children);
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾添加节点
     */
    public void addNode(TreeNode node)
    {
        // Adds to the flat list only; a node not also attached under root disappears on the next
        // rebuildVisibleNodes.
        if (node == null)
        {
            return;
        }

        appendNode(node);
    }

    public final void appendNode(TreeNode node)
    {
        if (node == null)
        {
            return;
        }
        visibleNodes.add(node);
        // Notifies just the new last index, so only that row is inserted instead of redrawing the
        // whole list.
        notifyItemInserted(visibleNodes.size() - 1);
    }

    public void setTreeView(TreeView treeView)
    {
        this.treeView = treeView;
    }

    /**
     * 绑定CheckBox或者child点击事件
     */
    public final void bindCheckBox(View itemView, final TreeNode node, final CheckableViewHolder holder)
    {
        // A null result also fails the instanceof test below, so a missing view and a
        // non-Checkable view end up in the same exception.
        View view = itemView.findViewById(holder.getCheckableViewId());
        //检测View是不是CheckBox
        if (!(view instanceof Checkable))
        {
            throw new ClassCastException("The getCheckableViewId() must return a CheckBox's id");
        }
        final Checkable checkable = (Checkable) view;
        //这里设置checkbox的状态
        checkable.setChecked(node.isChecked());
        //为Checkbox设置点击事件
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // already the new state.
                boolean isChecked = checkable.isChecked();
                setNodeChecked(isChecked, node);
                holder.bindChild(node,isChecked);
            }
        });
    }

    /**
     * 展开节点，插入其子节点
     */
    public void expandNode(TreeNode node)
    {
        if (node == null)
        {
            return;
        }
        List<TreeNode> children = NodeUtils.expand(node, false);
        // indexOf is a linear scan and returns -1 for a node not currently listed, which
        // insertChildren then ignores.
        int position = visibleNodes.indexOf(node);
        insertChildren(position, children);
    }

    /**
     * 折叠节点，移除其子节点
     */
    public void collapseNode(TreeNode node)
    {
        if (node == null)
        {
            return;
        }
        // The nodes NodeUtils.collapse returns are taken out of the flat list through
        // removeChildren.
        List<TreeNode> children = NodeUtils.collapse(node, false);
        int position = visibleNodes.indexOf(node);
        removeChildren(position, children);
    }
    /**
     * 改变checked状态
     */
    public void setNodeChecked(boolean checked, TreeNode node)
    {
        // Order: the node's own flag, then its descendants through notifyChildrenRange, then its
        // ancestors through notifyParentsChanged, each rebinding the visible rows it touched.
        node.setChecked(checked);
        notifyChildrenRange(node,checked);
        notifyParentsChanged(node,checked);
    }

    public final void notifyChildrenRange(TreeNode node, boolean checked)
    {
        List<TreeNode> list= NodeUtils.checkChildren(node,checked);
        int position=visibleNodes.indexOf(node);
        if (position!=-1&&list.size()>0){
            // Rebinds the node's row plus list.size() rows after it: node at position 3 with 2
            // returned nodes rebinds positions 3 to 5. An empty list rebinds nothing, not even the
            // node's own row.
            notifyItemRangeChanged(position,list.size()+1);
        }
    }

    public final void notifyParentsChanged(TreeNode node, boolean selection)
    {
        List<TreeNode> parents=NodeUtils.checkParents(node,selection);
        if (parents.size()>0){
            for (TreeNode tn:parents){
                // Each returned ancestor is rebound on its own; ones missing from visibleNodes are
                // skipped.
                int position=visibleNodes.indexOf(tn);
                if (position!=-1){
                    notifyItemChanged(position);
                }
            }
        }
    }
}
