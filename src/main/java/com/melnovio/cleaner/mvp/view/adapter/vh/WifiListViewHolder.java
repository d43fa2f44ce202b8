/*
 * Row in the Wi-Fi list. bindData writes the network name and picks a signal icon from the open or
 * the secured set, using the cipher type that WifiSupportManager derives from the capabilities. It
 * then makes a tap on the whole row switch the host activity to a WifiDetailFragment for the bound
 * WifiBean.
 */
package com.melnovio.cleaner.mvp.view.adapter.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.holder.BaseViewHolder;
import com.melnovio.cleaner.mvp.view.fragment.WifiDetailFragment;
import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifi.WifiSupportManager;

public class WifiListViewHolder extends BaseViewHolder<WifiBean> {
  public TextView mTvName;
  public ImageView mIvIcon;

  /**
   * Indexed by level minus one, so getLevel must return 1 to 4. Level 3 picks index 2, the high
   * icon, while 0 or 5 throws ArrayIndexOutOfBoundsException.
   */
  public int[] securedLevelIcons = new int[]{
      R.drawable.s_wifi_level_low,
      R.drawable.s_wifi_level_middle,
      R.drawable.s_wifi_level_high,
      R.drawable.s_wifi_level_highest,
  };

  public int[] openLevelIcons = new int[]{
      R.drawable.s_wifi_open_level_low,
      R.drawable.s_wifi_open_level_middle,
      R.drawable.s_wifi_open_level_high,
      R.drawable.s_wifi_open_level_highest,
  };

  public WifiListViewHolder(@NonNull View itemView, BaseMvpFragment fragment) {
    super(itemView, fragment);
  }

  @Override
  public void bindData(WifiBean data) {
    this.data = data;

    WifiSupportManager.WifiCipherType cipherType =
        WifiSupportManager.getWifiCipherType(data.getCapabilities());

    mTvName.setText(data.getWifiName());
    if (cipherType == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
      mIvIcon.setImageResource(openLevelIcons[data.getLevel() - 1]);
    } else {
      mIvIcon.setImageResource(securedLevelIcons[data.getLevel() - 1]);
    }
    // The listener is replaced on every bind and reads this.data when tapped, so a recycled row
    // opens the bean that was bound last.
    rootView.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      activity.switchFragment(fragment, WifiDetailFragment.newInstance((WifiBean) this.data));
    });
  }
}
