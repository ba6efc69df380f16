/*
 * Lists BI entries in a RecyclerView inside the BaseSrsActivity lifecycle: getLayoutId supplies
 * the layout and initViews sets up the list and toolbar.
 */
package com.rt.srs.mobile.activity.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.listener.OnItemClickListener;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.BiListLoader;

import my.srs.topup.R;

public class AgentBIList extends BaseSrsActivity {

    public RecyclerView biListView;

    @Override
    public void onResume() {
        super.onResume();
        // Starting BiListLoader in onResume rather than in initViews reloads the list each time
        // the screen comes back to the foreground.
        BiListLoader loader = new BiListLoader(this);
        loader.execute();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        biListView = (RecyclerView) findViewById(R.id.rcvBIList);
        biListView.setItemAnimator(new DefaultItemAnimator());
        biListView.setLayoutManager(new LinearLayoutManager(context));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_bilist;
    }

    public class BiItemClickListener implements OnItemClickListener{

        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
