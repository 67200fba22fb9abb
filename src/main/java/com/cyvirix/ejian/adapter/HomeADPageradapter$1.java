package com.cyvirix.ejian.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvirix.ejian.activity.ADActivity;
import com.cyvirix.ejian.entity.HomeDataAdList;

/**
 * Click handler for one ad page. It keeps the position, not the ad, so adlists is read at click
 * time.
 */
class HomeADPageradapter$1 implements View.OnClickListener {
    final HomeADPageradapter adapter;
    final int position;

    HomeADPageradapter$1(HomeADPageradapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HomeDataAdList datalist = this.adapter.adlists.get(this.position);
        String target = this.adapter.adlists.get(this.position).target;
        // Only target "00" opens ADActivity, with the whole ad entry under the "Adactivity" extra.
        // Other targets do nothing, and a null target throws.
        switch (target) {
            case "00":
                Intent intent = new Intent(this.adapter.contetn, ADActivity.class);
                intent.putExtra("Adactivity", datalist);
                this.adapter.contetn.startActivity(intent);
                return;
            default:
                break;
        }
    }
}
