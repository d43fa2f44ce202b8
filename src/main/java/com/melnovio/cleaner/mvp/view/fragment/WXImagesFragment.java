/*
 * Shows a three-column grid of images grouped under section headers, a clear button labelled with
 * the selected size, and a back control. initListeners builds the grid and registers this fragment
 * as the adapter's selection listener. On each selection change updateSelectedSize reads the total
 * from JunkManager, not from its arguments. Clearing hands the selected size to a cleaning
 * animation fragment through the host activity, and destruction posts an IntValue event on
 * EventBus. mBtnClear and mRvImages must be bound before initData and initListeners use them.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.contract.BackPressHandler;
import com.melnovio.cleaner.model.IntValue;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.images.ImagesAdapter;
import com.melnovio.cleaner.junk.JunkManager;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.util2.DisplayUtils;

import java.util.List;

public class WXImagesFragment extends BaseMvpFragment implements ImagesAdapter.OnSelectionChangedListener, BackPressHandler {
    public Button mBtnClear;
    public RecyclerView mRvImages;
    /**
     * Posted on EventBus when this fragment is destroyed; starts at 0.
     */
    public int source = 0;

    /**
     * Adds padding to each grid cell. Section headers get no offset, and no cell is ever given a
     * right offset.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int edgeSpacing;
        public int innerSpacing;

        public GridSpacingDecoration(int edgeSpacing, int innerSpacing) {
            this.edgeSpacing = edgeSpacing;
            this.innerSpacing = innerSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ImagesAdapter imagesAdapter = (ImagesAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            if (!imagesAdapter.isSectionHeader(position)) {
                // column of the item within its section's 3-column grid
                int indexInSection = (position - imagesAdapter.getSectionHeaderPosition(imagesAdapter.getSection(position))) - 1;
                // Example: with a header at position 4, the item at position 9 gives 9 - 4 - 1 =
                // 4, and 4 % 3 = 1, the middle column.
                int column = indexInSection % 3;
                // The first column gets edge plus inner spacing on the left, the middle column
                // twice the edge spacing, and the last column none. All three get edge spacing
                // above and below.
                if (column != 0) {
                    if (column != 1) {
                        if (column == 2) {
                            outRect.bottom = this.edgeSpacing;
                            outRect.top = this.edgeSpacing;
                            outRect.left = 0;
                        }
                    } else {
                        outRect.bottom = this.edgeSpacing;
                        outRect.top = this.edgeSpacing;
                        outRect.left = this.edgeSpacing + this.edgeSpacing;
                    }
                } else {
                    outRect.bottom = this.edgeSpacing;
                    outRect.top = this.edgeSpacing;
                    outRect.left = this.edgeSpacing + this.innerSpacing;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wx_images;
    }

    public static WXImagesFragment newInstance() {
        return new WXImagesFragment();
    }

    /**
     * Only a BaseMvpActivity host can swap fragments; with any other host, or none, nothing
     * happens.
     */
    public void showFragment(BaseMvpFragment targetFragment) {
        FragmentActivity context = getActivity();
        if (context instanceof BaseMvpActivity) {
            ((BaseMvpActivity) context).switchFragment(this, targetFragment);
        }
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initData() {
        // Sets the button text before any selection is made; the arguments passed here are
        // ignored.
        updateSelectedSize(null, 0.0d);
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
    }

    @Override
    public void initListeners(View view) {
        // Three spans match the modulo 3 that the decoration uses to pick each item's column. The
        // spacings are 5 dp edge and 13 dp inner, converted to pixels.
        this.mRvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.mRvImages.addItemDecoration(new GridSpacingDecoration(DisplayUtils.dpToPx(5.0f), DisplayUtils.dpToPx(13.0f)));
        ImagesAdapter adapter = new ImagesAdapter(getContext());
        adapter.setListener(this);
        this.mRvImages.setAdapter(adapter);
    }

    public void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Does nothing while the selection is zero, so an empty clean never starts.
     */
    public void onClearClicked(View view) {
        if (JunkManager.getInstance().getSelectedSize() > 0.0d) {
            showFragment(CleanAnimationFragment.newInstance("entrance_wx_images_clean", JunkManager.getInstance().getSelectedSize()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new IntValue(this.source));
    }

    @Override
    public void updateSelectedSize(View view, double size) {
        // Formats JunkManager's current selected total with SizeFormatter into the clean_size
        // template; the view and size parameters are not used.
        this.mBtnClear.setText(String.format(getString(R.string.clean_size), SizeFormatter.format(JunkManager.getInstance().getSelectedSize())));
    }
}
