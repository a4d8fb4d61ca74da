/*
 * Supplies grid items that each show one preset amount string. Tapping an item strips the final
 * character, parses the rest as a float, passes it to the activity as the amount and opens the
 * payment panel.
 */
package com.talvavik.swproject.dynamicscenic.ui.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;

public class AwardAmountAdapter  extends CommonAdapter {

  private PanoramaActivity activity;

  public AwardAmountAdapter(PanoramaActivity activity) {
    this.activity = activity;
  }

  @NonNull @Override public AdapterItem onCreateItem(Object type) {
    return new Item();
  }


  class Item implements AdapterItem {
    private TextView amount_tv;

    @Override public int getLayoutResId() {
      return R.layout.item_gird_award_amount;
    }

    @Override public void onBindViews(View root) {
      amount_tv = (TextView) root.findViewById(R.id.amount_tv);
    }

    @Override public void onSetViews() {

    }

    @Override public void onUpdateViews(Object model, int position) {
      // Models are cast to String, so the adapter's data must hold strings. A fresh listener that
      // captures this money replaces any earlier one on every update.
      final String money = (String) model;
      amount_tv.setText(money);
      amount_tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The model must be at least one character long and, without its last character, must
          // parse as a float: "12.5" followed by one unit character gives 12.5. Anything else
          // throws from inside the click.
          String realMoney = money.substring(0,money.length()-1);
          activity.setMoney(Float.valueOf(realMoney));
          activity.showPayMent(true);
        }
      });
    }
  }
}
